/*
 * Shows the stored working-hours entries in a list, opens the edit screen in add or edit mode, and
 * deletes an entry after a confirmation dialog. The adapter is given one list object, which
 * refreshLayout clears and refills on each onResume, so entries saved on the edit screen appear on
 * return. Deleting removes the entry from that same list, writes the whole list as JSON under the
 * same scenario-context key the edit screen uses, and then notifies the adapter.
 */
package ai.edward.assistant.ui.settings;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHours;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.BaseActivity;
import ai.edward.assistant.utils.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;

public class AssistantWorkingHoursActivity extends BaseActivity {

    public static final String TAG = "AssistantWorkingHoursActivity";

    /**
     * Intent extras read by AssistantEditWorkingHoursActivity. NEW_ACTIVITY set to true means add
     * mode. Set to false together with a UUID, it means edit the matching entry.
     */
    public static final String NEW_ACTIVITY = "new_activity";
    public static final String ASSISTANT_WORKING_HOURS_UNIT_UUID = "assistant_working_hours_unit_uuid";

    private LinearLayout mBackButton;
    private LinearLayout mAddActivityButton;
    private ListView mActivityList;

    private ArrayList<AssistantWorkingHoursUnit> mAssistantWorkingHoursUnitList;
    private AssistantWorkingHoursAdapter mAssistantWorkingHoursAdapter;

    public AssistantWorkingHoursActivity() {
        super();
        setEnableBiometricProtection(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // do a safety check to make sure that the app is initialized
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!");
            finish();
            return;
        }

        Utils.refreshApplicationScreenFlag(this);

        setContentView(R.layout.working_hours_assistant_activity);
        getSupportActionBar().hide();

        // Loaded here so the adapter has a list to hold. onResume loads it again, so on first
        // start the data is read twice.
        mAssistantWorkingHoursUnitList = Utils.getAssistantWorkingHours(getApplicationContext());

        mBackButton = findViewById(R.id.workingHoursListBackButton);
        mActivityList = findViewById(R.id.workingHoursListView);
        mAddActivityButton = findViewById(R.id.addWorkingHoursButton);

        mAddActivityButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSingleActivityScreen();
            }
        });

        // The adapter keeps this exact list reference, so later refreshes must change the list in
        // place rather than assign a new one.
        mAssistantWorkingHoursAdapter = new AssistantWorkingHoursAdapter(AssistantWorkingHoursActivity.this,
                R.layout.fragment_settings_assistant_working_hours_row,
                mAssistantWorkingHoursUnitList);

        mActivityList.setAdapter(mAssistantWorkingHoursAdapter);

        mBackButton.setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XLog.Log.d(TAG, "onPause");
    }

    /**
     * Clears and refills the list the adapter already holds, then notifies the adapter so the rows
     * are redrawn.
     */
    private void refreshLayout() {
        ArrayList<AssistantWorkingHoursUnit> assistantWorkingHoursNewList =
                Utils.getAssistantWorkingHours(getApplicationContext());
        mAssistantWorkingHoursUnitList.clear();
        mAssistantWorkingHoursUnitList.addAll(assistantWorkingHoursNewList);
        mAssistantWorkingHoursAdapter.notifyDataSetChanged();
    }

    public void showSingleActivityScreen() {
        Intent i = new Intent(AssistantWorkingHoursActivity.this, AssistantEditWorkingHoursActivity.class);
        i.putExtra(NEW_ACTIVITY, true);
        startActivity(i);
    }

    /**
     * The edit screen reloads the stored list and looks this UUID up. If the entry has gone, that
     * screen falls back to add mode.
     */
    public void showSingleActivityScreen(final AssistantWorkingHoursUnit assistantWorkingHoursUnit) {
        Intent i = new Intent(AssistantWorkingHoursActivity.this, AssistantEditWorkingHoursActivity.class);
        i.putExtra(NEW_ACTIVITY, false);
        i.putExtra(ASSISTANT_WORKING_HOURS_UNIT_UUID, assistantWorkingHoursUnit.getUuid());
        startActivity(i);
    }

    public void onLongClick(final AssistantWorkingHoursUnit assistantWorkingHoursUnit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.settings_assistant_working_hours_do_you_want_delete)
                .setPositiveButton(R.string.button_text_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ArrayList.remove(Object) uses equals. If no element matches, the list is
                        // unchanged but is still written back.
                        mAssistantWorkingHoursUnitList.remove(assistantWorkingHoursUnit);
                        AssistantWorkingHours assistantWorkingHours =
                                new AssistantWorkingHours(mAssistantWorkingHoursUnitList);
                        String assistantWorkingHoursJson = assistantWorkingHours.toJson();
                        XLog.Log.d(TAG, "save assistantWorkingHours");
                        ScenarioContextUtils.INSTANCE.save(getApplicationContext(),
                                "profile.assistantWorkingHours",
                                assistantWorkingHoursJson,
                                "client"
                        );
                        mAssistantWorkingHoursAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.button_text_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        // Create the AlertDialog object and show it
        builder.create();
        builder.show();
    }
}
