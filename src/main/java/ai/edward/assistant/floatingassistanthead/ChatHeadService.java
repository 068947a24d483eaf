/*
 * Runs a foreground service that floats an icon over other apps for one phone number. On demand it
 * opens a container window below the icon, with a full-screen dimmed layer behind it. The
 * container shows either the contact's details and recent events or a local web page. onCreate
 * builds the hidden container and background windows. onStartCommand takes the number, may stop
 * the service, and starts one of two refresh paths. The relation-history path works on worker
 * threads and posts results to the main thread, which then adds the icon or shows the container.
 * Library callbacks keep the container aligned with the icon and hidden while dragging.
 */
package ai.edward.assistant.floatingassistanthead;

import ai.edward.assistant.R;
import ai.edward.assistant.api.TimelineEvent.EventType;
import ai.edward.assistant.calllog.CallType;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineCall;
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMeeting;
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMms;
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineNote;
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineReminder;
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineSms;
import ai.edward.assistant.models.realm.main.Organization;
import ai.edward.assistant.models.realm.main.contact.Contact;
import ai.edward.assistant.models.realm.main.contact.ContactOrganization;
import ai.edward.assistant.repositories.utils.TimelineRepoUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent;
import ai.edward.assistant.ui.splash.SplashActivity;
import ai.edward.assistant.ui.utils.PercentageRelativeLayout;
import ai.edward.assistant.ui.utils.RoundedWebView;
import ai.edward.assistant.ui.webview.JavaScriptInterface;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.ForegroundNotification;
import ai.edward.assistant.utils.app.SQLUtils;
import ai.edward.assistant.utils.view.Animations;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.floatingview.FloatingView;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

/**
 * The floating view library reports drags, releases, layout moves and finishing through the
 * FloatingViewListener methods overridden below, because the manager is created with this service
 * as its listener.
 */
public class ChatHeadService extends Service implements FloatingViewListener {
    public static final String TAG = "ChatHeadService";
    /**
     * Written nowhere in this class, so getBoolean falls back to true and loadOptions always
     * restores the saved icon position unless some other code stores false under this key.
     */
    private static final String PREF_KEY_USE_LAST_POSITION = "ChatHeadUseLastPosition";
    /**
     * Written by onTouchFinished after each drag that does not end in removal, and read by
     * loadOptions the next time the icon is added.
     */
    private static final String PREF_KEY_LAST_POSITION_X = "ChatHeadLastPositionX";
    private static final String PREF_KEY_LAST_POSITION_Y = "ChatHeadLastPositionY";
    /**
     * Every startForeground call uses this same id, so the repeated goForeground calls refresh one
     * notification rather than posting new ones.
     */
    private static final int CHAT_HEAD_NOTIFICATION_ID = 2;
    /**
     * SMS and MMS text longer than this is cut to this many characters plus "...", so a
     * 1500-character body is shown as 1003 characters.
     */
    private static final int MAX_SMS_SIZE_TO_DISPLAY = 1000;

    /**
     * A fraction of the container's maximum height, applied through setFloatingContainerHeight
     * when the service is created.
     */
    public static final double DEFAULT_CONTAINER_HEIGHT_PERCENTAGE = 0.5;
    /**
     * Actions and extra that callers put on the start intent; onStartCommand checks the finish
     * action first and handles show and hide after any new number.
     */
    public static final String INTENT_ACTION_FINISH_SERVICE = "finishService";
    public static final String INTENT_ACTION_SHOW_CONTAINER = "showContainer";
    public static final String INTENT_ACTION_HIDE_CONTAINER = "hideContainer";
    public static final String INTENT_EXTRA_NORMALIZED_NUMBER = "normalizedNumber";
    /**
     * Passed as the row limit to the timeline query, so the history list shows at most this many
     * events.
     */
    public static final int CHAT_HEAD_RELATION_HISTORY_LIMIT = 20;
    /**
     * Used both as the fade length and as the delay before the background root is set to GONE, so
     * the dim layer disappears just as its fade ends.
     */
    public static final int BACKGROUND_VIEW_FADE_DURATION = 300;
    /**
     * Set when onCreate bails out early, so that every later onStartCommand also ends the service
     * instead of touching views that were never created.
     */
    private boolean mServiceNotInitializedProperly = false;
    /**
     * Set by onFinishFloatingView; showContainerView and addFloatingIconIfNotVisible check it
     * because worker-thread results can arrive after finishing has begun.
     */
    private boolean mServiceIsDestroying;
    /**
     * Recorded on ACTION_DOWN and cleared on release, outside touch and hide. The click handler
     * treats true like an open container, so a tap that started on an open container closes it.
     */
    private boolean mContainerWasVisibleOnTouchStart;

    /**
     * Used for the display metrics and to add, move and remove the container and background
     * windows; the icon window itself is handled by mFloatingViewManager.
     */
    private MyWindowManager mMyWindowManager;
    /**
     * Set to null by destroyFloatingViews, after which addFloatingIconIfNotVisible can no longer
     * add the icon.
     */
    private FloatingViewManager mFloatingViewManager;
    private PercentageRelativeLayout mFloatingContainer;
    /**
     * Wrapper added to the window once in onCreate; only its visibility and position change
     * afterwards, and it is the view that receives ACTION_OUTSIDE.
     */
    private RelativeLayout mFloatingContainerRootView;
    private RelativeLayout mFloatingIcon;
    private RelativeLayout mContactDetails;
    private RelativeLayout mContactDetailsContainer;
    private TextView mContactName;
    private TextView mContactOrganization;
    private TextView mContactEmail;
    private ProgressBar mProgressBar;
    private ImageView mFloatingContainerArrow;
    private RecyclerView mRelationHistoryRecyclerView;
    /**
     * Decided in onStartCommand and read when an asynchronous refresh finishes: true shows the
     * container, false only makes sure the icon is present.
     */
    private boolean mShouldShowContainerAfterRefresh;
    /**
     * Filled once in onCreate and used by updateViewLayout to decide which half of the screen the
     * icon is on.
     */
    private DisplayMetrics mMetrics;
    /**
     * The number from the latest intent. updateContactDetails copies it before starting its
     * thread, while updateRecyclerView reads the field when its thread runs.
     */
    private String mContactNormalizedNumber;

    /**
     * Static and set in the static block, so it is ready before the instance field initializers
     * below pass it to both window parameter sets.
     */
    private static int OVERLAY_TYPE;
    /**
     * Non-null once the library has added the icon; it blocks a second add, and showContainerView
     * opens the container only when it is set.
     */
    private FloatingView mFloatingView;

    /* WEBVIEW START */
    private FrameLayout mBackgroundView;
    /**
     * Full-screen window holding the dim child view; it stays attached while hidden and is toggled
     * between VISIBLE and GONE.
     */
    private FrameLayout mBackgroundRootView;
    /**
     * Lets the delayed hide in hideContainerView notice that the container was reopened during the
     * fade-out and leave the dim layer visible.
     */
    private boolean mBackgroundViewShouldBeVisible;
    private RoundedWebView mFloatingWebView;
    /**
     * Replaced on each web view refresh and destroyed in destroyFloatingViews.
     */
    private JavaScriptInterface mWebViewInterface;
    /* WEBVIEW END */

    static {
        // < Android 7.1 (24-25) no problem with alert window overlay type
        if (Build.VERSION.SDK_INT <= 25) {
            OVERLAY_TYPE = 2010;
        } else {
            OVERLAY_TYPE = 2038;
        }
    }

    /**
     * Started-only service: binding is not supported, so clients control it solely through start
     * intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Full width and wrapped height, anchored top-left in onCreate; updateViewLayout rewrites x
     * and y so the container follows the icon.
     */
    final WindowManager.LayoutParams mFloatingContainerParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            OVERLAY_TYPE,
            /* visible but not focusable */
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
/* receive touches outside the window as ACTION_OUTSIDE */
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    /* show over the lock screen */
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT);

    /* WEBVIEW START */
    final WindowManager.LayoutParams mBackgroundParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            OVERLAY_TYPE,
            /* visible but not focusable */
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    /* not touchable */
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    /* lay out within the entire screen */
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    /* show over the lock screen */
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT);
    /* WEBVIEW END */

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.Log.d(TAG, "onCreate!");
        // Moves to the foreground before the initialization check, so the service is in the
        // foreground even on the path that stops it at once.
        goForeground();

        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "Cannot create ChatHeadService - app no initialized yet!");
            mServiceNotInitializedProperly = true;
            // mMyWindowManager is still null here, so this call skips all window removal and only
            // stops the service.
            onFinishFloatingView();
            return;
        }

        mMetrics = new DisplayMetrics();
        mMyWindowManager = new MyWindowManager(this);
        Display display = mMyWindowManager.getDefaultDisplay();
        // Read once at creation; later changes in screen size are not picked up.
        display.getMetrics(mMetrics);

        /* creating root view in order to never change window parameters and avoid flickering */
        mFloatingContainerRootView = new RelativeLayout(getApplicationContext());

        // Init chat head floating view
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mFloatingIcon =
                (RelativeLayout) layoutInflater.inflate(R.layout.floating_assistant_head, null, false);
        // Both layouts are inflated without a parent; the container is then placed inside
        // mFloatingContainerRootView, and the icon is handed to the library when first shown.
        mFloatingContainer =
                (PercentageRelativeLayout) layoutInflater.inflate(R.layout.floating_container, null, false);

        // Posts to the main looper, so the height is applied after onCreate returns rather than
        // immediately.
        setFloatingContainerHeight(DEFAULT_CONTAINER_HEIGHT_PERCENTAGE);

        // Must run before anything uses the container's child views, including the web view and
        // the recycler view.
        findFloatingContainerViews();
        mFloatingContainerRootView.addView(mFloatingContainer);

        /* WEBVIEW START */
        mBackgroundRootView = new FrameLayout(getApplicationContext());
        mBackgroundView = new FrameLayout(getApplicationContext());
        mBackgroundView.setBackgroundColor(
                ContextCompat.getColor(getApplicationContext(), R.color.chatHeadDimmedBackground));
        mBackgroundRootView.addView(mBackgroundView);
        mBackgroundRootView.setVisibility(View.GONE);
        // Added hidden, before the container window that is added at the end of onCreate;
        // showContainerView makes it visible and fades in the child.
        mMyWindowManager.addView(mBackgroundRootView, mBackgroundParams);
        /* WEBVIEW END */

        mFloatingIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whichever of the library's touch-up callback and this click runs first,
                        // a tap while the container is open ends with it hidden, and a tap while
                        // it is closed opens it.
                        if (mFloatingContainer != null) {
                            if (mFloatingContainer.getVisibility() != View.VISIBLE
                                    && !mContainerWasVisibleOnTouchStart) {
                                showContainerView();
                            } else {
                                mContainerWasVisibleOnTouchStart = false;
                                hideContainerView();
                            }
                        }
                    }
                });

        // This service is passed as the listener, which wires up the overridden touch, layout and
        // finish callbacks.
        mFloatingViewManager = new FloatingViewManager(this, this, mFloatingContainer);
        mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
        mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);
        mFloatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_SHOW_ALWAYS);

        // Add the view to the window.
        mFloatingContainerParams.gravity = Gravity.TOP | Gravity.LEFT;

		// ACTION_OUTSIDE arrives because of FLAG_WATCH_OUTSIDE_TOUCH in the container parameters.
		// Returning false leaves the event unconsumed.
		mFloatingContainerRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    XLog.Log.d(TAG, "Touch outside the floating container");
                    mContainerWasVisibleOnTouchStart = false;
                    hideContainerView();
                }
                return false;
            }
        });

        // The container window is attached with its content hidden; it becomes visible only
        // through showContainerView or a drag release.
        setContainerVisibility(View.GONE);
        mMyWindowManager.addView(mFloatingContainerRootView, mFloatingContainerParams);
    }

    /**
     * Caches the container's child views; must run after the container layout is inflated.
     */
    private void findFloatingContainerViews() {
        mFloatingContainerArrow = mFloatingContainer.findViewById(R.id.floating_arrow);
        mContactDetailsContainer = mFloatingContainer.findViewById(R.id.contact_details_container);
        mContactDetails = mFloatingContainer.findViewById(R.id.contact_details);
        mContactName = mFloatingContainer.findViewById(R.id.contact_name);
        mContactOrganization = mFloatingContainer.findViewById(R.id.contact_organization);
        mContactEmail = mFloatingContainer.findViewById(R.id.contact_email);
        mProgressBar = mFloatingContainer.findViewById(R.id.progress_bar);
        mRelationHistoryRecyclerView =
                mFloatingContainer.findViewById(R.id.relation_history_recycler_view);
        mFloatingWebView = mFloatingContainer.findViewById(R.id.web_view);
    }

    /**
     * Public and posted to the main looper, so it can be called from any thread; the null check
     * covers calls before the container exists.
     */
    public void setFloatingContainerHeight(final double percentageHeight) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mFloatingContainer != null) {
                            mFloatingContainer.setPercentageOfMaxHeight(percentageHeight);
                            mFloatingContainer.requestLayout();
                        }
                    }
                });
    }

    /**
     * startForeground with the same id and a freshly built notification, so calling it repeatedly
     * is harmless.
     */
    private void goForeground() {
        startForeground(CHAT_HEAD_NOTIFICATION_ID, createNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.Log.d(TAG, "onStartCommand!");
        // Repeated on every start command, in addition to onCreate.
        goForeground();

        // Both conditions are needed: the app may still be uninitialized, or onCreate may have
        // bailed out earlier and left the views null.
        if (AppState.INSTANCE.isInitialized() == true && mServiceNotInitializedProperly == false) {
            boolean newNumber = false;
            // A null intent changes nothing, and the service keeps running as it is.
            if (intent != null) {
                if (intent.getAction() != null) {
                    // The finish action is handled before any number or show/hide logic and ends
                    // the service at once.
                    if (intent.getAction().equals(INTENT_ACTION_FINISH_SERVICE)) {
                        XLog.Log.d(TAG, "Received destroy action!");
                        onFinishFloatingView();
                        return START_NOT_STICKY;
                    }
                }

                // A number extra starts a full refresh; the gates below can stop the service
                // before anything is shown.
                if (intent.hasExtra(INTENT_EXTRA_NORMALIZED_NUMBER)) {

                    newNumber = true;
                    mContactNormalizedNumber = intent.getStringExtra(INTENT_EXTRA_NORMALIZED_NUMBER);
                    XLog.Log.d(TAG, "Received new contact number");

                    String numberType = SQLUtils.checkNumberType(getApplicationContext(), mContactNormalizedNumber);
                    XLog.Log.d(TAG, "Received numberType: " + numberType);
                    // An empty or missing type passes this check; only the exact string "private"
                    // ends the service here.
                    if (!TextUtils.isEmpty(numberType)) {
                        if (numberType.equals("private")) {
                            onFinishFloatingView();
                            return START_NOT_STICKY;
                        }
                    }

                    boolean isDuringWorkingHours = Utils.isDuringWorkingHours(getApplicationContext());
                    boolean isDuringSnooze = Utils.isDuringSnooze();

                    XLog.Log.d(TAG, "isDuringWorkingHours: " + isDuringWorkingHours);
                    XLog.Log.d(TAG, "isDuringSnooze: " + isDuringSnooze);
                    // Snooze ends the service for every number, whatever its type.
                    if (isDuringSnooze) {
                        onFinishFloatingView();
                        return START_NOT_STICKY;
                    }

                    // Outside working hours only numbers with a known type continue. For example,
                    // a type of "business" is shown, while an empty type ends the service.
                    if (!isDuringWorkingHours) {
                        if (TextUtils.isEmpty(numberType)) {
                            onFinishFloatingView();
                            return START_NOT_STICKY;
                        }
                    }

                    // False only when the container is GONE and the intent does not ask to show
                    // it. An open or mid-drag container, or an explicit show action, keeps it open
                    // after the refresh.
                    if (mFloatingContainer.getVisibility() == View.GONE
                            && (intent.getAction() == null
                            || !intent.getAction().equals(INTENT_ACTION_SHOW_CONTAINER))) {
                        mShouldShowContainerAfterRefresh = false;
                    } else {
                        mShouldShowContainerAfterRefresh = true;
                    }

                    // The setting chooses the web page path; updateWebView can still fall back to
                    // the relation history when no page is configured.
                    if (Utils.isSettingEnabled(
                            getApplicationContext(), "profile.chatHead.webViewEnabled")) {
                        updateAndShowWebView();
                    } else {
                        updateAndShowRelationHistory();
                    }
                }

                /* WEBVIEW START */
                if (intent.getAction() != null) {
                    String action = intent.getAction();
                    XLog.Log.d(TAG, "Received action: " + action);
                    // With a new number, the relation-history refresh reads this flag when its
                    // worker threads finish, so setting it here decides what that refresh shows
                    // instead of acting immediately.
                    if (action.equals(INTENT_ACTION_HIDE_CONTAINER)) {
                        if (newNumber) {
                            mShouldShowContainerAfterRefresh = false;
                        } else {
                            hideContainerView();
                        }
                    } else if (action.equals(INTENT_ACTION_SHOW_CONTAINER)) {
                        if (newNumber) {
                            mShouldShowContainerAfterRefresh = true;
                        } else {
                            showContainerView();
                        }
                    }
                }
                /* WEBVIEW END */
            }

            // If the process is killed, the system restarts the service and delivers the last
            // intent again, which repeats the refresh for the same number.
            return START_REDELIVER_INTENT;
        }

        XLog.Log.w(TAG, "Cannot start ChatHeadService - app no initialized yet!");
        // Stops even if a view was partly set up; the window checks in onFinishFloatingView skip
        // anything not attached.
        onFinishFloatingView();
        return START_NOT_STICKY;
    }

    /**
     * Hides the web view and starts the asynchronous contact lookup, which later loads the history
     * list.
     */
    private void updateAndShowRelationHistory() {
        mFloatingWebView.setVisibility(View.GONE);
        updateContactDetails();
    }

    /**
     * Hides the native panes before loading the page, so only the web view occupies the container.
     */
    private void updateAndShowWebView() {
        mContactDetailsContainer.setVisibility(View.GONE);
        mRelationHistoryRecyclerView.setVisibility(View.GONE);

        mFloatingWebView.setVisibility(View.VISIBLE);
        updateWebView();
    }

    /* WEBVIEW START */
    private void hideContainerView() {
        // hide container
        if (mFloatingContainer.getVisibility() != View.GONE) {
            // The container disappears immediately, while the dim layer fades out over
            // BACKGROUND_VIEW_FADE_DURATION.
            setContainerVisibility(View.GONE);

            // fade out background
            mBackgroundViewShouldBeVisible = false;
            Animations.animateFadeOut(mBackgroundView, BACKGROUND_VIEW_FADE_DURATION);

            // hide background after animation finished
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Runs after the fade on the calling thread's looper. If
                                    // showContainerView ran in the meantime the flag is true again
                                    // and the dim layer is left visible.
                                    if (!mBackgroundViewShouldBeVisible && mBackgroundRootView != null) {
                                        mBackgroundRootView.setVisibility(View.GONE);
                                    }
                                }
                            },
                            BACKGROUND_VIEW_FADE_DURATION);
        }
    }

    private void showContainerView() {
        // Late results from a refresh can arrive after finishing started; this ends the service
        // again instead of showing the container.
        if (mServiceIsDestroying == true) {
            onFinishFloatingView();
            XLog.Log.d(TAG, "Service is destroying - not showing floating container");
            return;
        }

        if (mFloatingContainer.getVisibility() != View.VISIBLE) {
            // The icon must exist first: with no FloatingViewManager, mFloatingView stays null and
            // the container is not opened at all.
            addFloatingIconIfNotVisible();

            if (mFloatingView != null) {
                // show container
                setContainerVisibility(View.VISIBLE);

                // fade in background
                mBackgroundViewShouldBeVisible = true;
                // The root is made visible before the fade so the animation on the child can be
                // seen.
                mBackgroundRootView.setVisibility(View.VISIBLE);
                Animations.animateFadeIn(mBackgroundView, BACKGROUND_VIEW_FADE_DURATION);
            }
        }
    }
    /* WEBVIEW END */

    private void addFloatingIconIfNotVisible() {
        // Same guard as in showContainerView, because refresh callbacks call this directly when
        // the container is not to be shown.
        if (mServiceIsDestroying == true) {
            onFinishFloatingView();
            XLog.Log.d(TAG, "Service is destroying - not adding floating icon");
            return;
        }

        // The icon is added at most once. After destroyFloatingViews() the manager is null, so nothing is
        // added.
        if (mFloatingView == null) {
            // Options, including the restored position, are read only when the icon is actually
            // about to be added.
            FloatingViewManager.Options options = loadOptions();
            if (mFloatingViewManager != null) {
                mFloatingView = mFloatingViewManager.addViewToWindow(mFloatingIcon, options);
                XLog.Log.d(TAG, "Added floating icon");
            } else {
                XLog.Log.d(TAG, "Cannot add floating icon - FloatingViewManager in null");
            }
        } else {
            XLog.Log.d(TAG, "Cannot add floating icon - already exists");
        }
    }

    /**
     * Builds the ongoing, minimum-priority notification needed for the foreground state; tapping
     * it opens SplashActivity.
     */
    private Notification createNotification() {
        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);

        // The builder below uses the "ForegroundNotificationChannel" id, which has to name the
        // channel this helper creates, or the notification is not shown on platforms that require
        // channels.
        ForegroundNotification.createForegroundActivityChannel(getApplicationContext());

        return new NotificationCompat.Builder(
                getApplicationContext(), "ForegroundNotificationChannel")
                .setContentTitle(getApplicationContext().getString(R.string.chat_head_notification_title))
                .setContentText(
                        getApplicationContext().getString(R.string.chat_head_notification_content))
                .setTicker(getApplicationContext().getString(R.string.chat_head_notification_content))
                .setSmallIcon(R.drawable.assistant_notification_small)
                .setLargeIcon(
                        BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.assistant_head))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_MIN)
                .build();
    }

    @Override
    public void onDestroy() {
        // Tears down the library icon and the web view, then removes whichever of the two extra
        // windows is still attached.
        goForeground();
        destroyFloatingViews();
        if (mMyWindowManager != null) {
            // A null window token means the view is not attached, for example because
            // onFinishFloatingView already removed it. Calling removeViewImmediate on such a view
            // would throw.
            if (mFloatingContainerRootView != null && mFloatingContainerRootView.getWindowToken() != null) {
                mMyWindowManager.removeViewImmediate(mFloatingContainerRootView);
            }
            if (mBackgroundRootView != null && mBackgroundRootView.getWindowToken() != null) {
                mMyWindowManager.removeViewImmediate(mBackgroundRootView);
            }
        }
        XLog.Log.d(TAG, "onDestroy!");
        super.onDestroy();
    }

    /**
     * Called by the library and by this class whenever the service should end. It removes the
     * windows at once, and onDestroy then removes the icon and web view after stopSelf.
     */
    @Override
    public void onFinishFloatingView() {
        goForeground();
        // Set before the windows go, so any refresh callback that runs afterwards ends the service
        // instead of re-adding views.
        mServiceIsDestroying = true;
        if (mMyWindowManager != null) {
            if (mFloatingContainerRootView != null && mFloatingContainerRootView.getWindowToken() != null) {
                mMyWindowManager.removeViewImmediate(mFloatingContainerRootView);
            }

            /* WEBVIEW START */
            if (mBackgroundRootView != null && mBackgroundRootView.getWindowToken() != null) {
                mMyWindowManager.removeViewImmediate(mBackgroundRootView);
            }
            /* WEBVIEW END */
        }

        stopSelf();
    }

    /**
     * Saves the icon's last position unless the drag ended in removal; apply writes in the
     * background, and loadOptions reads the values next time.
     */
    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        if (!isFinishing) {
            SharedPreferences.Editor preferences =
                    PreferenceManager.getDefaultSharedPreferences(this).edit();
            preferences.putInt(PREF_KEY_LAST_POSITION_X, x);
            preferences.putInt(PREF_KEY_LAST_POSITION_Y, y);
            preferences.apply();
        }
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mContainerWasVisibleOnTouchStart =
                        mFloatingContainer.getVisibility() != View.VISIBLE ? false : true;
                // INVISIBLE rather than GONE, so hideContainerView still treats the container as
                // open, while showContainerView treats it as closed.
                if (mFloatingContainer.getVisibility() != View.GONE) {
                    setContainerVisibility(View.INVISIBLE);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Only a container that was visible when the touch began is restored; dropping on
                // the trash leaves it hidden.
                if (mContainerWasVisibleOnTouchStart
                        && mFloatingViewManager != null
                        && !mFloatingViewManager.isIntersectWithTrash()) {
                    setContainerVisibility(View.VISIBLE);
                }
                mContainerWasVisibleOnTouchStart = false;
            }
        }
    }

    /**
     * The container and its root window always change together; callers inspect
     * mFloatingContainer's visibility to know the state.
     */
    private void setContainerVisibility(int visibility) {
        mFloatingContainer.setVisibility(visibility);
        mFloatingContainerRootView.setVisibility(visibility);
    }

    /**
     * Called by the library as the icon moves. The container copies the icon's x and places its y
     * from the icon's position.
     */
    @Override
    public void updateViewLayout(View v, WindowManager.LayoutParams p) {
        mFloatingContainerParams.x = p.x;
        // y is the limit rect's bottom minus p.y plus the icon height. With a bottom of 1800, p.y
        // of 1500 and a height of 150, the container's top is placed at 450.
        mFloatingContainerParams.y = mFloatingView.getPositionLimitRect().bottom - p.y +
                mFloatingView.getHeight();

        // Skipped once the root has been removed, so moves during shutdown do not touch a detached
        // view.
        if (mFloatingContainerRootView != null && mFloatingContainerRootView.getWindowToken() != null) {
            mMyWindowManager.updateViewLayout(mFloatingContainerRootView, mFloatingContainerParams);
        }

		// Threshold is half of screen width minus icon width. With 1080 pixels and a 150-pixel
		// icon it is 465, so x of 500 counts as right. Missing metrics or icon also count as
		// right.
		boolean floatingIconOnRightHandSide = mMetrics == null ||
                mFloatingIcon == null ||
                p.x > (mMetrics.widthPixels - mFloatingIcon.getWidth()) / 2;

        final android.widget.RelativeLayout.LayoutParams layoutParams = 
                (android.widget.RelativeLayout.LayoutParams) mFloatingContainerArrow.getLayoutParams();

        // The opposite rule is removed before the new one is added, so the arrow is never aligned
        // to both the start and the end of the container.
        if (floatingIconOnRightHandSide) {
            layoutParams.removeRule(RelativeLayout.ALIGN_START);
            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.container_view);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_END);
            layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.container_view);
        }

        mFloatingContainerArrow.setLayoutParams(layoutParams);
    }

    /**
     * Called from onDestroy. Nulling the manager stops any later icon add, and the web view is
     * destroyed after its bridge is detached and its cache cleared.
     */
    private void destroyFloatingViews() {
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
            mFloatingViewManager = null;
        }

        /* WEBVIEW START */
        if (mFloatingWebView != null) {
            mFloatingWebView.removeJavascriptInterface("Interface");
            mFloatingWebView.clearCache(true);
            mFloatingWebView.destroy();
        }

        if (mWebViewInterface != null) {
            mWebViewInterface.destroy();
            mWebViewInterface = null;
        }
        /* WEBVIEW END */
    }

    /**
     * Builds the icon options: a shape value of 1.0, an over-margin of minus 10 dp, an animated
     * first move, and the saved position when reuse is enabled.
     */
    private FloatingViewManager.Options loadOptions() {
        FloatingViewManager.Options options = new FloatingViewManager.Options();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        options.shape = 1.0f;
        options.overMargin = -Utils.convertDpToPixels(getApplicationContext(), 10);

        if (pref.getBoolean(PREF_KEY_USE_LAST_POSITION, true)) {
            int defX = options.floatingViewX;
            int defY = options.floatingViewY;
            // The library's own default coordinates are the fallbacks, so the first run before any
            // drag uses the library's default position.
            options.floatingViewX = pref.getInt(PREF_KEY_LAST_POSITION_X, defX);
            options.floatingViewY = pref.getInt(PREF_KEY_LAST_POSITION_Y, defY);
        }

        options.animateInitialMove = true;

        return options;
    }

    /* WEBVIEW START */
    private void updateWebView() {
        String url = ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(),
                "profile.chatHead.webViewDefaultFilePath");

        boolean alwaysUseDefaultPath = Utils.isSettingEnabled(getApplicationContext(),
                "profile.chatHead.showWebViewAsDefault");

        // Key shape is "chatHead." + number + ".filePath", so each number can map to its own page.
        String contactUrl = ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(),
                "chatHead."
                        + mContactNormalizedNumber
                        + ".filePath");

        if (!TextUtils.isEmpty(contactUrl)) {
            url = contactUrl;
        } else if (alwaysUseDefaultPath == false) {
            XLog.Log.i(TAG, "No URL for specified number found, showing relation history!");
            updateAndShowRelationHistory();
            return;
        }

        final String loadUrl;

        // if the url contains the app package name - replace the prefix before it
        // with the one of the current files dir
        if (url.startsWith("file:///") && url.contains("ai.edward.assistant.app")) {
            XLog.Log.d(TAG, "url before: " + url);

            String urlBase = url.substring(0, url.indexOf("ai.edward.assistant.app"));

            String fileBaseUrl = "file:///" + getFilesDir().getAbsolutePath();

            String fileBaseUrlBase = fileBaseUrl.substring(0,
                    fileBaseUrl.indexOf("ai.edward.assistant.app"));

            loadUrl = url.replace(urlBase, fileBaseUrlBase);
        } else {
            File f = new File(Utils.getReceivedFilesDir(getApplicationContext()) + url);

            XLog.Log.d(TAG, "url (local path): " + url);

            loadUrl = "file:///" + f.getAbsolutePath();
        }

        XLog.Log.i(TAG, "loadUrl: " + loadUrl);

        // The old bridge is destroyed before a new one is bound to the current number, so only the
        // newest number is exposed to the page.
        if (mWebViewInterface != null) {
            mWebViewInterface.destroy();
        }
        mWebViewInterface = new JavaScriptInterface(this, -1L);
        mWebViewInterface.setContextNumber(mContactNormalizedNumber);

        // Removing and re-adding under the same name keeps exactly one "Interface" object visible
        // to the page; destroyFloatingViews removes that same name.
        mFloatingWebView.removeJavascriptInterface("Interface");
        mFloatingWebView.addJavascriptInterface(mWebViewInterface, "Interface");
        WebSettings settings = mFloatingWebView.getSettings();
        settings.setDefaultFontSize(13);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        mFloatingWebView.loadUrl(loadUrl);

        // Unlike the relation-history path, this one acts synchronously, using the flag as it
        // stands when this method runs.
        if (mShouldShowContainerAfterRefresh) {
            showContainerView();
        } else {
            addFloatingIconIfNotVisible();
        }
    }
    /* WEBVIEW END */

    private static List<EventContainer> getRelationHistoryList(
            final Context context, final List<String> normalizedNumbers, final List<String> emails) {

        // Loads up to CHAT_HEAD_RELATION_HISTORY_LIMIT timeline events for the numbers and emails
        // and maps each call, meeting, note, reminder, SMS or MMS to an icon, label, line, date,
        // time and color. Events of other types or with a null payload are skipped.
        Gson gson = new Gson();

        List<EventContainer> eventList = new ArrayList<>();
        List<TimelineEvent> timelineEventList = new ArrayList<>();

        try {
          timelineEventList = TimelineRepoUtils.INSTANCE.getReferencedTimelineEvents(context,
                  normalizedNumbers, emails, CHAT_HEAD_RELATION_HISTORY_LIMIT);
        } catch (final InterruptedException ex) {
          XLog.Log.e(TAG, "getRelationHistoryList: Interrupted: " + XLog.Log.getStackTraceString(ex));
          Thread.currentThread().interrupt();
        }

        if (timelineEventList.size() > 0) {
            for (TimelineEvent event : timelineEventList) {
                if (event.getEventType() == EventType.CALL && event.getCall() != null) {
                    TimelineCall call = event.getCall();
                    String type;
                    int icon;
                    int callColor;

                    // Types are matched by their description string; anything unrecognised gets
                    // the unknown label and the generic phone icon.
                    if (CallType.INCOMING.getDescription().equals(call.getType())) {
                        type =
                                context.getApplicationContext().getString(R.string.incoming_call_label)
                                        + " ("
                                        + Utils.formatDuration(context, call.getDuration())
                                        + ")";
                        icon = R.drawable.phone_incoming_icon_white;
                        callColor = R.color.incomingCallColor;
                    } else if (CallType.OUTGOING.getDescription().equals(call.getType())) {
                        type =
                                context.getApplicationContext().getString(R.string.outgoing_call_label)
                                        + " ("
                                        + Utils.formatDuration(context, call.getDuration())
                                        + ")";
                        icon = R.drawable.phone_outgoing_icon_white;
                        callColor = R.color.outgoingCallColor;
                    } else if (CallType.MISSED.getDescription().equals(call.getType())) {
                        type =
                                context.getApplicationContext().getString(R.string.missed_call_label)
                                        + " ("
                                        + Utils.formatDuration(context, call.getDuration())
                                        + ")";
                        icon = R.drawable.phone_missed_icon_white;
                        callColor = R.color.missedCallColor;
                    } else if (CallType.REJECTED.getDescription().equals(call.getType())) {
                        type =
                                context.getApplicationContext().getString(R.string.rejected_call_label)
                                        + " ("
                                        + Utils.formatDuration(context, call.getDuration())
                                        + ")";
                        icon = R.drawable.phone_missed_icon_white;
                        callColor = R.color.missedCallColor;
                    } else {
                        type =
                                context.getApplicationContext().getString(R.string.unknown_call_label)
                                        + " ("
                                        + Utils.formatDuration(context, call.getDuration())
                                        + ")";
                        icon = R.drawable.phone_icon_white;
                        callColor = R.color.outgoingCallColor;
                    }

                    String contactName = SQLUtils.getContactName(context, call.getNumber());

                    // Falls back to the raw number when the contacts lookup returns nothing.
                    if (TextUtils.isEmpty(contactName)) {
                        contactName = call.getNumber();
                    }

                    String udate = Utils.formatDateRelative(context, call.getDate());
                    String utime = Utils.formatTimeRelative(context, call.getDate());
                    eventList.add(new EventContainer(icon, type, contactName, udate, utime, callColor));
                } else if (event.getEventType() == EventType.MEETING && event.getMeeting() != null) {
                    TimelineMeeting meeting = event.getMeeting();
                    // A meeting shows its title as the label and its description as the line
                    // beneath.
                    String type = meeting.getTitle();
                    String description = meeting.getDescription();
                    String udate = Utils.formatDateRelative(context, meeting.getDtStart());
                    String utime = Utils.formatTimeRelative(context, meeting.getDtStart());
                    eventList.add(
                            new EventContainer(
                                    R.drawable.calendar_icon_white,
                                    type,
                                    description,
                                    udate,
                                    utime,
                                    R.color.calendarEventColor));
                } else if (event.getEventType() == EventType.NOTE && event.getNote() != null) {
                    TimelineNote note = event.getNote();

                    String voiceNoteLabel = context.getString(R.string.voice_note_label);
                    // A note with an audio path is labelled as a voice note; the note text is
                    // shown in both cases.
                    String text =
                            TextUtils.isEmpty(event.getNote().getAudioPath())
                                    ? context.getString(R.string.note_label)
                                    : voiceNoteLabel;
                    String line1 = note.getText();

                    String udate = Utils.formatDateRelative(context, note.getCreatedTime());

                    String utime = Utils.formatTimeRelative(context, note.getCreatedTime());

                    eventList.add(
                            new EventContainer(
                                    R.drawable.note_icon_white, text, line1, udate, utime, R.color.voiceNoteColor));
                } else if (event.getEventType() == EventType.REMINDER && event.getReminder() != null) {
                    TimelineReminder alarm = event.getReminder();

                    Map<String, String> data = null;
                    try {
                        // Invalid JSON is logged, and a null result becomes an empty map, so the
                        // reminder is still listed with empty fields.
                        data = gson.fromJson(alarm.getScenarioParameters(), HashMap.class);
                    } catch (Exception ex) {
                        XLog.Log.e(TAG, "Could not parse parameters: " + ex.getMessage());
                    }

                    if (data == null) {
                        data = new HashMap<>();
                    }

                    String receiverNumber = "";
                    String emailAddress = "";
                    String taskType = "";

                    // Keys are matched by suffix, so any key ending in "normalizedNumber",
                    // "contactEmail" or "taskType" counts; if several match, the last one iterated
                    // is kept.
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        if (entry.getKey().endsWith("normalizedNumber")) {
                            receiverNumber = entry.getValue();
                        } else if (entry.getKey().endsWith("contactEmail")) {
                            emailAddress = entry.getValue();
                        } else if (entry.getKey().endsWith("taskType")) {
                            taskType = entry.getValue();
                        }
                    }

                    String contactName = "";
                    if (!TextUtils.isEmpty(receiverNumber)) {
                        contactName = SQLUtils.getContactName(context, receiverNumber);
                    }

                    String type;

                    String scenarioName = alarm.getScenarioName();

                    // The scenario name prefix chooses the label. Call reminders show the contact
                    // name, mail reminders the email, task reminders add the task type in
                    // parentheses, and others show no name.
                    if (alarm.getScenarioName().startsWith("m-callreminder")) {
                        type = context.getString(R.string.scheduled_call_label);
                    } else if (alarm.getScenarioName().startsWith("m-mailreminder")) {
                        type = context.getString(R.string.scheduled_mail_label);
                        contactName = emailAddress;
                    } else if (alarm.getScenarioName().startsWith("m-taskreminder")) {
                        if (TextUtils.isEmpty(taskType)) {
                            type = context.getString(R.string.scheduled_task);
                        } else {
                            type = context.getString(R.string.scheduled_task) + " (" + taskType + ")";
                        }
                    } else {
                        type = context.getString(R.string.reminder_label);
                        contactName = "";
                    }

                    String udate = Utils.formatDateRelative(context, alarm.getAlarmWakeUpTime());
                    String utime = Utils.formatTimeRelative(context, alarm.getAlarmWakeUpTime());

                    eventList.add(
                            new EventContainer(
                                    R.drawable.alarm_icon_white,
                                    type,
                                    contactName,
                                    udate,
                                    utime,
                                    R.color.plannedAlarmColor));
                } else if ((event.getEventType() == EventType.SMS && event.getSms() != null)
                        || (event.getEventType() == EventType.MMS && event.getMms() != null)) {
                    // Both are read, but only the one matching the event type is used below.
                    TimelineSms sms = event.getSms();
                    TimelineMms mms = event.getMms();

                    String text;
                    String line1;
                    String udate;
                    String utime;

                    if (event.getEventType() == EventType.SMS) {
                        text = context.getString(R.string.sms_label);
                        line1 = sms.getBody();
                        udate = Utils.formatDateRelative(context, sms.getDate());
                        utime = Utils.formatTimeRelative(context, sms.getDate());
                    } else {
                        text = context.getString(R.string.mms_label);
                        // Only plain-text MMS bodies are shown; other types get a fixed "not
                        // supported" text.
                        line1 = "text/plain".equals(mms.getType()) ? mms.getBody() :
                                context.getString(R.string.mms_type_not_supported);
                        udate = Utils.formatDateRelative(context, mms.getDate());
                        utime = Utils.formatTimeRelative(context, mms.getDate());
                    }

                    // Applies to both SMS and MMS lines.
                    if (line1.length() > MAX_SMS_SIZE_TO_DISPLAY) {
                        line1 = line1.substring(0, MAX_SMS_SIZE_TO_DISPLAY) + "...";
                    }

                    eventList.add(new EventContainer(R.drawable.sms_icon_white, text, line1, udate, utime,
                            R.color.smsColor));
                }
            }
        }

        return eventList;
    }

    /**
     * Returns the contact's first email, or an empty string when there is no contact, no list or
     * an empty list.
     */
    private String getContactEmail(Contact contact) {
        String contactEmail = "";
        if (contact != null) {
            RealmList<String> emails = contact.getEmails();
            if (emails != null) {
                contactEmail = emails.first("");
            }
        }

        return contactEmail;
    }

    /**
     * Follows the contact's first organization link by uuid to the Organization record and returns
     * its name, or an empty string at any missing step.
     */
    private String getContactOrganization(Contact contact, Realm realm) {
        String contactOrganization = "";
        if (contact != null) {
            RealmList<ContactOrganization> organizations = contact.getOrganizations();
            if (organizations != null) {
                ContactOrganization organization = organizations.first(null);
                if (organization != null) {
                    if (!TextUtils.isEmpty(organization.getUuid())) {
                        Organization organizationModel =
                                realm
                                        .where(Organization.class)
                                        .contains("uuid", organization.getUuid())
                                        .findFirst();
                        if (organizationModel != null) {
                            contactOrganization = organizationModel.getName();
                        }
                    }
                }
            }
        }

        return contactOrganization;
    }

    /**
     * Shows the progress bar, then resolves name, organization and email on a worker thread and
     * posts the result to the main thread.
     */
    private void updateContactDetails() {
        mContactDetailsContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mContactDetails.setVisibility(View.GONE);

        // Copied before the thread starts, so a later intent that changes the field does not
        // change this lookup.
        String normalizedNumber = mContactNormalizedNumber;

        Thread thread =
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                String foundContactName = "";
                                String foundContactOrganization = "";
                                String foundContactEmail = "";

                                try {
                                    // The Realm instance is opened and closed on this worker
                                    // thread, because Realm instances are bound to the thread that
                                    // opened them.
                                    Realm realm = Realm.getDefaultInstance();

                                    try {
                                        // Finds the first local contact whose stored number string
                                        // contains the normalized number.
                                        Contact addContactPhone =
                                                realm
                                                        .where(Contact.class)
                                                        .contains("normalizedPhoneNumbersAsString", normalizedNumber)
                                                        .findFirst();

                                        if (addContactPhone != null) {
                                            foundContactName = addContactPhone.getName();
                                            foundContactOrganization =
                                                    getContactOrganization(addContactPhone, realm);
                                            foundContactEmail = getContactEmail(addContactPhone);
                                        }

                                    } finally {
                                        if (realm != null) {
                                            realm.close();
                                        }
                                    }
                                } catch (Exception ex) {
                                    XLog.Log.e(
                                            TAG, "Error while filtering results: " + XLog.Log.getStackTraceString(ex));
                                }

                                // if not found use scenario context
                                if (TextUtils.isEmpty(foundContactName)) {
                                    foundContactName =
                                            ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(),
                                                    "addContact." + normalizedNumber + ".contactName");
                                    foundContactOrganization =
                                            ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(),
                                                    "addContact." + normalizedNumber + ".contactOrganization");
                                    foundContactEmail =
                                            ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(),
                                                    "addContact." + normalizedNumber + ".contactEmail");
                                }

                                String contactID = SQLUtils.getContactId(getApplicationContext(), normalizedNumber);

                                // The system contacts are the last source for each field, used
                                // only where the earlier sources left it empty.
                                if (TextUtils.isEmpty(foundContactName)) {
                                    foundContactName = SQLUtils.getContactName(getApplicationContext(), normalizedNumber);
                                }

                                if (TextUtils.isEmpty(foundContactOrganization)) {
                                    List<String> tmpOrganizationList = SQLUtils.getContactData(getApplicationContext(), contactID,
                                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                                            ContactsContract.CommonDataKinds.Organization.DATA);

                                    if (tmpOrganizationList != null && tmpOrganizationList.size() > 0) {
                                        foundContactOrganization = tmpOrganizationList.get(0);
                                    }
                                }

                                if (TextUtils.isEmpty(foundContactEmail)) {
                                    List<String> tmpEmailList = SQLUtils.getContactData(getApplicationContext(), contactID,
                                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                                            ContactsContract.CommonDataKinds.Email.DATA);

                                    if (tmpEmailList != null && tmpEmailList.size() > 0) {
                                        foundContactEmail = tmpEmailList.get(0);
                                    }
                                }

                                // Computed here, off the main thread, for the no-name branch
                                // below.
                                String numberType = SQLUtils.checkNumberType(getApplicationContext(), normalizedNumber);

                                Handler handler = new Handler(Looper.getMainLooper());

                                final String finalContactName = foundContactName;
                                final String finalContactOrganization = foundContactOrganization;
                                final String finalContactEmail = foundContactEmail;

                                // Views are touched only inside this posted runnable on the main
                                // thread.
                                handler.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // With a name, the details are shown, the container
                                                // or icon appears, and the history is loaded
                                                // afterwards.
                                                if (!TextUtils.isEmpty(finalContactName)) {
                                                    mContactName.setText(finalContactName);

                                                    mContactOrganization.setText(finalContactOrganization);
                                                    mContactEmail.setText(finalContactEmail);

                                                    if (TextUtils.isEmpty(finalContactOrganization)) {
                                                        mContactOrganization.setVisibility(View.GONE);
                                                    } else {
                                                        mContactOrganization.setVisibility(View.VISIBLE);
                                                    }

                                                    if (TextUtils.isEmpty(finalContactEmail)) {
                                                        mContactEmail.setVisibility(View.GONE);
                                                    } else {
                                                        mContactEmail.setVisibility(View.VISIBLE);
                                                    }

                                                    mContactDetails.setVisibility(View.VISIBLE);

                                                    if (mShouldShowContainerAfterRefresh) {
                                                        XLog.Log.d(TAG, "foundContactName! - will show container");
                                                        showContainerView();
                                                    } else {
                                                        addFloatingIconIfNotVisible();
                                                    }
                                                    updateRecyclerView();
                                                } else {
                                                    mContactDetailsContainer.setVisibility(View.GONE);
                                                    XLog.Log.d(TAG, "No contact name found!");

                                                    // With the treat-as-private setting on, a number
                                                    // without a contact name continues only when its
                                                    // type is "business"; otherwise the service ends.
                                                    if (Utils.isSettingEnabled(getApplicationContext(),
                                                            "profile.treatNonContactCallsAsPrivate")) {
                                                        if ("business".equals(numberType)) {
                                                            updateRecyclerView();
                                                        } else {
                                                            XLog.Log.d(TAG, "The number type is not business and treatNonContactCallsAsPrivate - destroy service");
                                                            onFinishFloatingView();
                                                        }
                                                    } else {
                                                        updateRecyclerView();
                                                    }
                                                }
                                            }
                                        });
                            }
                        });

        thread.start();
    }

    /**
     * Loads the history for mContactNormalizedNumber on a worker thread and applies it on the main
     * thread; no emails are passed to the query.
     */
    private void updateRecyclerView() {

        mProgressBar.setVisibility(View.VISIBLE);
        mRelationHistoryRecyclerView.setVisibility(View.GONE);

        Thread thread =
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                final List<String> numberList = new ArrayList<>();

                                // Read when the thread runs, so it reflects the latest number, not
                                // necessarily the one updateContactDetails looked up.
                                numberList.add(mContactNormalizedNumber);

                                final List<EventContainer> eventList = new ArrayList<>();

                                final List<EventContainer> finalEventList =
                                        getRelationHistoryList(getApplicationContext(), numberList, null);

                                eventList.addAll(finalEventList);

                                // The adapter is built off the main thread but attached only in
                                // the posted runnable.
                                final EventContainerAdapter adapter = new EventContainerAdapter(eventList);

                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                mRelationHistoryRecyclerView.setAdapter(adapter);
                                                mProgressBar.setVisibility(View.GONE);

                                                // With no history and the details pane hidden,
                                                // nothing would be shown, so the service ends; if
                                                // details are showing, the earlier step already
                                                // showed the container or icon.
                                                if (eventList.size() == 0) {
                                                    // case that both mContactDetailsContainer
                                                    // and  mRelationHistoryRecyclerView are not visible
                                                    if (mContactDetailsContainer.getVisibility() == View.GONE) {
                                                        XLog.Log.d(
                                                                TAG,
                                                                "No relation history and contact name - destroy service");
                                                        onFinishFloatingView();
                                                    }
                                                } else {
                                                    mRelationHistoryRecyclerView.setVisibility(View.VISIBLE);

                                                    if (mShouldShowContainerAfterRefresh) {
                                                        XLog.Log.d(TAG, "foundRelation! - will show container");
                                                        showContainerView();
                                                    } else {
                                                        addFloatingIconIfNotVisible();
                                                    }
                                                }
                                            }
                                        });
                            }
                        });

        thread.start();
    }
}
