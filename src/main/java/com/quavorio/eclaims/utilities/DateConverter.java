package com.quavorio.eclaims.utilities;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateConverter {

    /**
     * Reads a server time such as "2024-03-05T10:15:00" (any fraction or zone after the seconds is
     * ignored) as UTC. The Date is shown in local time when formatted in the default zone. Returns
     * null when there is no text or it does not parse.
     */
    public static Date convertUTCtoLocalTime(String utcDateString) {
        if (utcDateString == null) {
            return null;
        }
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utcFormat.parse(utcDateString);
        } catch (ParseException e) {
            Log.e("TAG", "convertUTCtoLocalTime: " + e.getLocalizedMessage());
            return null;
        }
    }
}
