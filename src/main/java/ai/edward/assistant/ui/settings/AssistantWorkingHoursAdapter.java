/*
 * Shows each working-hours unit as a list row with its days, start time and end time, and sends
 * row taps back to the hosting screen. getView takes the unit at the requested position from the
 * list given to the constructor and fills three text views from it. A tap is routed to
 * showSingleActivityScreen and a long press to onLongClick, both on the context cast to
 * AssistantWorkingHoursActivity. Because of that cast, the adapter must be built with that
 * activity as its context.
 */
package ai.edward.assistant.ui.settings;

import ai.edward.assistant.R;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AssistantWorkingHoursAdapter extends ArrayAdapter<AssistantWorkingHoursUnit> {
    /**
     * getView indexes this directly; it is the same list object the constructor hands to
     * ArrayAdapter.
     */
    private ArrayList<AssistantWorkingHoursUnit> mActiveList;
    private Context mContext;
    private int mResource;

    public AssistantWorkingHoursAdapter(Context context, int resource, ArrayList<AssistantWorkingHoursUnit>
            activeList) {
        super(context, resource, activeList);
        this.mContext = context;
        this.mResource = resource;
        this.mActiveList = activeList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final AssistantWorkingHoursUnit assistantWorkingHoursUnit = this.mActiveList.get(position);

        // Each call inflates a fresh row; convertView is not reused.
        View rowView = LayoutInflater.from(this.mContext).inflate(this.mResource, null);

        ((TextView) rowView.findViewById(R.id.settings_assistant_working_hours_date)).setText
                (assistantWorkingHoursUnit.getDaysString(this.mContext));
        ((TextView) rowView.findViewById(R.id.settings_assistant_working_hours_time_start)).setText
                (assistantWorkingHoursUnit.getStartTimeFormatted(this.mContext));
        ((TextView) rowView.findViewById(R.id.settings_assistant_working_hours_time_end)).setText
                (assistantWorkingHoursUnit.getEndTimeFormatted(this.mContext));

        ((RelativeLayout) rowView.findViewById(R.id.settings_assistant_working_hours_row))
                .setOnClickListener(new View.OnClickListener() {
                    // The listener captures the final unit, so each row acts on its own entry and
                    // not on whatever position is current later.
                    public void onClick(View v) {

                        ((AssistantWorkingHoursActivity) mContext)
                                .showSingleActivityScreen(assistantWorkingHoursUnit);


                    }
                });
        ((RelativeLayout) rowView.findViewById(R.id.settings_assistant_working_hours_row))
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        ((AssistantWorkingHoursActivity) mContext)
                                .onLongClick(assistantWorkingHoursUnit);

                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire for it.
                        return true;
                    }
                });

        return rowView;
    }
}
