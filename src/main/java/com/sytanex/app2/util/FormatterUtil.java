/*
 * Formats numbers with Italian conventions, dot for thousands and comma for decimals, so 1234.5
 * becomes "1.234,5". A separate instance for noDecimal keeps its zero-fraction setting from
 * affecting formatNumber.
 */
package com.sytanex.app2.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

public class FormatterUtil {

    private DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.ITALY);
    private DecimalFormat formatterWhole = (DecimalFormat) NumberFormat.getInstance(Locale.ITALY);

    @Inject
    public FormatterUtil() {
    }

    public String formatNumber(float num) {
        return formatter.format(num);
    }

    public String noDecimal(double num) {
        // Rounds half-even, so 2.5 gives "2" and 3.5 gives "4".
        formatterWhole.setMaximumFractionDigits(0);
        return formatterWhole.format(num);
    }
}
