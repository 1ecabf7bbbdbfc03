package com.quavorio.eclaims.utilities.tool;

import android.content.Context;
import android.text.TextUtils;

import com.quavorio.eclaims.models.Currency;

import java.text.DecimalFormat;

public class StringUtils {

    /**
     * Formats the value with a DecimalFormat pattern, e.g. 12.5 with "0.00" gives "12.50".
     */
    public static String formatDouble(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * The amount formatted with the pattern, marked with the base currency's symbol, e.g. "$12.50",
     * or "12.50 $" when symbolFirst is false. A currency without a symbol is marked with its code,
     * e.g. "SGD 12.50". With no base currency stored only the amount is given.
     */
    public static String displayAmountWithCurrencySymbol(Context context, double amount, String pattern,
                                                         boolean symbolFirst) {
        String amountString = formatDouble(amount, pattern);
        Currency baseCurrency = DataUtils.getOrganization(context) == null ? null : DataUtils.getBaseCurrency(context);
        if (baseCurrency == null) {
            return amountString;
        }
        if (TextUtils.isEmpty(baseCurrency.getSymbol())) {
            return TextUtils.isEmpty(baseCurrency.getCode()) ? amountString
                    : symbolFirst ? baseCurrency.getCode() + " " + amountString : amountString + " " + baseCurrency.getCode();
        }
        return symbolFirst ? baseCurrency.getSymbol() + amountString : amountString + " " + baseCurrency.getSymbol();
    }
}
