/*
 * Formats Date values into fixed or given patterns and parses strings back, with the default
 * locale and time zone unless a locale is passed. The parsing helpers catch ParseException
 * themselves. parseDate and convertStringToDateWithRequireFormat then return null, while
 * getFormatedDateString and convertTimeWithUTCFormat return an empty string.
 * formatDateStringToRequiredOne chains parseDate and formatDate to rewrite one pattern into
 * another. Each call makes a new SimpleDateFormat.
 */
package com.quavorio.eclaims.utilities.tool;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String getMonthFormatString(Date date) {
        // Two-digit month number, so month 3 gives "03".
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getDateFormatString(Date date) {
        // Two-digit day of the month.
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getYearFormatString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        return sdf.format(date);
    }
    public static String getDateMonthYearHourMinuteFormatString(Date date) {
        // Full month name in the default locale and a 24-hour clock, with fields joined by
        // underscores.
        SimpleDateFormat sdf = new SimpleDateFormat("dd_MMMM_yyyy_HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getFormatedDateString(String updateDate){
        SimpleDateFormat simpleDateFormatMy = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.getDefault());
        // Stays empty if parsing fails; the stack trace is printed and "" is returned.
        String convertedDate = "";
        try {
            Date mDate = simpleDateFormatMy.parse(updateDate);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            convertedDate	= simpleDateFormat.format(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }


    public static String formatDate(Date date, String pattern, Locale locale) {

        // A null locale falls back to the default; the time zone is also set to the default.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Either locale may be null and then falls back to the default. Both sides use the default
     * zone, so the fields are reordered without shifting the time.
     */
    public static String formatDateStringToRequiredOne(String dateString,
                                                    String fromPattern,
                                                    Locale fromLocale,
                                                    String toPattern,
                                                    Locale toLocale){


        // Unparsable input makes date null here, and gives an empty string.
        Date date = parseDate(dateString,fromPattern,fromLocale);

        return date == null ? "" : formatDate(date, toPattern, toLocale);
    }

    public static Date parseDate(String dateString, String pattern, Locale locale) {

        if (locale == null) {
            locale = Locale.getDefault();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        // Stays null if parsing fails, so callers must check the result for null.
        Date dataObject = null;

        try {
            dataObject = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dataObject;

    }

    /**
     * Parses and formats with the same pattern and zone, so the result equals the input minus any
     * text after the seconds. For example, "...T10:00:00.123Z" becomes "...T10:00:00". Text that
     * does not parse gives an empty string.
     */
    public static String convertTimeWithUTCFormat(String time) {
        SimpleDateFormat formatterUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        formatterUTC.setTimeZone(TimeZone.getDefault());
        Date dateUTC = null;
        try {
            dateUTC = formatterUTC.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        formatterUTC.setTimeZone(TimeZone.getDefault());
        return dateUTC == null ? "" : formatterUTC.format(dateUTC);
    }

    public static String getDayMonthYearFormatString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

        return simpleDateFormat.format(date);

    }

    public static Date convertStringToDateWithRequireFormat(String inputDateString, String requireFormatString) {

        // Returns null when the string does not match requireFormatString; the failure is logged
        // under the tag "TAG".
        Date dateWithFormat = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(requireFormatString, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            dateWithFormat = simpleDateFormat.parse(inputDateString);
        } catch (ParseException e) {
            Log.e("TAG", "convertStringToDateWithRequireFormat: error + " + e.getLocalizedMessage());
            e.printStackTrace();
        }


        return dateWithFormat;
    }

    public static String convertDateToStringWithRequireFormat(Date inputDate, String requireFormatString) {

        // Formats in the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(requireFormatString, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(inputDate);
    }
}
