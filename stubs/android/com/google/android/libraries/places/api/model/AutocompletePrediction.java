// Stand-in for the Places SDK's AutocompletePrediction (com.google.android.libraries.places): one
// suggestion for the typed text, with the part that matched it.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String fullText;
    private final int matchStart;
    private final int matchEnd;

    public AutocompletePrediction(String fullText, int matchStart, int matchEnd) {
        this.fullText = fullText;
        this.matchStart = matchStart;
        this.matchEnd = matchEnd;
    }

    /** The whole suggestion; the matched part carries style unless style is null. */
    public CharSequence getFullText(CharacterStyle style) {
        SpannableString text = new SpannableString(fullText);
        if (style != null && matchEnd > matchStart) {
            text.setSpan(CharacterStyle.wrap(style), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
