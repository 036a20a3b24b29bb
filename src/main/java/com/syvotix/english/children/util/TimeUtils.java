/*
 * Formats the current date and time with a caller-given pattern in the Chinese locale. It also
 * turns a millisecond count into minute:second:hundredths text, or minute:second text.
 */
package com.syvotix.english.children.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getDate(String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        Date date = new Date();
        return sdf.format(date);
    }



    @SuppressLint("DefaultLocale")
    public static String ms2mmssSS(int ms) {
        // Keeps hundredths padded to two digits, so 61234 ms gives "01:01:23".
        int nms = ms % 1000 / 10;
        int s = ms / 1000;
        int ns = s % 60;
        // Minutes are not wrapped into hours, so 3,600,000 ms gives "60:00:00".
        int m = s / 60;
        String nmsstr = String.format("%02d", nms);
        String nsstr = String.format("%02d", ns);
        String mstr = String.format("%02d", m);
        return mstr + ":" + nsstr + ":" + nmsstr;
    }

    public static String ms2mmss(int ms) {
        String mmssSS = ms2mmssSS(ms);
        // Keeps the first five characters, the mm:ss part while minutes have two digits; 61234 ms
        // gives "01:01".
        return mmssSS.substring(0,5);
    }
}
