// Stand-in for com.otaliastudios.autocomplete.AutocompletePolicy (the Autocomplete library is not
// served by Maven Central). Decides from the field's text and cursor when the popup opens and
// closes, and which part of the text is the query.
package com.otaliastudios.autocomplete;

import android.text.Spannable;

public interface AutocompletePolicy {

    boolean shouldShowPopup(Spannable text, int cursorPos);

    boolean shouldDismissPopup(Spannable text, int cursorPos);

    CharSequence getQuery(Spannable text);

    /** The popup closed: remove any span the policy added to the text. */
    void onDismiss(Spannable text);
}
