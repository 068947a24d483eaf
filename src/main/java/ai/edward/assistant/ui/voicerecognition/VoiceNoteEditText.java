/*
 * Text field that pushes a tapped caret from the middle of a word to that word's end, and gives
 * the keyboard an input connection wrapper that records the composing region. The two share state:
 * onSelectionChanged stores the caret, and setComposingRegion stores the region and may set
 * mCursorMovedToComposingEnd. That flag allows at most one jump until the caret leaves the region.
 * Context menu actions run only while Utils.isTextSelectable returns true.
 */
package ai.edward.assistant.ui.voicerecognition;

import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class VoiceNoteEditText extends AppCompatEditText {
    public static final String TAG = "VoiceNoteEditText";

    private int mComposingStart;
    private int mComposingEnd;
    private int mSelectionStart;
    private int mSelectionEnd;
    /**
     * True once the caret has been moved or accepted for the current composing region; cleared
     * when a collapsed caret lands outside it.
     */
    private boolean mCursorMovedToComposingEnd;

    public VoiceNoteEditText(Context context) {
        super(context);
    }

    public VoiceNoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceNoteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (Utils.isTextSelectable(getContext())) {
            return super.onTextContextMenuItem(id);
        }
        // Returning false reports the menu item as not handled.
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        if (inputConnection == null) {
            // With no connection to wrap, none is returned and the keyboard gets no wrapper.
            return null;
        }
        return new EditTextInputConnection(inputConnection, true);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        mSelectionStart = selStart;
        mSelectionEnd = selEnd;
        String text = getText().toString();

        // Only a collapsed caret strictly before the end of the text is considered; selections and
        // a caret at the very end pass straight to super.
        if (selStart == selEnd && selStart < text.length()) {
            // Check if selection start point is not within "composing" forcing a move to the end of
            // the word selected.
            if (selStart < mComposingStart || selStart > mComposingEnd) {
                mCursorMovedToComposingEnd = false;
            }

            if (!mCursorMovedToComposingEnd) {
                if (selStart < text.length() && selStart > 0) {
                    mCursorMovedToComposingEnd = true;
                    // Example: in "hello world" a tap at 2 sees 'e' before it, scans forward to
                    // the space at 5 and calls setSelection(5). That call fires this method again
                    // with the new position, and the early return keeps super from reporting 2.
                    if (text.charAt(selStart - 1) != ' ' && text.charAt(selStart - 1) != '.') {
                        // Check to move to the end of the word.
                        while (selStart < text.length()
                                && text.charAt(selStart) != ' '
                                && text.charAt(selStart) != '.') {
                            selStart++;
                        }
                        // Move cursor to end of word.
                        setSelection(selStart);
                        return;
                    } else {
                        super.onSelectionChanged(selStart, selEnd);
                        return;
                    }
                } else if (selStart == 0) {
                    mCursorMovedToComposingEnd = true;
                    super.onSelectionChanged(selStart, selEnd);
                    return;
                }
            }
        }

        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * Passes commits, composing text and deletions through unchanged; only setComposingRegion adds
     * behavior.
     */
    private class EditTextInputConnection extends InputConnectionWrapper {
        public EditTextInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            return super.setComposingText(text, newCursorPosition);
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            mComposingStart = start;
            mComposingEnd = end;

            // Prevent cursor from jumping back to start of word from end of word once user starts
            // typing again.
            if (mSelectionStart == mSelectionEnd
                    && mSelectionStart >= start
                    && mSelectionEnd <= end) {
                // Set only when the collapsed caret lies within start and end, inclusive at both
                // ends.
                mCursorMovedToComposingEnd = true;
            }

            // Ignore the region when the cursor is at the start or right after a space or period.
            String text = getText().toString();
            if (mSelectionStart < text.length() && mSelectionStart > 0) {
                if (text.charAt(mSelectionStart - 1) == ' '
                        || text.charAt(mSelectionStart - 1) == '.') {
                    // Reports success without forwarding, so no region is set, e.g. in "hi there"
                    // with the caret at 3, just after the space.
                    return true;
                }
            } else if (mSelectionStart == 0) {
                return true;
            }
            return super.setComposingRegion(start, end);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
