/*
 * Edits a single text setting and saves it under a scenario-context path. onCreate leaves at once
 * when app state is not initialized. Otherwise it fills the hint, the starting value, the input
 * type and the target path from the intent extras "hint", "value", "inputType" and "contextPath".
 * Save writes non-empty text through ScenarioContextUtils with the source "client" and closes the
 * screen. Empty text instead shows the field_required error, which the text watcher clears as soon
 * as the field has content again.
 */
package ai.edward.assistant.ui.settings;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.BaseActivity;
import ai.edward.assistant.ui.utils.CustomEditText;
import ai.edward.assistant.utils.Utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;

public class EditTextSettingActivity extends BaseActivity{

    private TextView mTitle;
    private TextView mHint;
    private CustomEditText mValue;
    private LinearLayout mBackButton;
    private TextView mSaveButton;
    private String contextPath;

    private static final String TAG = "EditTextSettingActivity";

    public EditTextSettingActivity() {
        super();
        // Set in the constructor, so it is already on before onCreate runs.
        setEnableBiometricProtection(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The return matters: without it the layout would still be set up and listeners wired on
        // an activity that is already finishing.
        if(!AppState.INSTANCE.isInitialized()) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!");
            finish();
            return;
        }

        Utils.refreshApplicationScreenFlag(this);

        setContentView(R.layout.activity_edit_text_setting);

        getSupportActionBar().hide();

        mTitle = findViewById(R.id.edit_setting_title);
        mHint = findViewById(R.id.edit_setting_hint);
        mValue = findViewById(R.id.edit_setting_value);

        mBackButton = findViewById(R.id.back_edit_button);
        mSaveButton = findViewById(R.id.save_edit_button);

        mValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable editable) {
                // Mirrors the save rule (length > 0), so the error disappears once the text would
                // pass the save check.
                if (editable.length() > 0) {
                    mValue.setError(null);
                }
            }

        });

        Bundle extras = getIntent().getExtras();
        // Without extras, contextPath stays null and the hint and value stay as the layout defines
        // them.
        if (extras != null) {
            String hint = extras.getString("hint");
            mHint.setText(hint);
            String value = extras.getString("value");
            mValue.setText(value);
            // Puts the cursor after the prefilled text; a missing "value" gives empty text and
            // position 0.
            mValue.setSelection(mValue.getText().length());
            contextPath = extras.getString("contextPath");

            // A missing "inputType" key reads as 0, which is InputType.TYPE_NULL.
            mValue.setInputType(extras.getInt("inputType"));
        }

        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only a non-empty value is saved; whitespace-only text still counts as non-empty.
                if(mValue.getText().toString().length() > 0) {

                    ScenarioContextUtils.INSTANCE.save(
                            EditTextSettingActivity.this.getApplicationContext(),
                            contextPath, mValue.getText().toString(), "client");

                    finish();
                } else {
                    mValue.setError(
                            EditTextSettingActivity.this.getString(R.string.field_required)
                    );
                }
            }
        });
    }
}
