/*
 * Lets the user choose a set of weekdays and returns them to AssistantEditWorkingHoursActivity.
 * setArgs supplies the preselected Calendar day ids and the activity. onCreateView builds seven
 * WeekDayLayoutHolder rows ordered from the locale's first day of the week and toggles on those
 * listed in setArgs. Save collects the ids of the checked rows and passes them to
 * updateCurrentlySelectedDays. Save, cancel and a tap on the background all close the picker
 * through the activity's back handling.
 */
package ai.edward.assistant.ui.settings.weekdaypicker;

import ai.edward.assistant.R;
import ai.edward.assistant.ui.settings.AssistantEditWorkingHoursActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WeekDaysPickerFragment extends Fragment  {

    private AssistantEditWorkingHoursActivity assistantEditWorkingHoursActivity;
    private ArrayList<Integer> currentlySelectedDays;

    /**
     * Filled in order by onCreateView: slot i holds the i-th row as shown, starting from the
     * locale's first day of the week.
     */
    private LinearLayout mSelectDaysLayouts[] = new LinearLayout[7];
    private List<WeekDayLayoutHolder> mWeekDaysHolder;

    private RelativeLayout mBackgroundView;
    private TextView mSaveButton;
    private TextView mCancelButton;

    public static final String TAG = "WeekDaysPickerFragment";

    public void setArgs(ArrayList<Integer> currentlySelectedDays, AssistantEditWorkingHoursActivity assistantEditWorkingHoursActivity){
        this.currentlySelectedDays = currentlySelectedDays;
        this.assistantEditWorkingHoursActivity = assistantEditWorkingHoursActivity;
    }

    public static WeekDaysPickerFragment newInstance() {
        WeekDaysPickerFragment fragment = new WeekDaysPickerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the setArgs fields across configuration changes; the holder list is created once
        // here and rebuilt on each view creation.
        setRetainInstance(true);
        mWeekDaysHolder = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        XLog.Log.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.week_days_picker_layout, container, false);

        mSelectDaysLayouts[0] = view.findViewById(R.id.select_item_1);
        mSelectDaysLayouts[1] = view.findViewById(R.id.select_item_2);
        mSelectDaysLayouts[2] = view.findViewById(R.id.select_item_3);
        mSelectDaysLayouts[3] = view.findViewById(R.id.select_item_4);
        mSelectDaysLayouts[4] = view.findViewById(R.id.select_item_5);
        mSelectDaysLayouts[5] = view.findViewById(R.id.select_item_6);
        mSelectDaysLayouts[6] = view.findViewById(R.id.select_item_7);

        // Calendar day ids from Monday (2) through Saturday (7), followed by Sunday (1).
        List<Integer> daysListSundayFirst = Arrays.asList(2, 3, 4, 5, 6, 7, 1);
        // getFirstDayOfWeek returns a value from 1 to 7, so it is always found: Sunday (1) gives
        // index 6, Monday (2) gives index 0.
        int indexOfFirstDay = daysListSundayFirst.indexOf(Calendar.getInstance().getFirstDayOfWeek());
        // Clearing stops a recreated view from keeping holders bound to the previous, discarded
        // layouts.
        mWeekDaysHolder.clear();

        for(int i = 0; i < daysListSundayFirst.size(); i++){

            // Rotates the list to start at the first day: with index 6, the rows become 1, 2, 3,
            // 4, 5, 6, 7, with Sunday first.
            int dayId = daysListSundayFirst.get((indexOfFirstDay + i) % 7);
            mWeekDaysHolder.add(new WeekDayLayoutHolder(getContext().getApplicationContext(), mSelectDaysLayouts[i], dayId));
        }

        // performClick toggles, so an id listed twice in currentlySelectedDays is switched on and
        // then off again, leaving that day unselected.
        if(currentlySelectedDays != null){

            for(Integer aDayId: currentlySelectedDays){
                for(WeekDayLayoutHolder aDay: mWeekDaysHolder){
                    if(aDay.getWeekDayId() == aDayId){
                        aDay.performClick();
                    }
                }
            }
        }

        mSaveButton = view.findViewById(R.id.picker_save_button);
        mCancelButton = view.findViewById(R.id.picker_cancel_button);
        mBackgroundView = view.findViewById(R.id.root_view);

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The result follows the order the rows are shown, not the order of the
                // preselected list, and is empty when nothing is checked.
                ArrayList<Integer> tempPickedDays = new ArrayList<>();

                for(WeekDayLayoutHolder aDay: mWeekDaysHolder){

                    if(aDay.isSelected()){
                        tempPickedDays.add(aDay.getWeekDayId());
                    }
                }

                XLog.Log.d(TAG, "updateCurrentlySelectedDays: "+tempPickedDays);

                // With no activity from setArgs or onAttach the choice is dropped, but the picker
                // still closes.
                if(assistantEditWorkingHoursActivity != null){

                    assistantEditWorkingHoursActivity.updateCurrentlySelectedDays(tempPickedDays);
                }

                if(getActivity() != null){
                    getActivity().onBackPressed();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if(getActivity() != null){
                    getActivity().onBackPressed();
                }

            }
        });

        mBackgroundView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if(getActivity() != null){
                    getActivity().onBackPressed();
                }

            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        XLog.Log.d(TAG, "onAttach");
        super.onAttach(context);
        // After the activity is recreated, the retained fragment takes the new instance here, so
        // Save reports to the live activity.
        if(context instanceof AssistantEditWorkingHoursActivity){
            assistantEditWorkingHoursActivity = (AssistantEditWorkingHoursActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XLog.Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        XLog.Log.d(TAG, "onDetach");
    }
}
