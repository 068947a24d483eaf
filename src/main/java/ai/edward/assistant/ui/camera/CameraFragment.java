/*
 * Shows a live camera preview, takes a picture, displays it as a zoomable preview and saves it to
 * a file. When mShouldRecognizeText is set, it also runs on-device text recognition and maps the
 * recognized line boxes onto the preview so they can be tapped. A shutter click leads to
 * onPictureTaken, which posts the preview load to the main thread and queues a save-and-recognize
 * runnable on CameraWorkerHandler. Recognition results pass through classifyRecognizedText and
 * markRecognizedText into the bounding box maps that the preview draws and the click layer
 * hit-tests. When the device orientation was unknown at capture and the text found is short, the
 * same bytes are recognized at the other three rotations and the orientation with the longest text
 * wins. findDrawables must run before initViews, because the button setup tints and shows the
 * drawables it loads.
 */
package ai.edward.assistant.ui.camera;

import ai.edward.assistant.GlideApp;
import ai.edward.assistant.R;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.conversation.ConversationStateListener;
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent;
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.camera.CameraUtils;
import ai.edward.assistant.utils.camera.CameraWorkerHandler;
import ai.edward.assistant.utils.helperobjects.MediaStorageMode;
import ai.edward.assistant.utils.view.Animations;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.elvishew.xlog.XLog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * Concrete screens come from newInstance; each subclass supplies what recognized text becomes and
 * what a tap on a recognized line does.
 */
public abstract class CameraFragment extends Fragment {

    /**
     * Milliseconds for the status layout and icon fades; changeDisplayedIcon also waits this long
     * before fading in a new icon, so the old ones have faded first.
     */
    public static final int FADE_DURATION = 300;
    public static final int ICON_ANIMATION_DURATION = 200;
    public static final int FRAGMENT_TRANSITION_DURATION = 300;

    public static final String TAG = "CameraFragment";

    private static final String DEFAULT_OUTPUT_PATH_SUFFIX = "savedPhotoPath";

    /**
     * Pixel height bounds for the picture size; they are only the second choice, used when the
     * camera offers no size with exactly the screen's aspect ratio.
     */
    private static final int PICTURE_MAX_HEIGHT = 3000;
    private static final int PICTURE_MIN_HEIGHT = 1500;

    /**
     * Total characters over all text blocks, joined without separators, that a first recognition
     * must reach to be used directly; with 49 characters on an unknown orientation, the other
     * three rotations are tried.
     */
    private static final int ACCEPTABLE_TEXT_RECOGNITION_MIN_LENGTH = 50;

    private CameraView mCameraView;
    protected ImageView mConfirmButton;
    private ImageSwitcher mBackOrClearButton;
    private ImageSwitcher mFlashButton;
    private FrameLayout mRootLayout;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;
    protected boolean mKeyboardShowing;

    private Drawable mBackDrawable;
    private Drawable mClearDrawable;
    private Drawable mFlashOnDrawable;
    private Drawable mFlashOffDrawable;

    /**
     * Tag values held on the flash button; its click handler reads the tag to pick the next flash
     * mode.
     */
    private final String FLASH_OFF_TAG = "FlashOff";
    private final String FLASH_ON_TAG = "FlashOn";
    /**
     * Delays and period in milliseconds for the simulated centre tap on the camera view: 5000
     * after the user touches the view, 2000 when the shutter is enabled or the fragment resumes,
     * and then every 2000.
     */
    private final int CAMERA_FOCUS_DELAY_AFTER_CLICK = 5000;
    private final int CAMERA_FOCUS_DELAY_ON_RESUME = 2000;
    private final int CAMERA_FOCUS_REPEAT_PERIOD = 2000;
    private RectImageView mPhotoPreview;

    /**
     * True while a captured photo is shown and the left button clears it; recognition output is
     * applied only while it is true, and onResume re-enables the shutter only while it is false.
     */
    private boolean mClearButtonIsDisplaying;
    /**
     * Set in onResume and cleared in onPause; the main-thread post that opens the camera checks
     * it, so a pause during the background permission check keeps the camera closed.
     */
    private boolean mFragmentIsDisplaying;


    private OrientationEventListener mOrientationListener;
    /**
     * Last quadrant from the sensor (0, 90, 180 or 270); it keeps its last value while the sensor
     * reports unknown.
     */
    private int mDeviceOrientation = 0;
    /**
     * Last rotation applied to the HUD icons; rotateIcons shifts it by 360, so it may leave the 0
     * to 270 range, e.g. 360 or -90.
     */
    private int mPreviousOrientation = 0;
    /**
     * True until the sensor reports a real angle, and again whenever it reports unknown; a capture
     * taken while it is true can start the rotation search.
     */
    private boolean mDeviceOrientationUnknown = true;
    /**
     * Candidate rotations; their count, four, is how many entries mRecognitionResults needs before
     * the best one is chosen.
     */
    private static final List<Integer> SCREEN_ORIENTATIONS = new ArrayList<Integer>() {{ add(0); add(90); add(180); add(270); }};
    /**
     * Set when the rotation search starts and reset for each new picture; while set, success
     * callbacks wait for all four results instead of using their own.
     */
    private boolean mIsCheckingAllOrientations = false;
    /**
     * Cleared while a picture is taken and shown, so the icons stay upright at 0 degrees;
     * rotateIcons returns at once while it is false.
     */
    private boolean mAllowRotatingIcons = true;


    /**
     * All three maps are keyed by boxes in preview pixels and start out sharing the same Rect
     * instances. mBoundingBoxMap holds the unzoomed boxes, and mAdjustedBoundingBoxMap is rebuilt
     * from it on every zoom or pan of the preview; taps are tested against the adjusted one. Rect
     * compares by value, so two lines with identical boxes keep only one entry.
     */
    protected final Map<Rect, RecognizedTextBlock> mOriginalBoundingBoxMap = new HashMap<>();
    protected final Map<Rect, RecognizedTextBlock> mBoundingBoxMap = new HashMap<>();
    protected final Map<Rect, RecognizedTextBlock> mAdjustedBoundingBoxMap = new HashMap<>();
    /**
     * Cleared along with the boxes when the photo preview is dismissed.
     */
    protected final HashMap<String, Float> mModelClassifiedLines = new HashMap<>();
    /**
     * Recognition result per tried orientation, or null when that run failed; cleared for each new
     * picture. Callbacks also lock on it so that their check-then-act steps across runs happen as
     * one.
     */
    protected final Map<Integer, FirebaseVisionText> mRecognitionResults = Collections.synchronizedMap(new HashMap<Integer, FirebaseVisionText>());
    /**
     * Block under the last accepted tap, set by the click layer just before
     * onRecognizedTextClicked.
     */
    protected RecognizedTextBlock mClickedBlock;
    /**
     * Most recent recognizer, closed in onDetach; earlier ones are closed by their own callbacks.
     */
    private FirebaseVisionTextRecognizer mRecognizer;
    /**
     * When false, the save runnable skips recognition and only settles the buttons and hides the
     * status.
     */
    protected boolean mShouldRecognizeText = false;
    private ImageView mShutterButton;
    /**
     * Absolute path of the last saved picture; the default confirm handler stores it and the clear
     * button deletes it.
     */
    protected String mCurrentPictureFilePath;
    private TimerTask mCameraFocusTask;
    private Timer mAutoFocusTimer;

    private RelativeLayout mStatusLayout;
    private TextView mMessageTextView;
    protected ProgressBar mProgressBar;
    private ImageView mErrorIcon;
    private ImageView mSuccessIcon;
    /**
     * Holds the pending delayed fade-in of a status icon, so a newer icon change can cancel it
     * first.
     */
    private Handler mIconChangeHandler;
    private View mPhotoPreviewClickLayer;
    /**
     * Preview size in pixels, read once after layout; markRecognizedText scales boxes into this
     * size.
     */
    private int mPhotoPreviewWidth;
    private int mPhotoPreviewHeight;

    protected Long mScenarioId;
    protected String mTriggerId;

    /**
     * Overwritten by setArgs; in SCAN_BUSINESS_CARD mode the photo preview is centre-cropped.
     */
    protected CameraMode mMode = CameraMode.Companion.defaultValue();
    protected MediaStorageMode mStorage = MediaStorageMode.Companion.defaultValue();
    protected String mCustomPath = "";
    protected String mCustomName = "";
    protected String mOutputPath = "";

    /**
     * Event forwarded by sendContinueStateEvent, set through setArgs.
     */
    private ConversationStateEvent mStateEventOnAccept = null;
    /**
     * The host activity, when it implements the listener; set in onAttach and cleared in onDetach.
     */
    private ConversationStateListener mConversationStateListener = null;

    /**
     * Hook for subclasses, called from the global layout listener on every layout pass while the
     * keyboard is up, so it can run many times in a row; the close hook behaves the same way.
     */
    protected void onKeyboardOpen() {
        XLog.Log.d(TAG, "onKeyboardOpen");
    }

    protected void onKeyboardClose() {
        XLog.Log.d(TAG, "onKeyboardClose");
    }

    /**
     * Stores the caller's arguments. A null timelineEvent keeps the previous trigger and scenario
     * ids, and a null cameraParams keeps the default mode, storage and empty paths.
     */
    public void setArgs(ConversationStateEvent deferredContinueEvent, TimelineEvent timelineEvent, CameraParams cameraParams) {

        mStateEventOnAccept = deferredContinueEvent;
        if (timelineEvent != null) {
            mTriggerId = timelineEvent.getTriggerId();
            if (timelineEvent.getCuiMessage() != null) {
                mScenarioId = timelineEvent.getCuiMessage().getOptions().getScenarioId();
            }
        }
        if (cameraParams != null) {
            mMode = cameraParams.getMode();
            mStorage = cameraParams.getStorage();
            mCustomPath = cameraParams.getCustomPath();
            mCustomName = cameraParams.getCustomName();
            mOutputPath = cameraParams.getOutputPath();
        }
    }

    /**
     * Returns the subclass for the mode, or null for any other mode, which callers must handle.
     */
    public static CameraFragment newInstance(CameraMode fragmentMode) {
        switch (fragmentMode) {
            case SCAN_BUSINESS_CARD:
                return new ScanBusinessCardFragment();
            case TAKE_PHOTO:
                return new TakePhotoFragment();
            default:
                return null;
        }
    }

    /**
     * Retains the instance across configuration changes so capture and recognition state live on.
     * Also builds an orientation listener that snaps raw sensor degrees to a quadrant: 330 and 20
     * give 0, 100 gives 90, 200 gives 180 and 300 gives 270. The listener is enabled in onResume
     * and disabled in onPause.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        mOrientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Defaults to portrait
                int newOrientation = 0;
                if (!(orientation == ORIENTATION_UNKNOWN)) {
                    if (orientation >= 315 || orientation < 45) //unified to portrait
                    {
                        newOrientation = 0;
                    }
                    else if (orientation >= 45 && orientation < 135) //landscape
                    {
                        newOrientation = 90;
                    }
                    else if (orientation >= 135 && orientation < 225) //upside down portrait
                    {
                        newOrientation = 180;
                    }
                    else if (orientation >= 225 && orientation < 315) //landscape
                    {
                        newOrientation = 270;
                    }
                }
                else {
                    // ORIENTATION_UNKNOWN is -1; keeping it here makes the check below skip the
                    // update, so mDeviceOrientation holds its last quadrant while the unknown flag
                    // is set.
                    newOrientation = ORIENTATION_UNKNOWN;
                }

                if (orientation == ORIENTATION_UNKNOWN) {
                    mDeviceOrientationUnknown = true;
                }
                else {
                    mDeviceOrientationUnknown = false;
                }

                // Icons turn only when the quadrant actually changes, so small tilts inside one
                // quadrant cause no animation.
                if (!(newOrientation == mDeviceOrientation) && !(newOrientation == ORIENTATION_UNKNOWN)) {
                    XLog.Log.d(TAG, "orientationChanged: " + newOrientation);
                    rotateIcons(newOrientation);
                    mDeviceOrientation = newOrientation;
                }
            }
        };
    }

    /**
     * Loads the back, clear and flash drawables, tinting the first two white; must run before
     * initViews.
     */
    protected void findDrawables() {
        mBackDrawable = ContextCompat.getDrawable(getContext(), R.drawable.arrow_left);
        mBackDrawable.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.clear_icon_white);
        mClearDrawable.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        mFlashOffDrawable = ContextCompat.getDrawable(getContext(), R.drawable.flash_off_icon);
        mFlashOnDrawable = ContextCompat.getDrawable(getContext(), R.drawable.flash_icon);
    }

    /**
     * Binds the views and wires them in this order: keyboard listener, preview zoom and touch
     * handling, camera settings, then HUD buttons.
     */
    protected void initViews(View rootView) {
        // Initial configuration
        mRootLayout = rootView.findViewById(R.id.root_layout);
        mCameraView = rootView.findViewById(R.id.camera_view);
        mPhotoPreview = rootView.findViewById(R.id.photo_preview);
        mPhotoPreviewClickLayer = rootView.findViewById(R.id.photo_preview_click_layer);

        mBackOrClearButton = rootView.findViewById(R.id.back_or_clear_button);
        mShutterButton = rootView.findViewById(R.id.shutter_button);
        mConfirmButton = rootView.findViewById(R.id.confirm_button);
        mFlashButton = rootView.findViewById(R.id.flash_button);

        mStatusLayout = rootView.findViewById(R.id.status_layout);
        mMessageTextView = rootView.findViewById(R.id.status_message);
        mProgressBar = rootView.findViewById(R.id.status_progress_bar);
        mErrorIcon = rootView.findViewById(R.id.status_error_icon);
        mSuccessIcon = rootView.findViewById(R.id.status_success_icon);

        // Tints the spinner white like the other status views.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        initKeyboardListener();
        initPhotoPreview();
        initCameraPreview();
        initHudButtons();
    }

    private void initKeyboardListener() {
        // The part of the root view below the visible frame counts as keyboard when it exceeds 15%
        // of the root height; e.g. root 2000 px and visible bottom 1400 gives 600 > 300, so the
        // keyboard is treated as open.
        mKeyboardListener = () -> {
            Rect r = new Rect();
            mRootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = mRootLayout.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            if (keypadHeight > screenHeight * 0.15) {
                // keyboard is opened
                mKeyboardShowing = true;
                onKeyboardOpen();
            } else {
                // keyboard is closed
                mKeyboardShowing = false;
                onKeyboardClose();
            }
        };
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
    }

    private void initPhotoPreview() {
        // On each zoom or pan, rect is the displayed image rectangle, and its width over the view
        // width is the zoom. E.g. view width 1000 and rect from -500 to 1500 give scale 2, and a
        // base box with left 100 maps to 100*2-500 = -300. The right and bottom edges subtract the
        // overflow past the view's far edge, which gives the same shift. The adjusted map is
        // rebuilt from the base map, never from itself.
        mPhotoPreview.setOnMatrixChangeListener(rect -> {
            float scaleFactor = (Math.abs(rect.left) + Math.abs(rect.right)) / mPhotoPreview.getWidth();
            mPhotoPreview.setScaleFactor(scaleFactor);

            mAdjustedBoundingBoxMap.clear();
            for (Rect boundingBoxRect : mBoundingBoxMap.keySet()) {
                Rect adjustedRect = new Rect();
                adjustedRect.left = (int) (boundingBoxRect.left * scaleFactor + rect.left);
                adjustedRect.top = (int) (boundingBoxRect.top * scaleFactor + rect.top);
                adjustedRect.right = (int) (boundingBoxRect.right * scaleFactor - (mPhotoPreview.getWidth() * scaleFactor - rect.right));
                adjustedRect.bottom = (int) (boundingBoxRect.bottom * scaleFactor - (mPhotoPreview.getHeight() * scaleFactor - rect.bottom));

                mAdjustedBoundingBoxMap.put(adjustedRect, mBoundingBoxMap.get(boundingBoxRect));
            }
            updatePhotoPreview(mAdjustedBoundingBoxMap);
        });

        // Posted so the size is read after layout, when the width and height are known.
        mPhotoPreview.post(() -> {
            mPhotoPreviewWidth = mPhotoPreview.getWidth();
            mPhotoPreviewHeight = mPhotoPreview.getHeight();
            XLog.Log.i(TAG, "mPhotoPreviewWidth: " + mPhotoPreviewWidth + ", mPhotoPreviewHeight: " + mPhotoPreviewHeight);
        });

        // Detects taps on the photo and forwards every event either to the zoomable preview or to
        // the camera view. A tap is a down followed by an up within 2000 ms with fewer than 10
        // move events; only then are the boxes hit-tested with a 15 dp margin. Any up resets the
        // counters.
        mPhotoPreviewClickLayer.setOnTouchListener(new View.OnTouchListener() {
            long actionDownTime = 0;
            boolean actionDownDetected = false;
            int actionMoveCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    actionMoveCount++;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDownDetected = true;
                    actionDownTime = System.currentTimeMillis();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP && actionDownDetected && (System.currentTimeMillis() - actionDownTime) < 2000 && actionMoveCount < 10) {
                    actionDownDetected = false;
                    actionDownTime = 0;
                    actionMoveCount = 0;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int tolerance = Utils.convertDpToPixels(getContext(), 15);
                    Rect clickedBoundingBox = getClickedAdjustedBoundingBox(x, y, tolerance);
                    if (clickedBoundingBox != null) {
                        XLog.Log.d(TAG, "Clicked bounding box: " + clickedBoundingBox);
                        mClickedBlock = mAdjustedBoundingBoxMap.get(clickedBoundingBox);

                        onRecognizedTextClicked(v, mClickedBlock, x, y, clickedBoundingBox.height());
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    actionDownDetected = false;
                    actionDownTime = 0;
                    actionMoveCount = 0;
                }


                // While the photo is shown, the preview gets the events for zoom and pan;
                // otherwise the camera view gets them for its tap focus and pinch zoom. A down on
                // the camera restarts the focus timer with the longer delay, so the simulated
                // centre tap does not replace the user's focus point for 5 seconds.
                if (mPhotoPreview.getVisibility() == View.VISIBLE) {
                    mPhotoPreview.dispatchTouchEvent(event);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        XLog.Log.d(TAG, "User tap camera view! Will start requesting focus in " + CAMERA_FOCUS_DELAY_AFTER_CLICK + "ms");
                        startAutoFocusTimer(CAMERA_FOCUS_DELAY_AFTER_CLICK, CAMERA_FOCUS_REPEAT_PERIOD);
                    }
                    mCameraView.dispatchTouchEvent(event);
                }
                return true;
            }
        });
    }

    /**
     * Returns the adjusted box whose area, grown by tolerance on each side, holds the touch. If
     * several match, it retries with the margin cut by 5 while the margin is above 5, then once
     * with 0: a margin of 15 runs 15, 10, 5, 0, and 7 runs 7, 2, 0. If several still match at 0,
     * it returns the last one found, which follows HashMap order. A retry that matches nothing
     * returns null, e.g. for a touch in the gap between two close boxes.
     */
    private Rect getClickedAdjustedBoundingBox(int touchPositionX, int touchPositionY, int tolerance) {
        List<Rect> clickedRectList = new ArrayList<>();
        for (Rect adjustedRect : mAdjustedBoundingBoxMap.keySet()) {
            int newLeft = adjustedRect.left - tolerance;
            int newTop = adjustedRect.top - tolerance;
            int newRight = adjustedRect.right + tolerance;
            int newBottom = adjustedRect.bottom + tolerance;
            Rect newRect = new Rect(newLeft, newTop, newRight, newBottom);

            if (newRect.contains(touchPositionX, touchPositionY)) {
                clickedRectList.add(adjustedRect);
            }
        }
        if (clickedRectList.size() == 0) {
            return null;
        }
        else if (clickedRectList.size() == 1) {
            return clickedRectList.get(0);
        }
        else {
            // If tap is confirmed for multiple bounding boxes reduce tolerance and try again
            if (tolerance > 5) {
                return getClickedAdjustedBoundingBox(touchPositionX, touchPositionY, tolerance - 5);
            }
            if (tolerance != 0) {
                return getClickedAdjustedBoundingBox(touchPositionX, touchPositionY, 0);
            }
            else {
                return clickedRectList.get(clickedRectList.size() - 1);
            }
        }
    }

    /**
     * Called after a confirmed tap with the click layer view, the tapped block, the touch point in
     * that view and the tapped box height in pixels.
     */
    protected abstract void onRecognizedTextClicked(View view, RecognizedTextBlock clickedText, int x, int y, int boundingBoxHeight);

    /**
     * Routes camera taps to autofocus and pinches to zoom, turns off shutter sounds, and picks the
     * picture size. SizeSelectors.or takes the first selector that yields sizes: an exact match of
     * the screen's aspect ratio (tolerance 0), else heights from 1500 to 3000 px, else the biggest
     * size.
     */
    private void initCameraPreview() {
        mCameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        mCameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        mCameraView.setPlaySounds(false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        mCameraView.addCameraListener(createCameraListener());

        SizeSelector minHeightSelector = SizeSelectors.minHeight(PICTURE_MIN_HEIGHT);
        SizeSelector maxHeightSelector = SizeSelectors.maxHeight(PICTURE_MAX_HEIGHT);
        SizeSelector dimensions = SizeSelectors.and(minHeightSelector, maxHeightSelector);
        SizeSelector ratio = SizeSelectors.aspectRatio(AspectRatio.of(screenWidth, screenHeight), 0);

        SizeSelector result = SizeSelectors.or(ratio, dimensions, SizeSelectors.biggest());
        mCameraView.setPictureSize(result);
    }


    /**
     * Both switchers share one 200 ms fade-in and one fade-out animation, and their factories are
     * set before the first setImageDrawable. The flash state lives in the button tag: OFF goes to
     * ON and back, and the camera flash follows. The buttons start in camera mode: back icon
     * shown, confirm inactive, back active.
     */
    private void initHudButtons() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeInAnimation.setDuration(ICON_ANIMATION_DURATION);
        fadeOutAnimation.setDuration(ICON_ANIMATION_DURATION);
        mBackOrClearButton.setInAnimation(fadeInAnimation);
        mBackOrClearButton.setOutAnimation(fadeOutAnimation);
        mBackOrClearButton.setFactory(() -> {
            ImageView imageView = new ImageView(getContext().getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new
                    ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        });

        mFlashButton.setInAnimation(fadeInAnimation);
        mFlashButton.setOutAnimation(fadeOutAnimation);
        mFlashButton.setFactory(() -> {
            ImageView imageView = new ImageView(getContext().getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new
                    ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        });

        // A click before the tag is set is ignored; the tag is set just below.
        mFlashButton.setOnClickListener(view -> {
            if (mFlashButton.getTag() != null) {
                if (mFlashButton.getTag().equals(FLASH_OFF_TAG)) {
                    mFlashButton.setImageDrawable(mFlashOnDrawable);
                    mFlashButton.setTag(FLASH_ON_TAG);
                    mCameraView.setFlash(Flash.ON);
                }
                else if (mFlashButton.getTag().equals(FLASH_ON_TAG)) {
                    mFlashButton.setImageDrawable(mFlashOffDrawable);
                    mFlashButton.setTag(FLASH_OFF_TAG);
                    mCameraView.setFlash(Flash.OFF);
                }
            }
        });

        mFlashButton.setImageDrawable(mFlashOffDrawable);
        mFlashButton.setTag(FLASH_OFF_TAG);

        setBackDrawableToButton();
        deactivateConfirmButton();
        activateBackButton();
    }

    /**
     * Hands the map to the preview and redraws it; hidePhotoPreview passes null to drop the boxes.
     */
    protected void updatePhotoPreview(Map<Rect, RecognizedTextBlock> recognizedTextBlocks) {
        mPhotoPreview.setBoundingBoxMap(recognizedTextBlocks);
        mPhotoPreview.invalidate();
    }

    /**
     * The orientation and its unknown flag are read at capture time, because the sensor listener
     * keeps updating the fields while the worker runs. The preview is posted first, then old
     * results are cleared and the search flag reset before the first run is queued, so no result
     * of an earlier picture counts toward the four.
     */
    private CameraListener createCameraListener() {
        return new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                final byte[] imageBytes = result.getData();
                final int bitmapOrientation = mDeviceOrientation;
                final boolean deviceOrientationUnknown = mDeviceOrientationUnknown;

                // Show preview, then save and recognize in background
                showPhotoPreview(imageBytes, bitmapOrientation, deviceOrientationUnknown, true);
                mIsCheckingAllOrientations = false;
                mRecognitionResults.clear();
                // The orientation is passed as both the trial and the save orientation, so this
                // first run saves its bitmap once it is decoded, even when the orientation is
                // unknown.
                CameraWorkerHandler.run(getSaveImageAndRecognizeTextRunnable(imageBytes, bitmapOrientation, bitmapOrientation, deviceOrientationUnknown));
            }
        };
    }

    /**
     * Queues a recognition run for every orientation but the tried one. The flag is set before the
     * runs are queued, so their callbacks wait for all results rather than starting another search.
     * These trial runs save under the tried orientation and never write a second file (see the
     * save step in the runnable).
     */
    private void checkOtherOrientations(byte[] imageBytes, int triedOrientation) {
        mIsCheckingAllOrientations = true;
        XLog.Log.d(TAG, "Starting checking other orientations");
        for (Integer orientation : SCREEN_ORIENTATIONS) {
            if (!orientation.equals(triedOrientation)) {
                XLog.Log.d(TAG, "will check following orientation: " + orientation);
                CameraWorkerHandler.run(getSaveImageAndRecognizeTextRunnable(imageBytes, orientation, triedOrientation, true));
            }
        }
    }

    /**
     * Decodes the bytes into a bitmap for the given orientation and corrects it if its shape
     * contradicts that orientation. It then saves the bitmap unless this is a rotation-search
     * trial, and either recognizes text or settles the UI. Glide's get() blocks, so the runnable
     * belongs on the worker thread.
     */
    private Runnable getSaveImageAndRecognizeTextRunnable(byte[] imageBytes, int bitmapOrientation, int bitmapOrientationToSave, boolean deviceOrientationUnknown) {
        return () -> {
            Bitmap adjustedBitmap = null;
            try {
                // Adjust image orientation
                adjustedBitmap = adjustPictureOrientation(imageBytes, bitmapOrientation, deviceOrientationUnknown);
                int bitmapWidth = adjustedBitmap.getWidth();
                int bitmapHeight = adjustedBitmap.getHeight();
                // A landscape orientation needs a wide bitmap and a portrait one a tall bitmap.
                // E.g. orientation 0 with 4000 by 3000 (ratio 1.33) fails, so the original bytes
                // are decoded again with only a 90 degree turn, giving 3000 by 4000. A square
                // bitmap passes either way.
                if (((bitmapOrientation == 90 || bitmapOrientation == 270) && (bitmapWidth / (double) bitmapHeight < 1)) ||
                        ((bitmapOrientation == 0 || bitmapOrientation == 180) && (bitmapWidth / (double) bitmapHeight > 1))) {
                    XLog.Log.d(TAG, "preBitmapWidth: " + bitmapWidth + ", preBitmapHeight: " + bitmapHeight);
                    XLog.Log.e(TAG, "Aspect ratio of picture doesn't match orientation - ROTATING RIGHT!");
                    if (getContext() == null) {
                        throw new ExecutionException(new Throwable("No context to perform Glide transform!"));
                    }
                    // The first bitmap is recycled before the reassignment, since only the rotated
                    // copy is used afterwards.
                    adjustedBitmap.recycle();
                    adjustedBitmap = GlideApp
                            .with(getContext())
                            .asBitmap()
                            .load(imageBytes)
                            .transform(new RotateTransformation(90))
                            .submit()
                            .get();
                }
                XLog.Log.d(TAG, "Orientation of adjusted bitmap: " + (deviceOrientationUnknown ? "unknown" : bitmapOrientation));
                // Save image to file
                if (deviceOrientationUnknown) {
                    if (bitmapOrientation == bitmapOrientationToSave) {
                        saveBitmapInFile(adjustedBitmap);
                    }
                } else {
                    saveBitmapInFile(adjustedBitmap);
                }

                // Without recognition the photo is final: confirm follows
                // shouldActivateAcceptButton, back is enabled and the status layout fades out.
                if (mShouldRecognizeText) {
                    recognizeTextInImage(adjustedBitmap, bitmapOrientation, deviceOrientationUnknown, imageBytes);
                } else {
                    if (shouldActivateAcceptButton()) {
                        activateConfirmButton();
                    } else {
                        deactivateConfirmButton();
                    }
                    activateBackButton();
                    clearAndHideStatusLayout();
                }
            } catch (InterruptedException | ExecutionException e) {
                if (getContext() != null) {
                    changeMessageText(getContext().getString(R.string.camera_fragment_processing_image_error));
                    changeDisplayedIcon(mErrorIcon);
                }
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
        };

    }

    // Text recognition
    private void recognizeTextInImage(Bitmap adjustedBitmap, int bitmapOrientation, boolean deviceOrientationUnknown, byte[] imageBytes) {
        // Dimensions are captured up front for the callbacks, which recycle the bitmap on every
        // path that ends them. Success and failure listeners run on the main thread, as Task
        // listeners added without an executor do.
        int adjustedBitmapWidth = adjustedBitmap.getWidth();
        int adjustedBitmapHeight = adjustedBitmap.getHeight();
        XLog.Log.d(TAG, "adjustedBitmapWidth: " + adjustedBitmapWidth + ", adjustedBitmapHeight: " + adjustedBitmapHeight);
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(adjustedBitmap);

        // A new recognizer is made per image and closed when its own run reports.
        final FirebaseVisionTextRecognizer recognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
        mRecognizer = recognizer;
        // Handles one orientation's result, and the first result stored for an orientation is
        // kept. With a known orientation the result is used at once. With an unknown one, outside
        // a search an acceptable result is used and a short one starts the search and ends this
        // callback. Inside a search, a callback ends unless its result was the fourth, in which
        // case the longest of the four replaces this one.
        OnSuccessListener<FirebaseVisionText> recognizerSuccessListener = (FirebaseVisionText firebaseVisionText) -> {
            int resultOrientation = bitmapOrientation;
            int resultAdjustedBitmapWidth = adjustedBitmapWidth;
            int resultAdjustedBitmapHeight = adjustedBitmapHeight;
            Utils.closeQuietly(recognizer);
            synchronized (mRecognitionResults) {
                if (!mRecognitionResults.containsKey(resultOrientation)) {
                    mRecognitionResults.put(resultOrientation, firebaseVisionText);
                }
                if (deviceOrientationUnknown) {
                    boolean acceptable = isRecognitionResultAcceptable(firebaseVisionText);
                    XLog.Log.d(TAG, "isRecognitionResultAcceptable: " + acceptable);
                    if (mIsCheckingAllOrientations || acceptable) {
                        if (mIsCheckingAllOrientations) {
                            if (mRecognitionResults.size() == SCREEN_ORIENTATIONS.size()) {
                                Pair<Integer, FirebaseVisionText> bestResult = findBestRecognitionResult();
                                resultOrientation = bestResult.first;
                                XLog.Log.d(TAG, "Found best recognition result!");
                                // When the best entry is null, the orientation still changes, but
                                // this run's own text and sizes are kept.
                                if (bestResult.second != null) {
                                    firebaseVisionText = bestResult.second;

                                    // Swap bitmap dimensions if the best orientation lies on the other axis
                                    if ((resultOrientation == 90 || resultOrientation == 270) && (bitmapOrientation == 0 || bitmapOrientation == 180) ||
                                            (resultOrientation == 0 || resultOrientation == 180) && (bitmapOrientation == 90 || bitmapOrientation == 270)) {
                                        // E.g. this run used orientation 0 with a 3000 by 4000
                                        // bitmap and the best is 90, so the boxes are mapped as if
                                        // the bitmap were 4000 by 3000.
                                        resultAdjustedBitmapWidth = adjustedBitmapHeight;
                                        resultAdjustedBitmapHeight = adjustedBitmapWidth;
                                    }
                                }
                            }
                            else {
                                // Not the fourth result: this bitmap is no longer needed, and the
                                // last callback decides.
                                adjustedBitmap.recycle();
                                System.gc();
                                return;
                            }
                        }
                    } else {
                        // The short result passes its own orientation, which the search then
                        // skips.
                        checkOtherOrientations(imageBytes, resultOrientation);
                        adjustedBitmap.recycle();
                        System.gc();
                        return;
                    }
                }
            }

            // The text is classified even when it will not be drawn. Boxes and button changes are
            // applied only while the photo is still shown, so a photo cleared during recognition
            // gets neither.
            HashMap<String, RecognizedTextBlock> classifiedTextMap = classifyRecognizedText(firebaseVisionText);

            if (getContext() != null && mClearButtonIsDisplaying) {
                XLog.Log.d(TAG, "bitmapWidth: " + resultAdjustedBitmapWidth + ", bitmapHeight: " + resultAdjustedBitmapHeight);

                markRecognizedText(firebaseVisionText, classifiedTextMap, resultOrientation, resultAdjustedBitmapWidth, resultAdjustedBitmapHeight);

                if (shouldActivateAcceptButton()) {
                    activateConfirmButton();
                } else {
                    deactivateConfirmButton();
                }
                activateBackButton();

                // No classified line with a box means nothing tappable, so the status shows the
                // no-text error instead of fading out.
                if (mBoundingBoxMap.size() > 0) {
                    clearAndHideStatusLayout();
                } else {
                    changeMessageText(getContext().getString(R.string.camera_fragment_processing_image_no_text_detected));
                    changeDisplayedIcon(mErrorIcon);
                }
            }
            adjustedBitmap.recycle();
            System.gc();
        };
        // A failed run stores null for its orientation so the count of four can still be reached.
        // With an unknown orientation and all four results in, a non-null best text is handed to
        // the success listener, which finishes as if it had been recognized. With fewer than four,
        // the search starts if it hasn't already and this callback ends. A known orientation, or
        // four entries with no usable best, shows the processing error.
        OnFailureListener recognizerFailureListener = (Exception e) -> {
            Utils.closeQuietly(recognizer);
            XLog.Log.d(TAG, "onFailure: " + e.getMessage());
            Utils.sendErrorReport(e);
            synchronized (mRecognitionResults) {
                mRecognitionResults.put(bitmapOrientation, null);
                if (deviceOrientationUnknown) {
                    if (mRecognitionResults.size() == SCREEN_ORIENTATIONS.size()) {
                        Pair<Integer, FirebaseVisionText> bestResult = findBestRecognitionResult();
                        FirebaseVisionText firebaseVisionText = bestResult.second;
                        if (firebaseVisionText != null) {
                            // The lock on mRecognitionResults is reentrant, so the success
                            // listener can take it again inside this block.
                            recognizerSuccessListener.onSuccess(firebaseVisionText);
                            return;
                        }
                    }
                    else {
                        if (!mIsCheckingAllOrientations) {
                            checkOtherOrientations(imageBytes, bitmapOrientation);
                        }
                        adjustedBitmap.recycle();
                        System.gc();
                        return;
                    }
                }
            }
            if (getContext() != null) {
                changeMessageText(getContext().getString(R.string.camera_fragment_processing_image_error));
                changeDisplayedIcon(mErrorIcon);
            }
            adjustedBitmap.recycle();
            System.gc();
        };

        recognizer.processImage(image)
                .addOnSuccessListener(recognizerSuccessListener)
                .addOnFailureListener(recognizerFailureListener);
    }

    /**
     * Closes the most recent recognizer and drops the reference.
     */
    private void destroyRecognizer() {
        Utils.closeQuietly(mRecognizer);
        mRecognizer = null;
    }

    /**
     * Joins the block texts with no separator and accepts 50 or more characters; e.g. blocks of 30
     * and 25 characters give 55 and pass.
     */
    private boolean isRecognitionResultAcceptable(FirebaseVisionText visionText) {
        StringBuilder visionTextBlocksStringBuilder = new StringBuilder();
        for (FirebaseVisionText.TextBlock textBlock : visionText.getTextBlocks()) {
            visionTextBlocksStringBuilder.append(textBlock.getText());
        }
        String text = visionTextBlocksStringBuilder.toString();
        if (text.length() >= ACCEPTABLE_TEXT_RECOGNITION_MIN_LENGTH) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Picks the orientation whose blocks join to the longest text, counting a null result as
     * empty. Ties keep the entry met first in HashMap order, and when every text is empty the
     * answer is orientation 0 with whatever is stored for it, possibly null. E.g. lengths 12, 64,
     * 0 and 30 for 0, 90, 180 and 270 choose 90.
     */
    private Pair<Integer, FirebaseVisionText> findBestRecognitionResult() {
        synchronized (mRecognitionResults) {
            HashMap<Integer, String> textResultsMap = new HashMap<>();

            // Prepare texts
            for (Map.Entry<Integer, FirebaseVisionText> recognitionResultEntry : mRecognitionResults.entrySet()) {
                int orientation = recognitionResultEntry.getKey();
                FirebaseVisionText visionTextResult = recognitionResultEntry.getValue();

                StringBuilder visionTextBlocksStringBuilder = new StringBuilder();
                if (visionTextResult != null) {
                    for (FirebaseVisionText.TextBlock textBlock : visionTextResult.getTextBlocks()) {
                        visionTextBlocksStringBuilder.append(textBlock.getText());
                    }
                }
                String text = visionTextBlocksStringBuilder.toString();
                textResultsMap.put(orientation, text);
            }

            // Find the longest text
            int longestTextLength = 0;
            int bestResultOrientation = 0;

            for (Map.Entry textResultEntry : textResultsMap.entrySet()) {
                int orientation = (int) textResultEntry.getKey();
                String text = (String) textResultEntry.getValue();

                if (text != null && text.length() > longestTextLength) {
                    longestTextLength = text.length();
                    bestResultOrientation = orientation;
                }
            }

            XLog.Log.d(TAG, "bestResultOrientation: " + bestResultOrientation);
            Pair<Integer, FirebaseVisionText> bestResult = new Pair<>(bestResultOrientation, mRecognitionResults.get(bestResultOrientation));

            return bestResult;
        }
    }

    /**
     * Maps each recognized line from bitmap pixels to preview pixels as a centre crop: the bitmap
     * axis that is too long for the preview's shape is trimmed equally on both sides, and the rest
     * is scaled by one factor. Lines whose exact text is missing from the classified map get no
     * box. All three maps are rebuilt, handed to the preview, and then the preview zoom is
     * unlocked.
     */
    private void markRecognizedText(FirebaseVisionText visionText, HashMap<String, RecognizedTextBlock> classifiedText,
                                    int bitmapOrientation, int adjustedBitmapWidth, int adjustedBitmapHeight) {

        // Prepare density factor of bitmap and preview
        int bitmapMaxRectWidth = adjustedBitmapWidth;
        int bitmapMaxRectHeight = adjustedBitmapHeight;

        double previewAspectRatio;
        double bitmapAspectRatio;

        // For 90 and 270 the bitmap's width runs along the preview's height, so the preview ratio
        // is taken as height over width and compared with the bitmap's width over height.
        if ((bitmapOrientation == 90 || bitmapOrientation == 270)) {
            previewAspectRatio = mPhotoPreviewHeight / (double) mPhotoPreviewWidth;
            bitmapAspectRatio = adjustedBitmapWidth / (double) adjustedBitmapHeight;
            XLog.Log.d(TAG, "previewAspectRatio: " + previewAspectRatio + ", bitmapAspectRatio: " + bitmapAspectRatio);
            int bitmapWidthCut = 0;
            int bitmapHeightCut = 0;

            // E.g. a 1080 by 1920 preview at 90 gives ratio 1.78, so a 4000 by 2000 bitmap (ratio
            // 2) is too wide. Its usable width is 2000*1.78 = 3555, 222 px are cut from each side,
            // and the scale is min(1920/3555, 1080/2000) = 0.54.
            if (bitmapAspectRatio > previewAspectRatio) {
                bitmapMaxRectWidth = (int) (adjustedBitmapHeight * previewAspectRatio);
                bitmapWidthCut = (adjustedBitmapWidth - bitmapMaxRectWidth) / 2;
            } else if (bitmapAspectRatio < previewAspectRatio) {
                bitmapMaxRectHeight = (int) (adjustedBitmapWidth / previewAspectRatio);
                bitmapHeightCut = (adjustedBitmapHeight - bitmapMaxRectHeight) / 2;
            }

            double previewDensityFactor = Math.min(mPhotoPreviewHeight / (double) bitmapMaxRectWidth, mPhotoPreviewWidth / (double) bitmapMaxRectHeight);

            XLog.Log.d(TAG, "bitmapWidthCut: " + bitmapWidthCut + ", bitmapHeightCut: " + bitmapHeightCut);
            XLog.Log.d(TAG, "maxBitmapWidth: " + bitmapMaxRectWidth + ", maxBitmapHeight: " + bitmapMaxRectHeight);
            XLog.Log.d(TAG, "previewDensityFactor: " + previewDensityFactor);

            // Build bounding rectangles from text lines
            mOriginalBoundingBoxMap.clear();
            mBoundingBoxMap.clear();
            mAdjustedBoundingBoxMap.clear();

            for (FirebaseVisionText.TextBlock block : visionText.getTextBlocks()) {
                for (FirebaseVisionText.Line line : block.getLines()) {
                    Rect boundingBoxRect = new Rect();

                    // The first and third corner points are opposite corners and define the
                    // axis-aligned box.
                    Point[] cornerPoints = line.getCornerPoints();
                    if (cornerPoints != null && cornerPoints.length == 4) {
                        boundingBoxRect.left = cornerPoints[0].x;
                        boundingBoxRect.top = cornerPoints[0].y;
                        boundingBoxRect.right = cornerPoints[2].x;
                        boundingBoxRect.bottom = cornerPoints[2].y;

                        String lineText = line.getText();
                        Rect adjustedRect = new Rect();

                        // At 90 the preview x comes from the bitmap's y, and the preview y runs
                        // backwards from the bitmap's x; 270 mirrors that. Only the upper edge is
                        // clamped to the preview size, so lines in the cut margin give negative
                        // values.
                        if (bitmapOrientation == 90) {
                            adjustedRect.left = (int) Math.min((boundingBoxRect.top - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.top = (int) Math.min(mPhotoPreviewHeight - (boundingBoxRect.right - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewHeight);
                            adjustedRect.right = (int) Math.min((boundingBoxRect.bottom - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.bottom = (int) Math.min(mPhotoPreviewHeight - (boundingBoxRect.left - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewHeight);
                        }
                        else if (bitmapOrientation == 270) {
                            adjustedRect.left = (int) Math.min(mPhotoPreviewWidth - (boundingBoxRect.bottom - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.top = (int) Math.min((boundingBoxRect.left - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewHeight);
                            adjustedRect.right = (int) Math.min(mPhotoPreviewWidth - (boundingBoxRect.top - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.bottom = (int) Math.min((boundingBoxRect.right - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewHeight);
                        }

                        // Lookup is by exact line text, so repeated lines share one block and
                        // unclassified lines are left out.
                        RecognizedTextBlock recognizedTextBlock = classifiedText.get(lineText);
                        if (recognizedTextBlock != null) {
                            mOriginalBoundingBoxMap.put(adjustedRect, recognizedTextBlock);
                            mBoundingBoxMap.put(adjustedRect, recognizedTextBlock);
                            mAdjustedBoundingBoxMap.put(adjustedRect, recognizedTextBlock);
                        }
                    }
                }
            }
        }
        else {
            // E.g. a 1080 by 1920 preview (ratio 0.5625) makes a 3000 by 4000 bitmap (0.75) too
            // wide. The usable width is 2250, 375 px are cut on each side, and the scale is
            // min(1080/2250, 1920/4000) = 0.48, so a line starting at x 500 lands at
            // (500-375)*0.48 = 60.
            previewAspectRatio = mPhotoPreviewWidth / (double) mPhotoPreviewHeight;
            bitmapAspectRatio = adjustedBitmapWidth / (double) adjustedBitmapHeight;
            XLog.Log.d(TAG, "previewAspectRatio: " + previewAspectRatio + ", bitmapAspectRatio: " + bitmapAspectRatio);
            int bitmapWidthCut = 0;
            int bitmapHeightCut = 0;

            if (bitmapAspectRatio > previewAspectRatio) {
                bitmapMaxRectWidth = (int) (adjustedBitmapHeight * previewAspectRatio);
                bitmapWidthCut = (adjustedBitmapWidth - bitmapMaxRectWidth) / 2;
            } else if (bitmapAspectRatio < previewAspectRatio) {
                bitmapMaxRectHeight = (int) (adjustedBitmapWidth / previewAspectRatio);
                bitmapHeightCut = (adjustedBitmapHeight - bitmapMaxRectHeight) / 2;
            }

            double previewDensityFactor = Math.min(mPhotoPreviewWidth / (double) bitmapMaxRectWidth, mPhotoPreviewHeight / (double) bitmapMaxRectHeight);

            XLog.Log.d(TAG, "bitmapWidthCut: " + bitmapWidthCut + ", bitmapHeightCut: " + bitmapHeightCut);
            XLog.Log.d(TAG, "maxBitmapWidth: " + bitmapMaxRectWidth + ", maxBitmapHeight: " + bitmapMaxRectHeight);
            XLog.Log.d(TAG, "previewDensityFactor: " + previewDensityFactor);

            // Build bounding rectangles from text lines
            mOriginalBoundingBoxMap.clear();
            mBoundingBoxMap.clear();
            mAdjustedBoundingBoxMap.clear();

            for (FirebaseVisionText.TextBlock block : visionText.getTextBlocks()) {
                for (FirebaseVisionText.Line line : block.getLines()) {
                    Rect boundingBoxRect = new Rect();

                    Point[] cornerPoints = line.getCornerPoints();
                    if (cornerPoints != null && cornerPoints.length == 4) {
                        boundingBoxRect.left = cornerPoints[0].x;
                        boundingBoxRect.top = cornerPoints[0].y;
                        boundingBoxRect.right = cornerPoints[2].x;
                        boundingBoxRect.bottom = cornerPoints[2].y;

                        String lineText = line.getText();
                        Rect adjustedRect = new Rect();

                        // 180 flips both axes, so each edge comes from the opposite bitmap edge; 0
                        // and any other value map straight.
                        if (bitmapOrientation == 180) {
                            adjustedRect.left = (int) Math.min(mPhotoPreviewWidth - (boundingBoxRect.right - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.top = (int) Math.min(mPhotoPreviewHeight - (boundingBoxRect.bottom - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewHeight);
                            adjustedRect.right = (int) Math.min(mPhotoPreviewWidth - (boundingBoxRect.left - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.bottom = (int) Math.min(mPhotoPreviewHeight - (boundingBoxRect.top - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewHeight);
                        }
                        else {
                            adjustedRect.left = (int) Math.min((boundingBoxRect.left - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.top = (int) Math.min((boundingBoxRect.top - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewHeight);
                            adjustedRect.right = (int) Math.min((boundingBoxRect.right - bitmapWidthCut) * previewDensityFactor, mPhotoPreviewWidth);
                            adjustedRect.bottom = (int) Math.min((boundingBoxRect.bottom - bitmapHeightCut) * previewDensityFactor, mPhotoPreviewHeight);
                        }

                        RecognizedTextBlock recognizedTextBlock = classifiedText.get(lineText);
                        if (recognizedTextBlock != null) {
                            mOriginalBoundingBoxMap.put(adjustedRect, recognizedTextBlock);
                            mBoundingBoxMap.put(adjustedRect, recognizedTextBlock);
                            mAdjustedBoundingBoxMap.put(adjustedRect, recognizedTextBlock);
                        }
                    }
                }
            }
        }
        // Zoom was locked when the photo appeared, so the boxes exist before the user can zoom and
        // trigger the remapping.
        updatePhotoPreview(mAdjustedBoundingBoxMap);
        unlockPhotoPreviewZoom();
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the file CameraUtils picks for the storage mode
     * and the custom path and name. The path is recorded before writing, so it names the file even
     * if opening it fails. Without a context or a file, nothing is saved and the previous path
     * stays.
     */
    protected void saveBitmapInFile(Bitmap adjustedBitmap) {
        if (getContext() == null) {
            XLog.Log.d(TAG, "Error creating media file, context is null!");
            return;
        }

        // Media type 1: image
        File pictureFile = CameraUtils.getOutputMediaFile(getContext(), 1, mStorage, mCustomPath, mCustomName);
        if (pictureFile == null) {
            XLog.Log.d(TAG, "Error creating media file, check storage permissions!");
            return;
        }
        mCurrentPictureFilePath = pictureFile.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            adjustedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            XLog.Log.d(TAG, "Picture saved!");
        } catch (FileNotFoundException e) {
            XLog.Log.e(TAG, "File not found: " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) { }
            }
        }
    }

    /**
     * The back icon and the cleared flag mark camera mode; the flag decides what the left button
     * does.
     */
    private void setBackDrawableToButton() {
        mBackOrClearButton.setImageDrawable(mBackDrawable);
        mClearButtonIsDisplaying = false;
    }

    private void setClearDrawableToButton() {
        mBackOrClearButton.setImageDrawable(mClearDrawable);
        mClearButtonIsDisplaying = true;
    }

    /**
     * Fades in only when hidden, so repeated calls don't restart the animation.
     */
    private void showStatusLayout() {
        if (mStatusLayout.getVisibility() != View.VISIBLE) {
            Animations.animateFadeIn(mStatusLayout, FADE_DURATION);
        }
    }

    /**
     * Posted to the main looper, so worker threads can call it.
     */
    private void clearAndHideStatusLayout() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mMessageTextView.setText("");
            Animations.animateFadeOut(mStatusLayout, FADE_DURATION);
            changeDisplayedIcon(null);
        });
    }

    /**
     * Disables the shutter and back before capture, so a second capture or leaving mid-capture
     * can't start. It then fades out the camera view and stands the icons upright.
     */
    void onShutterButtonClick() {
        XLog.Log.d(TAG, "Shutter clicked!");
        deactivateShutterButton();
        deactivateBackButton();
        mCameraView.takePicture();
        Animations.animateFadeOut(mCameraView);
        disableRotatingIcons();
    }

    /**
     * Enabling the shutter also restarts the periodic focus and shows the flash button;
     * deactivateShutterButton undoes all three.
     */
    private void activateShutterButton() {
        mShutterButton.setOnClickListener(view -> {
            onShutterButtonClick();
        });
        mShutterButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        startAutoFocusTimer(CAMERA_FOCUS_DELAY_ON_RESUME, CAMERA_FOCUS_REPEAT_PERIOD);

        if (mFlashButton.getVisibility() != View.VISIBLE) {
            Animations.animateFadeIn(mFlashButton);
        }
    }

    private void deactivateShutterButton() {
        mShutterButton.setOnClickListener(null);
        mShutterButton.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
        cancelAutoFocusTimer();

        if (mFlashButton.getVisibility() == View.VISIBLE) {
            Animations.animateFadeOut(mFlashButton);
        }
    }

    /**
     * Runs on the UI thread so the worker can call it, and does nothing once detached. The one
     * button clears the photo or goes back, chosen by mClearButtonIsDisplaying at click time
     * rather than when the listener was set.
     */
    protected void activateBackButton() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mBackDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                mClearDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                mBackOrClearButton.setOnClickListener(view -> {
                    if (mClearButtonIsDisplaying) {
                        XLog.Log.d(TAG, "Clear button clicked!");
                        // The file is deleted on its own thread while the preview is hidden at
                        // once.
                        deleteCurrentPhotoFile(mCurrentPictureFilePath);
                        hidePhotoPreview();
                    } else {
                        if (getActivity() != null) {
                            XLog.Log.d(TAG, "Back button clicked!");
                            getActivity().onBackPressed();
                        }
                    }
                });
            });
        }
    }

    protected void deactivateBackButton() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mBackDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
                mClearDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
                mBackOrClearButton.setOnClickListener(null);
            });
        }
    }

    /**
     * Confirm stays clickable while inactive; only its handler and tint change, so subclasses can
     * react to inactive clicks.
     */
    protected void activateConfirmButton() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mConfirmButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            });
        }

        mConfirmButton.setOnClickListener(this::onConfirmButtonClicked);
    }

    protected void deactivateConfirmButton() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mConfirmButton.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
            });
        }

        mConfirmButton.setOnClickListener(this::onInactiveConfirmButtonClicked);
    }

    /**
     * Stores the saved picture's path under mOutputPath in the scenario context; subclasses may
     * override this.
     */
    protected void onConfirmButtonClicked(View view) {
        ScenarioContextUtils.INSTANCE.save(
                view.getContext(),
                mOutputPath,
                mCurrentPictureFilePath,
                "client"
        );
    }

    protected void onInactiveConfirmButtonClicked(View view) {}

    /**
     * The default lets confirm activate after every processed photo.
     */
    protected boolean shouldActivateAcceptButton() {
        return true;
    }

    /**
     * Posted to the main thread. With orientation 0 or unknown, the bytes are shown unrotated.
     * Business-card mode adds a centre crop, matching the trimmed margins that markRecognizedText
     * assumes. The clear icon and the disabled shutter are set even without a context.
     */
    private void showPhotoPreview(final byte[] imageBytes, final int orientation, final boolean orientationUnknown, final boolean lockZoom) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int newBitmapOrientation = orientation;
            if (getContext() != null) {
                if (newBitmapOrientation == 0 || orientationUnknown) {
                    if (mMode == CameraMode.SCAN_BUSINESS_CARD) {
                        GlideApp.with(getContext())
                                .load(imageBytes)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .centerCrop()
                                .into(mPhotoPreview);
                    }
                    else {
                        GlideApp.with(getContext())
                                .load(imageBytes)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(mPhotoPreview);
                    }

                } else {
                    // In ImageView right bitmapOrientation angle is calculated as (360 - angle)
                    if (newBitmapOrientation == 90) {
                        newBitmapOrientation = 270;
                    } else if (newBitmapOrientation == 270) {
                        newBitmapOrientation = 90;
                    }
                    if (mMode == CameraMode.SCAN_BUSINESS_CARD) {
                        GlideApp.with(getContext())
                                .load(imageBytes)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .transforms(new RotateTransformation(newBitmapOrientation), new CenterCrop())
                                .into(mPhotoPreview);
                    }
                    else {
                        GlideApp.with(getContext())
                                .load(imageBytes)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .transforms(new RotateTransformation(newBitmapOrientation))
                                .into(mPhotoPreview);
                    }
                }
                mPhotoPreview.invalidate();
                mPhotoPreview.setVisibility(View.VISIBLE);
                if (lockZoom) {
                    lockPhotoPreviewZoom();
                }
            }
            setClearDrawableToButton();
            deactivateShutterButton();
        });
    }

    /**
     * Undoes the photo state: the camera fades back, all boxes and classified lines are dropped,
     * and the image and zoom are reset. The buttons return to camera mode and the icons may rotate
     * again.
     */
    private void hidePhotoPreview() {
        Animations.animateFadeIn(mCameraView);
        mOriginalBoundingBoxMap.clear();
        mBoundingBoxMap.clear();
        mAdjustedBoundingBoxMap.clear();
        mModelClassifiedLines.clear();
        updatePhotoPreview(null);
        mPhotoPreview.setImageBitmap(null);
        unlockPhotoPreviewZoom();
        Animations.animateFadeOut(mPhotoPreview, FADE_DURATION);

        setBackDrawableToButton();
        activateShutterButton();
        deactivateConfirmButton();
        clearAndHideStatusLayout();

        enableRotatingIcons();
    }

    private void lockPhotoPreviewZoom() {
        mPhotoPreview.setZoomable(false);
    }

    private void unlockPhotoPreviewZoom() {
        mPhotoPreview.setZoomable(true);
    }


    /**
     * Decodes the bytes through Glide, blocking the calling thread. Rotation is applied only for
     * an unknown orientation other than 0, that is, in rotation-search trials and in a first run
     * whose last known value is not 0; a known orientation decodes as-is. Without a context it
     * throws ExecutionException, so the runnable reports the processing error.
     */
    private Bitmap adjustPictureOrientation(byte[] imageBytes, int bitmapOrientation, boolean deviceOrientationUnknown) throws InterruptedException, ExecutionException {
        if (getContext() == null) {
            throw new ExecutionException(new Throwable("No context to perform Glide transform!"));
        }
        Bitmap objectResult;
        if (bitmapOrientation == 0 || !deviceOrientationUnknown) {
            objectResult = GlideApp
                    .with(getContext())
                    .asBitmap()
                    .load(imageBytes)
                    .submit()
                    .get();
        } else {
            objectResult = GlideApp
                    .with(getContext())
                    .asBitmap()
                    .load(imageBytes)
                    .transform(new RotateTransformation(bitmapOrientation))
                    .submit()
                    .get();
        }

        return objectResult;
    }

    /**
     * Posted to the main thread. A visible message collapses first, and the new text is set and
     * expanded after the collapse duration; a gone one is set and expanded at once.
     */
    protected void changeMessageText(final String newMessage) {
        new Handler(Looper.getMainLooper()).post(() -> {
            showStatusLayout();
            if (mMessageTextView != null) {
                if (mMessageTextView.getVisibility() != View.GONE) {
                    int animationDuration = Animations.collapseHorizontally(mMessageTextView);
                    // This Handler binds to the main looper, since the code runs inside a
                    // main-looper post.
                    new Handler().postDelayed(() -> {
                        mMessageTextView.setText(newMessage);
                        Animations.expandHorizontally(mMessageTextView);
                    }, animationDuration);
                }
                else {
                    mMessageTextView.setText(newMessage);
                    Animations.expandHorizontally(mMessageTextView);
                }
            }
        });
    }

    /**
     * Shows one of the three status views and hides the other two, or hides all three for null.
     * newIcon must be the progress bar, the error icon or the success icon; any other view leaves
     * the list empty. A pending fade-in is cancelled, visible views fade out, and the new icon
     * fades in after FADE_DURATION, or at once when nothing was visible.
     */
    protected void changeDisplayedIcon(final View newIcon) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (newIcon != null && mProgressBar != null && mErrorIcon != null && mSuccessIcon != null) {
                showStatusLayout();
                List<View> invisibleViews = new ArrayList<>();
                if (newIcon == mProgressBar) {
                    invisibleViews.add(mErrorIcon);
                    invisibleViews.add(mSuccessIcon);
                }
                else if (newIcon == mErrorIcon) {
                    invisibleViews.add(mProgressBar);
                    invisibleViews.add(mSuccessIcon);
                }
                else if (newIcon == mSuccessIcon) {
                    invisibleViews.add(mProgressBar);
                    invisibleViews.add(mErrorIcon);
                }

                if (mIconChangeHandler != null) {
                    mIconChangeHandler.removeCallbacksAndMessages(null);
                }

                Runnable newIconAnimation = () -> {
                    Animations.animateFadeIn(newIcon);
                };

                if (invisibleViews.get(0).getVisibility() != View.INVISIBLE && invisibleViews.get(1).getVisibility() != View.INVISIBLE) {
                    Animations.animateFadeOut(invisibleViews.get(0), FADE_DURATION);
                    Animations.animateFadeOut(invisibleViews.get(1), FADE_DURATION);
                    mIconChangeHandler = new Handler();
                    mIconChangeHandler.postDelayed(newIconAnimation, FADE_DURATION);
                }
                else if (invisibleViews.get(0).getVisibility() != View.INVISIBLE) {
                    Animations.animateFadeOut(invisibleViews.get(0), FADE_DURATION);
                    mIconChangeHandler = new Handler();
                    mIconChangeHandler.postDelayed(newIconAnimation, FADE_DURATION);
                }
                else if (invisibleViews.get(1).getVisibility() != View.INVISIBLE) {
                    Animations.animateFadeOut(invisibleViews.get(1), FADE_DURATION);
                    mIconChangeHandler = new Handler();
                    mIconChangeHandler.postDelayed(newIconAnimation, FADE_DURATION);
                }
                else {
                    Animations.animateFadeIn(newIcon);
                }
            }
            else {
                if (mProgressBar != null && mErrorIcon != null && mSuccessIcon != null) {
                    if (mProgressBar.getVisibility() != View.INVISIBLE) {
                        Animations.animateFadeOut(mProgressBar, FADE_DURATION);
                    }
                    if (mErrorIcon.getVisibility() != View.INVISIBLE) {
                        Animations.animateFadeOut(mErrorIcon, FADE_DURATION);
                    }
                    if (mSuccessIcon.getVisibility() != View.INVISIBLE) {
                        Animations.animateFadeOut(mSuccessIcon, FADE_DURATION);
                    }
                }
            }
        });
    }

    /**
     * Turns the icons to 0 first, since rotateIcons does nothing once the flag is cleared.
     */
    private void disableRotatingIcons() {
        rotateIcons(0);
        mAllowRotatingIcons = false;
    }

    /**
     * The flag is set first for the same reason, then the icons catch up with the current
     * orientation.
     */
    private void enableRotatingIcons() {
        mAllowRotatingIcons = true;
        rotateIcons(mDeviceOrientation);
    }

    /**
     * Animates the four HUD icons to the new angle, with 90 and 270 swapped for view rotation. The
     * start angle is shifted by 360 so no turn exceeds 180 degrees. E.g. from 0 to sensor 90 (view
     * 270) the start becomes 360 and the icons turn -90; from there back to 0 the start becomes
     * -90.
     */
    private void rotateIcons(int newOrientation) {
        if (!mAllowRotatingIcons) {
            return;
        }
        if (newOrientation == 270) {
            newOrientation = 90;
        }
        else if (newOrientation == 90) {
            newOrientation = 270;
        }

        if ((mPreviousOrientation - newOrientation) < -180) {
            mPreviousOrientation += 360;
        } else if ((mPreviousOrientation - newOrientation) > 180) {
            mPreviousOrientation -= 360;
        }

        ObjectAnimator.ofFloat(mShutterButton, View.ROTATION, mPreviousOrientation, newOrientation)
                .setDuration(ICON_ANIMATION_DURATION)
                .start();
        ObjectAnimator.ofFloat(mBackOrClearButton, View.ROTATION, mPreviousOrientation, newOrientation)
                .setDuration(ICON_ANIMATION_DURATION)
                .start();
        ObjectAnimator.ofFloat(mConfirmButton, View.ROTATION, mPreviousOrientation, newOrientation)
                .setDuration(ICON_ANIMATION_DURATION)
                .start();
        ObjectAnimator.ofFloat(mFlashButton, View.ROTATION, mPreviousOrientation, newOrientation)
                .setDuration(ICON_ANIMATION_DURATION)
                .start();

        mPreviousOrientation = newOrientation;
    }

    /**
     * Deletes on a new thread and logs the result of secureDelete; a null path makes the File
     * constructor throw, which is caught and logged like any other error.
     */
    private void deleteCurrentPhotoFile(String filePath) {
        new Thread(() -> {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    XLog.Log.d(TAG, "Deleted file: " + filePath + " - " + Utils.secureDelete(file));
                }
            } catch (Exception e) {
                XLog.Log.e(TAG, "Could not remove file!" + e.getMessage());
            }
        }).start();
    }

    // Fragment life cycle
    @Override
    public void onAttach(@NonNull Context context) {
        XLog.Log.d(TAG, "onAttach");
        super.onAttach(context);
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (context instanceof ConversationStateListener) {
            mConversationStateListener = (ConversationStateListener) context;
        }
    }

    /**
     * Replaces any running timer, since a cancelled Timer cannot schedule again. The task runs on
     * the timer thread and posts to the view, which dispatches a single down event at its centre,
     * skipped while the camera view is not visible. Sent straight to the camera view, the event
     * bypasses the click layer and so does not restart the timer.
     */
    private void startAutoFocusTimer(long delayMilliseconds, long repeatPeriodMilliseconds) {
        cancelAutoFocusTimer();
        mAutoFocusTimer = new Timer();

        // A simulated tap in the center of the camera view triggers focusing
        mCameraFocusTask = new TimerTask() {
            @Override
            public void run() {
                mCameraView.post(() -> {
                    if (mCameraView.getVisibility() == View.VISIBLE) {
                        MotionEvent focusEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, mCameraView.getWidth() / (float) 2, mCameraView.getHeight() / (float) 2, 0.5f, 5.0f, 0, 1.0f, 1.0f, 0, 0);
                        mCameraView.dispatchTouchEvent(focusEvent);
                        focusEvent.recycle();
                    }
                });
            }
        };
        mAutoFocusTimer.schedule(mCameraFocusTask, delayMilliseconds, repeatPeriodMilliseconds);
    }

    /**
     * Cancels both the timer and its task, and does nothing when neither was created.
     */
    private void cancelAutoFocusTimer() {
        if (mAutoFocusTimer != null) {
            mAutoFocusTimer.cancel();
            mAutoFocusTimer.purge();
        }
        if (mCameraFocusTask != null) {
            mCameraFocusTask.cancel();
        }
    }

    /**
     * Rationale texts keyed by permission group name, passed along when the camera or storage
     * permission is requested.
     */
    private HashMap<String, String> buildPermissionsRationale() {
        final HashMap<String, String> permissionsRationalesMap = new HashMap<>();
        permissionsRationalesMap.put("android.permission-group.CAMERA", getString(R.string.permission_rationale_camera_scan_business_card));
        permissionsRationalesMap.put("android.permission-group.STORAGE", getString(R.string.permission_rationale_storage_scan_business_card));
        return permissionsRationalesMap;
    }

    /**
     * Checks permissions on the worker: from API 29 only the camera is needed, and below that
     * storage writing too. When granted, Camera.open probes for a back camera and releases it
     * before CameraView opens the camera on the main thread, and only if the fragment is still
     * resumed. Without the permissions, the shutter is disabled and the permissions are requested.
     * The focus timer starts here either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        XLog.Log.d(TAG, "onResume");
        mFragmentIsDisplaying = true;
        CameraWorkerHandler.run(() -> {
            final boolean isCameraPermissionGranted = PermissionUtil.checkIfPermissionGranted(getContext(), "android.permission.CAMERA");
            boolean areCriticalPermissionsGranted = false;
            final String[] permissionsNeeded;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionsNeeded = new String[]{"android.permission.CAMERA"};
                areCriticalPermissionsGranted = isCameraPermissionGranted;
            }
            else {
                boolean isFileWritePermissionGranted = PermissionUtil.checkIfPermissionGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
                if (isCameraPermissionGranted && isFileWritePermissionGranted) {
                    areCriticalPermissionsGranted = true;
                }
                permissionsNeeded = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
            }

            if (areCriticalPermissionsGranted) {
                Camera camera = Camera.open();
                final boolean cameraAvailable = camera != null;
                if (cameraAvailable) {
                    camera.release();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (mFragmentIsDisplaying) {
                            XLog.Log.d(TAG, "Starting camera");
                            mCameraView.open();
                            // A photo still on screen keeps the shutter off until it is cleared.
                            if (!mClearButtonIsDisplaying) {
                                activateShutterButton();
                            }
                        }
                    });
                }
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    deactivateShutterButton();
                    PermissionUtil.askForPermissionsInFragment(getActivity(),
                            this,
                            permissionsNeeded,
                            buildPermissionsRationale(),
                            null,
                            null,
                            true);
                });
            }
        });

        // Start listen for device orientation changes
        mOrientationListener.enable();
        startAutoFocusTimer(CAMERA_FOCUS_DELAY_ON_RESUME, CAMERA_FOCUS_REPEAT_PERIOD);
    }

    /**
     * Whatever was granted, the scenario context's permission state is refreshed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(getContext() != null) {
            PermissionUtil.refreshPermissionsStateInScenarioContext(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        XLog.Log.d(TAG, "onStart");
    }

    /**
     * Clearing the flag first stops a pending camera open from onResume; the camera, the
     * orientation listener and the focus timer all stop.
     */
    @Override
    public void onPause() {
        super.onPause();
        XLog.Log.d(TAG, "onPause");
        mFragmentIsDisplaying = false;
        XLog.Log.d(TAG, "Stopping camera");
        mCameraView.close();

        // Stop listen for device orientation changes
        mOrientationListener.disable();

        cancelAutoFocusTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        XLog.Log.d(TAG, "onStop");
    }

    /**
     * The root layout belongs to the destroyed view, so its layout listener is removed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XLog.Log.d(TAG, "onDestroyView");
        if (mRootLayout != null && mRootLayout.getViewTreeObserver() != null && mKeyboardListener != null) {
            XLog.Log.d(TAG, "removeKeyboardListener");
            mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.Log.d(TAG, "onDestroy");

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }

    /**
     * Tears down the camera, the last recognizer and the worker handler, clears the keep-screen-on
     * flag and drops the listener.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        XLog.Log.d(TAG, "onDetach");

        mCameraView.destroy();
        destroyRecognizer();
        CameraWorkerHandler.destroy();

        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        mConversationStateListener = null;
    }

    /**
     * Forwards the deferred event only when both the listener and the event exist; otherwise
     * nothing happens.
     */
    protected void sendContinueStateEvent() {
        if (mConversationStateListener != null && mStateEventOnAccept != null) {
            mConversationStateListener.onStateEvent(mStateEventOnAccept);
        }
    }

    /**
     * Returns blocks keyed by exact line text; only lines found as keys get a box and can be
     * tapped.
     */
    protected abstract HashMap<String, RecognizedTextBlock> classifyRecognizedText(FirebaseVisionText firebaseVisionText);


}
