/*
 * Both checks are pure functions of the text, and null always fails.
 */
package com.obronia.gjs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks of what the user types in the account-opening and bank-card forms.
 */
public class RegexUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    /**
     * A real name: 2 to 15 Chinese characters, with the middle dot of transcribed names.
     */
    public static boolean checkName(String name) {
        // The first and last characters must be Chinese, so the dot never opens or closes a name;
        // the middle allows 0 to 13 more characters.
        return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]");
    }

    /**
     * A resident ID number: 17 digits whose 7th to 14th are a real date of birth, then the check
     * character the weighted sum of the 17 digits gives (mod 11; "X" for 10).
     */
    public static boolean checkIdCard(String id) {
        if (id == null || !id.matches("[1-9]\\d{16}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects a date such as month 13 instead of rolling it over.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already made these 17 characters digits; the weights sum to 100, so
            // the sum is at most 900.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // sum % 11 picks the check character: 0 gives '1', 2 gives 'X' and 3 gives '9'; a
        // lowercase x is upper-cased first.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CHARS.charAt(sum % 11);
    }
}
