// Stand-in for com.otaliastudios.autocomplete.RecyclerViewPresenter (the Autocomplete library is
// not served by Maven Central). A presenter whose popup is a vertical RecyclerView with the
// subclass's adapter; the RecyclerView exists only while the popup is open.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {

    private RecyclerView recyclerView;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(instantiateAdapter());
        return recyclerView;
    }

    @Override
    protected void onViewHidden() {
        recyclerView = null;
    }

    /** The popup's list, or null while the popup is closed. */
    protected final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected abstract RecyclerView.Adapter instantiateAdapter();
}
