// Stand-in for the Places SDK's Autocomplete (com.google.android.libraries.places): builds the
// intent that opens AutocompleteActivity and reads the place and status it returns.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_FIELDS = "places.fields";
    static final String EXTRA_HINT = "places.hint";
    static final String EXTRA_STATUS = "places.status";
    static final String EXTRA_NAME = "places.name";
    static final String EXTRA_LAT = "places.lat";
    static final String EXTRA_LNG = "places.lng";
    static final int SUCCESS = 0;
    static final int CANCELED = 16;

    private Autocomplete() {
    }

    /**
     * Only the name and the coordinates come back here, each null when the picker left it out; the
     * SDK's Place also carries the ID, the address and any other field that was asked for.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = intent.hasExtra(EXTRA_LAT) ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0),
                intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return new Place(intent.getStringExtra(EXTRA_NAME), latLng);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS, CANCELED));
    }

    public static final class IntentBuilder {
        private final List<Place.Field> fields;
        private String hint;

        /** Both modes open the same screen here. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = fields;
        }

        public IntentBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /** Throws IllegalStateException until Places.initialize has been called. */
        public Intent build(Context context) {
            if (!Places.isInitialized()) throw new IllegalStateException("Places must be initialized first.");
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) fieldNames.add(field.name());
            return new Intent(context, AutocompleteActivity.class)
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldNames)
                    .putExtra(EXTRA_HINT, hint);
        }
    }
}
