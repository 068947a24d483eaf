/*
 * Shows a single web page full screen, with a header bar showing the title, favicon and URL, plus
 * close and refresh buttons. onCreate reads the intent extras written by
 * JavaScriptInterface.showFullscreenWebView, builds a JavaScriptInterface from them and exposes it
 * to the page. It then clears cookies and loads the URL with a device-id header. The chrome and
 * page clients update the progress bar and header as loading proceeds, and onDestroy tears down
 * the WebView and the interface.
 */
package ai.edward.assistant.ui.webview;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.R;
import ai.edward.assistant.ui.BaseActivity;
import ai.edward.assistant.ui.HideableActivity;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.view.Animations;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.transition.TransitionManager;

import com.elvishew.xlog.XLog;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements HideableActivity {

  /**
   * Extra request header carrying the Android id on the initial load.
   */
  private static final String DEVICE_ID_HEADER = "x-edward-device-id";
  public static final String TAG = "WebViewActivity";

  public static final String INTENT_URL_EXTRA = "url";
  public static final String INTENT_NO_ACTIVITY_BAR_EXTRA = "noActivityBar";
  public static final String INTENT_SCENARIO_ID_EXTRA = "scenarioId";
  public static final String INTENT_CONTEXT_NUMBER_EXTRA = "contextNumber";

  private WebView mWebView;
  private JavaScriptInterface mWebViewInterface;
  private RelativeLayout mActivityBar;
  private View mCloseActivityButton;
  private View mRefreshButton;
  private RelativeLayout mPageHeader;
  private TextView mWebViewTitle;
  private ImageView mWebViewFavIcon;
  private TextView mWebViewUrl;
  private ProgressBar mProgressBar;

  private WebChromeClient mWebChromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(final WebView view, final int progress) {
      super.onProgressChanged(view, progress);
      // Below 100 the bar is faded in, at 100 it is faded out; the helpers check visibility so
      // repeated ticks do not restart the animation.
      if (progress < 100) {
        showProgressBarAnim();
      } else if (progress == 100) {
        hideProgressBarAnim();
      }
      // The animated setProgress overload exists only from API 24.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        mProgressBar.setProgress(progress, true);
      } else {
        mProgressBar.setProgress(progress);
      }
    }

    @Override
    public void onReceivedIcon(final WebView view, final Bitmap icon) {
      super.onReceivedIcon(view, icon);
      // icon may be null
      TransitionManager.beginDelayedTransition(mPageHeader);
      if (icon != null) {
        mWebViewFavIcon.setVisibility(View.VISIBLE);
      } else {
        mWebViewFavIcon.setVisibility(View.GONE);
      }
      mWebViewFavIcon.setImageBitmap(icon);
    }
  };

  private WebViewClient mWebViewClient = new WebViewClient() {
    @Override
    public void onPageFinished(final WebView view, final String url) {
      super.onPageFinished(view, url);
      XLog.Log.d(TAG, "onPageFinished, url length: " + Utils.getStringLength(url));
      TransitionManager.beginDelayedTransition(mPageHeader);

      // Pages without a title collapse the title view instead of showing an empty line.
      if (!TextUtils.isEmpty(view.getTitle())) {
        mWebViewTitle.setVisibility(View.VISIBLE);
        mWebViewTitle.setText(view.getTitle());
      } else {
        mWebViewTitle.setVisibility(View.GONE);
        mWebViewTitle.setText("");
      }
      hideProgressBarAnim();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
      super.onReceivedError(view, request, error);
      // WebResourceError's code and description getters need API 23, so older versions only log
      // that an error happened.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        XLog.Log.d(TAG, "onReceivedError: errorCode: " + error.getErrorCode() +
            ", desc: " + error.getDescription());
      } else {
        XLog.Log.d(TAG, "onReceivedError!");
      }
      // Clears the title and favicon left over from the previous page and stops the progress bar.
      clearStatusBar();
      hideProgressBarAnim();
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      XLog.Log.d(TAG, "onPageStarted, url length: " + Utils.getStringLength(url));
      // Clears the previous page's favicon right away; onReceivedIcon sets the new one if the page
      // provides one.
      mWebViewFavIcon.setImageBitmap(null);
      showProgressBarAnim();
    }
  };

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setDarkTextInStatusBar();
    Utils.refreshApplicationScreenFlag(this);
    setContentView(R.layout.activity_web_view);

    // Defaults used when there is no intent: no URL, bar shown, unknown scenario, no context
    // number.
    String url = null;
    boolean noActivityBar = false;
    long scenarioId = JavaScriptInterface.UNKNOWN_SCENARIO_ID;
    String contextNumber = null;

    final Intent i = getIntent();
    if (i != null) {
      url = getIntent().getStringExtra(INTENT_URL_EXTRA);
      noActivityBar = getIntent().getBooleanExtra(INTENT_NO_ACTIVITY_BAR_EXTRA, false);
      scenarioId = getIntent().getLongExtra(INTENT_SCENARIO_ID_EXTRA,
          JavaScriptInterface.UNKNOWN_SCENARIO_ID);
      contextNumber = getIntent().getStringExtra(INTENT_CONTEXT_NUMBER_EXTRA);
    }

    mWebView = (WebView) findViewById(R.id.web_view);
    mActivityBar = (RelativeLayout) findViewById(R.id.activity_bar);
    mCloseActivityButton = (View) findViewById(R.id.close_activity);
    mRefreshButton = (View) findViewById(R.id.refresh_button);
    mPageHeader = (RelativeLayout) findViewById(R.id.page_header);
    mWebViewTitle = (TextView) findViewById(R.id.web_view_title);
    mWebViewUrl = (TextView) findViewById(R.id.web_view_url);
    mWebViewFavIcon = (ImageView) findViewById(R.id.web_view_fav_icon);
    mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

    // Runs before the first load so the page starts without cookies from earlier sessions.
    clearCookies();

    if (noActivityBar) {
      mActivityBar.setVisibility(View.GONE);
    }

    // The activity is the interface's context, so hideWindow from the page ends up in
    // tryWindowHide.
    mWebViewInterface = new JavaScriptInterface(WebViewActivity.this, scenarioId);
    mWebViewInterface.setContextNumber(contextNumber);
    // Removes any object already registered under the name before adding the new one.
    mWebView.removeJavascriptInterface(JavaScriptInterface.INTERFACE_DEFAULT_NAME);
    mWebView.addJavascriptInterface(mWebViewInterface,
        JavaScriptInterface.INTERFACE_DEFAULT_NAME);

    WebSettings webSettings = mWebView.getSettings();
    webSettings.setDefaultFontSize(13);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    // The page runs with JavaScript enabled, file access allowed and pinch zoom without the
    // on-screen zoom buttons.
    webSettings.setAllowFileAccess(true);
    mWebViewUrl.setText(url);
    mCloseActivityButton.setOnClickListener((view) -> finish());
    mRefreshButton.setOnClickListener((view) -> mWebView.reload());
    mWebView.setWebChromeClient(mWebChromeClient);
    mWebView.setWebViewClient(mWebViewClient);

    // WebView Custom Headers:
    Map<String, String> headers = new HashMap<>();
    // The header map is passed only with this initial load call.
    headers.put(DEVICE_ID_HEADER, AssistantApplication.getAndroidId());
    mWebView.loadUrl(url, headers);
  }

  private void hideProgressBarAnim() {
    if (mProgressBar.getVisibility() == View.VISIBLE) {
      Animations.animateFadeOut(mProgressBar);
    }
  }

  private void showProgressBarAnim() {
    if (mProgressBar.getVisibility() != View.VISIBLE) {
      Animations.animateFadeIn(mProgressBar);
    }
  }

  private void clearStatusBar() {
    TransitionManager.beginDelayedTransition(mPageHeader);
    mWebViewTitle.setVisibility(View.GONE);
    mWebViewTitle.setText("");
    mWebViewFavIcon.setVisibility(View.GONE);
    mWebViewFavIcon.setImageBitmap(null);
  }

  // Removes all WebView cookies each time the activity is created
  private void clearCookies() {
    // From API 22 CookieManager removes and flushes cookies itself; older versions need the
    // CookieSyncManager sequence below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      CookieManager.getInstance().removeAllCookies(null);
      CookieManager.getInstance().flush();
    } else {
      CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getApplicationContext());
      cookieSyncMngr.startSync();
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.removeAllCookie();
      cookieManager.removeSessionCookie();
      cookieSyncMngr.stopSync();
      cookieSyncMngr.sync();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops loading and unregisters the interface before destroying the WebView, and nulls the
    // field so onBackPressed skips it afterwards.
    if (mWebView != null) {
      mWebView.stopLoading();
      mWebView.removeJavascriptInterface(JavaScriptInterface.INTERFACE_DEFAULT_NAME);
      mWebView.clearCache(true);
      mWebView.clearHistory();
      mWebView.destroy();
      mWebView = null;
    }
    if (mWebViewInterface != null) {
      // Clears the interface's weak context so calls from scripts still running see no context and
      // only log.
      mWebViewInterface.destroy();
      mWebViewInterface = null;
    }
  }

  @Override
  public void onBackPressed() {
    // Back navigates within the page history first and leaves the activity only when there is
    // nothing to go back to.
    if (mWebView != null && mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void tryWindowHide() {
    // Called by JavaScriptInterface.hideWindow; hiding this window means closing the activity.
    finish();
  }
}
