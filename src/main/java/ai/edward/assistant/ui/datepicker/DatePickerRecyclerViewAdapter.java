package ai.edward.assistant.ui.datepicker;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Items of a horizontal value picker (durations, reminders). Each item shows its display value,
 * is a third of the list's width, so three show at once, and carries its position as the view
 * tag, which the scroll-stop listener reads back.
 */
public class DatePickerRecyclerViewAdapter extends RecyclerView.Adapter<DatePickerRecyclerViewAdapter.ViewHolder> {

    private static final int VISIBLE_ITEMS = 3;

    private final RecyclerView mRecyclerView;
    private final List<DatePickerRecyclerViewData> mData;
    /**
     * Text size in sp; 0 keeps the default size.
     */
    private final int mTextSize;

    public DatePickerRecyclerViewAdapter(RecyclerView recyclerView, List<DatePickerRecyclerViewData> data) {
        this(recyclerView, data, 0);
    }

    public DatePickerRecyclerViewAdapter(RecyclerView recyclerView, List<DatePickerRecyclerViewData> data, int textSize) {
        mRecyclerView = recyclerView;
        mData = data;
        mTextSize = textSize;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // A third of the whole width: with 56 dp side padding on a 168 dp list, the selected item
        // fills the middle and its neighbours show in the padding.
        // Items are first made while the list measures itself, before it has a width of its own;
        // its layout manager already holds the measured width then.
        int listWidth = mRecyclerView.getLayoutManager() != null ? mRecyclerView.getLayoutManager().getWidth() : mRecyclerView.getWidth();
        int itemWidth = listWidth > 0 ? listWidth / VISIBLE_ITEMS : ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        if (mTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        }
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(mData.get(position).getDisplayValue());
        holder.textView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(@NonNull TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
