// Stand-in for com.otaliastudios.autocomplete.AutocompletePresenter (the Autocomplete library is
// not served by Maven Central). Makes the popup's content, filters it for each query and passes
// item clicks on to the Autocomplete that shows it.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AutocompletePresenter<T> {

    private final Context context;
    private ClickListener<T> clickListener;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /** The popup's content; called each time the popup opens. */
    protected abstract ViewGroup getView();

    protected void onViewShown() {
    }

    /** Show the items matching this query. */
    protected abstract void onQuery(CharSequence query);

    protected void onViewHidden() {
    }

    /** Size of the popup; both default to wrap content. */
    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    /** Call when the user picks an item: the callback hears of it. */
    protected final void dispatchClick(T item) {
        if (clickListener != null) {
            clickListener.onItemClicked(item);
        }
    }

    final void setClickListener(ClickListener<T> listener) {
        this.clickListener = listener;
    }

    interface ClickListener<T> {
        void onItemClicked(T item);
    }

    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
