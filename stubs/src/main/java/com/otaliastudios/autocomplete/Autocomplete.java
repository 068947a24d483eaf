// Stand-in for com.otaliastudios.autocomplete.Autocomplete (the Autocomplete library is not served
// by Maven Central). Watches an EditText: after each change the policy decides whether a popup
// under the field opens or closes and what query the presenter filters by; a picked item goes to
// the callback, which may edit the text (without that edit starting another query) and close the
// popup.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.PopupWindow;

public final class Autocomplete<T> {

    private final EditText source;
    private final AutocompletePolicy policy;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private boolean blockCompletion;

    public static <T> Builder<T> on(EditText anchor) {
        return new Builder<>(anchor);
    }

    private Autocomplete(Builder<T> builder) {
        if (builder.presenter == null) {
            throw new IllegalArgumentException("An AutocompletePresenter is required");
        }
        source = builder.source;
        presenter = builder.presenter;
        callback = builder.callback;
        policy = builder.policy != null ? builder.policy : new AutocompletePolicy() {
            @Override
            public boolean shouldShowPopup(Spannable text, int cursorPos) {
                return text.length() > 0;
            }

            @Override
            public boolean shouldDismissPopup(Spannable text, int cursorPos) {
                return text.length() == 0;
            }

            @Override
            public CharSequence getQuery(Spannable text) {
                return text;
            }

            @Override
            public void onDismiss(Spannable text) {
            }
        };

        popup = new PopupWindow(source.getContext());
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        if (builder.background != null) {
            popup.setBackgroundDrawable(builder.background);
        }
        popup.setElevation(builder.elevation);
        popup.setOnDismissListener(this::onPopupDismissed);

        presenter.setClickListener(item -> {
            if (callback == null) {
                return;
            }
            blockCompletion = true;
            boolean dismiss;
            try {
                dismiss = callback.onPopupItemClicked(source.getText(), item);
            } finally {
                blockCompletion = false;
            }
            if (dismiss) {
                dismissPopup();
            }
        });

        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!blockCompletion) {
                    onSourceTextChanged(s);
                }
            }
        });
    }

    private void onSourceTextChanged(Editable text) {
        int cursor = source.getSelectionEnd();
        if (popup.isShowing()) {
            if (policy.shouldDismissPopup(text, cursor)) {
                dismissPopup();
            } else {
                presenter.onQuery(policy.getQuery(text));
            }
        } else if (policy.shouldShowPopup(text, cursor)) {
            showPopup(policy.getQuery(text));
        }
    }

    /**
     * Private here. The library's Autocomplete makes showPopup public, together with
     * isPopupShowing, so callers can open the popup and check whether it is showing themselves.
     */
    private void showPopup(CharSequence query) {
        if (!source.isAttachedToWindow()) {
            return;
        }
        popup.setContentView(presenter.getView());
        AutocompletePresenter.PopupDimensions dimensions = presenter.getPopupDimensions();
        // Only width and height are applied. The library's PopupDimensions also carries maxWidth
        // and maxHeight limits, and this stub has no counterpart for them.
        popup.setWidth(dimensions.width);
        popup.setHeight(dimensions.height);
        popup.showAsDropDown(source);
        presenter.onViewShown();
        if (callback != null) {
            callback.onPopupVisibilityChanged(true);
        }
        if (popup.isShowing()) {
            presenter.onQuery(query);
        }
    }

    /** Closes the popup if it is open. */
    public void dismissPopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void setInputMethodMode(int mode) {
        popup.setInputMethodMode(mode);
    }

    private void onPopupDismissed() {
        policy.onDismiss(source.getText());
        presenter.onViewHidden();
        if (callback != null) {
            callback.onPopupVisibilityChanged(false);
        }
    }

    public static final class Builder<T> {
        private final EditText source;
        private float elevation;
        private AutocompletePolicy policy;
        private Drawable background;
        private AutocompletePresenter<T> presenter;
        private AutocompleteCallback<T> callback;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Autocomplete<T> build() {
            return new Autocomplete<>(this);
        }
    }
}
