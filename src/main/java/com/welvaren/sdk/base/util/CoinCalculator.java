package com.welvaren.sdk.base.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on amounts given as text.
 */
public class CoinCalculator {
    /** a - b, e.g. "100" - "30" = 70.0; throws NumberFormatException for a non-number. */
    public static double subtract(String a, String b) {
        // trim matters because BigDecimal rejects surrounding spaces, e.g. " 30". doubleValue can
        // round amounts with many digits.
        return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).doubleValue();
    }
}
