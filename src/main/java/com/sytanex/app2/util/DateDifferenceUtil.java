/*
 * Parses timestamps with a numeric zone offset and counts the whole days elapsed from such a date
 * until now.
 */
package com.sytanex.app2.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class DateDifferenceUtil {


    /**
     * "Z" expects an offset such as +0100. One formatter is kept per instance and reused by every
     * parse.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    @Inject
    public DateDifferenceUtil(){}


    /**
     * A null input yields the current time. Unparseable text prints the stack trace and returns
     * null, which getDayDifference turns into 0.
     */
    public Date parsePublishedDate(String publishedDate) {
        Date date = null;
        if(publishedDate==null) {
            date = new Date();
        } else {
            try {
                date = sdf.parse(publishedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public int getDayDifference(Date thatDate) {

        int difference = 0;

        if(thatDate==null) {
            return difference;
        } else {
            Calendar thatDay = Calendar.getInstance();
            thatDay.setTime(thatDate);
            Calendar today = Calendar.getInstance();

            long diff = today.getTimeInMillis() - thatDay.getTimeInMillis();  //result in millis

            // Integer division truncates toward zero: 36 hours ago gives 1, and a future date
            // gives zero or a negative count.
            difference = (int) (diff / (24 * 60 * 60 * 1000));
        }

        return difference;
    }

}
