/*
 * Attaches a suggestion popup (otaliastudios Autocomplete) to a CustomEditText and turns a picked
 * suggestion into a chip. Picking an item replaces the whole text with the item's name, covers it
 * with a ChipDrawable span, caps the length with a LengthFilter and stores the item id as the
 * view's tag. The chip is removed in two ways: by deleting any character, which the text watcher
 * catches, or by tapping the chip's close icon, which the touch listener catches. Both clear the
 * span, filters, tag and text. setAutoCompleteForEditText must run before the popup callback
 * fires, because the callback uses mEditText and mAutocomplete; clear detaches everything, and
 * destroy also destroys the presenter.
 */
package ai.edward.assistant.ui.autocomplete;

import ai.edward.assistant.R;
import ai.edward.assistant.models.other.autocomplete.AutoCompleteItem;
import ai.edward.assistant.ui.utils.CustomEditText;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListPopupWindow;

import com.elvishew.xlog.XLog;
import com.google.android.material.chip.ChipDrawable;
import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.AutocompleteCallback;

public class InputAutoComplete {

    public static final String TAG = "InputAutoComplete";

    private float mElevation = 15;
    private AutocompleteCallback<AutoCompleteItem> mCallback;

    private VerticalImageSpan mSpan;
    private CustomEditText mEditText;
    /**
     * Non-null exactly while a chip is shown; the text watcher and the touch listener do nothing
     * while it is null.
     */
    private ChipDrawable mInputChipDrawable;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mInputChipDrawable != null) {
                // reset chip when deleting on chip
                if (before > count) {
                    removeChipSpanAndReset();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private Autocomplete<AutoCompleteItem> mAutocomplete;
    private Drawable mBackgroundDrawable = new ColorDrawable(Color.WHITE);
    private AutoCompletePolicy mPolicy = new AutoCompletePolicy();
    private AutoCompletePresenter mPresenter;

    /**
     * The callback reads mEditText and mAutocomplete, which stay null until
     * setAutoCompleteForEditText is called.
     */
    public InputAutoComplete(final Context activityContext) {
        mPresenter = new AutoCompletePresenter(activityContext);
        //setup the callback
        mCallback = new AutocompleteCallback<AutoCompleteItem>() {

            @Override
            public boolean onPopupItemClicked(Editable editable, AutoCompleteItem item) {
                XLog.Log.d(TAG, "onPopupItemClicked: " + item.getId());
                addChipToEditText(activityContext, editable, item);

                return true;
            }

            @Override
            public void onPopupVisibilityChanged(boolean shown) {

                // dismiss if editext is empty
                if (mEditText.getText().length() == 0
                        && shown) {

                    mAutocomplete.dismissPopup();
                }
            }
        };
    }

    /**
     * For an item named "Anna", the text becomes "Anna", the chip span covers 0..4,
     * LengthFilter(4) stops any further typing and the tag becomes the item id.
     */
    private void addChipToEditText(Context applicationContext, Editable editable, AutoCompleteItem item) {
        // Clearing first makes the chip replace whatever query was typed.
        editable.clear();
        editable.append(item.getName());
        // set chip
        ChipDrawable chip = ChipDrawable.createFromResource(applicationContext, R.xml.autocomplete_chip);
        // set bounds
        chip.setText(item.getName());
        // Without bounds the span would measure and draw the chip at zero size.
        chip.setBounds(0, 0, chip.getIntrinsicWidth(), chip.getIntrinsicHeight());
        mInputChipDrawable = chip;

        editable.setSpan(mSpan = new VerticalImageSpan(chip), 0, editable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPolicy.setChipShown(true);
        InputFilter[] filters = new InputFilter[1];
        // The cap equals the current length, so no characters can be added under the chip.
        filters[0] = new InputFilter.LengthFilter(editable.length());
        mEditText.setFilters(filters);
        // add userData
        mEditText.setTag(item.getId());
    }

    /**
     * removes the chip span, filters and tag from the edit text and marks the chip as not shown
     */
    private void removeSpan() {
        if (mEditText != null) {
            // This removes only the chip span and leaves the view's own spans in place.
            if (mSpan != null) mEditText.getEditableText().removeSpan(mSpan);
            // An empty filter array lifts the length cap set in addChipToEditText.
            mEditText.setFilters(new InputFilter[0]);
            // clear tag
            mEditText.setTag(null);
        }

        mPolicy.setChipShown(false);

        // Nulling this switches off the deletion watcher and the close-icon hit test.
        mInputChipDrawable = null;
    }

    private void removeChipSpanAndReset() {
        // removeSpan runs first so the chip state is already null when setText triggers the
        // watcher; this keeps the reset from running again.
        removeSpan();
        if (mEditText != null) mEditText.setText("");
    }

    /**
     * mEditText is set first because the listeners and the presenter use it. The previous-chip
     * step comes last because it needs mAutocomplete built.
     */
    public void setAutoCompleteForEditText(CustomEditText editText, AutoCompleteParams params) {
        mEditText = editText;
        mPresenter.setInitialParams(params);
        mPresenter.setCustomEditText(editText);
        setChipsDrawableClickListener();
        addAutoCompleteTextWatcher();

        // create autocomplete
        mAutocomplete = Autocomplete.<AutoCompleteItem>on(editText)
                .with(mElevation)
                .with(mPolicy)
                .with(mBackgroundDrawable)
                .with(mPresenter)
                .with(mCallback)
                .build();

        mAutocomplete.setInputMethodMode(ListPopupWindow.INPUT_METHOD_FROM_FOCUSABLE);

        setPreviousChipToPresenterIfExisted();
    }

    // for reload case
    private void setPreviousChipToPresenterIfExisted() {
        if (mEditText == null ||
                mEditText.getText() == null) {
            XLog.Log.e(TAG, "Stop setting data to presenter because editText or getText is null");
            return;
        }

        Object tag = mEditText.getTag();
        // Only a String tag is treated as a previously chosen id; a null tag or any other type
        // skips the rebuild.
        if (tag instanceof String) {
            AutoCompleteItem chip = mPresenter.getAutoCompleteItemForNameAndId(mEditText.getText().toString(),
                    (String) tag);
            if (chip != null) {
                // perform selection
                mCallback.onPopupItemClicked(mEditText.getText(), chip);
                mAutocomplete.dismissPopup();
            }
        }
    }

    private void addAutoCompleteTextWatcher() {
        mEditText.addTextChangedListener(textWatcher);
    }

    private void setChipsDrawableClickListener() {
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mInputChipDrawable != null) {
                    // The close-icon bounds are in the drawable's own coordinates, so they are
                    // shifted by the view's position in the window minus its scroll before the raw
                    // touch point is tested. For example, with the view at (0, 300), no scroll,
                    // and the icon top at 10, the tested top becomes 310.
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    int[] movedAmounts = new int[2];
                    // add views location in window
                    mEditText.getLocationInWindow(movedAmounts);
                    // add the views scrolling
                    Rect scrollAmounts = new Rect();
                    mEditText.getLocalVisibleRect(scrollAmounts);
                    RectF closeIconTouchBounds = new RectF();
                    mInputChipDrawable.getCloseIconTouchBounds(closeIconTouchBounds);

                    //add those amounts to your bounds;
                    closeIconTouchBounds.left += movedAmounts[0] - scrollAmounts.left;
                    closeIconTouchBounds.top += movedAmounts[1] - scrollAmounts.top;
                    closeIconTouchBounds.right += movedAmounts[0] - scrollAmounts.left;
                    closeIconTouchBounds.bottom += movedAmounts[1] - scrollAmounts.top;

                    boolean touched = closeIconTouchBounds.contains(rawX, rawY);
                    if (touched) {
                        removeChipSpanAndReset();

                        // Returning true consumes the tap, so the EditText does not also handle
                        // it; returning false below leaves normal touch handling alone.
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Each step checks for null, so calling this again or before setup only resets the chip state.
     */
    public void clear() {
        if (mAutocomplete != null) {
            mAutocomplete.dismissPopup();
            mAutocomplete = null;
        }
        removeSpan();
        if (mEditText != null) {
            mEditText.removeTextChangedListener(textWatcher);
            mEditText.setOnTouchListener(null);
            mEditText = null;
        }
    }

    public void destroy() {
        clear();
        if (mPresenter != null) mPresenter.destroy();
    }
}
