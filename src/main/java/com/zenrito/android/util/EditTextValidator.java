/*
 * Static checks that the whole trimmed input matches an e-mail or phone pattern. Null is rejected.
 */
package com.zenrito.android.util;

import java.util.regex.Pattern;

/**
 * Checks the e-mail address and phone number typed into forms.
 */
public class EditTextValidator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9 ()-]{8,20}$");

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isPhoneValid(String phone) {
        // The pattern lets spaces and punctuation count toward its 8 to 20 characters, so "12
        // 34-56" matches it but fails here with only 6 digits.
        return phone != null && PHONE.matcher(phone.trim()).matches() && phone.replaceAll("[^0-9]", "").length() >= 8;
    }
}
