package ai.edward.assistant.ui.autocomplete;

import android.text.Spannable;

import androidx.annotation.NonNull;

import com.otaliastudios.autocomplete.AutocompletePolicy;

/**
 * Shows the suggestions while the field holds typed text and no chosen item (chip); the whole
 * text is the query.
 */
public class AutoCompletePolicy implements AutocompletePolicy {

    private boolean mChipShown = false;

    public void setChipShown(boolean chipShown) {
        mChipShown = chipShown;
    }

    @Override
    public boolean shouldShowPopup(@NonNull Spannable text, int cursorPos) {
        return !mChipShown && text.length() > 0;
    }

    @Override
    public boolean shouldDismissPopup(@NonNull Spannable text, int cursorPos) {
        return !shouldShowPopup(text, cursorPos);
    }

    @NonNull
    @Override
    public CharSequence getQuery(@NonNull Spannable text) {
        return text.toString();
    }

    @Override
    public void onDismiss(@NonNull Spannable text) {
    }
}
