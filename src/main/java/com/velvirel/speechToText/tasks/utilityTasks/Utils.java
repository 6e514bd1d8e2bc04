package com.velvirel.speechToText.tasks.utilityTasks;

import com.velvirel.speechToText.constants.Constants;

import java.util.Calendar;

public class Utils {

    /**
     * Formats epoch milliseconds in the device's default time zone, e.g. "Monday , 05 March 2021
     * 03:07:09 PM".
     */
    public static String getHumanReadableTime(long time)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.HOUR is the 12-hour field, 0 to 11, so noon and midnight print as "00".
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int amOrPm = calendar.get(Calendar.AM_PM);

        // DAY_OF_WEEK runs 1 (Sunday) to 7, hence the -1; MONTH and AM_PM are already zero-based
        // indexes.
        return Constants.DAYS_OF_WEEK[dayOfWeek-1] + " , "
                + addLeadingZero(day) + " " + Constants.FULL_MONTHS[month] + " " + year + " "
                + addLeadingZero(hour) + ":" + addLeadingZero(minute) + ":"
                + addLeadingZero(second) + " " + Constants.AM_PM[amOrPm];
    }

    /**
     * Values under 10 get one leading zero: 7 gives "07", 12 stays "12".
     */
    public static String addLeadingZero(int value) {

        if(value<10)
        {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * Takes bytes and steps by 1024: 1536 gives "1.50 KB", 3145728 gives "3.00 MB". Sizes of 1 GB
     * and up stay in MB. String.format uses the default locale, so the decimal mark may be a
     * comma.
     */
    public static String getFileSizeString(double size) {

        String stringSize;

        if(size < 1024)
        {
            double sizeD = (size);
            stringSize = String.format("%.2f",sizeD) + " B";
        }
        else if(size/1024 < 1024)
        {
            double sizeD = (size/1024);
            stringSize = String.format("%.2f",sizeD) + " KB";
        }
        else
        {
            double sizeD = (size/(1024*1024));
            stringSize = String.format("%.2f",sizeD) + " MB";
        }

        return stringSize;
    }

    /**
     * Keeps the first count characters and adds no ellipsis, unlike clipText.
     */
    public static String truncateText(String text, int count)
    {
        String truncText;
        if(text.length() > count)
        {
            truncText = text.substring(0,count);
        }
        else
        {
            return text;
        }

        return truncText;
    }

    /**
     * Returns everything before the first "Android", e.g. "/storage/emulated/0/Android/data" gives
     * "/storage/emulated/0/". The path must contain "Android". Otherwise indexOf gives -1 and
     * substring throws.
     */
    public static String getStoragePath(String path) {

        int position = path.indexOf("Android");

        return path.substring(0,position);
    }

    /**
     * The result can be up to length + 3 characters because "..." is appended after the cut.
     */
    public static String clipText(String text, int length) {

        if(text.length() > length) {
            return text.substring(0,length) + "...";
        }

        return text;
    }
}
