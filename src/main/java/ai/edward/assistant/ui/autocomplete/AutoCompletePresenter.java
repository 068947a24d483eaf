/*
 * Supplies suggestion rows to an autocomplete popup for a text field, from one of three sources
 * chosen by the data source mode: a list preloaded from the scenario context cache map, a
 * case-insensitive Realm query, or a JSON request to an autocomplete API. onQuery receives the
 * typed text, and refreshData filters it, sorts the result and posts it to the nested Adapter on
 * the main thread. API queries each run on their own new thread, while other modes are throttled
 * on one HandlerThread. Each API request carries a timestamp, so answers to older requests are
 * dropped. setCustomEditText must be called before any query, because the loading icon and error
 * messages use that field, and destroy makes later queries do nothing.
 */
package ai.edward.assistant.ui.autocomplete;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.R;
import ai.edward.assistant.api.requests.AutoCompleteRequest;
import ai.edward.assistant.api.responses.AutoCompleteResponse;
import ai.edward.assistant.api.responses.AutoCompleteResponseStatus;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.models.other.autocomplete.AutoCompleteItem;
import ai.edward.assistant.models.realm.main.Lead;
import ai.edward.assistant.models.realm.main.Organization;
import ai.edward.assistant.models.realm.main.contact.Contact;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.ui.utils.CustomEditText;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.UtilsKt;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.elvishew.xlog.XLog.Log;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.otaliastudios.autocomplete.RecyclerViewPresenter;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AutoCompletePresenter extends RecyclerViewPresenter<AutoCompleteItem> {

    public final static String TAG = "AutoCompletePresenter";
    /**
     * Cap on Realm rows fetched per query, applied in getRealmQuery before findAll.
     */
    private final static int REALM_MAX_DISPLAY_RESULTS = 100;
    /**
     * Delay before a trailing query runs when onQuery is called while an immediate query is still
     * pending or running.
     */
    private final static long DELAYED_REFRESH_TIME = 1000;
    /**
     * Time for one full turn of the loading drawable, whose level the animator moves from 0 to
     * 10000.
     */
    private static final long LOADING_ANIM_DURATION = 1000;
    /**
     * Fraction of the screen width used for the popup; for example a 1080 px wide screen gives a
     * popup 756 px wide.
     */
    private final static double POPUP_WIDTH_RATIO = 0.7;
    private final int RESPONSE_CODE_OK = 200;
    private final int AUTO_COMPLETE_READ_TIMEOUT_IN_MS = 5000;
    private final int AUTO_COMPLETE_CONNECTION_TIMEOUT_IN_MS = 3000;
    /**
     * Created in instantiateAdapter; refreshData posts data to it and assumes it already exists.
     */
    private Adapter mAdapter;
    private int mScreenWidth;
    private String mApiUrl;
    private String mDataListPath;
    private String mApiDataType = "organization"; // default value: "organization"
    /**
     * Applied to each row's name view when its holder is created, so later changes do not reach
     * holders that already exist.
     */
    private int mMaxLines = 1;
    @NonNull
    private final HashMap<String, String> mApiParamsMap = new HashMap<>();
    private AutoCompleteDataSourceMode mDataSourceMode = AutoCompleteDataSourceMode.SCENARIO_CONTEXT;
    @NonNull
    private final List<AutoCompleteItem> mAllDataList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Created lazily by the first onQuery and set to null by destroy.
     */
    private Handler mSearchQueryHandler;
    private HandlerThread mSearchQueryThread;
    private String mRealmDataType = "";
    private String mRealmIdField = "";
    private String mRealmQueryField = "";
    private String mRealmDisplayField = "";
    private Runnable mScheduledQueryRunnable;
    private Runnable mImmediateQueryRunnable;
    /**
     * True from the moment an immediate query is posted until its refreshData returns; onQuery
     * uses it to choose between running a query now and scheduling a delayed one.
     */
    private boolean mPerformingImmediateQuery = false;
    private boolean mDestroyed = false;
    private RotateDrawable mLoadingAnimationDrawable;
    private CustomEditText mEditText;
    /**
     * Elapsed-realtime stamp of the latest API query; responses carrying any other stamp are
     * ignored in refreshData.
     */
    private long mLastRequestTimestamp = 0L;
    /**
     * Each API worker thread stores the stamp of the query that started it here, so getDataFromApi
     * sends that stamp even after mLastRequestTimestamp has moved on.
     */
    private final ThreadLocal<Long> mApiRequestTimestamp = new ThreadLocal<>();
    private ObjectAnimator mLoadingAnimator;

    /**
     * The context must be an Activity, since it is cast to read the screen width, and the drawable
     * resource must be a RotateDrawable, or the casts throw.
     */
    public AutoCompletePresenter(@NonNull Context context) {
        super(context);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mScreenWidth = displaymetrics.widthPixels;
        mApiUrl = ConnectionUtils.getApiServerUrl(context, "autoComplete/" + AssistantApplication.getAndroidId());
        mLoadingAnimationDrawable = (RotateDrawable) ContextCompat.getDrawable(context, R.drawable.input_circular_progress_bar);
    }

    public void setCustomEditText(CustomEditText customEditText) {
        Log.d(TAG, "setCustomEditText is null: " + (customEditText == null));
        mEditText = customEditText;
    }

    /**
     * Besides copying the parameters, starts a background thread that preloads the
     * scenario-context list; in the Realm and API modes that thread only returns or logs.
     */
    public void setInitialParams(AutoCompleteParams params) {
        Log.d(TAG, "setInitialParams, dataListPath: " + params.getDataListPath() +
                ", dataSourceMode: " + params.getDataSourceMode() +
                ", apiDataType: " + params.getApiDataType());
        mDataListPath = params.getDataListPath();
        mDataSourceMode = params.getDataSourceMode();
        mApiDataType = params.getApiDataType();
        mMaxLines = params.getMaxLines();
        mApiParamsMap.putAll(params.getApiParamsMap());
        mRealmDataType = params.getRealmDataType();
        mRealmIdField = params.getRealmIdField();
        mRealmDisplayField = params.getRealmDisplayField();
        mRealmQueryField = params.getRealmQueryField();
        new Thread(this::refreshAllDataList).start();
    }

    /**
     * Queries other than API ones run one at a time on this thread's looper, which is what the
     * throttling in onQuery relies on.
     */
    private void initQueryThread() {
        mSearchQueryThread = new HandlerThread("SearchQueryThread");
        mSearchQueryThread.start();
        mSearchQueryHandler = new Handler(mSearchQueryThread.getLooper());
    }

    @Override
    protected PopupDimensions getPopupDimensions() {
        PopupDimensions dimensions = new PopupDimensions();
        if (mScreenWidth > 0)
            //noinspection ConstantConditions
            dimensions.width = (int) (mScreenWidth * POPUP_WIDTH_RATIO);
        else
            dimensions.width = 600;
        dimensions.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dimensions;
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter instantiateAdapter() {
        mAdapter = new Adapter();
        return mAdapter;
    }

    /**
     * Realm and API data are fetched per query in refreshData, so only the scenario-context mode
     * preloads anything here.
     */
    private void refreshAllDataList() {
        if (AutoCompleteDataSourceMode.SCENARIO_CONTEXT.equals(mDataSourceMode))
            refreshAllDataScenarioContext();
        else if (AutoCompleteDataSourceMode.REALM.equals(mDataSourceMode))
            return;
        else if (AutoCompleteDataSourceMode.API.equals(mDataSourceMode))
            Log.d(TAG, "Don't read data now because source is set to api.");
        else
            Log.e(TAG, "Unknown mode! Cannot refresh all data");
    }

    @Nullable
    private RealmQuery getRealmQuery(Realm realm, String queryText) {
        RealmQuery realmQuery;
        if (TextUtils.isEmpty(queryText))
            return null;
        else if ("contact".equals(mRealmDataType))
            realmQuery = realm.where(Contact.class).equalTo("deleted", false);
        else if ("lead".equals(mRealmDataType))
            realmQuery = realm.where(Lead.class).equalTo("deleted", false);
        else if ("organization".equals(mRealmDataType))
            realmQuery = realm.where(Organization.class).equalTo("deleted", false);
        else {
            Log.e(TAG, "Unknown data type - cannot prepare Realm query!");
            return null;
        }
        return realmQuery.contains(mRealmQueryField, queryText, Case.INSENSITIVE).limit(REALM_MAX_DISPLAY_RESULTS);
    }

    /**
     * Expects the map at mDataListPath to hold id keys mapped to maps with a "name" entry; for
     * example {"a1": {"name": "Acme"}} yields an item with id a1 and name Acme. Entries whose
     * value is not a map, or whose name is not a String, are skipped.
     */
    private void refreshAllDataScenarioContext() {
        if (!TextUtils.isEmpty(mDataListPath)) {
            try {
                // The list lock is taken before the cache map lock and held while clearing and
                // refilling. A failure after clear leaves the list empty or partly filled, and the
                // error is logged and reported.
                synchronized (mAllDataList) {
                    mAllDataList.clear();
                    long startTime = SystemClock.uptimeMillis();
                    synchronized (ScenarioContextUtils.INSTANCE.getCacheMap()) {
                        Object linkedTreeMap = Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), mDataListPath);
                        if (linkedTreeMap instanceof LinkedTreeMap) {
                            for (Object item : ((LinkedTreeMap) linkedTreeMap).entrySet()) {
                                String key = (String) ((Map.Entry) item).getKey();
                                Object value = ((Map.Entry) item).getValue();
                                if (value instanceof LinkedTreeMap) {
                                    for (Object innerItem : ((LinkedTreeMap) value).entrySet()) {
                                        String innerKey = (String) ((Map.Entry) innerItem).getKey();
                                        if (innerKey.equals("name")) {
                                            if (((Map.Entry) innerItem).getValue() instanceof String) {
                                                mAllDataList.add(new AutoCompleteItem(key, (String) ((Map.Entry) innerItem).getValue()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    long readingTime = SystemClock.uptimeMillis() - startTime;
                    Log.d(TAG, "Reading list from linkedTreeMap took: " + readingTime);
                    Log.d(TAG, "All data list size: " + mAllDataList.size());
                }
            } catch (Exception e) {
                String errorMessage = "Error during reading auto complete data list: " + Utils.formatThrowableToString(e);
                Log.e(TAG, errorMessage);
                Utils.sendErrorReport(errorMessage);
            }
        }
        else {
            Log.e(TAG, "Empty data list path - cannot refresh");
        }
    }

    @Override
    protected void onQuery(@Nullable CharSequence query) {
        if (mDestroyed) // if destroyed - do nothing
            return;
        if (mSearchQueryHandler == null) {
            initQueryThread();
        }

        // Do search with delay after some time
        String queryText = "";
        // A null or empty query becomes "", which refreshData treats as a request to clear the
        // suggestions.
        if (!TextUtils.isEmpty(query))
            queryText = query.toString();


        // Every API query starts its own thread with no delay, and the timestamp check in
        // refreshData keeps only the newest answer.
        if (AutoCompleteDataSourceMode.API.equals(mDataSourceMode)) {
            mLastRequestTimestamp = SystemClock.elapsedRealtime();
            String finalQueryText = queryText;
            long requestTimestamp = mLastRequestTimestamp;
            new Thread(() -> {
                mApiRequestTimestamp.set(requestTimestamp);
                refreshData(finalQueryText);
            }).start();
        } else {
            // Only the latest text may wait in the delayed slot, so a pending older query is
            // cancelled first.
            if (mScheduledQueryRunnable != null) //if have scheduled action - remove it
                mSearchQueryHandler.removeCallbacks(mScheduledQueryRunnable);
            // Trace: typing "a" posts an immediate query; typing "ab" while it runs schedules "ab"
            // for 1 s later; typing "abc" within that second cancels "ab" and schedules "abc".
            // Once the immediate query has finished, the next keystroke runs at once again.
            if (!mPerformingImmediateQuery) { // if there are no scheduled or performing an action - start it
                mPerformingImmediateQuery = true;
                String finalQueryText = queryText;
                mImmediateQueryRunnable = () -> {
                    refreshData(finalQueryText);
                    mPerformingImmediateQuery = false;
                };
                mSearchQueryHandler.post(mImmediateQueryRunnable);
            } else { // if immediate action has been performed very recently - set delayed action
                String finalQueryText1 = queryText;
                mScheduledQueryRunnable = () -> refreshData(finalQueryText1);
                mSearchQueryHandler.postDelayed(mScheduledQueryRunnable, DELAYED_REFRESH_TIME);
            }
        }
    }

    /**
     * Returns null when either the name or the id is empty; otherwise builds a plain item without
     * looking anything up.
     */
    public AutoCompleteItem getAutoCompleteItemForNameAndId(CharSequence autoCompleteName, String id) {
        if (TextUtils.isEmpty(autoCompleteName) || TextUtils.isEmpty(id))
            return null;
        return new AutoCompleteItem(id, autoCompleteName.toString());
    }

    /**
     * Runs off the main thread, and every UI change is posted to the main looper. Any error shown
     * on the field is cleared first, so a new query removes the previous error.
     */
    private void refreshData(@NonNull String queryText) {
        setErrorMessage(null);
        if (TextUtils.isEmpty(queryText)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                mAdapter.setData(null);
                mAdapter.setQuery(null);
            });
        } else {
            List<AutoCompleteItem> filteredList = null;
            queryText = queryText.toLowerCase();
            if (AutoCompleteDataSourceMode.API.equals(mDataSourceMode)) {
                if (getContext() != null && Utils.checkNetworkStatus(getContext())) {
                        showLoadingIcon();
                        // If a newer query has started, this one returns without hiding the icon
                        // and leaves it to the newer request. Error responses from getDataFromApi
                        // also carry their stamp, so stale failures are dropped too.
                        Pair<AutoCompleteResponseStatus, AutoCompleteResponse> apiResponse = getDataFromApi(queryText);
                        // if response is from previous request - do nothing
                        if (apiResponse.second.getRequestTimestamp() != mLastRequestTimestamp) {
                            Log.d(TAG, "Ignore this request because the new one is already created, old timestamp: " +
                                    apiResponse.second.getRequestTimestamp() +
                                    ", last request timestamp: " + mLastRequestTimestamp);
                            return;
                        }
                        hideLoadingIcon();
                        // On a timeout or other error the adapter keeps its previous rows and only
                        // the error message on the field changes.
                        if (AutoCompleteResponseStatus.OK.equals(apiResponse.first)) {
                            Log.d(TAG, "Response is correct and up to date, auto complete data size: " + apiResponse.second.getAutoCompleteList().size());
                            filteredList = apiResponse.second.getAutoCompleteList();
                        } else if (AutoCompleteResponseStatus.TIMEOUT.equals(apiResponse.first)) {
                            setErrorMessageFromStrings(R.string.autocomplete_timeout);
                            return;
                        } else {
                            setErrorMessageFromStrings(R.string.autocomplete_error_getting_data);
                            return;
                        }
                } else {
                    setErrorMessageFromStrings(R.string.autocomplete_no_internet_connection);
                    return;
                }
            } else if (AutoCompleteDataSourceMode.REALM.equals(mDataSourceMode)) {
                showLoadingIcon();
                filteredList = getFilteredListFromRealmQuery(queryText);
                hideLoadingIcon();
            }
            else {
                showLoadingIcon();
                filteredList = filterDataList(queryText);
                hideLoadingIcon();
            }

            // Sorting happens after filtering in every mode, so the order of the API or Realm
            // results is replaced by prefix-first alphabetical order.
            sortDataList(filteredList, queryText);
            List<AutoCompleteItem> finalFilteredList = filteredList;
            String finalQueryText = queryText;
            // If the recycler view is null the results are discarded.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getRecyclerView() == null) {
                    Log.d(TAG, "Cannot set data to adapter - recycler view is null!");
                    return;
                }
                mAdapter.setData(finalFilteredList);
                mAdapter.setQuery(finalQueryText);
            });
        }

    }

    @NonNull
    private List<AutoCompleteItem> getFilteredListFromRealmQuery(CharSequence queryText) {
        try {
            List<AutoCompleteItem> filteredList;
            try (Realm realm = Realm.getDefaultInstance()) {
                String query = StringUtils.stripAccents(queryText.toString()).toLowerCase();
                RealmResults realmResults = null;
                RealmQuery realmQuery = getRealmQuery(realm, query);
                if (realmQuery != null)
                    realmResults = realmQuery.findAll();
                filteredList = createFilteredListForRealm(realm, realmResults);
            }
            return filteredList;
        } catch (Exception e) {
            Log.e(TAG, "Error while filtering results: " + XLog.Log.getStackTraceString(e));
            return new ArrayList<>();
        }
    }

    @NonNull
    private List<AutoCompleteItem> createFilteredListForRealm(Realm realm, RealmResults realmResults) {
        String itemId;
        String displayText;
        List<AutoCompleteItem> filteredList = new ArrayList<>();
        if (realmResults != null) {
            for (Object object : realmResults) {
                if (object instanceof RealmObject) {
                    RealmModel copiedRealmModel = realm.copyFromRealm((RealmObject) object);
                    itemId = Objects.toString(UtilsKt.INSTANCE.getFieldValue(mRealmIdField, copiedRealmModel), null);
                    displayText = Objects.toString(UtilsKt.INSTANCE.getFieldValue(mRealmDisplayField, copiedRealmModel), null);
                    if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(displayText))
                        filteredList.add(new AutoCompleteItem(itemId, displayText));
                }
            }
        }
        return filteredList;
    }

    private void showLoadingIcon() {
        // The spinner is shown only when the field has no compound drawables at all, so a field
        // that already shows an icon never gets one. The animator is built once and restarted on
        // later calls.
        new Handler(Looper.getMainLooper()).post(() -> {
            Drawable[] compoundDrawables = mEditText.getCompoundDrawables();
            for (Drawable drawable: compoundDrawables) {
                if (drawable != null) // any drawable that is not null means that normal drawable is set - icon should not be used
                    return;
            }
            mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, mLoadingAnimationDrawable, null);
            if (mLoadingAnimator == null) {
                mLoadingAnimator = ObjectAnimator.ofInt(mLoadingAnimationDrawable, "level",0, 10000);
                mLoadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mLoadingAnimator.setDuration(LOADING_ANIM_DURATION);
                mLoadingAnimator.setInterpolator(new LinearInterpolator());
            }
            mLoadingAnimator.start();
        });
    }

    private void hideLoadingIcon() {
        // The drawables are cleared only when the right-hand one is the spinner, so an icon set on
        // the field by other code stays in place.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLoadingAnimator != null)
                mLoadingAnimator.cancel();
            if (mEditText.getCompoundDrawables()[2] == mLoadingAnimationDrawable)
                mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        });
    }

    /**
     * Posted to the main thread because callers run on background threads; a null message clears
     * the error.
     */
    private void setErrorMessage(String message) {
        new Handler(Looper.getMainLooper()).post(() -> mEditText.setError(message));
    }

    /**
     * Nothing is shown when the presenter has no context.
     */
    private void setErrorMessageFromStrings(int resId) {
        if (getContext() != null)
            setErrorMessage(getContext().getString(resId));
    }

    @NonNull
    private List<AutoCompleteItem> filterDataList(String queryText) {
        List<AutoCompleteItem> filteredList = new ArrayList<>();
        synchronized (mAllDataList) {
            if (queryText != null) {
                queryText = queryText.toLowerCase(); // to create case insensitive search
                for (AutoCompleteItem item : mAllDataList) {
                    String searchedText = item.getName().toLowerCase();
                    if (searchedText.contains(queryText))
                        filteredList.add(item);
                }
            }
        }
        return filteredList;
    }

    @NonNull
    private Pair<AutoCompleteResponseStatus, AutoCompleteResponse> getDataFromApi(String queryText) {
        AutoCompleteResponseStatus responseStatus;
        JSONObject jsonResponse;
        int responseCode = 0;
        // Falls back to the latest stamp when the calling thread never stored one of its own.
        long requestTimestamp = mApiRequestTimestamp.get() != null ? mApiRequestTimestamp.get() : mLastRequestTimestamp;
        AutoCompleteResponse autoCompleteResponse = new AutoCompleteResponse(new ArrayList<>(), requestTimestamp);
        try {
            if (mApiUrl != null) {
                // The query is sent Base64-encoded from its UTF-8 bytes.
                queryText = Base64.encodeToString(queryText.getBytes("UTF-8"), Base64.DEFAULT);
                AutoCompleteRequest autoCompleteRequest = new AutoCompleteRequest(mApiDataType, requestTimestamp, queryText, mApiParamsMap);
                JSONObject requestObject = new JSONObject(new Gson().toJson(autoCompleteRequest));
                XLog.Log.d(TAG, "Requesting API: " + autoCompleteRequest.getRequestTimestamp());
                Pair<Integer,JSONObject> response = SyncAdapterPerformer.putJsonToAPI(getContext(), mApiUrl, requestObject, AUTO_COMPLETE_READ_TIMEOUT_IN_MS, AUTO_COMPLETE_CONNECTION_TIMEOUT_IN_MS);
                jsonResponse = response.second;
                responseCode = response.first;
                // The status is OK only with a non-empty body and code 200. A
                // SocketTimeoutException gives TIMEOUT, and any other failure gives ERROR.
                if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse.toString())) {
                    if (responseCode == RESPONSE_CODE_OK) {
                        // The parsed response replaces the default, so its stamp is the one the
                        // server returned, and refreshData compares that stamp.
                        autoCompleteResponse = new Gson().fromJson(jsonResponse.toString(), AutoCompleteResponse.class);
                        responseStatus = AutoCompleteResponseStatus.OK;
                    } else {
                        responseStatus = AutoCompleteResponseStatus.ERROR;
                        Log.e(TAG, "Error in response from server, response code: " + responseCode);
                    }
                } else {
                    responseStatus = AutoCompleteResponseStatus.ERROR;
                    Log.e(TAG, "Error in response from server, response code: " + responseCode);
                }
            } else {
                responseStatus = AutoCompleteResponseStatus.ERROR;
                Log.e(TAG, "Error in AutoComplete, no api url");
            }
        } catch (UnknownHostException e) {
            responseStatus = AutoCompleteResponseStatus.ERROR;
            Log.e(TAG, "Error in autocomplete server request, unknown host: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            responseStatus = AutoCompleteResponseStatus.TIMEOUT;
            Log.e(TAG, "Error in autocomplete server request, timeout: " + e.getMessage());
        } catch (Exception e) {
            responseStatus = AutoCompleteResponseStatus.ERROR;
            Log.e(TAG, "Error in autocomplete server request, error: " + e.getMessage());
        }
        return new Pair<>(responseStatus, autoCompleteResponse);
    }

    private void sortDataList(List<AutoCompleteItem> dataList, String queryText) {
        // Names that start with the query come first in alphabetical order, then all the others
        // alphabetically; for query "ac", "Bacon", "Acorn" and "Acme" sort as Acme, Acorn, Bacon.
        // The query is already lowercase when it reaches here.
        if (dataList != null && !TextUtils.isEmpty(queryText)) {
            Collections.sort(dataList, (item1, item2) -> {
                String name1 = item1.getName().toLowerCase();
                String name2 = item2.getName().toLowerCase();
                if (name1.startsWith(queryText) && name2.startsWith(queryText))
                    return name1.compareTo(name2);
                else if (name1.startsWith(queryText))
                    return -1;
                else if (name2.startsWith(queryText))
                    return 1;
                return name1.compareTo(name2);
            });
        }
    }

    /**
     * Sets the flag that makes onQuery return at once, removes pending runnables and quits the
     * looper; a refresh that is already running still finishes.
     */
    public void destroy(){
        mDestroyed = true;
        if (mSearchQueryHandler != null) {
            mSearchQueryHandler.removeCallbacksAndMessages(null);
            mSearchQueryHandler = null;
        }
        if (mSearchQueryThread != null) {
            mSearchQueryThread.getLooper().quit();
            mSearchQueryThread.interrupt();
        }
        mAllDataList.clear();
        Log.d(TAG, "destroyed");
    }

    /**
     * Holds its own copy of the rows plus the current query, which is used only to bold the match.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<AutoCompleteItem> data = new ArrayList<>();
        private String query;

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<AutoCompleteItem> data) {
            this.data.clear();
            if (data == null) {
                notifyDataSetChanged();
                return;
            }

            this.data.addAll(data);
            notifyDataSetChanged();
        }

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext())
                    .inflate(R.layout.auto_complete_item, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            private View root;
            private TextView name;

            public Holder(View itemView) {
                super(itemView);
                root = itemView;
                name = itemView.findViewById(R.id.name);
                name.setMaxLines(mMaxLines);
            }
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final AutoCompleteItem item = data.get(position);
            String itemName = item.getName();
            SpannableStringBuilder sb = new SpannableStringBuilder(itemName);
            if (!TextUtils.isEmpty(query)) {
                String normalizedQuery = StringUtils.stripAccents(query).toLowerCase();
                String normalizedItemName = StringUtils.stripAccents(itemName).toLowerCase();
                int queryPosition = normalizedItemName.indexOf(normalizedQuery);
                if (queryPosition >= 0) {
                    int queryEnd = queryPosition + query.length();
                    try {
                        sb.setSpan(new StyleSpan(Typeface.BOLD), queryPosition, queryEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        // highlight range outside of the item name - leave it unstyled
                    }
                }
            }
            holder.name.setText(sb);
            holder.root.setOnClickListener(view -> dispatchClick(item));
        }
    }
}
