/*
 * Lets the user pick one hour on a wheel and reports it to AssistantEditWorkingHoursActivity as
 * either the start or the end hour, depending on the mode. setArgs has to be called before the
 * view is created, because onCreateView reads the minimum hour, the start hour and the mode from
 * fields it sets. onCreateView sets the wheel's minimum and its default hour, converting to
 * 12-hour form when the picker shows AM/PM. Save converts the wheel back to a 0–23 hour and calls
 * updateCurrentStartTime or updateCurrentEndTime. Save, cancel and a tap on the background all
 * close the picker through the activity's back handling.
 */
package ai.edward.assistant.ui.settings.hourspicker;

import ai.edward.assistant.R;
import ai.edward.assistant.ui.settings.AssistantEditWorkingHoursActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvishew.xlog.XLog;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

public class HoursPickerFragment extends Fragment {

    private RelativeLayout mBackgroundView;
    private SingleDateAndTimePicker mTimePicker;
    private TextView mSaveButton;
    private TextView mCancelButton;

    /**
     * One of the PICKER_MODE constants; any other value saves nothing, but Save still closes the
     * picker.
     */
    private int mPickerMode;
    private int mMinHour;
    private int mStartHour;
    private AssistantEditWorkingHoursActivity mAssistantEditWorkingHoursActivity;

    public final static int PICKER_MODE_SELECT_START_HOUR = 1;
    public final static int PICKER_MODE_SELECT_END_HOUR = 2;

    public static final String TAG = "HoursPickerFragment";

    /**
     * Negative hours are clamped to 0, and a start below the minimum is raised to it: setArgs(9,
     * 7, …) stores min 9 and start 9, and setArgs(-1, 5, …) stores min 0 and start 5.
     */
    public void setArgs(int minHour, int startHour, int pickerMode, AssistantEditWorkingHoursActivity assistantEditWorkingHoursActivity){
        this.mMinHour = minHour < 0 ? 0 : minHour;
        this.mStartHour = startHour < 0 ? 0 : startHour;
        this.mPickerMode = pickerMode;
        this.mAssistantEditWorkingHoursActivity = assistantEditWorkingHoursActivity;

        if(mMinHour > mStartHour){
            this.mStartHour = mMinHour;
        }
    }

    public static HoursPickerFragment newInstance() {
        HoursPickerFragment fragment = new HoursPickerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setArgs values and the activity reference live only in fields, not in arguments.
        // Retaining the instance keeps them across configuration changes; onAttach refreshes the
        // activity reference.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        XLog.Log.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.hour_picker_layout, container, false);

        mTimePicker = view.findViewById(R.id.hour_picker);
        mSaveButton = view.findViewById(R.id.picker_save_button);
        mCancelButton = view.findViewById(R.id.picker_cancel_button);
        mBackgroundView = view.findViewById(R.id.root_view);

        // In 24-hour mode the default is passed relative to the minimum: with min 8 and start 10,
        // setDefaultHour receives 2. The AM/PM branch does not subtract this offset.
        int additionalOffset = 0;

        // setArgs keeps mMinHour <= mStartHour, and both start at 0, so this branch runs whenever
        // the fields come only from setArgs.
        if(mMinHour <= mStartHour){
            mTimePicker.getHoursPicker().setMinHour(mMinHour);
            additionalOffset = mMinHour;
        }

        if(mTimePicker.isAmPm()){

            // Hours 12 to 23 are shown on the 12-hour wheel with PM selected, for example 15
            // becomes 3 PM.
            if (mStartHour >= 12){
                mTimePicker.getHoursPicker().setDefaultHour(mStartHour - 12);
                mTimePicker.getAmPmPicker().setPmSelected();
            } else {
                mTimePicker.getHoursPicker().setDefaultHour(mStartHour);
            }

        } else {

            mTimePicker.getHoursPicker().setDefaultHour(mStartHour - additionalOffset);
            // In 24-hour mode the hour wheel is stretched to the full width of its parent.
            mTimePicker.getHoursPicker().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The reference comes from setArgs or onAttach; if both leave it null, nothing is
                // saved but the picker still closes.
                if(mAssistantEditWorkingHoursActivity != null){

                    int hoursToSave = 0;

                    if(mTimePicker.isAmPm()){

                        if(mTimePicker.getAmPmPicker().isAm()){
                            // % 12 turns a reading of 12 AM into 0, while 1–11 AM stay as they
                            // are; for example, 9 AM saves 9.
                            hoursToSave = mTimePicker.getHoursPicker().getCurrentHour() % 12;
                        } else {
                            // PM readings add 12, so 3 PM saves 15. A sum of 24 (12 PM) is saved
                            // as 12.
                            hoursToSave = mTimePicker.getHoursPicker().getCurrentHour() + 12;

                            if(hoursToSave == 24){
                                hoursToSave = 12;
                            }
                        }

                    } else {
                        hoursToSave = mTimePicker.getHoursPicker().getCurrentHour();
                    }

                    // The same converted hour goes to exactly one of the two update methods,
                    // selected by the mode given in setArgs.
                    if(mPickerMode == PICKER_MODE_SELECT_START_HOUR){

                        XLog.Log.d(TAG, "updateStartTime: "+hoursToSave);
                        mAssistantEditWorkingHoursActivity.updateCurrentStartTime(hoursToSave);

                    } else if(mPickerMode == PICKER_MODE_SELECT_END_HOUR){

                        XLog.Log.d(TAG, "updateEndTime: "+hoursToSave);
                        mAssistantEditWorkingHoursActivity.updateCurrentEndTime(hoursToSave);
                    }
                }

                // Closing is left to the activity's back handling; it is skipped when the fragment
                // is no longer attached.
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
        // Save does not call a discarded activity.
        if(context instanceof AssistantEditWorkingHoursActivity){
            mAssistantEditWorkingHoursActivity = (AssistantEditWorkingHoursActivity) context;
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
