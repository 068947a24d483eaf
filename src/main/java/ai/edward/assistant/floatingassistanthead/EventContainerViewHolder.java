/*
 * Looks up the five views of an event row by id once, when the holder is created, so
 * EventContainerAdapter can fill them on every bind without searching the layout again; the row
 * layout must contain all five ids.
 */
package ai.edward.assistant.floatingassistanthead;

import ai.edward.assistant.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class EventContainerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView mIcon;
    public final TextView mEventName;
    public final TextView mDetails;
    public final TextView mTopDate;
    public final TextView mBottomDate;

    public EventContainerViewHolder(View itemView) {
        super(itemView);
        mIcon = itemView.findViewById(R.id.icon);
        mEventName = itemView.findViewById(R.id.event_name);
        mDetails = itemView.findViewById(R.id.details);
        mTopDate = itemView.findViewById(R.id.top_date);
        mBottomDate = itemView.findViewById(R.id.bottom_date);
    }
}
