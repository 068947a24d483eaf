/*
 * Classifies text recognized on a photographed business card into labels such as phone number,
 * email, name or organization, lets the user correct each block in a tooltip, and saves the
 * labelled values into the running scenario on confirmation. Classification collects emails first,
 * rule matching then uses them to find names and organizations, and the ML model sees only lines
 * the rules left unlabelled. Tooltip edits are written back into mBoundingBoxMap and
 * mAdjustedBoundingBoxMap, shared with the base class, and each edit switches the confirm button
 * on only if some block in mBoundingBoxMap carries the NAME label. Confirming reports original and
 * user labels to the server before saving.
 */
package ai.edward.assistant.ui.camera;

import ai.edward.assistant.R;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.config.Config;
import ai.edward.assistant.machinelearning.ModelInterpreter;
import ai.edward.assistant.machinelearning.ModelOutputListEntry;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.ui.utils.CustomEditText;
import ai.edward.assistant.ui.voicerecognition.BasicSelectorAdapter;
import ai.edward.assistant.ui.voicerecognition.tooltip.ToolTip;
import ai.edward.assistant.ui.voicerecognition.tooltip.ToolTipRelativeLayout;
import ai.edward.assistant.ui.voicerecognition.tooltip.ToolTipView;
import ai.edward.assistant.utils.TextRecognitionUtils;
import ai.edward.assistant.utils.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ScanBusinessCardFragment extends CameraFragment {
  public static final String TAG = "ScanBusinessCardFragment";

  /**
   * Label picked in the open tooltip, read by submitChanges. Spinner positions and label values
   * are used as the same numbers here, with position 0 mapped to LABEL_UNDEFINED, so the code
   * relies on the spinner item order matching the label constants.
   */
  private int mSelectedLabel = RecognizedTextBlock.LABEL_UNDEFINED;
  private ToolTipView mDisplayedTooltip;
  private ToolTipRelativeLayout mTooltipLayout;
  private FrameLayout mToolTipBackground;
  private CustomEditText mRecognizedEditText;
  /**
   * Window height in pixels from calcScreenSize; half of it is taken as the top edge of the soft
   * keyboard. It stays 0 when no activity was attached, and then any click below y 0 counts as
   * covered.
   */
  private int mScreenHeight = 0;

  /**
   * Pixels the tooltip has been lifted for the keyboard; onKeyboardClose adds it back, so it has
   * to equal the current lift while mToolTipIsMoved is true.
   */
  private int mToolTipStartYDiff = 0;
  private boolean mToolTipIsMoved = false;
  /**
   * Y of the click that opened the tooltip, used as the tooltip's unlifted reference position in
   * the keyboard calculations.
   */
  private int mYPosClicked = 0;

  /**
   * Upper bound on edit distance divided by the line or word length for a name or organization
   * match; for a 10-character line, up to 5 edits still match.
   */
  private static final double MAX_RELATIVE_LEVENSHTEIN_DISTANCE = 0.5;

  /**
   * Both maps get the same keys in the same order from createDataForLabelSpinner; LinkedHashMap
   * keeps that insertion order, and running it again on a recreated view overwrites keys instead
   * of adding duplicates.
   */
  private HashMap<String, Integer> mLabelIconsMap = new LinkedHashMap<>();
  private HashMap<String, Integer> mLabelItemsMap = new LinkedHashMap<>();

  public ScanBusinessCardFragment() {
    mMode = CameraMode.SCAN_BUSINESS_CARD;
    mShouldRecognizeText = true;
  }

  public static ScanBusinessCardFragment newInstance() {
    return new ScanBusinessCardFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    XLog.Log.d(TAG, "onCreateView");
    View view = inflater.inflate(R.layout.camera_fragment, container, false);

    // Tooltip layer and the background behind it; the background receives a touch listener only
    // while a tooltip is open.
    mTooltipLayout = view.findViewById(R.id.tooltip_layout);
    mToolTipBackground = view.findViewById(R.id.tooltip_background);

    // Base-class setup runs first; calcScreenSize needs the attached activity, and the label maps
    // must be filled before any tooltip builds its spinner.
    findDrawables();

    initViews(view);

    calcScreenSize();
    createDataForLabelSpinner();

    return view;
  }

  @Override
  protected void onRecognizedTextClicked(View clickedView, RecognizedTextBlock recognizedTextBlock,
      int xClickPos, int yClickPos, int viewHeight) {
    if(getContext() == null) {
      XLog.Log.e(TAG, "Error on click on recognized text, context is null");
      return;
    }
    // While the tooltip is open, every touch on the background is consumed and closes it, which
    // also saves the edit through hideTooltip and submitChanges.
    mToolTipBackground.setOnTouchListener((v, event) -> {
      hideTooltip();
      return true;
    });
    // Inflated without a parent because the tooltip takes it as its content view.
    RelativeLayout contentView = (RelativeLayout) View.inflate(getContext(), R.layout.business_card_tool_tip_layout, null);
    // Remembered so onKeyboardOpen can judge whether the keyboard would cover the tooltip.
    mYPosClicked = yClickPos;

    ToolTip toolTip = new ToolTip()
        .withContentView(contentView)
        .withShadow()
        .withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW)
        .withDefinedXYPositionAndHeight(xClickPos, yClickPos, viewHeight);
    mDisplayedTooltip = mTooltipLayout.showToolTipForView(toolTip, clickedView);
    // Resets mSelectedLabel to this block's label and stores the edit field that submitChanges
    // will read when the tooltip closes.
    fillToolTipContentView(contentView, recognizedTextBlock);
  }

  /**
   * Lifts the open tooltip so the keyboard, assumed to cover the lower half of the screen, does
   * not hide it. Clicks below the middle lift once by the distance past the middle: screen 2000,
   * click at 1400, lift 400. Clicks above the middle matter only for tooltips opening downwards,
   * whose bottom edge is click y plus tooltip height. A later call while already lifted handles a
   * tooltip that grew.
   */
  @Override
  protected void onKeyboardOpen() {
    super.onKeyboardOpen();
    if(mDisplayedTooltip != null) {
      int keyboardHeight = mScreenHeight /  2;
      if(mYPosClicked > keyboardHeight) {
        if(!mToolTipIsMoved) {
          XLog.Log.d(TAG, "Move tooltip up because keyboard is opening");
          mToolTipIsMoved = true;
          mToolTipStartYDiff = mYPosClicked - keyboardHeight;
          mDisplayedTooltip.animate().y(mDisplayedTooltip.getY() - mToolTipStartYDiff);
        }
      }
      else {
        if(mDisplayedTooltip.isDisplayingDownwards()) {
          // check if keyboard covers tooltip
          if(!mToolTipIsMoved) {
            XLog.Log.d(TAG, "Move downward tooltip up because keyboard is opening");
            // Overflow of the tooltip's bottom past the keyboard edge: click 800, height 300 and
            // half screen 1000 give 100 pixels to lift; zero or less means it already fits and
            // nothing moves.
            mToolTipStartYDiff = mDisplayedTooltip.getHeight() + mYPosClicked - keyboardHeight;
            if(mToolTipStartYDiff > 0) {
              mToolTipIsMoved = true;
              mDisplayedTooltip.animate().y(mDisplayedTooltip.getY() - mToolTipStartYDiff);
            }
          }
          else if(mToolTipStartYDiff > 0) {
            // Recomputed from the click position rather than the current y, so it is the total
            // lift needed from the unlifted place; if the tooltip grew from 300 to 350, it becomes
            // 150.
            int keyboardCoversTooltip = mDisplayedTooltip.getHeight() + mYPosClicked
                - keyboardHeight;
            if(keyboardCoversTooltip > 0) {  // keyboard cover again after going up probably because tooltip was extended with new user input
              XLog.Log.d(TAG, "Move tooltip up because user wrote something");
              mToolTipIsMoved = true;
              // Adding the previous lift back yields the unlifted y; subtracting the new overflow
              // lands at the full lift, and storing it lets onKeyboardClose restore the start
              // position.
              float yPos = mDisplayedTooltip.getY() + mToolTipStartYDiff;
              mDisplayedTooltip.animate().y(yPos - keyboardCoversTooltip);
              mToolTipStartYDiff = keyboardCoversTooltip;
            }
          }
        }
      }
    }
  }

  /**
   * Undoes the lift recorded in mToolTipStartYDiff and clears it, so a later keyboard opening
   * computes from the unlifted position again.
   */
  @Override
  protected void onKeyboardClose() {
    super.onKeyboardClose();
    if(mDisplayedTooltip != null && mToolTipIsMoved) {
      XLog.Log.d(TAG, "Move tooltip to start position because keyboard is closing");
      mToolTipIsMoved = false;
      mDisplayedTooltip.animate().y(mDisplayedTooltip.getY() + mToolTipStartYDiff);
      mToolTipStartYDiff = 0;
    }
  }

  /**
   * Closes the tooltip. submitChanges has to run first, while mRecognizedEditText still points at
   * the tooltip's field; once it is cleared, an edit would be saved as empty text. The background
   * listener is removed so the background stops consuming touches.
   */
  private void hideTooltip() {
    XLog.Log.d(TAG, "hideTooltip");
    submitChanges();
    mToolTipBackground.setOnTouchListener(null);
    if(mDisplayedTooltip != null) {
      mDisplayedTooltip.remove();
    }
    mDisplayedTooltip = null;
    mRecognizedEditText = null;
    mToolTipIsMoved = false;
    mToolTipStartYDiff = 0;

    hideKeyboard();
  }

  private void fillToolTipContentView(View contentView,
      RecognizedTextBlock recognizedTextBlock) {
    // Starts from the clicked block's label, so closing without touching the spinner keeps it.
    mSelectedLabel = recognizedTextBlock.getLabel();
    TextView hintTextView = contentView.findViewById(R.id.edit_recognized_text_hint);
    // The extra hint is shown only for phone-number and email blocks.
    if(mSelectedLabel == RecognizedTextBlock.LABEL_PHONE_NUMBER || mSelectedLabel == RecognizedTextBlock.LABEL_EMAIL) {
      hintTextView.setVisibility(View.VISIBLE);
    }
    else {
      hintTextView.setVisibility(View.GONE);
    }

    mRecognizedEditText = contentView.findViewById(R.id.recognized_text_input);
    mRecognizedEditText.setText(recognizedTextBlock.getText());

    final Spinner labelSpinner = contentView.findViewById(R.id.label_selector);
    BasicSelectorAdapter selectorAdapter = new BasicSelectorAdapter(getContext(),
        R.layout.intent_spinner_item, mLabelItemsMap, mLabelIconsMap);
    labelSpinner.setAdapter(selectorAdapter);
    // Undefined blocks leave the spinner at its default item; for other blocks the label value is
    // used directly as the position.
    if(mSelectedLabel != RecognizedTextBlock.LABEL_UNDEFINED) {
      labelSpinner.setSelection(mSelectedLabel);
    }
    labelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any pick replaces mSelectedLabel; position 0, the first item, maps to LABEL_UNDEFINED,
        // and every other position is taken as the label value.
        mSelectedLabel = position;
        if(position == 0) {
          mSelectedLabel = RecognizedTextBlock.LABEL_UNDEFINED;
        }
      }
      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });
  }

  private void submitChanges() {
    // Replaces the clicked block with a new block holding the tooltip text and mSelectedLabel in
    // both maps, then refreshes the preview and the confirm button.
    Rect updatedRectKey = null;
    Rect updatedAdjustedRectKey = null;
    // Finds the keys whose value equals mClickedBlock; if several match, the last one iterated is
    // the one replaced.
    for(Rect key : mBoundingBoxMap.keySet()) {
      if(mClickedBlock.equals(mBoundingBoxMap.get(key))) {
        updatedRectKey = key;
      }
    }
    for(Rect key : mAdjustedBoundingBoxMap.keySet()) {
      if(mClickedBlock.equals(mAdjustedBoundingBoxMap.get(key))) {
        updatedAdjustedRectKey = key;
      }
    }

    // Empty text is written when no edit field is attached.
    String text = "";
    if(mRecognizedEditText != null) {
      text = mRecognizedEditText.getText().toString();
    }

    // The same new block instance goes into both maps.
    RecognizedTextBlock block = new RecognizedTextBlock(text, mSelectedLabel);
    if(updatedRectKey != null) {
      mBoundingBoxMap.put(updatedRectKey, block);
      XLog.Log.d(TAG, "Updated block in original map!");
    }
    if(updatedAdjustedRectKey != null) {
      mAdjustedBoundingBoxMap.put(updatedAdjustedRectKey, block);
      XLog.Log.d(TAG, "Updated block in adjusted map!");
    }
    // The preview is drawn from mAdjustedBoundingBoxMap, while the NAME check reads
    // mBoundingBoxMap.
    updatePhotoPreview(mAdjustedBoundingBoxMap);

    if(isNameLabelPresent()) {
      activateConfirmButton();
    }
    else {
      deactivateConfirmButton();
    }
  }

  /**
   * This method create data for spinner items.
   */
  private void createDataForLabelSpinner() {
    // Insertion order here fixes the order the adapter receives, with UNDEFINED first so it sits
    // at position 0 as onItemSelected expects; both maps use identical keys.
    mLabelIconsMap.put("UNDEFINED", R.drawable.label_undefined_icon);
    mLabelIconsMap.put("PHONE_NUMBER", R.drawable.label_phone_icon);
    mLabelIconsMap.put("EMAIL", R.drawable.label_email_icon);
    mLabelIconsMap.put("NAME", R.drawable.label_name_icon);
    mLabelIconsMap.put("JOB_TITLE", R.drawable.label_job_titile_icon);
    mLabelIconsMap.put("ORGANIZATION", R.drawable.label_organization_icon);
    mLabelIconsMap.put("ADDRESS", R.drawable.label_address_icon);
    mLabelIconsMap.put("WEBSITE", R.drawable.label_website_icon);
    mLabelIconsMap.put("NIP", R.drawable.label_nip_icon);

    mLabelItemsMap.put("UNDEFINED", R.string.recognized_text_label_undefined);
    mLabelItemsMap.put("PHONE_NUMBER", R.string.recognized_text_label_phone_number);
    mLabelItemsMap.put("EMAIL", R.string.recognized_text_label_email);
    mLabelItemsMap.put("NAME", R.string.recognized_text_label_name);
    mLabelItemsMap.put("JOB_TITLE", R.string.recognized_text_label_job_title);
    mLabelItemsMap.put("ORGANIZATION", R.string.recognized_text_label_organization);
    mLabelItemsMap.put("ADDRESS", R.string.recognized_text_label_address);
    mLabelItemsMap.put("WEBSITE", R.string.recognized_text_label_website);
    mLabelItemsMap.put("NIP", R.string.recognized_text_label_nip);
  }

  /**
   * Reads the default display size into mScreenHeight; without an attached activity the value is
   * left unchanged.
   */
  private void calcScreenSize() {
    if(getActivity() != null) {
      Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      mScreenHeight = size.y;
    }
  }

  private void hideKeyboard() {
    if(getActivity() != null) {
      // The focused view's window token is needed to hide the soft keyboard; nothing happens when
      // no view has focus.
      View view = getActivity().getCurrentFocus();
      if (view != null) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  @Override
  protected void saveBitmapInFile(Bitmap bitmap) {
    if(getContext() == null) {
      XLog.Log.d(TAG, "Error creating media file, context is null!");
      return;
    }
    // With the profile setting enabled, defaulting to Config.DISCARD_BUSINESS_CARD_IMAGE, the
    // bitmap is not written; otherwise the base class saves it.
    if(Utils.isSettingEnabled(getContext(), "profile.discardBusinessCardImage",
        Config.DISCARD_BUSINESS_CARD_IMAGE)) {
      XLog.Log.d(TAG, "Business card image will be discarded!");
    }
    else {
      super.saveBitmapInFile(bitmap);
    }
  }

  @Override
  void onShutterButtonClick() {
    super.onShutterButtonClick();
    // show that the image is being processed
    if (getContext() != null) {
      // Switches the message and icon to a processing state once the base shutter handling has
      // run.
      changeMessageText(getContext().getString(R.string.camera_fragment_processing_image));
      changeDisplayedIcon(mProgressBar);
    }
  }

  /**
   * This method checks if NAME label is present. Only NAME label make business card valid.
   * @return if NAME label is present.
   */
  private boolean isNameLabelPresent() {
    // Scans mBoundingBoxMap only; an empty map yields false, keeping the confirm button inactive
    // before anything is recognized.
    for(RecognizedTextBlock block : mBoundingBoxMap.values()) {
      if(block.getLabel() == RecognizedTextBlock.LABEL_NAME) {
        return true;
      }
    }
    return false;
  }

  /**
   * This method check if need to activate accept button.
   */
  @Override
  protected boolean shouldActivateAcceptButton() {
    // Same rule that submitChanges applies, so base-class activation and later edits agree.
    return isNameLabelPresent();
  }

  // Text recognition

  @Override
  protected HashMap<String, RecognizedTextBlock> classifyRecognizedText(
      FirebaseVisionText firebaseVisionText) {
    // Firstly find email addresses.
    Set<String> recognizedEmails = findEmailsInVisionTextLines(firebaseVisionText);
    // Use rule based algorithm to classify some lines.
    HashMap<String, RecognizedTextBlock> recognizedTextNodes =
        useRulesToClassifyTextFromLines(firebaseVisionText, recognizedEmails);
    // Classify remaining lines using ML classifier, but only if rules are unable to classify.
    HashMap<String, RecognizedTextBlock> textFromMLModel =
        useMLModelToClassifyTextFromLines(firebaseVisionText, recognizedTextNodes.keySet());
    // The ML model skipped every line text the rules classified, so putAll adds only new keys and
    // never overrides a rule result; lines with identical text share one key and one entry.
    recognizedTextNodes.putAll(textFromMLModel);
    return recognizedTextNodes;
  }

  /**
   * This method is a part of text recognition algorithm.
   * It collects emails found in the lines of the recognized text.
   * @param firebaseVisionText firebase text block.
   * @return set of emails detected in line form firebaseVisionText.
   */
  private Set<String> findEmailsInVisionTextLines(FirebaseVisionText firebaseVisionText) {
    // A set, so an email seen on several lines is kept once; the set feeds the name and
    // organization rules.
    Set<String> recognizedEmails = new HashSet<>();
    for(FirebaseVisionText.TextBlock visionTextBlock : firebaseVisionText.getTextBlocks() ) {
      for(FirebaseVisionText.Line visionTextLine : visionTextBlock.getLines()) {
        String lineText = visionTextLine.getText();
        Set<String> emailsFromLine = Utils.findEmailsInText(lineText);
        if(emailsFromLine.size() > 0) {
          recognizedEmails.addAll(emailsFromLine);
        }
      }
    }
    XLog.Log.i(TAG, "Found following emails amount: " + recognizedEmails.size());
    return recognizedEmails;
  }

  /**
   * Use ML model to classify lines. Only when previous rule based classifier was not able to recognize text.
   * @param firebaseVisionText text block from the firebase.
   * @param recognizedLines lines already classified, skipped by the model.
   * @return HashMap with classified line text and its label.
   */
  private HashMap<String, RecognizedTextBlock> useMLModelToClassifyTextFromLines(
      FirebaseVisionText firebaseVisionText, Set<String> recognizedLines) {
    HashMap<String, RecognizedTextBlock> modelClassifiedLines = new HashMap<>();
    // Without a context nothing is classified and mModelClassifiedLines keeps its previous
    // contents.
    if(getContext() != null) {
      String modelName = ScenarioContextUtils.INSTANCE.
          getValue(getContext(), "profile.businessCardsLinesClassifierModelName");
      // Cleared on every run so sendRecognitionLabel only sees probabilities from this photo; with
      // no model name configured the map stays empty and every block is reported as rule based.
      mModelClassifiedLines.clear();
      if(!TextUtils.isEmpty(modelName)) {
        for(FirebaseVisionText.TextBlock visionTextBlock : firebaseVisionText.getTextBlocks() ) {
          for(FirebaseVisionText.Line visionTextLine : visionTextBlock.getLines()) {
            String textFromLine = visionTextLine.getText();
            // Lines whose text the rules already labelled are skipped; matching is by exact line
            // text.
            if(!recognizedLines.contains(textFromLine)) {
              try {
                // Runs synchronously on the calling thread once per remaining line, so the cost
                // grows with the number of lines.
                List<ModelOutputListEntry> prediction = ModelInterpreter.runMLModelOnCurrentThread(getContext(),
                    modelName, textFromLine);
                // Only the first prediction entry is used, both for the label and for the
                // probability kept for server reporting; a null or empty result leaves the line
                // unlabelled.
                if(prediction != null && prediction.size() > 0) {
                  // new block with the label predicted by the model
                  int label = RecognizedTextBlock.getLabelIndex(prediction.get(0).getLabel());
                  mModelClassifiedLines.put(textFromLine, prediction.get(0).getProbability());
                  modelClassifiedLines.put(textFromLine, new RecognizedTextBlock(textFromLine, label));
                }
              } catch (Exception e) {
                // A failure on one line is logged and reported, and the loop moves on to the next
                // line.
                XLog.Log.d(TAG, "onFailure: " + Utils.formatThrowableToString(e));
                Utils.sendErrorReport(e);
              }
            }
          }
        }
      }
    }
    return modelClassifiedLines;
  }

  /**
   * Use some rules to classify text block: phone numbers, emails, names and organizations matching
   * recognized emails, websites and NIP numbers.
   * @param firebaseVisionText text block from the firebase.
   * @param recognizedEmails emails found in the recognized text.
   * @return HashMap with classified line text and its label.
   */
  private HashMap<String, RecognizedTextBlock> useRulesToClassifyTextFromLines(FirebaseVisionText firebaseVisionText,
      Set<String> recognizedEmails) {
    HashMap<String, RecognizedTextBlock> rulesClassifiedLines = new HashMap<>();
    List<String> emailUserNames = new ArrayList<>();
    List<String> emailDomains = new ArrayList<>();

    // get usernames and domains from recognized emails to check if name and organization match
    for (String email : recognizedEmails) {
      if (!TextUtils.isEmpty(email)) {
        String[] splitText = email.split("@");
        if(splitText.length > 0) {
          String userName = splitText[0];
          emailUserNames.add(userName);
        }
        if(splitText.length > 1) {
          String domain = splitText[1];
          emailDomains.add(domain);
        }
      }
    }

    XLog.Log.i(TAG, "emailUserNames size: " + emailUserNames.size());
    XLog.Log.i(TAG, "emailDomains size: " + emailDomains.size());

    // Rules are tried per line in a fixed order (phone number, email, name, organization, website,
    // NIP), and the first that matches labels the line; the map key is always the raw line text,
    // even when the block text differs.
    for(FirebaseVisionText.TextBlock visionTextBlock : firebaseVisionText.getTextBlocks() ) {
      for(FirebaseVisionText.Line visionTextLine : visionTextBlock.getLines()) {
        String equalizedTextFromLine = visionTextLine.getText();

        Set<String> emailsFromLine = Utils.findEmailsInText(equalizedTextFromLine);
        Set<String> websitesFromLine = TextRecognitionUtils.findWebsiteInText(equalizedTextFromLine);


        boolean textRecognized = false;

        // first try to find phone number
        ArrayList<String> phoneNumbers = null;
        // Phone detection needs a context; without one, the line falls through to the email rule.
        if(getContext() != null) {
          phoneNumbers = TextRecognitionUtils.findPhoneNumbersInRecognizedText(getContext(),
              equalizedTextFromLine);
          if (phoneNumbers.size() > 0) {
            XLog.Log.d(TAG, "Found following amount of phone numbers: " + phoneNumbers.size());
            // Several numbers on one line become one block joined by newlines;
            // onConfirmButtonClicked splits them again.
            StringBuilder phoneNumbersText = new StringBuilder();
            for(String number : phoneNumbers) {
              if(phoneNumbersText.length() > 0) {
                phoneNumbersText.append("\n");
              }
              phoneNumbersText.append(number);
            }
            RecognizedTextBlock block = new RecognizedTextBlock(phoneNumbersText.toString(), RecognizedTextBlock.LABEL_PHONE_NUMBER);
            rulesClassifiedLines.put(equalizedTextFromLine, block);
            textRecognized = true;
          }
        }
        // then check email
        if(!textRecognized) {
          if (emailsFromLine.size() > 0) {
            StringBuilder emailText = new StringBuilder();
            for(String email : emailsFromLine) {
              if(emailText.length() > 0) {
                emailText.append("\n");
              }
              emailText.append(email);
            }
            RecognizedTextBlock block = new RecognizedTextBlock(emailText.toString(), RecognizedTextBlock.LABEL_EMAIL);
            rulesClassifiedLines.put(equalizedTextFromLine, block);
            textRecognized = true;
          }
        }
        // Name rule: the whole line is compared with each email user name, case-insensitively, by
        // edit distance divided by line length. 'J Doe' against 'jdoe' costs 1 edit over 5
        // characters, 0.2, so it is a NAME. A close line that still holds a website is not
        // labelled, and the word check is skipped for that user name.
        if(!textRecognized) {
          for (String userName : emailUserNames) {
            int lineDist = TextRecognitionUtils.levenshteinDistance(equalizedTextFromLine.toLowerCase(),
                userName.toLowerCase());
            // An empty line gets Integer.MAX_VALUE, so it cannot match; its word check then
            // divides 0 by 0, and the resulting NaN fails the length test.
            double lineRelativeDist = (equalizedTextFromLine.length() > 0
                ? lineDist / (double)equalizedTextFromLine.length() : Integer.MAX_VALUE);
            if (lineRelativeDist <= MAX_RELATIVE_LEVENSHTEIN_DISTANCE) {
              if (emailsFromLine.size() < 1 && websitesFromLine.size() < 1) {
                XLog.Log.i(TAG, "NAME found");
                rulesClassifiedLines.put(equalizedTextFromLine, new RecognizedTextBlock(
                    equalizedTextFromLine, RecognizedTextBlock.LABEL_NAME));
                textRecognized = true;
                break;
              }
            }
            else {
              // Word fallback: only words longer than a fifth of the line are compared with the
              // user name. In 'Dr Rivera Sales' (15 characters) the word 'Rivera' has 6/15 = 0.4,
              // and against user name 'rivera' it costs 0 edits, so the line is a NAME.
              for(String word : Arrays.asList(equalizedTextFromLine.split(" "))) {
                if (word.length() / (double)equalizedTextFromLine.length() > 0.2) {
                  int dist = TextRecognitionUtils.levenshteinDistance(
                      word.toLowerCase(), userName.toLowerCase());
                  double relativeDist = (word.length() > 0 ? dist / (double)word.length() : Integer.MAX_VALUE);
                  if (relativeDist <= MAX_RELATIVE_LEVENSHTEIN_DISTANCE) {
                    if (emailsFromLine.size() < 1 && websitesFromLine.size() < 1) {
                      XLog.Log.i(TAG, "NAME found");
                      rulesClassifiedLines.put(equalizedTextFromLine, new RecognizedTextBlock(
                          equalizedTextFromLine, RecognizedTextBlock.LABEL_NAME));
                      textRecognized = true;
                      break;
                    }
                  }
                }
              }
              // Stops trying further user names once a word matched.
              if(textRecognized) {
                break;
              }
            }
          }
        }
        // Organization rule: like the whole-line name check but against email domains, with no
        // word fallback; 'Examples' against 'example.com' needs 4 edits over 8 characters, 0.5,
        // which still matches.
        if(!textRecognized) {
          for (String domain : emailDomains) {
            int lineDist = TextRecognitionUtils.levenshteinDistance(equalizedTextFromLine.toLowerCase(),
                domain.toLowerCase());
            double lineRelativeDist = (equalizedTextFromLine.length() > 0
                ? lineDist / (double)equalizedTextFromLine.length() : Integer.MAX_VALUE);
            if (lineRelativeDist <= MAX_RELATIVE_LEVENSHTEIN_DISTANCE) {
              if (emailsFromLine.size() < 1 && websitesFromLine.size() < 1) {
                XLog.Log.i(TAG, "organization found");
                rulesClassifiedLines.put(equalizedTextFromLine, new RecognizedTextBlock(
                    equalizedTextFromLine, RecognizedTextBlock.LABEL_ORGANIZATION));
                textRecognized = true;
                break;
              }
            }
          }
          // Website and NIP rules run only when no earlier rule matched; the website block keeps
          // just the found websites, newline-joined, not the whole line.
          if(!textRecognized) {
            if (websitesFromLine.size() > 0) {
              XLog.Log.i(TAG, "website found");
              StringBuilder websiteText = new StringBuilder();
              for(String website : websitesFromLine) {
                if(websiteText.length() > 0) {
                  websiteText.append("\n");
                }
                websiteText.append(website);
              }
              rulesClassifiedLines.put(equalizedTextFromLine, new RecognizedTextBlock(
                  websiteText.toString(), RecognizedTextBlock.LABEL_WEBSITE));
              textRecognized = true;
            }
            if(!textRecognized) {
              // The NIP block stores the found value rather than the line; an empty or null result
              // leaves the line for the ML model.
              String nipFound = TextRecognitionUtils.findNipInRecognizedText(equalizedTextFromLine);
              if(!TextUtils.isEmpty(nipFound)) {
                XLog.Log.d(TAG, "NIP found length: " + nipFound.length());
                rulesClassifiedLines.put(equalizedTextFromLine, new RecognizedTextBlock(
                    nipFound, RecognizedTextBlock.LABEL_NIP));
              }
            }
          }
        }
      }
    }
    return rulesClassifiedLines;
  }

  private void sendRecognitionLabel() {
    if(getContext() != null) {
      // Generated once per call, so every box reported in this confirmation carries the same uuid.
      String uuid = UUID.randomUUID().toString();
      // One textRecognitionLabel command per box in mBoundingBoxMap; each box is looked up by the
      // same Rect in mOriginalBoundingBoxMap, which submitChanges never modifies, to report the
      // text and label before user edits.
      for(Map.Entry<Rect, RecognizedTextBlock> entry : mBoundingBoxMap.entrySet()) {
        Rect box = entry.getKey();
        RecognizedTextBlock block = entry.getValue();
        String originalLabelOrigin = ScenarioContextUtils.INSTANCE
            .getValue(getContext(),
            "profile.businessCardsLinesClassifierModelName");
        float originalLabelProb = 1.0f;
        // A block whose original text was scored by the model reports the model name and its top
        // probability; any other block is reported as rule based with probability 1.0.
        if(mModelClassifiedLines.containsKey(mOriginalBoundingBoxMap.get(box).getText())) {
          originalLabelProb = mModelClassifiedLines.
              get(mOriginalBoundingBoxMap.get(box).getText());
        }
        else {
          originalLabelOrigin = "ruleBased";
        }

        HashMap<String, String> properties = new HashMap<>();
        properties.put("x0", String.valueOf(box.left));
        properties.put("y0", String.valueOf(box.top));
        properties.put("x1", String.valueOf(box.right));
        properties.put("y1", String.valueOf(box.bottom));
        properties.put("originalText", mOriginalBoundingBoxMap.get(box).getText());
        properties.put("modifiedText", block.getText());
        properties.put("originalLabel", mOriginalBoundingBoxMap.get(box).getLabelDescription());
        properties.put("userLabel", block.getLabelDescription());
        properties.put("originalLabelOrigin", originalLabelOrigin);
        properties.put("originalLabelProb", String.valueOf(originalLabelProb));
        properties.put("uuid", uuid);
        ConnectionUtils.sendCommandToServer(getContext(), "textRecognitionLabel",
            mTriggerId, properties);
      }
    }
    else {
      XLog.Log.e(TAG, "No context to send command to server!");
    }
  }

  // Button listeners
  @Override
  protected void onConfirmButtonClicked(View v) {
    // Labels are reported before the blocks are merged, and the screen is left only after the
    // scenario context is written.
    super.onConfirmButtonClicked(v);
    XLog.Log.d(TAG, "Confirm clicked!");
    sendRecognitionLabel();
    Gson gson = new Gson();
    Set<String> phoneNumbersSet = new HashSet<>();
    List<String> phoneNumbersList = new ArrayList<>();
    Set<String> emailsSet = new HashSet<>();
    List<String> emailsList = new ArrayList<>();
    String name = "";
    String jobTitle = "";
    String organization = "";
    String address = "";
    String website = "";
    String nip = "";
    String firstPhoneNumberIfExists = "";
    // Merges the blocks of mAdjustedBoundingBoxMap by label, skipping empty texts; phone numbers
    // and emails are split on newlines into sets to drop duplicates, other labels are
    // newline-joined, and undefined labels are ignored.
    for(RecognizedTextBlock textBlock : mAdjustedBoundingBoxMap.values()) {
      int label = textBlock.getLabel();
      String text = textBlock.getText();
      if(!TextUtils.isEmpty(text)) {
        switch(label) {
          case RecognizedTextBlock.LABEL_PHONE_NUMBER:
            phoneNumbersSet.addAll(Arrays.asList(text.split("\n")));
            break;
          case RecognizedTextBlock.LABEL_EMAIL:
            emailsSet.addAll(Arrays.asList(text.split("\n")));
            break;
          case RecognizedTextBlock.LABEL_NAME:
            if(!TextUtils.isEmpty(name)) {
              name += "\n";
            }
            name += text;
            break;
          case RecognizedTextBlock.LABEL_JOB_TITLE:
            if(!TextUtils.isEmpty(jobTitle)) {
              jobTitle += "\n";
            }
            jobTitle += text;
            break;
          case RecognizedTextBlock.LABEL_ORGANIZATION:
            if(!TextUtils.isEmpty(organization)) {
              organization += "\n";
            }
            organization += text;
            break;
          case RecognizedTextBlock.LABEL_ADDRESS:
            if(!TextUtils.isEmpty(address)) {
              address += "\n";
            }
            address += text;
            break;
          case RecognizedTextBlock.LABEL_WEBSITE:
            if(!TextUtils.isEmpty(website)) {
              website += "\n";
            }
            website += text;
            break;
          case RecognizedTextBlock.LABEL_NIP:
            if(!TextUtils.isEmpty(nip)) {
              nip += "\n";
            }
            nip += text;
            break;
        }
      }
    }

    // HashSet order is unspecified, so the first phone number saved is whichever the set yields
    // first, not necessarily the first one on the card.
    phoneNumbersList.addAll(phoneNumbersSet);
    if(phoneNumbersList.size() > 0) {
      firstPhoneNumberIfExists = phoneNumbersList.get(0);
    }
    emailsList.addAll(emailsSet);

    // Gson writes an empty list as [], so these two values are never empty and are saved even when
    // nothing was found.
    String phoneNumbers = gson.toJson(phoneNumbersList);
    String emails = gson.toJson(emailsList);

    // save data in scenario context
    if(ScenarioUtils.runningScenarios.containsKey(mScenarioId)) {
      // Values are saved only while the scenario is running, under keys such as i_<scenario
      // id>.textRecognition.name; empty merged fields are not written.
      String scenarioPrefix = "i_" +
          mScenarioId + ".";
      if(!TextUtils.isEmpty(phoneNumbers)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.phoneNumbersList", phoneNumbers,
            "client");
      }
      if(!TextUtils.isEmpty(firstPhoneNumberIfExists)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
                + "textRecognition.firstPhoneNumberIfExists", firstPhoneNumberIfExists,
            "client");
      }
      if(!TextUtils.isEmpty(emails)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.emailsList", emails,
            "client");
      }
      if(!TextUtils.isEmpty(name)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.name", name, "client");
      }
      if(!TextUtils.isEmpty(jobTitle)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.jobTitle", jobTitle, "client");
      }
      if(!TextUtils.isEmpty(organization)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.organization", organization, "client");
      }
      if(!TextUtils.isEmpty(address)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.address", address, "client");
      }
      if(!TextUtils.isEmpty(website)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.website", website, "client");
      }
      if(!TextUtils.isEmpty(nip)) {
        ScenarioContextUtils.INSTANCE.save(getContext(), scenarioPrefix
            + "textRecognition.nip", nip, "client");
      }
    }

    // Leaves the camera screen and then calls sendContinueStateEvent; without an activity neither
    // happens.
    if(getActivity() != null) {
      getActivity().onBackPressed();
      sendContinueStateEvent();
    }
  }

  @Override
  protected void onInactiveConfirmButtonClicked(View v) {
    super.onInactiveConfirmButtonClicked(v);
    // show Toast, which message will inform user that he must add NAME label, to be able to save business card
    if(mBoundingBoxMap.size() > 0) {
      // The hint about the NAME label is shown only when some box was recognized; with no boxes
      // the click does nothing beyond the base handling.
      Utils.createCustomToast(getContext(), getString(R.string.camera_fragment_toast_label_name_needed),
          Toast.LENGTH_LONG).show();
    }
  }
}
