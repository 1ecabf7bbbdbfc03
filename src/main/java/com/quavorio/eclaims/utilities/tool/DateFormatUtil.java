/*
 * Converts between date strings and Date or Calendar values with SimpleDateFormat. Several methods
 * parse server timestamps in the pattern yyyy-MM-dd'T'HH:mm:ss and reformat them, either to
 * yyyy-MM-dd or to a pattern the caller passes. The others format a Date or a Calendar directly.
 * Each call builds new formatters and stores none, so no formatter state is shared between calls.
 * Parse failures are not caught and reach the caller as ParseException.
 */
package com.quavorio.eclaims.utilities.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
    private static final String FORMAT = "yyyy-MM-dd";
    private static final String dd_MM_yyyy = "dd/MM/yyyy";


    public static String changeFormat(String dateInString, String targetFormat) throws ParseException {
        // Built without a locale, so it parses with the default locale and time zone. parse reads
        // from the start and ignores text after the seconds, such as fractions or a zone suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = sdf.parse(dateInString);

        // Output uses the default locale, so month and day names come out in the device language.
        SimpleDateFormat targetSdf = new SimpleDateFormat(targetFormat, Locale.getDefault());
        return targetSdf.format(date);
    }

    public static String changeFormat2(String dateInString, String inputFormat, String targetFormat) throws ParseException {
        // dateInString must begin with text matching inputFormat, or ParseException is thrown.
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        Date date = sdf.parse(dateInString);

        SimpleDateFormat targetSdf = new SimpleDateFormat(targetFormat, Locale.getDefault());
        return targetSdf.format(date);
    }

    public static String ServerStringToDateString(String dateInString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = sdf.parse(dateInString);

        // Keeps only the calendar date and drops the time of day.
        SimpleDateFormat targetSdf = new SimpleDateFormat(FORMAT, Locale.getDefault());
        return targetSdf.format(date);
    }

    public static String ServerStringToDateStringWithDesireFormat(String dateInString, String targetFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = sdf.parse(dateInString);

        SimpleDateFormat targetSdf = new SimpleDateFormat(targetFormat, Locale.getDefault());
        return targetSdf.format(date);
    }

    public static String CalendarToStringWithDesireFormat(Calendar calendar, String targetFormat) {
        SimpleDateFormat targetSdf = new SimpleDateFormat(targetFormat, Locale.getDefault());
        return targetSdf.format(calendar.getTime());
    }

    public static String DateToStringWithDesireFormat(Date date, String targetFormat) {
        SimpleDateFormat targetSdf = new SimpleDateFormat(targetFormat, Locale.getDefault());
        return targetSdf.format(date);
    }


    public static String CalendarToString(Calendar calendar) {
        // The Calendar's instant is formatted in the default time zone, so a Calendar set to
        // another zone can give a different day.
        SimpleDateFormat targetSdf = new SimpleDateFormat(FORMAT, Locale.getDefault());
        return targetSdf.format(calendar.getTime());
    }

    public static String CalendarToString2(Calendar calendar) {
        // MMM gives the short month name in the default locale.
        SimpleDateFormat targetSdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return targetSdf.format(calendar.getTime());
    }

    public static String DateToString(Date date) {
        SimpleDateFormat targetSdf = new SimpleDateFormat(FORMAT, Locale.getDefault());
        return targetSdf.format(date);
    }


}
