/*
 * Static wrappers over Android's email address pattern and TextUtils' check for null or empty
 * text.
 */
package com.prilenex.clap.harm;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationManager {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
