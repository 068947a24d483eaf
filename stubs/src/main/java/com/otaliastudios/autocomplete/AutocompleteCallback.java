// Stand-in for com.otaliastudios.autocomplete.AutocompleteCallback (the Autocomplete library is
// not served by Maven Central). Hears of item clicks in the popup and of the popup opening and
// closing.
package com.otaliastudios.autocomplete;

import android.text.Editable;

public interface AutocompleteCallback<T> {

    /** Returns true to close the popup after the click. */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
