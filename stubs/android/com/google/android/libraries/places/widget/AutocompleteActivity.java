// Stand-in for the Places SDK's autocomplete screen (com.google.android.libraries.places): the user
// types part of a place's name or address and taps one of the matching places. Places come from
// places.txt beside this class (one "name;address;latitude;longitude" a line, # for comments).
// The result carries the fields the intent asked for; leaving without a pick returns CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AutocompleteActivity extends Activity {
    private final List<String[]> places = new ArrayList<>();
    private final List<String[]> shown = new ArrayList<>();
    private ArrayAdapter<CharSequence> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(Autocomplete.EXTRA_STATUS, Autocomplete.CANCELED));
        readPlaces();

        EditText query = new EditText(this);
        query.setSingleLine(true);
        query.setHint(getIntent().getStringExtra(Autocomplete.EXTRA_HINT));
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(shown.get(position)));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout);
        show("");
    }

    /** Lists the places whose "name, address" holds the typed text, the match in bold. */
    private void show(String typed) {
        String needle = typed.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (String[] place : places) {
            String text = place[0] + ", " + place[1];
            // Matches come from a case-insensitive substring search over the local list, with only
            // the first occurrence in bold, where the SDK gets predictions from Google's servers.
            // An empty query matches every place, so the full list shows at start.
            int at = text.toLowerCase(Locale.ROOT).indexOf(needle);
            if (at < 0) continue;
            shown.add(place);
            adapter.add(new AutocompletePrediction(text, at, at + needle.length())
                    .getFullText(new StyleSpan(Typeface.BOLD)));
        }
    }

    private void pick(String[] place) {
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent result = new Intent().putExtra(Autocomplete.EXTRA_STATUS, Autocomplete.SUCCESS);
        // ADDRESS and ID are never returned, though each line of places.txt holds an address; the
        // SDK returns each field that was asked for.
        if (fields.contains(Place.Field.NAME.name())) result.putExtra(Autocomplete.EXTRA_NAME, place[0]);
        if (fields.contains(Place.Field.LAT_LNG.name())) {
            result.putExtra(Autocomplete.EXTRA_LAT, Double.parseDouble(place[2]));
            result.putExtra(Autocomplete.EXTRA_LNG, Double.parseDouble(place[3]));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void readPlaces() {
        InputStream stream = Objects.requireNonNull(AutocompleteActivity.class.getResourceAsStream("places.txt"),
                "places.txt is not on the class path");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) places.add(line.split(";"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
