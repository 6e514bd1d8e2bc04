/*
 * Static helpers used across the app: they format a millisecond timestamp and a byte count as
 * text, zero-pad numbers, shorten strings, test for non-blank text, read network state through a
 * Context, and derive a label from a file name's extension. None of the methods keeps state. Each
 * one works only on its arguments, the shared Constants arrays, and the device's default time zone
 * and locale.
 */
package com.velvirel.speechToText.tasks.utilityTasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvirel.speechToText.constants.Constants;

import java.util.Calendar;
import java.util.Locale;

public class UtilityTasks {

    public static String getHumanReadableTime(long time)
    {
        // Calendar.getInstance uses the device's default time zone, so the same millisecond value
        // can print differently on devices set to different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.HOUR is the 12-hour field, 0 to 11; noon and midnight print as "12".
        int hour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int amOrPm = calendar.get(Calendar.AM_PM);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, which is why one is subtracted. MONTH is already
        // 0-based and AM_PM is 0 or 1, so both index their arrays directly. For example, 13:05:09
        // gives HOUR 1, which prints as "01:05:09" followed by the PM entry.
        return Constants.DAYS_OF_WEEK[dayOfWeek-1] + " , "
                + addLeadingZero(day) + " " + Constants.FULL_MONTHS[month] + " " + year + " "
                + addLeadingZero(hour) + ":" + addLeadingZero(minute) + ":"
                + addLeadingZero(second) + " " + Constants.AM_PM[amOrPm];
    }

    public static String addLeadingZero(int value) {

        // Only single digits are padded: 7 gives "07", while 10 and above are returned unchanged.
        if(value<10)
        {
            return "0" + value;
        }
        return "" + value;
    }

    public static String getFileSizeString(double size) {

        String stringSize;

        // The thresholds are powers of 1024, and MB is the largest unit. For example, 1536 gives
        // "1.50 KB". 5242880 gives 5120 KB, which is not below 1024, so it prints as "5.00 MB".
        // String.format uses the default locale, so the decimal separator may be a comma.
        if(size < 1024)
        {
            stringSize = String.format("%.2f",size) + " B";
        }
        else if(size/1024 < 1024)
        {
            stringSize = String.format("%.2f",size/1024) + " KB";
        }
        else
        {
            stringSize = String.format("%.2f",size/(1024*1024)) + " MB";
        }

        return stringSize;
    }

    public static String truncateText(String text, int count)
    {
        if(text.length() > count)
        {
            return text.substring(0,count);
        }
        return text;
    }

    public static String getStoragePath(String path) {

        // The path must contain "Android", and the result is everything before its first
        // occurrence. If it is absent, indexOf returns -1 and substring throws.
        int position = path.indexOf("Android");

        return path.substring(0,position);
    }

    public static String clipText(String text, int length) {

        if(text.length() > length) {
            // The ellipsis is added after the cut, so the result can be up to length + 3
            // characters. truncateText makes the same cut without the ellipsis.
            return text.substring(0,length) + "...";
        }

        return text;
    }

    public static boolean isValidString(String text) {
        // Whitespace-only text counts as invalid, because trim removes leading and trailing
        // characters up to U+0020.
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service gives false, and so does an active network that is not yet connected.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The extension in capitals, e.g. "notes.txt" gives "TXT"; a name without one gives "FILE".
     */
    public static String getFileType(String fileName) {
        // lastIndexOf keeps only the final extension, so "a.tar.gz" gives "GZ", and a name ending
        // in a dot gives "FILE". Locale.ROOT keeps upper-casing the same whatever the device
        // language.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "FILE" : fileName.substring(dot + 1).toUpperCase(Locale.ROOT);
    }
}
