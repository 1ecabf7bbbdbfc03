package com.quavorio.eclaims;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.AuthenticationApiRetrofitHelper;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.SplashActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Runs the app against the server replacement: a fresh server (seed data) for each test, on one
 * port for the whole run, with the app's own server and the two third-party hosts pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    static {
        // As on a device; Retrofit then delivers its callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static int port;

    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        // Butter Knife's click debouncing keeps a static flag that a main-looper post resets; a
        // post dropped when a test ends would leave every later bound click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        server = new StubServer(port);
        server.start();
        System.setProperty("maps.base.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("currencies.url", server.baseUrl() + "currencies.json");
        context = RuntimeEnvironment.getApplication();
        PreferenceUtils.savePreferenceString(context, "base_url", server.baseUrl());
        RetrofitClient.updateURL(context);
    }

    @After
    public void stopServer() throws InterruptedException {
        // A call still in flight posts its callback to the main looper, where the next test's
        // start would run it against this test's torn-down application: let it land here.
        Dispatcher calls = ((OkHttpClient) RetrofitClient.get(context).callFactory()).dispatcher();
        for (int i = 0; i < 200 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Signs in as the app does: login stores the token, then SplashActivity's chain (member,
     * organization, categories, expense preference) stores the session and opens the dashboard.
     */
    protected void signIn(String user, String password) {
        PreferenceUtils.deletePreferenceKey(context, "token");
        AuthenticationApiRetrofitHelper.doLogin(context, "demo", user, password, "test-device", new ServerResponseCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(String errorMessage) {
                throw new AssertionError(errorMessage);
            }

            @Override
            public void onConnectionFailure(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        waitFor(() -> DataUtils.getAccessToken(context) != null);
        // only this sign-in's dashboard counts, not one an earlier sign-in left
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(NewDashboardActivity.class.getName());
        });
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }

    /** The first view of the type in root's tree, root included, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
