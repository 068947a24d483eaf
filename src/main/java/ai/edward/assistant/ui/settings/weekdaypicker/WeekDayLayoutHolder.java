/*
 * Wraps one selectable day-of-week row made of a layout, a label and a checkbox. It labels the row
 * with the full localized name of the Calendar day id it holds. The checkbox's checked state is
 * the selection: isSelected reads it, and performClick flips it together with the row's background
 * and text colour, so the look and the state change as one. Taps on the row and programmatic
 * preselection both go through performClick.
 */
package ai.edward.assistant.ui.settings.weekdaypicker;

import ai.edward.assistant.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class WeekDayLayoutHolder {

    private LinearLayout mSelectLayout;
    private TextView mMessageTextView;
    private CheckBox mCheckBox;
    private View.OnClickListener mSelectOnClickListener;
    /**
     * A Calendar.DAY_OF_WEEK value: 1 is Sunday, 2 is Monday, and so on up to 7 for Saturday.
     */
    private int mWeekDayId;

    private int mGreyColor;

    public int getWeekDayId() {
        return mWeekDayId;
    }

    public WeekDayLayoutHolder(Context appContext, LinearLayout selectLayout, int weekDayId){

        mGreyColor = appContext.getResources().getColor(R.color.settingsGrayText);

        this.mSelectLayout = selectLayout;
        this.mWeekDayId = weekDayId;

        mMessageTextView =  mSelectLayout.findViewById(R.id.select_message_text_view);
        mCheckBox = mSelectLayout.findViewById(R.id.select_check_box);

        // The row starts in the unselected look: grey text on the unselected background.
        mSelectLayout.setBackgroundResource(R.drawable.chat_select_option_default_unselected);
        mMessageTextView.setTextColor(mGreyColor);
        mCheckBox.setVisibility(View.VISIBLE);

        mSelectOnClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                performClick();
            }
        };

        mSelectLayout.setOnClickListener(mSelectOnClickListener);

        Calendar calendar = Calendar.getInstance();

        Map<String, Integer> weekDaysMap =
                calendar.getDisplayNames(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        // getDisplayNames maps each long day name to its DAY_OF_WEEK value; the entry whose value
        // equals mWeekDayId supplies the label. If none matches, the text stays as the layout sets
        // it.
        for (Map.Entry<String, Integer> entry : weekDaysMap.entrySet()) {

            String dayName = entry.getKey();

            if(entry.getValue() == mWeekDayId){

                if (dayName != null && dayName.length() > 0) {
                    // Uppercases only the first character using the default locale, so "lundi"
                    // becomes "Lundi"; the length check guards against an empty name.
                    dayName = dayName.substring(0, 1).toUpperCase() + dayName.substring(1, dayName.length());
                }

                mMessageTextView.setText(dayName);
            }
        }
    }

    public boolean isSelected(){
        return mCheckBox.isChecked();
    }

    /**
     * Toggles the row: checked becomes unchecked with grey text and the unselected background, and
     * unchecked becomes checked with white text and the selected background.
     */
    public void performClick(){


        if(mCheckBox.isChecked()){

            mSelectLayout.setBackgroundResource(R.drawable.chat_select_option_default_unselected);
            mMessageTextView.setTextColor(mGreyColor);

            mCheckBox.setChecked(false);

        } else {

            mSelectLayout.setBackgroundResource(R.drawable.chat_select_option_default_selected);
            mMessageTextView.setTextColor(Color.WHITE);

            mCheckBox.setChecked(true);
        }
    }
}
