/*
 * Both public checks go through check and differ only in their message. Text that is empty or only
 * whitespace after trim sets that message as the field's error and returns false. Anything else
 * clears the error and returns true.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.utilities;

import android.widget.EditText;

/**
 * Checks of the login form's fields. A field that fails shows its error.
 */
public class ValidationInput {

    private static final String REQUIRED_MSG = "Champ obligatoire";
    private static final String PASSWORD_MSG = "Mot de passe obligatoire";

    public static boolean hasText(EditText editText) {
        return check(editText, REQUIRED_MSG);
    }

    public static boolean isValidPassword(EditText editText) {
        return check(editText, PASSWORD_MSG);
    }

    private static boolean check(EditText editText, String message) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(message);
            return false;
        }
        // Removes the error left by an earlier failed check once the field has text.
        editText.setError(null);
        return true;
    }
}
