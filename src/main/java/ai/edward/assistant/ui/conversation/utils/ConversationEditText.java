/*
 * An EditText that records every TextWatcher it is given, so that clearTextChangedListeners can
 * detach all of them at once. The add and remove overrides keep that record in step with the
 * watchers registered on the superclass.
 */
package ai.edward.assistant.ui.conversation.utils;

import ai.edward.assistant.ui.utils.CustomEditText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ConversationEditText extends CustomEditText {

    /**
     * Created on the first add and reset to null after clearing; it may hold the same watcher more
     * than once.
     */
    private ArrayList<TextWatcher> mListeners = null;

    public ConversationEditText(Context ctx) {
        super(ctx);
    }

    public ConversationEditText(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public ConversationEditText(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<TextWatcher>();
        }

        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            int i = mListeners.indexOf(watcher);

            if (i >= 0) {
                // Only the first occurrence is dropped, and the superclass removal below runs
                // either way.
                mListeners.remove(i);
            }
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher: mListeners) {
                // Calls the superclass method directly, so the overridden remove does not change
                // mListeners while it is being iterated.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
            mListeners = null;
        }
    }
}
