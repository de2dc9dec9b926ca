/*
 * Checks that text has an e-mail shape: a local part, @, and a dotted domain.
 */
package com.galmevia.utils;

import java.util.regex.Pattern;

public class ValidateUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }
}
