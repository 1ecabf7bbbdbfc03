/*
 * Stand-in for the servers the app talks to, which cannot be had here:
 *  - the app's own expense-claims REST server: every path under /api/ (relative "report/..." and
 *    absolute "/api/report/..." calls alike), form, JSON and multipart bodies, AccessToken header;
 *  - Google Directions, GET /maps/api/directions/json: a direct route between origin and destination
 *    with its distance and Google-encoded polylines;
 *  - openexchangerates, GET /api/currencies.json: currency code to name.
 * JDK HttpServer + Gson on 127.0.0.1. Data lives in memory, seeded from seed.json (-Dstub.seed=PATH,
 * else stubs/server/seed.json, else /seed.json on the class path). Own-server answers use the envelope
 * {"data":...,"error":{"code","message"}}; errors are non-2xx with that envelope (a refused login: 200).
 * In-process: int port = new StubServer(0).start(); base URL "http://127.0.0.1:" + port + "/api/".
 * Command line: java server.StubServer [port] (or -Dstub.port=PORT; default 8089).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final int requestedPort;
    private final String seedPath;
    private HttpServer http;

    private JsonObject org, pref, currencyNames;
    private JsonArray members, mileageRates, exchangeRates;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> expenses = new LinkedHashMap<>();
    private final Map<String, JsonObject> reports = new LinkedHashMap<>();
    private final Map<String, JsonObject> attachments = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private int reportSeq;
    private Req current; // the request being answered

    public StubServer(int port) {
        this(port, null);
    }

    public StubServer(int port, String seedPath) {
        this.requestedPort = port;
        this.seedPath = seedPath;
    }

    /** Loads the seed, binds 127.0.0.1 (port 0 = a free port) and returns the bound port. */
    public synchronized int start() throws IOException {
        String path = seedPath != null ? seedPath : System.getProperty("stub.seed");
        if (path == null && Files.exists(Paths.get("stubs/server/seed.json"))) path = "stubs/server/seed.json";
        String text;
        if (path != null) {
            text = new String(Files.readAllBytes(Paths.get(path)), UTF_8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new FileNotFoundException("seed.json not found; set -Dstub.seed=PATH");
                text = new String(in.readAllBytes(), UTF_8);
            }
        }
        JsonObject seed = GSON.fromJson(text, JsonObject.class);
        org = seed.getAsJsonObject("organization");
        pref = seed.getAsJsonObject("expensePreference");
        members = seed.getAsJsonArray("members");
        mileageRates = seed.getAsJsonArray("mileageRates");
        exchangeRates = seed.getAsJsonArray("exchangeRates");
        currencyNames = seed.getAsJsonObject("currencyNames");
        for (JsonElement c : list("categories")) categoryDefaults(c.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this::handle);
        http.start();
        return getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8089")));
        server.start();
        System.out.println("StubServer listening on " + server.baseUrl());
    }

    // --- HTTP plumbing

    /** An error answered as a non-2xx envelope. */
    @SuppressWarnings("serial")
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request. Parameters come from the query, form, JSON and multipart text, names lower-cased without "[]". */
    private static class Req {
        HttpExchange ex;
        String route;
        JsonObject me;
        final Map<String, List<String>> params = new HashMap<>();
        final JsonObject json = new JsonObject();
        final List<Object[]> fileParts = new ArrayList<>(); // {name, filename, contentType, bytes}

        String p(String key) {
            List<String> v = all(key);
            return v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String key) {
            return params.getOrDefault(key.toLowerCase(Locale.ROOT), new ArrayList<>());
        }

        boolean has(String key) {
            return params.containsKey(key.toLowerCase(Locale.ROOT));
        }

        void add(String key, String value) {
            String k = key.endsWith("[]") ? key.substring(0, key.length() - 2) : key;
            params.computeIfAbsent(k.toLowerCase(Locale.ROOT), x -> new ArrayList<>()).add(value);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            JsonElement data;
            synchronized (this) {
                data = route(ex);
            }
            if (data == null) return; // answered already (file, directions, currency names)
            body = "{\"data\":" + GSON.toJson(data) + ",\"error\":{\"code\":null,\"message\":null}}";
        } catch (Fail f) {
            // A refused login is a 2xx envelope: the login helper reads error.message only from a 2xx body.
            status = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT).endsWith("authentication/login") ? 200 : f.status;
            body = error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(500, String.valueOf(e));
        }
        send(ex, status, JSON, body.getBytes(UTF_8));
    }

    private static String error(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", String.valueOf(code));
        err.addProperty("message", message);
        return "{\"data\":null,\"error\":" + GSON.toJson(err) + "}";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange ex) throws IOException {
        Req r = current = new Req();
        r.ex = ex;
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r);
        readBody(ex, r);
        String path = ex.getRequestURI().getPath();
        // Directions is answered before any AccessToken check, and no key parameter is read, so
        // every call is served; Google's Directions API answers REQUEST_DENIED without a valid
        // key.
        if (path.equals("/maps/api/directions/json")) {
            send(ex, 200, JSON, GSON.toJson(directions(r)).getBytes(UTF_8));
            return null;
        }
        String route = path.replaceAll("^/+", "");
        while (route.toLowerCase(Locale.ROOT).startsWith("api/")) route = route.substring(4); // also "api/api/report/delete"
        // Only the code-to-name pairs in the seed's currencyNames come back, not the full currency
        // list of openexchangerates.
        if (route.equals("currencies.json")) {
            send(ex, 200, JSON, GSON.toJson(currencyNames).getBytes(UTF_8));
            return null;
        }
        if (route.startsWith("attachment/file/")) { // stored files, by the URL given in attachmentsv2
            String id = route.split("/")[2];
            if (!attachments.containsKey(id)) throw new Fail(404, "Attachment not found");
            send(ex, 200, str(attachments.get(id), "type"), files.get(id));
            return null;
        }
        r.route = route.toLowerCase(Locale.ROOT);
        if (r.route.equals("authentication/login")) return login(r);
        String token = ex.getRequestHeaders().getFirst("AccessToken");
        r.me = token == null ? null : tokens.get(token);
        if (r.me == null) throw new Fail(401, token == null ? "AccessToken is missing" : "AccessToken is invalid or expired");

        switch (r.route) {
            case "authentication/logout": tokens.remove(token); return new JsonPrimitive(true);
            case "member/details": return memberJson(r.me);
            case "member/retrieveallapprovers": return approvers(r);
            case "expensepreference/retrieve": return pref.deepCopy();
            case "mileage/rate/retrieve": return mileageRate(r);
            case "organization/details":
                if (r.p("Ids") != null && !r.p("Ids").equals(str(org, "organizationId"))) throw new Fail(404, "Organization not found");
                return org.deepCopy();
            case "category/retrieve":
            case "category/retrievebyorganization": return categories(r);
            case "category/create":
            case "category/update": return saveCategory(r);
            case "category/delete": return deleteCategories(r);
            case "currency/retrieve":
            case "currency/retrievebyorganization": return wrap("currencies", list("currencies").deepCopy());
            case "currency/create":
            case "currency/update": return saveCurrency(r);
            case "currency/delete": return deleteCurrencies(r);
            case "exchangerate/activeexchangerate": return exchangeRate(r);
            case "expense/retrievebymember": return myExpenses(r);
            case "expense/retrieve":
            case "mileage/retrieve": return expenseJson(expense(r, r.p("Ids"), false), true);
            case "expense/create":
            case "expense/update": return saveExpense(r, false);
            case "mileage/create":
            case "mileage/update": return saveExpense(r, true);
            case "expense/delete":
            case "expense/deletemultipleexpense": return deleteExpenses(r);
            case "receipt/upload": return uploadReceipts(r);
            case "attachment/upload":
            case "attachment/delete": return attach(r);
            case "report/retrievebymember": return myReports(r);
            case "report/retrieve": return reportJson(report(r, r.p("Ids"), false));
            case "report/create":
            case "report/update": return saveReport(r);
            case "report/delete": return deleteReports(r);
            case "report/link":
            case "report/unlink": return linkExpenses(r);
            case "approval/retrievebyapprover":
            case "approval/retrievebyorganization":
            case "approval/history":
            case "approval/organizationhistory": return approvals(r);
            case "approval/process": return process(r);
            case "notification/retrieve": return myNotifications(r);
            default: throw new Fail(404, "No such endpoint: /api/" + route);
        }
    }

    // --- request bodies

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, type, r);
        else if (type.contains("json") || body[0] == '{') json(new String(body, UTF_8), r);
        else form(new String(body, UTF_8), r);
    }

    private static void form(String text, Req r) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) r.add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void json(String text, Req r) {
        JsonElement root = GSON.fromJson(text, JsonElement.class);
        if (root == null || !root.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            r.json.add(e.getKey(), v);
            if (v.isJsonPrimitive()) r.add(e.getKey(), v.getAsString());
            else if (v.isJsonArray()) for (JsonElement item : v.getAsJsonArray()) if (item.isJsonPrimitive()) r.add(e.getKey(), item.getAsString());
        }
    }

    private static void multipart(byte[] body, String contentType, Req r) {
        byte[] delimiter = ("--" + contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int heads = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int next = heads < 0 ? -1 : indexOf(body, delimiter, heads + 4);
            if (next < 0) break;
            String head = new String(body, start, heads - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, heads + 4, Math.max(heads + 4, next - 2));
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            String type = head.matches("(?is).*content-type:.*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim() : null;
            if (head.matches("(?is).*filename=\".*")) {
                r.fileParts.add(new Object[]{name, head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"), type, content});
            } else {
                String text = new String(content, UTF_8);
                if (text.trim().startsWith("{")) json(text, r); // e.g. attachment = {"expenseId": "..."}
                else r.add(name, text);
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // --- small helpers

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        String s = str(o, k);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }

    private static boolean flag(JsonObject o, String k) {
        return Boolean.parseBoolean(str(o, k));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double number(String s, String field) {
        try {
            return empty(s) ? 0 : Double.parseDouble(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            throw new Fail(400, field + " is not a number: " + s);
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private JsonArray list(String key) {
        return org.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, String key, String id) {
        if (id != null) for (JsonElement e : list) if (id.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static String id(JsonObject member) {
        return str(member, "memberId");
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** The day of any date form the app sends: yyyy-MM-dd[...], dd MMM yyyy, dd/MM/yyyy. */
    private static LocalDate day(String v) {
        if (empty(v)) return null;
        v = v.trim();
        if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(v.substring(0, 10));
        for (String f : new String[]{"dd MMM yyyy", "d MMM yyyy", "dd/MM/yyyy"}) {
            try {
                return LocalDate.parse(v, DateTimeFormatter.ofPattern(f, Locale.ENGLISH));
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        throw new Fail(400, "Invalid date: " + v);
    }

    /** Dates go out as yyyy-MM-dd'T'HH:mm:ss, the form the app parses. */
    private static String serverDate(LocalDate d) {
        return d + "T00:00:00";
    }

    private JsonObject member(String memberId) {
        return find(members, "memberId", memberId);
    }

    private static JsonObject privileges(JsonObject member) {
        return member.getAsJsonObject("role").getAsJsonObject("accessPrivileges");
    }

    private static int approveLevel(JsonObject member) {
        return (int) num(privileges(member), "approveReport");
    }

    private static void require(JsonObject me, String privilege) {
        if (!flag(privileges(me), privilege)) throw new Fail(403, "You have no permission to do this");
    }

    private static JsonObject person(JsonObject member, String date) {
        JsonObject p = new JsonObject();
        p.addProperty("memberId", id(member));
        p.addProperty("fullName", str(member, "fullName"));
        if (date != null) p.addProperty("date", date);
        return p;
    }

    private static JsonObject history(JsonObject actor, String description, String reason) {
        JsonObject h = new JsonObject();
        h.addProperty("createdBy", str(actor, "fullName"));
        h.addProperty("description", description);
        h.addProperty("reason", reason == null ? "" : reason);
        h.addProperty("createdDate", now());
        return h;
    }

    private static void log(JsonObject o, JsonObject actor, String description) {
        o.getAsJsonArray("history").add(history(actor, description, null));
    }

    // --- login, members

    private JsonElement login(Req r) {
        String company = String.valueOf(r.p("organizationName")).trim(), user = String.valueOf(r.p("memberName")).trim();
        if (company.equalsIgnoreCase(str(org, "companyId")) || company.equalsIgnoreCase(str(org, "name"))) {
            for (JsonElement e : members) {
                JsonObject m = e.getAsJsonObject();
                if (!user.equalsIgnoreCase(str(m, "userId")) || !str(m, "password").equals(r.p("password"))) continue;
                String token = UUID.randomUUID().toString();
                tokens.put(token, m);
                if (r.p("deviceId") != null) m.addProperty("deviceId", r.p("deviceId"));
                r.ex.getResponseHeaders().set("AccessToken", token);
                return memberJson(m);
            }
        }
        throw new Fail(401, "Invalid company ID, user ID or password");
    }

    private static JsonObject memberJson(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("password");
        o.remove("deviceId");
        return o;
    }

    private JsonElement approvers(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject(), a = memberJson(m), boss = member(str(m, "approverId"));
            if (approveLevel(m) == 0 || m == r.me || !str(m, "organizationId").equals(str(r.me, "organizationId"))) continue;
            a.addProperty("approverName", boss == null ? "" : str(boss, "fullName"));
            a.addProperty("roleName", str(m.getAsJsonObject("role"), "name"));
            a.remove("role");
            out.add(a);
        }
        return wrap("members", out);
    }

    // --- categories, currencies, rates

    private static void categoryDefaults(JsonObject c) {
        for (String f : new String[]{"isActive", "isVisible", "makeDesceiptionMandatory", "enableReceiptRequiredLimit", "enableExpenseAmountLimit", "overrideCompanyPolicy"}) {
            if (!c.has(f)) c.addProperty(f, f.equals("isActive") || f.equals("isVisible"));
        }
        for (String f : new String[]{"description", "accountCode"}) if (!c.has(f)) c.addProperty(f, "");
        for (String f : new String[]{"logo", "expenseAmountLimit"}) if (!c.has(f)) c.addProperty(f, 0);
    }

    private JsonElement categories(Req r) {
        JsonArray out = new JsonArray();
        List<String> ids = r.route.endsWith("/retrieve") ? r.all("Ids") : new ArrayList<>();
        for (JsonElement c : list("categories")) if (ids.isEmpty() || ids.contains(str(c.getAsJsonObject(), "categoryId"))) out.add(c.deepCopy());
        return wrap("categories", out);
    }

    /** The stored item named by idKey for an update, or a new one with a fresh id for a create. */
    private static JsonObject createOrFind(Req r, JsonArray all, String idKey, String what) {
        if (r.route.endsWith("create")) return wrap(idKey, new JsonPrimitive(UUID.randomUUID().toString()));
        JsonObject o = find(all, idKey, r.p(idKey));
        if (o == null) throw new Fail(404, what + " not found");
        return o;
    }

    private JsonElement saveCategory(Req r) {
        require(r.me, "expenseCategories");
        JsonArray all = list("categories");
        JsonObject c = createOrFind(r, all, "categoryId", "Category");
        String name = r.p("name") != null ? r.p("name").trim() : str(c, "name");
        if (empty(name)) throw new Fail(400, "Category name is required");
        for (JsonElement e : all) if (e != c && name.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) throw new Fail(400, "Category '" + name + "' already exists");
        c.addProperty("name", name);
        for (String k : new String[]{"accountCode", "description"}) if (r.p(k) != null) c.addProperty(k, r.p(k));
        if (r.p("isActive") != null) c.addProperty("isActive", Boolean.parseBoolean(r.p("isActive")));
        if (r.p("logo") != null) c.addProperty("logo", (int) number(r.p("logo"), "logo"));
        categoryDefaults(c);
        if (!all.contains(c)) all.add(c);
        return c.deepCopy();
    }

    private JsonElement deleteCategories(Req r) {
        require(r.me, "expenseCategories");
        for (String cid : r.all("ids")) {
            JsonObject c = find(list("categories"), "categoryId", cid);
            if (c == null) throw new Fail(404, "Category not found");
            boolean used = cid.equals(str(org, "mileageCategoryId")) || cid.equals(str(pref, "MileageCategoryId")) || cid.equals(str(pref, "PrivateTransportMileageCategoryId"));
            for (JsonObject e : expenses.values()) used |= cid.equals(str(e, "categoryId"));
            if (used) throw new Fail(400, "Category '" + str(c, "name") + "' is in use");
            list("categories").remove(c);
        }
        return new JsonPrimitive(true);
    }

    /** Create/update from form (Retrofit) or JSON (Volley); data carries the currency and the whole list. */
    private JsonElement saveCurrency(Req r) {
        require(r.me, "currencies");
        JsonArray all = list("currencies");
        JsonObject c = createOrFind(r, all, "currencyId", "Currency");
        String code = r.p("code") != null ? r.p("code").trim().toUpperCase(Locale.ROOT) : str(c, "code");
        if (code == null || !code.matches("[A-Z]{3}")) throw new Fail(400, "Currency code must be three letters");
        JsonObject same = find(all, "code", code);
        if (same != null && same != c) throw new Fail(400, "Currency " + code + " already exists");
        if (c.has("code") && !code.equals(str(c, "code")) && str(c, "currencyId").equals(str(org, "baseCurrencyId"))) throw new Fail(400, "The base currency code cannot change");
        c.addProperty("code", code);
        c.addProperty("symbol", r.p("symbol") != null ? r.p("symbol") : c.has("symbol") ? str(c, "symbol") : code);
        int places = r.p("decimalPlaces") != null ? (int) number(r.p("decimalPlaces"), "decimalPlaces") : c.has("decimalPlaces") ? (int) num(c, "decimalPlaces") : 2;
        if (places < 0 || places > 3) throw new Fail(400, "Decimal places must be 0 to 3");
        c.addProperty("decimalPlaces", places);
        c.addProperty("format", r.p("format") != null ? r.p("format") : c.has("format") ? str(c, "format") : "1,234.56");
        if (!all.contains(c)) all.add(c);
        JsonObject out = c.deepCopy();
        out.add("currencies", all.deepCopy());
        return out;
    }

    private JsonElement deleteCurrencies(Req r) {
        require(r.me, "currencies");
        for (String cid : r.all("ids")) {
            JsonObject c = find(list("currencies"), "currencyId", cid);
            if (c == null) throw new Fail(404, "Currency not found");
            if (cid.equals(str(org, "baseCurrencyId"))) throw new Fail(400, "The base currency cannot be deleted");
            for (JsonObject e : expenses.values()) if (cid.equals(str(e, "currencyId"))) throw new Fail(400, "Currency " + str(c, "code") + " is used by expenses");
            list("currencies").remove(c);
        }
        return new JsonPrimitive(true);
    }

    /** The rate in force on the day: the entry with the latest "from" not after it. */
    private static JsonObject rateOn(JsonArray rates, String key, String value, LocalDate on) {
        JsonObject best = null;
        for (JsonElement e : rates) {
            JsonObject rate = e.getAsJsonObject();
            if (value.equals(str(rate, key)) && !day(str(rate, "from")).isAfter(on) && (best == null || day(str(rate, "from")).isAfter(day(str(best, "from"))))) best = rate;
        }
        return best;
    }

    private JsonElement exchangeRate(Req r) {
        JsonObject c = find(list("currencies"), "currencyId", r.p("id"));
        if (c == null) throw new Fail(404, "Currency not found");
        LocalDate on = r.p("date") == null ? LocalDate.now() : day(r.p("date"));
        JsonObject found = rateOn(exchangeRates, "currencyId", str(c, "currencyId"), on);
        boolean base = str(c, "currencyId").equals(str(org, "baseCurrencyId"));
        if (found == null && !base) throw new Fail(404, "No exchange rate for " + str(c, "code") + " on " + on);
        JsonObject o = wrap("activeExchangeRate", new JsonPrimitive(base ? 1 : num(found, "rate")));
        o.addProperty("currencyId", str(c, "currencyId"));
        o.addProperty("baseCurrencyId", str(org, "baseCurrencyId"));
        return o;
    }

    private JsonElement mileageRate(Req r) {
        LocalDate on = r.p("date") == null ? LocalDate.now() : day(r.p("date"));
        JsonObject found = rateOn(mileageRates, "transportationType", String.valueOf((int) number(r.p("transportationType"), "transportationType")), on);
        if (found == null) throw new Fail(404, "No mileage rate for this transportation type on " + on);
        return wrap("activeMileageRate", new JsonPrimitive(num(found, "rate")));
    }

    // --- expenses

    /** A stored expense the member may read (own, or any as an approver) or change (own only). */
    private JsonObject expense(Req r, String expenseId, boolean own) {
        JsonObject e = expenseId == null ? null : expenses.get(expenseId);
        if (e == null || (!str(e, "memberId").equals(id(r.me)) && (own || approveLevel(r.me) == 0))) throw new Fail(404, "Expense not found");
        return e;
    }

    private JsonObject reportOf(JsonObject expense) {
        return str(expense, "reportId") == null ? null : reports.get(str(expense, "reportId"));
    }

    private static boolean editable(JsonObject report) {
        return status(report) == 0 || status(report) == 2;
    }

    private static String state(JsonObject report) {
        return "Report '" + str(report, "title") + "' is " + new String[]{"unsubmitted", "submitted", "rejected", "approved", "reimbursed"}[status(report)];
    }

    /** Expenses in a submitted, approved or reimbursed report are locked. */
    private JsonObject editableExpense(Req r, String expenseId) {
        JsonObject e = expense(r, expenseId, true), report = reportOf(e);
        if (report != null && !editable(report)) throw new Fail(400, state(report) + "; its expenses cannot change");
        return e;
    }

    private List<JsonObject> attachmentsOf(String expenseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : attachments.values()) if (str(a, "expenseId").equals(expenseId)) out.add(a);
        return out;
    }

    /** Attachment JSON; its URL names the host the current request came to. */
    private JsonObject attachmentJson(JsonObject a) {
        String host = current.ex.getRequestHeaders().getFirst("Host");
        JsonObject o = a.deepCopy();
        o.addProperty("attachmentId", str(a, "id"));
        o.addProperty("url", "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/api/attachment/file/" + str(a, "id") + "/" + URLEncoder.encode(str(a, "name"), UTF_8));
        return o;
    }

    /** Policy rules of the organization (or the category, where it overrides them) that the expense breaks. */
    private JsonArray violations(JsonObject e, boolean hasAttachment) {
        JsonArray out = new JsonArray();
        JsonObject policy = org.getAsJsonObject("companyPolicy"), category = find(list("categories"), "categoryId", str(e, "categoryId"));
        JsonObject rules = category != null && flag(category, "overrideCompanyPolicy") ? category : policy;
        double base = round2(num(e, "amount") * num(e, "exchange"));
        if (flag(rules, "enableExpenseAmountLimit") && base > num(rules, "expenseAmountLimit")) out.add("Amount exceeds the limit of " + num(rules, "expenseAmountLimit"));
        if (flag(policy, "enableReceiptRequiredLimit") && base > num(policy, "receiptRequiredLimit") && !hasAttachment) out.add("A receipt is required above " + num(policy, "receiptRequiredLimit"));
        if ((flag(rules, "makeDesceiptionMandatory") || flag(policy, "makeDesceiptionMandatory")) && empty(str(e, "description"))) out.add("A description is required");
        return out;
    }

    /** ExpenseDetail (and Expense) JSON. The amount includes the chosen taxes; status follows the report (-1 none). */
    private JsonObject expenseJson(JsonObject e, boolean withReport) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"expenseId", "date", "currencyId", "categoryId", "description", "referenceNumber", "notes", "merchantName", "paymentMode", "location"}) {
            if (str(e, k) != null) o.addProperty(k, str(e, k));
        }
        double amount = num(e, "amount"), rates = 0;
        o.addProperty("amount", amount);
        o.addProperty("exchange", num(e, "exchange"));
        JsonArray taxes = new JsonArray();
        for (JsonElement taxId : e.getAsJsonArray("taxIds")) {
            JsonObject tax = find(list("taxes"), "id", taxId.getAsString());
            if (tax != null) {
                taxes.add(tax.deepCopy());
                rates += num(tax, "rate");
            }
        }
        double beforeTax = round2(amount / (1 + rates / 100));
        for (JsonElement t : taxes) t.getAsJsonObject().addProperty("amount", round2(beforeTax * num(t.getAsJsonObject(), "rate") / 100));
        o.add("taxes", taxes);
        if (taxes.size() > 0) o.addProperty("amountBeforeTax", beforeTax);
        JsonArray files = new JsonArray();
        for (JsonObject a : attachmentsOf(str(e, "expenseId"))) files.add(attachmentJson(a));
        o.addProperty("hasAttachment", files.size() > 0);
        o.add("attachmentsv2", files);
        o.add("history", e.get("history").deepCopy());
        JsonObject report = reportOf(e);
        o.addProperty("status", flag(e, "scanFailed") ? -10 : report == null ? -1 : status(report));
        o.addProperty("IsMileage", e.has("mileage"));
        if (e.has("mileage")) o.add("mileage", e.get("mileage").deepCopy());
        JsonArray violations = violations(e, files.size() > 0);
        o.addProperty("hasPolicyViolation", violations.size() > 0);
        o.add("policyViolations", violations);
        if (withReport && report != null) {
            JsonObject brief = new JsonObject();
            for (String k : new String[]{"reportId", "reportNumber", "title", "businessPurpose", "startDate", "endDate", "status"}) brief.add(k, report.get(k));
            o.add("report", brief);
            o.addProperty("reportId", str(report, "reportId"));
        }
        return o;
    }

    private JsonElement myExpenses(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : expenses.values()) if (str(e, "memberId").equals(id(r.me))) mine.add(e);
        mine.sort(Comparator.comparing((JsonObject e) -> str(e, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject e : mine) out.add(expenseJson(e, false));
        return wrap("expenses", out);
    }

    private JsonObject newExpense(Req r) {
        JsonObject e = wrap("expenseId", new JsonPrimitive(UUID.randomUUID().toString()));
        e.addProperty("memberId", id(r.me));
        e.addProperty("exchange", 1.0);
        e.addProperty("currencyId", str(org, "baseCurrencyId"));
        e.add("taxIds", new JsonArray());
        e.add("history", new JsonArray());
        return e;
    }

    private JsonElement saveExpense(Req r, boolean mileage) {
        boolean create = r.route.endsWith("create");
        JsonObject e = create ? newExpense(r) : editableExpense(r, r.p("expenseId"));
        if (r.p("date") != null || create) e.addProperty("date", serverDate(r.p("date") == null ? LocalDate.now() : day(r.p("date"))));
        if (r.p("amount") != null) e.addProperty("amount", round2(number(r.p("amount"), "amount")));
        if (number(r.p("exchange"), "exchange") > 0) e.addProperty("exchange", number(r.p("exchange"), "exchange"));
        for (String k : new String[]{"description", "referenceNumber", "notes", "merchantName", "paymentMode", "location"}) if (r.p(k) != null) e.addProperty(k, r.p(k));
        if (r.p("currencyId") != null) {
            if (find(list("currencies"), "currencyId", r.p("currencyId")) == null) throw new Fail(400, "Unknown currency");
            e.addProperty("currencyId", r.p("currencyId"));
        }
        if (r.has("taxIds")) {
            JsonArray ids = new JsonArray();
            for (String taxId : r.all("taxIds")) {
                if (find(list("taxes"), "id", taxId) == null) throw new Fail(400, "Unknown tax");
                ids.add(taxId);
            }
            e.add("taxIds", ids);
        }
        if (mileage) saveMileage(r, e);
        String categoryId = r.p("categoryId") != null ? r.p("categoryId") : str(e, "categoryId");
        JsonObject category = find(list("categories"), "categoryId", categoryId);
        if (category == null) throw new Fail(400, "Unknown category");
        if (!flag(category, "isActive") && !categoryId.equals(str(e, "categoryId"))) throw new Fail(400, "Category '" + str(category, "name") + "' is inactive");
        e.addProperty("categoryId", categoryId);
        if (!e.has("amount") || num(e, "amount") < 0) throw new Fail(400, "Amount is required");
        e.remove("scanFailed");
        if (r.has("reportId") || create) { // an empty reportId takes the expense out of its report
            JsonObject old = reportOf(e), report = empty(r.p("reportId")) ? null : report(r, r.p("reportId"), true);
            if (report != null && report != old && !editable(report)) throw new Fail(400, state(report));
            if (old != null && report != old) log(e, r.me, "Removed from report '" + str(old, "title") + "'");
            if (report != null && report != old) log(e, r.me, "Added to report '" + str(report, "title") + "'");
            if (report == null) e.remove("reportId");
            else e.addProperty("reportId", str(report, "reportId"));
        }
        log(e, r.me, create ? "Expense created" : "Expense updated");
        expenses.put(str(e, "expenseId"), e);
        return expenseJson(e, true);
    }

    /** Mileage from the JSON body. Distance follows the odometer; amount = distance x rate + parking + toll where rated. */
    private void saveMileage(Req r, JsonObject e) {
        JsonObject m = new JsonObject();
        int transport = (int) number(r.p("transportationType"), "transportationType");
        m.addProperty("transportationType", transport);
        m.addProperty("mileageType", (int) number(r.p("mileageType"), "mileageType"));
        double distance = number(r.p("distance"), "distance");
        if (r.json.has("odometer") && r.json.get("odometer").isJsonObject()) {
            JsonObject odo = r.json.getAsJsonObject("odometer"), o = new JsonObject();
            double start = number(str(odo, "Start"), "odometer"), end = number(str(odo, "End"), "odometer");
            if (end < start) throw new Fail(400, "The end reading is below the start reading");
            o.addProperty("Start", start);
            o.addProperty("End", end);
            m.add("odometer", o);
            if (distance <= 0) distance = end - start;
        }
        if (r.json.has("route") && r.json.get("route").isJsonObject()) m.add("route", r.json.get("route").deepCopy());
        double rate = number(r.p("rate"), "rate"), parking = number(r.p("parking"), "parking"), toll = number(r.p("toll"), "toll");
        JsonObject found = rateOn(mileageRates, "transportationType", String.valueOf(transport), day(str(e, "date")));
        if (rate <= 0 && distance > 0 && found != null) rate = num(found, "rate");
        double amount = distance > 0 && rate > 0 ? round2(distance * rate + parking + toll) : round2(number(r.p("amount"), "amount"));
        m.addProperty("distance", round2(distance));
        m.addProperty("rate", rate);
        m.addProperty("parking", parking);
        m.addProperty("toll", toll);
        m.addProperty("mapstartaddress", r.p("mapstartaddress") == null ? "" : r.p("mapstartaddress"));
        m.addProperty("mapendaddress", r.p("mapendaddress") == null ? "" : r.p("mapendaddress"));
        m.addProperty("amount", amount);
        e.addProperty("amount", amount);
        e.add("mileage", m);
        if (r.p("categoryId") == null && !e.has("categoryId")) { // car and bike are private transport
            e.addProperty("categoryId", str(pref, transport == 1 || transport == 2 ? "PrivateTransportMileageCategoryId" : "MileageCategoryId"));
        }
    }

    private JsonElement deleteExpenses(Req r) {
        List<JsonObject> doomed = new ArrayList<>();
        for (String expenseId : r.all("ids")) doomed.add(editableExpense(r, expenseId));
        if (doomed.isEmpty()) throw new Fail(400, "No expense given");
        for (JsonObject e : doomed) {
            expenses.remove(str(e, "expenseId"));
            for (JsonObject a : attachmentsOf(str(e, "expenseId"))) files.remove(str(attachments.remove(str(a, "id")), "id"));
        }
        return new JsonPrimitive(true);
    }

    // --- receipts and attachments

    private JsonObject store(Object[] part, String expenseId) {
        String name = (String) part[1], type = (String) part[2], lower = name.toLowerCase(Locale.ROOT);
        if (type == null || type.endsWith("/*") || type.equals("application/octet-stream")) {
            type = lower.endsWith(".pdf") ? "application/pdf" : lower.endsWith(".png") ? "image/png" : "image/jpg";
        }
        JsonObject a = wrap("id", new JsonPrimitive(UUID.randomUUID().toString()));
        a.addProperty("expenseId", expenseId);
        a.addProperty("name", name);
        a.addProperty("type", type);
        attachments.put(str(a, "id"), a);
        files.put(str(a, "id"), (byte[]) part[3]);
        return a;
    }

    /** Each scanned receipt becomes an expense holding the image. Nothing reads text from it here, so it is a failed scan (-10) until filled in. */
    private JsonElement uploadReceipts(Req r) {
        if (r.fileParts.isEmpty()) throw new Fail(400, "No receipt image given");
        JsonArray out = new JsonArray();
        for (Object[] part : r.fileParts) {
            JsonObject e = newExpense(r), misc = find(list("categories"), "name", "Miscellaneous");
            e.addProperty("date", serverDate(LocalDate.now()));
            e.addProperty("amount", 0.0);
            e.addProperty("categoryId", str(misc != null ? misc : list("categories").get(0).getAsJsonObject(), "categoryId"));
            e.addProperty("scanFailed", true);
            e.getAsJsonArray("history").add(history(r.me, "Receipt scanned", "No details could be read from the image"));
            expenses.put(str(e, "expenseId"), e);
            JsonObject item = wrap("attachmentId", store(part, str(e, "expenseId")).get("id"));
            item.addProperty("expenseId", str(e, "expenseId"));
            item.addProperty("memberId", id(r.me));
            out.add(item);
        }
        return wrap("Attachments", out);
    }

    /** attachment/upload (file parts + {"expenseId"}) and attachment/delete (attachmentIds[], expenseId); data is the expense. */
    private JsonElement attach(Req r) {
        JsonObject e = editableExpense(r, r.p("expenseId"));
        if (r.route.endsWith("upload")) {
            if (r.fileParts.isEmpty()) throw new Fail(400, "No file given");
            for (Object[] part : r.fileParts) store(part, str(e, "expenseId"));
        }
        for (String attachmentId : r.route.endsWith("delete") ? r.all("attachmentIds") : new ArrayList<String>()) {
            JsonObject a = attachments.get(attachmentId);
            if (a == null || !str(a, "expenseId").equals(str(e, "expenseId"))) throw new Fail(404, "Attachment not found");
            attachments.remove(attachmentId);
            files.remove(attachmentId);
        }
        return expenseJson(e, true);
    }

    // --- reports

    /** A stored report the member may read (own, or any as an approver) or change (own only). */
    private JsonObject report(Req r, String reportId, boolean own) {
        JsonObject report = reportId == null ? null : reports.get(reportId);
        if (report == null || (!str(report, "memberId").equals(id(r.me)) && (own || approveLevel(r.me) == 0))) throw new Fail(404, "Report not found");
        return report;
    }

    private List<JsonObject> expensesOf(JsonObject report) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : expenses.values()) if (str(report, "reportId").equals(str(e, "reportId"))) out.add(e);
        out.sort(Comparator.comparing((JsonObject e) -> str(e, "date")));
        return out;
    }

    /** Report JSON as ReportObj, ReportDetailResponse and Report read it; totals from its expenses, in the base currency. */
    private JsonObject reportJson(JsonObject report) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"reportId", "reportNumber", "title", "businessPurpose", "startDate", "endDate", "createdByDate", "organizationId", "status"}) o.add(k, report.get(k));
        o.add("Description", report.get("businessPurpose"));
        o.addProperty("currencyId", str(org, "baseCurrencyId"));
        double amount = 0, beforeTax = 0;
        Map<String, JsonObject> taxes = new LinkedHashMap<>();
        JsonArray items = new JsonArray(), ids = new JsonArray(), urls = new JsonArray(), violations = new JsonArray();
        for (JsonObject e : expensesOf(report)) {
            JsonObject x = expenseJson(e, false);
            double rate = num(e, "exchange");
            amount += num(e, "amount") * rate;
            beforeTax += (x.has("amountBeforeTax") ? num(x, "amountBeforeTax") : num(e, "amount")) * rate;
            for (JsonElement t : x.getAsJsonArray("taxes")) {
                JsonObject line = t.getAsJsonObject(), sum = taxes.computeIfAbsent(str(line, "id"), k -> wrap("amount", new JsonPrimitive(0)));
                for (String k : new String[]{"id", "name", "rate"}) sum.add(k, line.get(k));
                sum.addProperty("amount", round2(num(sum, "amount") + num(line, "amount") * rate));
            }
            for (JsonElement a : x.getAsJsonArray("attachmentsv2")) urls.add(a.getAsJsonObject().get("url"));
            for (JsonElement v : x.getAsJsonArray("policyViolations")) if (!violations.contains(v)) violations.add(v);
            ids.add(str(e, "expenseId"));
            items.add(x);
        }
        o.addProperty("amount", round2(amount));
        o.addProperty("reimbursableAmount", round2(amount));
        JsonArray taxList = new JsonArray();
        taxes.values().forEach(taxList::add);
        o.add("taxes", taxList);
        if (taxList.size() > 0) o.addProperty("amountBeforeTax", round2(beforeTax));
        o.addProperty("hasAttachment", urls.size() > 0);
        o.add("attachments", urls);
        o.add("expenseIds", ids);
        o.add("expenses", items);
        o.addProperty("hasPolicyViolation", violations.size() > 0);
        o.add("policyViolations", violations);
        o.add("history", report.get("history").deepCopy());
        if (report.has("reason")) o.add("Reason", report.get("reason"));
        o.add("submitter", person(member(str(report, "memberId")), report.has("submittedDate") ? str(report, "submittedDate") : str(report, "createdByDate")));
        JsonObject approver = member(str(report, "approverId"));
        if (approver != null) {
            o.add("approver", person(approver, str(report, "approvedDate")));
            o.add("submittedTo", person(approver, str(report, "submittedDate")));
        }
        if (report.has("reimburse")) o.add("reimburse", report.get("reimburse").deepCopy());
        return o;
    }

    private JsonElement reportList(List<JsonObject> chosen, String sortKey) {
        chosen.sort(Comparator.comparing((JsonObject x) -> String.valueOf(str(x, sortKey))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject report : chosen) out.add(reportJson(report));
        return wrap("reports", out);
    }

    private JsonElement myReports(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject report : reports.values()) if (str(report, "memberId").equals(id(r.me))) mine.add(report);
        return reportList(mine, "createdByDate");
    }

    private JsonElement saveReport(Req r) {
        boolean create = r.route.endsWith("create");
        JsonObject report;
        if (create) {
            report = wrap("reportId", new JsonPrimitive(UUID.randomUUID().toString()));
            report.addProperty("reportNumber", String.format(Locale.ROOT, "RPT-%04d", ++reportSeq));
            report.addProperty("memberId", id(r.me));
            report.addProperty("organizationId", str(r.me, "organizationId"));
            report.addProperty("status", 0);
            report.addProperty("createdByDate", now());
            report.addProperty("businessPurpose", "");
            report.add("history", new JsonArray());
        } else {
            report = report(r, r.p("reportId"), true);
            if (!editable(report)) throw new Fail(400, state(report) + " and cannot be edited");
        }
        String title = r.p("title") != null ? r.p("title").trim() : str(report, "title");
        LocalDate start = day(r.p("startDate") != null ? r.p("startDate") : str(report, "startDate"));
        LocalDate end = day(r.p("endDate") != null ? r.p("endDate") : str(report, "endDate"));
        if (empty(title)) throw new Fail(400, "Report title is required");
        if (start == null || end == null) throw new Fail(400, "Start and end dates are required");
        if (end.isBefore(start)) throw new Fail(400, "The end date is before the start date");
        report.addProperty("title", title);
        report.addProperty("startDate", serverDate(start));
        report.addProperty("endDate", serverDate(end));
        if (r.p("businessPurpose") != null) report.addProperty("businessPurpose", r.p("businessPurpose"));
        if (!empty(r.p("submittedToId"))) { // statusType is not applied here: status moves only by approval/process
            JsonObject approver = member(r.p("submittedToId"));
            if (approver == null || approveLevel(approver) == 0 || approver == r.me) throw new Fail(400, "Unknown approver");
            report.addProperty("approverId", id(approver));
        }
        log(report, r.me, create ? "Report created" : "Report updated");
        reports.put(str(report, "reportId"), report);
        return reportJson(report);
    }

    private JsonElement deleteReports(Req r) {
        List<JsonObject> doomed = new ArrayList<>();
        for (String reportId : r.all("Ids")) {
            JsonObject report = report(r, reportId, true);
            if (!editable(report)) throw new Fail(400, state(report) + " and cannot be deleted");
            doomed.add(report);
        }
        if (doomed.isEmpty()) throw new Fail(400, "No report given");
        for (JsonObject report : doomed) {
            for (JsonObject e : expensesOf(report)) e.remove("reportId");
            reports.remove(str(report, "reportId"));
        }
        return new JsonPrimitive(true);
    }

    private JsonElement linkExpenses(Req r) {
        JsonObject report = report(r, r.p("reportId"), true);
        if (!editable(report)) throw new Fail(400, state(report));
        boolean link = r.route.endsWith("/link");
        List<JsonObject> chosen = new ArrayList<>();
        for (String expenseId : r.all("expenseIds")) {
            JsonObject e = editableExpense(r, expenseId);
            if (!link && reportOf(e) != report) throw new Fail(400, "The expense is not in this report");
            chosen.add(e);
        }
        if (chosen.isEmpty()) throw new Fail(400, "No expense given");
        for (JsonObject e : chosen) {
            JsonObject old = reportOf(e);
            if (old != null && old != report) log(e, r.me, "Removed from report '" + str(old, "title") + "'");
            if (link) e.addProperty("reportId", str(report, "reportId"));
            else e.remove("reportId");
            log(e, r.me, (link ? "Added to report '" : "Removed from report '") + str(report, "title") + "'");
        }
        return reportJson(report);
    }

    // --- approvals and notifications

    /** Submitted reports: those sent to me, or the whole organization's where my role sees them; "history" leaves out those still waiting. */
    private JsonElement approvals(Req r) {
        boolean company = r.route.endsWith("organization") || r.route.endsWith("organizationhistory");
        boolean all = company && (approveLevel(r.me) == 2 || flag(privileges(r.me), "viewAllCompanyReports"));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject report : reports.values()) {
            if (status(report) == 0 || !str(report, "organizationId").equals(str(r.me, "organizationId"))) continue;
            if ((all || id(r.me).equals(str(report, "approverId"))) && !(r.route.endsWith("history") && status(report) == 1)) chosen.add(report);
        }
        return reportList(chosen, "submittedDate");
    }

    private void notify(JsonObject to, int status, JsonObject report, String message) {
        if (to == null) return;
        JsonObject n = wrap("notificationId", new JsonPrimitive(UUID.randomUUID().toString()));
        n.addProperty("status", status);
        n.addProperty("message", message);
        n.addProperty("reportId", str(report, "reportId"));
        n.addProperty("memberId", id(to));
        n.addProperty("createdDate", now());
        notifications.add(0, n);
    }

    /** Moves a report: statusType 1 submit, -1 recall (back to 0), 3 approve, 2 reject, 4 reimburse, 5 undo reimbursement (back to 3). */
    private JsonElement process(Req r) {
        JsonObject report = report(r, r.p("reportId"), false), me = r.me, owner = member(str(report, "memberId"));
        if (r.p("statusType") == null) throw new Fail(400, "statusType is required");
        int to = (int) number(r.p("statusType"), "statusType"), from = status(report);
        String title = "report '" + str(report, "title") + "'", reason = r.p("reason"), by = str(me, "fullName");
        boolean mine = owner == me, assigned = id(me).equals(str(report, "approverId"));
        switch (to) {
            case 1:
                if (!mine) throw new Fail(403, "Only the submitter can submit this report");
                if (from != 0 && from != 2) throw new Fail(400, state(report));
                if (expensesOf(report).isEmpty()) throw new Fail(400, "The " + title + " has no expenses");
                if (member(str(report, "approverId")) == null) {
                    if (member(str(me, "approverId")) == null) throw new Fail(400, "Choose an approver first");
                    report.addProperty("approverId", str(me, "approverId"));
                }
                report.addProperty("submittedDate", now());
                report.remove("reason");
                record(report, me, "Submitted", null, 1);
                notify(member(str(report, "approverId")), 1, report, by + " submitted " + title + " for approval");
                break;
            case -1:
                if (!mine) throw new Fail(403, "Only the submitter can recall this report");
                if (from != 1) throw new Fail(400, state(report));
                record(report, me, "Recalled", reason, 0);
                break;
            case 2:
            case 3:
                if (mine || approveLevel(me) == 0 || (approveLevel(me) == 1 && !assigned)) throw new Fail(403, "You cannot approve or reject this report");
                if (from != 1 && !(to == 2 && from == 3)) throw new Fail(400, state(report));
                if (to == 2 && empty(reason)) throw new Fail(400, "A reason is required to reject");
                if (to == 3) report.addProperty("approvedDate", now());
                else report.addProperty("reason", reason);
                record(report, me, to == 3 ? "Approved" : "Rejected", reason, to);
                notify(owner, to, report, "Your " + title + (to == 3 ? " was approved by " : " was rejected by ") + by);
                break;
            case 4:
                require(me, "reimburseReport");
                if (from != 3) throw new Fail(400, state(report));
                LocalDate on = r.p("reimburseOn") == null ? LocalDate.now() : day(r.p("reimburseOn"));
                JsonObject paid = person(me, serverDate(on));
                for (String k : new String[]{"referenceNumber", "notes"}) if (r.p(k) != null) paid.addProperty(k, r.p(k));
                report.add("reimburse", paid);
                record(report, me, "Reimbursed on " + on, (empty(r.p("referenceNumber")) ? "" : "Reference " + r.p("referenceNumber") + ". ") + (r.p("notes") == null ? "" : r.p("notes")), 4);
                notify(owner, 4, report, "Your " + title + " was reimbursed by " + by);
                break;
            case 5:
                require(me, "reimburseReport");
                if (from != 4) throw new Fail(400, state(report));
                report.remove("reimburse");
                record(report, me, "Reimbursement undone", reason, 3);
                notify(owner, 5, report, "Reimbursement of your " + title + " was undone by " + by);
                break;
            default:
                throw new Fail(400, "Unknown statusType " + to);
        }
        return reportJson(report);
    }

    private static void record(JsonObject report, JsonObject actor, String description, String reason, int status) {
        report.addProperty("status", status);
        report.getAsJsonArray("history").add(history(actor, description, reason));
    }

    private JsonElement myNotifications(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject n : notifications) if (str(n, "memberId").equals(id(r.me))) out.add(n.deepCopy());
        return wrap("notifications", out);
    }

    // --- Google Directions stand-in

    private static double[] latLng(String s) {
        try {
            String[] parts = s.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline: per point the lat and lng deltas x1e5, zig-zagged, in 5-bit chunks + 63. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject distance(double m, boolean imperial) {
        JsonObject o = wrap("text", new JsonPrimitive(imperial ? String.format(Locale.ROOT, "%.1f mi", m / 1609.344) : String.format(Locale.ROOT, "%.1f km", m / 1000)));
        o.addProperty("value", Math.round(m));
        return o;
    }

    /** Google's answer shape for a direct route from origin to destination, in steps of about a kilometre (at most 50). */
    private static JsonObject directions(Req r) {
        JsonArray routes = new JsonArray();
        JsonObject out = wrap("routes", routes);
        // Origin and destination must both be "lat,lng" here. Google also geocodes addresses,
        // place names and place_id values, which get INVALID_REQUEST in this stub.
        double[] a = latLng(String.valueOf(r.p("origin"))), b = latLng(String.valueOf(r.p("destination")));
        if (a == null || b == null) {
            out.addProperty("status", "INVALID_REQUEST");
            out.addProperty("error_message", "origin and destination must be lat,lng");
            return out;
        }
        // Text distances are in kilometres unless units is "imperial", while Google by default
        // uses the unit system of the origin's country or region; the value field is metres in
        // both.
        boolean imperial = "imperial".equalsIgnoreCase(r.p("units"));
        // Distances are great-circle lengths on a mean Earth radius, not lengths along roads. The
        // status is OK for any two valid points, even with no land between them, where Google
        // answers ZERO_RESULTS when it finds no route.
        double total = metres(a, b);
        int n = (int) Math.max(1, Math.min(50, Math.round(total / 1000)));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            points.add(new double[]{Math.round((a[0] + (b[0] - a[0]) * i / n) * 1e6) / 1e6, Math.round((a[1] + (b[1] - a[1]) * i / n) * 1e6) / 1e6});
        }
        JsonArray steps = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject step = new JsonObject();
            step.add("start_location", location(points.get(i)));
            step.add("end_location", location(points.get(i + 1)));
            step.add("distance", distance(metres(points.get(i), points.get(i + 1)), imperial));
            step.add("polyline", wrap("points", new JsonPrimitive(encode(points.subList(i, i + 2)))));
            steps.add(step);
        }
        // Exactly one route with one leg is built, since mode, waypoints and alternatives are not
        // read. Legs and steps carry no duration, addresses or html_instructions, and the answer
        // has no bounds or geocoded_waypoints, all of which Google's answers include.
        JsonObject leg = wrap("distance", distance(total, imperial)), route = new JsonObject();
        leg.add("start_location", location(a));
        leg.add("end_location", location(b));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        route.add("legs", legs);
        route.add("overview_polyline", wrap("points", new JsonPrimitive(encode(points))));
        route.addProperty("summary", "Direct route");
        routes.add(route);
        out.addProperty("status", "OK");
        return out;
    }
}
