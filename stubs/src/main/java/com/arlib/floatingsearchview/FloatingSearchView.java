// Stand-in for com.arlib.floatingsearchview.FloatingSearchView (the served 2.1.1 is built on the
// old android.support libraries, which this app doesn't have). A floating search bar: a rounded
// card with a search icon, a one-line text field and a clear button shown while there is text.
// Typing reports old and new query to the OnQueryChangeListener; gaining and losing focus (with
// the soft keyboard shown or hidden) is reported to the OnFocusChangeListener.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Unlike the library's FloatingSearchView, this stub has no suggestion list, no menu items and no
 * left action icon; it is only the card with a search icon, the text field and the clear button.
 */
public class FloatingSearchView extends FrameLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    private final EditText searchInput;
    private final ImageView clearButton;
    private OnQueryChangeListener queryChangeListener;
    private OnFocusChangeListener focusChangeListener;
    private String oldQuery = "";

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(8);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        card.setBackground(background);
        card.setElevation(dp(2));
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        cardParams.setMargins(padding, padding, padding, padding);
        addView(card, cardParams);

        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        card.addView(searchIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));

        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setBackground(null);
        searchInput.setPadding(padding, 0, padding, 0);
        card.addView(searchInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(v -> setSearchText(""));
        card.addView(clearButton, new LinearLayout.LayoutParams(dp(24), dp(24)));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                clearButton.setVisibility(newQuery.isEmpty() ? View.GONE : View.VISIBLE);
                if (!newQuery.equals(oldQuery)) {
                    String previous = oldQuery;
                    oldQuery = newQuery;
                    if (queryChangeListener != null) {
                        queryChangeListener.onSearchTextChanged(previous, newQuery);
                    }
                }
            }
        });
        searchInput.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hasFocus) {
                if (imm != null) {
                    imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                }
                if (focusChangeListener != null) {
                    focusChangeListener.onFocus();
                }
            } else {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusCleared();
                }
            }
        });
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        this.queryChangeListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    /** The text in the search field. */
    public String getQuery() {
        return searchInput.getText().toString();
    }

    /** Replaces the text; the query listener hears of the change. */
    public void setSearchText(CharSequence text) {
        searchInput.setText(text);
        searchInput.setSelection(searchInput.getText().length());
    }

    public void setSearchHint(String hint) {
        searchInput.setHint(hint);
    }

    public void setSearchFocusable(boolean focusable) {
        searchInput.setFocusable(focusable);
        searchInput.setFocusableInTouchMode(focusable);
    }

    /** Focuses the field (showing the keyboard) or clears its focus. */
    public void setSearchFocused(boolean focused) {
        if (focused) {
            searchInput.requestFocus();
        } else {
            clearSearchFocus();
        }
    }

    public boolean isSearchBarFocused() {
        return searchInput.hasFocus();
    }

    public void clearSearchFocus() {
        searchInput.clearFocus();
    }
}
