package app.text;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Formats a phone number to make it easier to comprehend. Removes all characters that are not
 * digits and inserts a dash after the second digit. Deleting a dash deletes the adjacent digit
 * instead.
 */
public class PhoneNumberFormatter implements TextWatcher {
    /**
     * Set while this watcher edits the text itself, so the callbacks fired by its own edits are
     * ignored.
     */
    private boolean formatting = false;
    private boolean deletingDash;
    private boolean cursorAfterDash;
    private int dashIndex;
    private static final char SEPARATOR = '-';

    /**
     * Strips every non-digit, then puts a dash at index 2 once two or more digits remain. For
     * example, "12a34" becomes "12-34", and a single digit gets no dash.
     */
    private void formatDigits(Editable s) {
        for (int i = 0; i < s.length(); ) {
            if (!Character.isDigit(s.charAt(i))) s.delete(i, i + 1);
            else i++;
        }
        if (s.length() > 1) {
            s.insert(2, String.valueOf(SEPARATOR));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // check if this event is fired internally
        if (formatting)
            return;
        formatting = true;
        // a dash was deleted, so delete the neighbouring digit instead
        if (deletingDash && dashIndex > 0) {
            // On backspace (cursor after the dash) the digit before the dash goes. Otherwise the
            // digit that moved into the dash's old place goes. The bounds checks cover text that
            // got shorter.
            if (cursorAfterDash) {
                if (dashIndex - 1 < s.length())
                    s.delete(dashIndex - 1, dashIndex);
            } else {
                if (dashIndex < s.length())
                    s.delete(dashIndex, dashIndex + 1);
            }
        }
        formatDigits(s);
        formatting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // check if this event is fired internally
        if (formatting)
            return;
        int cursorStart = Selection.getSelectionStart(s);
        int cursorEnd = Selection.getSelectionEnd(s);
        boolean noCursorSelection = (cursorStart == cursorEnd);

        // a single dash is about to be deleted
        boolean dashDeleted = s.length() > 1 && count == 1 && after == 0
                && (s.charAt(start) == SEPARATOR);
        // Only deleting a single dash with no selection counts. Any other edit clears the flag.
        if (dashDeleted && noCursorSelection) {
            deletingDash = true;
            dashIndex = start;
            // check if the cursor is directly after the dash
            cursorAfterDash = cursorStart == start + 1;
        } else {
            deletingDash = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
