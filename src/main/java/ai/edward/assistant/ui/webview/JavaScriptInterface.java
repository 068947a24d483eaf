/*
 * Bridges JavaScript in a WebView to the assistant's native features. Pages can open a fullscreen
 * WebViewActivity, read and write the scenario context cache, fetch timeline history, resize or
 * hide the chat head, and get one-time codes or contact names. The host holds it only through a
 * WeakReference, and every method that needs a Context gives up with a log line or a fallback
 * value once destroy() has cleared it. The scenario id and context number decide which scenario
 * data getScenarioInstanceParams and getContextNumber read.
 */
package ai.edward.assistant.ui.webview;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.floatingassistanthead.ChatHeadService;
import ai.edward.assistant.repositories.utils.TimelineRepoUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.ui.HideableActivity;
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.SQLUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface {

  public static final String TAG = "JavaScriptInterface";

  /**
   * Name under which WebViewActivity registers this object, so page scripts call it as a global of
   * that name.
   */
  public static final String INTERFACE_DEFAULT_NAME = "Interface";
  /**
   * Height string that setChatHeadContainerHeight maps to 0.5 instead of parsing it.
   */
  public static final String DEFAULT_CHAT_HEAD_HEIGHT = "default";
  /**
   * Sentinel meaning no scenario is attached; WebViewActivity also uses it as the default when the
   * intent carries no scenario id.
   */
  public static final int UNKNOWN_SCENARIO_ID = -1;

  /**
   * Weak so this object does not keep the host activity or service alive; destroy() sets it to
   * null.
   */
  private WeakReference<Context> mContextReference;
  private long mScenarioId;
  /**
   * Only read by getContextNumber while mScenarioId is UNKNOWN_SCENARIO_ID.
   */
  private String mContextNumber;

  public void setScenarioId(final long scenarioId) {
    this.mScenarioId = scenarioId;
  }

  public void setContextNumber(final String contextNumber) {
    this.mContextNumber = contextNumber;
  }

  public JavaScriptInterface(@NonNull final Context context, final long scenarioId) {
    this.mContextReference = new WeakReference<>(context);
    this.mScenarioId = scenarioId;
  }

  /**
   * Called from WebViewActivity.onDestroy; after it, context-dependent calls from scripts still
   * running take their no-context branch.
   */
  public void destroy() {
    if (mContextReference != null) {
      mContextReference.clear();
      mContextReference = null;
    }
  }

  // destroy() may run on another thread, so the reference is read once.
  private Context getContextReference() {
    final WeakReference<Context> contextReference = mContextReference;
    return contextReference != null ? contextReference.get() : null;
  }

  @JavascriptInterface
  public void showFullscreenWebView(@NonNull final String url) {
    // Opens the page without the activity bar by default.
    showFullscreenWebView(url, true);
  }

  @JavascriptInterface
  public void showFullscreenWebView(@NonNull final String url, final boolean noActivityBar) {
    final Context context = getContextReference();
    if (context != null) {
      XLog.Log.i(TAG, "Show fullscreen WebView: " + url);
      Intent i = new Intent(context, WebViewActivity.class);
      // NEW_TASK is needed because the context may be a service and not an activity; CLEAR_TASK
      // starts the page in a fresh task.
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      i.putExtra(WebViewActivity.INTENT_URL_EXTRA, url);
      i.putExtra(WebViewActivity.INTENT_NO_ACTIVITY_BAR_EXTRA, noActivityBar);
      // Passes the scenario id and the resolved context number so the new activity's interface
      // answers getContextNumber and getScenarioInstanceParams the same way.
      i.putExtra(WebViewActivity.INTENT_SCENARIO_ID_EXTRA, mScenarioId);
      i.putExtra(WebViewActivity.INTENT_CONTEXT_NUMBER_EXTRA, getContextNumber());
      context.startActivity(i);
    } else {
      XLog.Log.e(TAG, "Cannot show fullScreen web view!");
    }
  }

  @JavascriptInterface
  public String getScenarioInstanceParams(@Nullable String suffixPath) {
    // With no scenario the method returns an empty string, not null, so scripts always get a
    // string here.
    if (mScenarioId == UNKNOWN_SCENARIO_ID) {
      return "";
    } else {
      // Builds the cache path, e.g. scenario 42 with suffix "params.name" reads
      // "i_42.params.name"; a null or empty suffix reads "i_42".
      if (!TextUtils.isEmpty(suffixPath)) {
        suffixPath = "." + suffixPath;
      }
      return getContext("i_" + mScenarioId + (suffixPath != null ? suffixPath : ""));
    }
  }

  @JavascriptInterface
  public void saveToContext(@NonNull final String path, @NonNull final String value) {
    final Context context = getContextReference();
    if (context != null) {
      XLog.Log.d(TAG, "saveToContext path (length): " + Utils.getStringLength(path)
          + ", value (length): " + Utils.getStringLength(value));
      // The "client" argument is passed to ScenarioContextUtils along with the path and value.
      ScenarioContextUtils.INSTANCE.save(context,
          path, value, "client");
    } else {
      XLog.Log.e(TAG, "Cannot perform saveToContext - no context reference!");
    }
  }

  @JavascriptInterface
  public String getContext(@Nullable final String path) {
    // Locks the shared cache map so the lookup and JSON conversion see a consistent map while
    // other threads may be writing it.
    synchronized (ScenarioContextUtils.INSTANCE.getCacheMap()) {
      String returnedValue = null;

      if (TextUtils.isEmpty(path)) {
        XLog.Log.d(TAG, "getContext path: null");
      } else {
        XLog.Log.d(TAG, "getContext path (length): " + path.length());
      }

      // cached contextData
      Object contextData = Utils.getElementFromLinkedTreeMap(
          ScenarioContextUtils.INSTANCE.getCacheMap(), path);
      // Nested maps go back to the page as a JSON object string, plain strings as they are, and
      // any other type or a missing entry as null.
      if (contextData instanceof LinkedTreeMap) {
        Gson gson = new Gson();
        XLog.Log.d(TAG, "contextData is linked tree map - returning JSON");
        returnedValue = gson.toJsonTree(contextData).getAsJsonObject().toString();
      } else if (contextData instanceof String) {
        XLog.Log.d(TAG, "contextData is value - returning String");
        returnedValue = String.valueOf(contextData);
      } else {
        XLog.Log.d(TAG, "No context data found - returning null");
      }
      return returnedValue;
    }
  }

  @JavascriptInterface
  public String getRelationHistory(String normalizedNumber, String email, int eventsLimit) {
    long operationStartTime = SystemClock.elapsedRealtime();
    // The result always has a "timelineEvents" array; it stays empty when there is no context, and
    // on an error it keeps whatever events were added before the failure.
    JSONObject result = new JSONObject();
    try {
      JSONArray timelineEvents = new JSONArray();
      result.put("timelineEvents", timelineEvents);
      final Context context = getContextReference();
      if (context != null) {
        // Empty arguments are left out, so the repository gets empty lists instead of empty
        // strings.
        ArrayList<String> normalizedNumbers = new ArrayList<>();
        if (!TextUtils.isEmpty(normalizedNumber)) {
          normalizedNumbers.add(normalizedNumber);
        }
        ArrayList<String> emails = new ArrayList<>();
        if (!TextUtils.isEmpty(email)) {
          emails.add(email);
        }
        Gson gson = new Gson();
        List<TimelineEvent> events = TimelineRepoUtils.INSTANCE.getReferencedTimelineEvents(
            context, normalizedNumbers, emails, eventsLimit);
        XLog.Log.i(TAG, "getRelationHistory found " + events.size() + " events.");
        for (TimelineEvent event : events) {
          // Each event goes through Gson and is then parsed back into a JSONObject so it can be
          // added to the org.json array.
          JSONObject timelineEvent = new JSONObject(gson.toJson(event));
          timelineEvents.put(timelineEvent);
        }
      }
    } catch (JSONException | InterruptedException e) {
      XLog.Log.e(TAG, "Error creating relation history JSON: " + XLog.Log.getStackTraceString(e));
      if (e instanceof InterruptedException) {
        // Restores the interrupt flag that catching InterruptedException cleared.
        Thread.currentThread().interrupt();
      }
    }
    XLog.Log.d(TAG, "getRelationHistory operationTime: " +
        (SystemClock.elapsedRealtime() - operationStartTime));
    return result.toString();
  }

  @JavascriptInterface
  public String getContextNumber() {
    // With no scenario the value set through setContextNumber is returned; otherwise the running
    // scenario's "normalizedNumber" parameter is read.
    if (mScenarioId == UNKNOWN_SCENARIO_ID) {
      return mContextNumber;
    } else {
      return ScenarioUtils.getParameterFromRunningScenario(null, mScenarioId,
          "normalizedNumber");
    }
  }

  // Height of the Chat Head Container (the bottom sheet with activities)
  // Value is a percentage as a float/double:
  // 1.0 - is the whole screen
  // 0.5 - is a half of the screen
  // "default" is a default mode (just a half of the screen for now)
  @JavascriptInterface
  public void setChatHeadContainerHeight(@NonNull final String height) {
    try {
      // For example "default" gives 0.5 and "0.75" gives 0.75; an unparseable string only logs and
      // leaves the container as it is.
      double percent = 0.5;
      if (DEFAULT_CHAT_HEAD_HEIGHT.equals(height)) {
        percent = 0.5;
      } else {
        percent = Double.parseDouble(height);
      }

      final Context context = getContextReference();
      // Resizing only works when this interface was created by the ChatHeadService itself; from an
      // activity it only logs an error.
      if (context instanceof ChatHeadService) {
        XLog.Log.i(TAG, "Set ChatHead container height: " + height);
        ((ChatHeadService) context).setFloatingContainerHeight(percent);
      } else {
        XLog.Log.e(TAG, "Context is not ChatHeadService");
      }
    } catch (NumberFormatException e) {
      XLog.Log.e(TAG, "Cannot set ChatHead container height. Cannot parse: " + height);
    }
  }

  @JavascriptInterface
  public void showChatHead(@Nullable final String caller, final boolean showContainer) {
    final Context context = getContextReference();
    if (context != null) {
      XLog.Log.i(TAG, "Show chat head, showContainer: " + showContainer);
      AssistantService.showChatHead(context, caller, showContainer);
    } else {
      XLog.Log.e(TAG, "Cannot show chat head! No context!");
    }
  }

  @JavascriptInterface
  public void hideChatHeadContainer() {
    final Context context = getContextReference();
    if (context != null) {
      XLog.Log.i(TAG, "Hide chat head container");
      AssistantService.hideChatHeadContainer(context);
    } else {
      XLog.Log.e(TAG, "Cannot hide chat head container! No context!");
    }
  }

  @JavascriptInterface
  public void hideChatHead() {
    final Context context = getContextReference();
    if (context != null) {
      XLog.Log.i(TAG, "Hide chat head");
      AssistantService.hideChatHead(context);
    } else {
      XLog.Log.e(TAG, "Cannot hide chat head! No context!");
    }
  }

  @JavascriptInterface
  public void hideWindow() {
    final Context context = getContextReference();
    if (context != null) {
      XLog.Log.i(TAG, "Hide window");
      // An activity hides through its own tryWindowHide (WebViewActivity finishes); the chat head
      // service hides the chat head; any other context does nothing.
      if (context instanceof HideableActivity) {
        ((HideableActivity) context).tryWindowHide();
      } else if (context instanceof ChatHeadService) {
        hideChatHead();
      }
    } else {
      XLog.Log.e(TAG, "Cannot hide window! No context!");
    }
  }

  @JavascriptInterface
  public int generateTotp() {
    final Context context = getContextReference();
    if (context != null) {
      SharedPreferences preferences = PreferenceManager
          .getDefaultSharedPreferences(context);
      String key = preferences.getString("SecretKey", "");
      return Utils.generateOneTimePassword(key);
    }
    return -1;
  }

  @JavascriptInterface
  public String generateHashedSecret() {
    final Context context = getContextReference();
    if (context != null) {
      SharedPreferences preferences = PreferenceManager
          .getDefaultSharedPreferences(context);
      String key = preferences.getString("SecretKey", "");
      return Utils.generateSHA256(AssistantApplication.getAndroidId() + key);
    }
    return "";
  }

  @JavascriptInterface
  public String getContactName(String normalizedPhoneNumber) {
    final Context context = getContextReference();
    if (context != null) {
      return SQLUtils.getContactName(context, normalizedPhoneNumber);
    }
    return "";
  }

  @JavascriptInterface
  public void consoleLog(@NonNull final String message) {
    // Lets page scripts write into the app's debug log under this class's tag.
    XLog.Log.d(TAG, message);
  }

  @JavascriptInterface
  public void sendErrorReport(@NonNull final String report) {
    XLog.Log.e(TAG, "sendErrorReport: " + report);
    // The report is logged at error level before it is handed to Utils.sendErrorReport.
    Utils.sendErrorReport(report);
  }
}
