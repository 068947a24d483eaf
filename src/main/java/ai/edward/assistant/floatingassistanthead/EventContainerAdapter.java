/*
 * Shows a list of EventContainer items in a RecyclerView. Each row is inflated from the
 * event_container_view_item layout into an EventContainerViewHolder, and onBindViewHolder copies
 * the item at that position into the holder's views. The adapter keeps the list it was given
 * rather than a copy, and a null list gives zero rows.
 */
package ai.edward.assistant.floatingassistanthead;

import ai.edward.assistant.R;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class EventContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "EventContainerAdapter";

    private List<EventContainer> mEventContainerList;

    public EventContainerAdapter(List<EventContainer> eventContainerList) {
        mEventContainerList = eventContainerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_container_view_item, parent, false);
        return new EventContainerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventContainer eventData = mEventContainerList.get(position);

        if (holder instanceof EventContainerViewHolder) {
            EventContainerViewHolder eventHolder = (EventContainerViewHolder) holder;
            Context ctx = eventHolder.mIcon.getContext();

            eventHolder.mIcon.setImageDrawable(ContextCompat.getDrawable(ctx, eventData.getmIconId()));
            eventHolder.mIcon.setColorFilter(ContextCompat.getColor(ctx, eventData.getmEventColor()));
            eventHolder.mEventName.setText(Html.fromHtml(Utils.checkForStringNull(eventData.getmEventName())));
            eventHolder.mEventName.setTextColor(ContextCompat.getColor(ctx, eventData.getmEventColor()));
            eventHolder.mDetails.setText(Html.fromHtml(Utils.checkForStringNull(eventData.getmDetails())));
            eventHolder.mTopDate.setText(eventData.getmTopDate());
            eventHolder.mBottomDate.setText(eventData.getmBottomDate());

        }


    }

    @Override
    public int getItemCount() {
        return mEventContainerList != null ?  mEventContainerList.size() : 0;
    }



}
