/*
 * Runs push notification work in the background: it checks each queued intent, parses "QG" push
 * messages, and shows them as basic, slider/carousel or animated notifications. It also handles
 * clicks, browsing, dismissals and deletions by logging events through EventTracker, opening deep
 * links, cancelling notifications and removing channels. Callers queue work with
 * enqueueNotificationWork, and onHandleWork then runs isValidIntent and dispatches on the intent
 * action. Slider slices are persisted under "notificationList" and cached in a static array, and
 * later "displayCorrespondingFrame" jobs read them back by position. Animations run on an
 * AsyncTask that shares two static volatile fields with this service.
 */
package com.minevel.aiqua.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.AiquaJobIntentService;
import androidx.core.app.JobIntentService;

import com.minevel.aiqua.sdk.location.LocationProvider;
import com.minevel.aiqua.sdk.notification.NotificationManagerHelper;
import com.minevel.aiqua.sdk.notification.NotificationStatus;
import com.minevel.common.MinevelLogger;
import com.minevel.common.MinevelUtil;
import com.minevel.internal.util.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationJobIntentService extends AiquaJobIntentService {

    /**
     * Set lazily by initContext at the start of onHandleWork. Every instance helper reads this
     * field, so they must only run after that call.
     */
    private Context context;

    /**
     * Shared between the service and the background thread of AnimationTask. stopAnimation and
     * cancelNotification clear it. A finishing task clears it only if its generation is still the
     * current one.
     */
    private static volatile boolean animationRunning = false;
    /**
     * Incremented by each startAnimation. Each AnimationTask captures the value when it is built
     * and stops looping once a newer start has changed it.
     */
    private static volatile int animationGeneration = 0;
    /**
     * In-memory copy of the "notificationList" preference. A null value means it has not been
     * loaded yet, and clearNotificationCache resets it so the next read parses the preference
     * again.
     */
    private static JSONArray notificationCache = null;

    /**
     * One job id is used for every enqueue of this class, so all work runs through the same
     * JobIntentService queue.
     */
    private static final int JOB_ID = 1000;

    /**
     * Returns true only when the type is "carousel" (any case) and at least one entry of the
     * "carousel" array has a non-empty title or message. optString gives "" for missing keys, so
     * entries with neither key are skipped. Example: [{image only}, {title:"A"}] returns true on
     * the second entry, while [{image only}] returns false.
     */
    private static boolean hasCarouselContent(JSONObject notification) throws JSONException {
        if (!"carousel".equalsIgnoreCase(notification.optString("type"))) {
            return false;
        }
        JSONArray carousel = notification.optJSONArray("carousel");
        if (carousel == null) {
            return false;
        }
        for (int i = 0; i < carousel.length(); i++) {
            JSONObject item = carousel.getJSONObject(i);
            String title = item.optString("title");
            String message = item.optString("message");
            if (!title.isEmpty() || !message.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the stored list only on the first call. Later calls return the same cached array
     * without touching preferences, and the result is null when nothing has been saved.
     */
    private JSONArray getNotificationList() throws JSONException {
        if (notificationCache == null) {
            String listStr = NotificationUtil.getPreferences(context).getString("notificationList", null);
            if (listStr != null) {
                notificationCache = new JSONArray(listStr);
            }
        }
        return notificationCache;
    }

    /**
     * Sends user details without location data. sendUserDetailsWithLocation is the variant used
     * for push-triggered requests.
     */
    private void sendUserDetails() {
        JSONObject details = NotificationUtil.getUserDetails(context);
        EventTracker.getInstance(context).sendUserDetails(details);
    }

    /**
     * Prefers the application context and falls back to the base context. The early return means
     * the choice is made once per service instance.
     */
    private void initContext() {
        if (context != null) {
            return;
        }
        if (getApplicationContext() == null) {
            context = getBaseContext();
        } else {
            context = getApplicationContext();
        }
    }

    /**
     * Only a "basic" drip push is kept, and other types or a missing qgDripPush object are
     * ignored. Its images are fetched into the image cache now so they are available when
     * displayDripPushIfAny shows the stored JSON after a notification is deleted.
     */
    private void saveDripPush(JSONObject json) {
        JSONObject qgDripPushJSON = json.optJSONObject("qgDripPush");

        if (qgDripPushJSON != null) {
            String type = qgDripPushJSON.optString("type", "");

            if ("basic".equalsIgnoreCase(type)) {
                String iconUrl = qgDripPushJSON.optString("imageUrl", "");
                if (!iconUrl.isEmpty()) {
                    ImageLoader2.cacheImage(context, iconUrl);
                }

                String bitUrl = qgDripPushJSON.optString("bigImageUrl", "");
                if (!bitUrl.isEmpty()) {
                    ImageLoader2.cacheImage(context, bitUrl);
                }

                // Stored under "dpm", the key that displayDripPushIfAny reads and then clears.
                NotificationUtil.saveString("dpm", qgDripPushJSON.toString(), context);
                EventTracker.dripPushEnabled =  true;
            }
        }
    }

    /**
     * Drops only the in-memory copy. The next getNotificationList call reloads the list from the
     * "notificationList" preference.
     */
    static void clearNotificationCache() {
        notificationCache = null;
    }

    /**
     * Dispatch order matters: deletion is checked first, then click/browse actions, then user
     * details, frame display and finally "QG" messages. Actions that match no branch fall through
     * and do nothing. Any Throwable from a handler is caught here, logged and reported as an error
     * event instead of escaping the job.
     */
    @Override
    protected void onHandleWork(final Intent intent) {
        initContext();

        if (!isValidIntent(intent)) {
            MinevelLogger.d("handle work but invalid: %s", intent);
            return;
        }

        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        MinevelLogger.d("handle work: %s, %s", intent, extras);

        try {
            if ("notification_deleted".equals(action)) {
                handleNotificationDeleted(context, extras);
                return;
            }

            // All three actions share the routing below, but only clicks are recorded as
            // interactions; "notification_browsed" is not.
            if (NotificationUtil.isOneOf(action, "actionClicked", "notification_clicked", "notification_browsed")) {
                if (NotificationUtil.isOneOf(action, "actionClicked", "notification_clicked")) {
                    final EventTracker tracker = EventTracker.getInstance(context);
                    tracker.logInteraction(MinevelUtil.bundleToJson(extras));
                }
                // Links with the "notify" scheme, such as those built by buildSliderItems, go to
                // handleDeepLink. Any other link, or no link at all, goes to
                // handleNotificationAction.
                if (intent.hasExtra("deepLink") &&
                        "notify".equals(Uri.parse(intent.getStringExtra("deepLink")).getScheme())) {
                    handleDeepLink(context, intent);
                }
                else {
                    handleNotificationAction(context, intent);
                }
                return;
            }

            if ("get_user_details".equalsIgnoreCase(action)) {
                sendUserDetails();
                return;
            }

            // Queued by enqueueFrameDisplay when the user presses next or prev. Position 0 is used
            // when the intent has no extras.
            if ("displayCorrespondingFrame".equalsIgnoreCase(action)) {
                stopAnimation();
                int pos = extras != null ? extras.getInt("pos") : 0;
                showNotificationAt(pos);
                return;
            }

            if ("QG".equalsIgnoreCase(action)) {
                processMessage(extras);
                return;
            }
        } catch (Throwable t) {
            MinevelLogger.d(t, "Exception");
            EventTracker.getInstance(context).logError(NotificationUtil.buildErrorReport(context, t));
        }
    }

    /**
     * Builds one slice per carousel entry, and each slice is a full copy of the push plus a window
     * of entries starting at that entry. A "slider" shows 1 entry per slice and any other type
     * shows 3. The entries array is read from the key named by the type itself. Example: 4 entries
     * of type "carousel" give 4 slices, where slice 0 holds entries 0,1,2 and slice 3 holds
     * entries 3,0,1.
     */
    private JSONArray buildSliderItems(JSONObject json) throws JSONException {
        final JSONArray array = new JSONArray();

        final String type = json.optString("type");
        final JSONArray carousel = json.optJSONArray(type);

        final int itemCount = type.equalsIgnoreCase("slider") ? 1 : 3;

        boolean closeOnItemClick = json.optBoolean("closeNotificationOnItemClick");

        for (int i = 0; i < carousel.length(); i++) {
            // The toString/parse round trip gives each slice its own copy, so changing pos or
            // deepLink on one slice leaves json and the other slices untouched.
            final JSONObject sliceJson = new JSONObject(json.toString());
            sliceJson.put("pos", i);

            // "home" is the default target. handleDeepLink later turns it into null, which opens
            // the app's launch activity.
            String deepLink = sliceJson.optString("deepLink", "home");

            Uri uri = new Uri.Builder()
                    .scheme("notify")
                    .authority("click")
                    .appendQueryParameter("deepLink", deepLink)
                    .appendQueryParameter("pos", String.valueOf(i))
                    .appendQueryParameter("head", String.valueOf(true))
                    .appendQueryParameter("closeNotificationOnItemClick", String.valueOf(closeOnItemClick))
                    .build();
            sliceJson.put("deepLink", uri.toString());

            final JSONArray itemArray = new JSONArray();
            for (int j = 0; j < itemCount; j++) {
                // The index wraps around the array. With 2 entries and a window of 3, slice 0
                // holds entries 0,1,0 and slice 1 holds entries 1,0,1.
                final int pos = (i + j) % carousel.length();
                final JSONObject itemJson = carousel.getJSONObject(pos);

                final String imageUrl = itemJson.optString("image");
                // Each window entry's image is passed to the image cache while the slices are
                // built.
                ImageLoader2.cacheImage(context, imageUrl);

                // This writes pos into the entry object held inside json's own array, and then
                // places that same object into the slice.
                itemJson.put("pos", pos);
                itemArray.put(j, itemJson);
            }
            sliceJson.put(type, itemArray);
            // Computed from the original push, so every slice carries the same value.
            sliceJson.put("isCarouselV2", hasCarouselContent(json));
            if (json.has("iconImage")) {
                sliceJson.put("iconImage", json.getString("iconImage"));
            }
            array.put(sliceJson);
        }
        MinevelLogger.d("JSONArray: %s ", array);
        return array;
    }


    /**
     * Location is requested only when both the push's "location" flag and the tracker config allow
     * it; the combined boolean goes to getLocationDetails. If adding the location fails, the
     * exception is logged and the details are still sent without "locn".
     */
    private void sendUserDetailsWithLocation(JSONObject notification) {
        final JSONObject details = NotificationUtil.getUserDetails(context);
        final boolean reportLocation = notification.optBoolean("location", false);
        final boolean collectLocation = EventTracker.getInstance(context).getConfig().getCollectLocation();
        try {
            final JSONObject locn = NetworkUtil.getLocationDetails(new LocationProvider(context),
                    reportLocation && collectLocation);
            if (locn != null) {
                details.put("locn", locn);
            }
        } catch (JSONException ex) {
            MinevelLogger.d(ex, "exception in fetching location details");
        }
        EventTracker.getInstance(context).sendUserDetails(details);
    }

    /**
     * Public entry point for queuing work on this service. Any Throwable from enqueueWork is
     * logged and reported through EventTracker rather than passed back to the caller.
     */
    public static void enqueueNotificationWork(Context context, Intent intent) {
        try {
            JobIntentService.enqueueWork(context, NotificationJobIntentService.class, JOB_ID, intent);
            MinevelLogger.d("enqueue work: %d, %s", JOB_ID, intent);
        } catch (Throwable t) {
            MinevelLogger.w(t, "failed to enqueue work: %d, %s", JOB_ID, intent);
            EventTracker.getInstance(context).logError(NotificationUtil.buildErrorReport(context, t));

        }
    }

    /**
     * Starts a task only when no animation is flagged as running, and a second request during a
     * run is ignored. displayNotification calls stopAnimation first, so a new push replaces the
     * old run. The generation bump makes the old task's loops exit.
     */
    private void startAnimation(JSONObject jsonObject){
        String type = jsonObject.optString("type");

        if (!animationRunning) {
            animationGeneration++;
            AsyncTask task = new AnimationTask(context, type);
            // The flag is set before execute, so the new task sees it as true when its loops check
            // it.
            animationRunning = true;
            task.execute(new JSONObject[]{jsonObject});
        } else {
            MinevelLogger.d("animation is already running");
        }
    }

    /**
     * Static, and it holds the context through a weak reference so the task does not keep that
     * context alive. Its loops re-check the shared flag and generation before every frame.
     */
    private static class AnimationTask extends AsyncTask<JSONObject, Void, Void> {
        final WeakReference contextRef;
        final String type;
        final int generation;

        AnimationTask(Context context, String type) {
            this.contextRef = new WeakReference<>(context);
            this.type = type;
            // Captured right after startAnimation increments the counter, so it identifies this
            // run.
            this.generation = animationGeneration;
        }

        @Override
        protected Void doInBackground(JSONObject... jsonObjects) {
            try {
                final JSONObject json = jsonObjects[0];
                // Settings are read from the object stored under the type key. Without them the
                // run lasts 15 seconds with 200 ms between frames.
                final JSONObject oj = json.optJSONObject(type);
                final int secondsToRun = oj.optInt("secondsToRun", 15);
                final int millisecondsToRefresh = oj.optInt("millisecondsToRefresh", 200);

                final Context context = (Context) contextRef.get();
                if (context == null) {
                    return null;
                }

                // One frame is built per image listed under the type's "images" array.
                final List frames = createCarouselFrames(context, json);

                // Only the "animation" type shows an opening basic-type frame built from the whole
                // push. That frame is the only point where a display event is logged.
                if (animationRunning && type.equalsIgnoreCase("animation")) {
                    NotificationFrame frame = new NotificationFrame(context, "basic");
                    frame.setData(json);
                    frame.show();

                    // Display notification logs only first frame, rest of the frames are silent calls
                    logNotificationDisplayed(context, json);
                }

                MinevelLogger.d("running %s", type);
                // Loop count is chosen so the whole run lasts about secondsToRun. Example: 15 s,
                // 200 ms and 5 frames give 15000 / 1000 = 15 passes of 5 frames each. An empty
                // images list makes the divisor zero, and the ArithmeticException is caught below
                // and only logged.
                final int loopCount = secondsToRun * 1000 / (frames.size() * millisecondsToRefresh);
                // Both conditions are checked before every frame, so stopAnimation or a newer task
                // ends this loop within one refresh interval.
                for (int i = 0; i < loopCount && animationRunning && generation == animationGeneration; i++) {
                    for (int j = 0; j < frames.size() && animationRunning && generation == animationGeneration; j++) {
                        final NotificationFrame frame = (NotificationFrame) frames.get(j);
                        frame.show();
                        Thread.sleep(millisecondsToRefresh);
                    }
                }
            } catch (InterruptedException e) {
                MinevelLogger.d(e, "Thread interrupted");
                // Restores the interrupt status that Thread.sleep cleared when it threw.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                MinevelLogger.d(e, "exception");
            } finally {
                // Only the current run clears the flag, so an older task that finishes late cannot
                // switch off a newer animation.
                if (generation == animationGeneration) {
                    animationRunning = false;
                }
            }
            return null;
        }
    }

    /**
     * Writes the preference and the cache together so getNotificationList returns this array
     * without parsing it again.
     */
    private void saveNotificationList(JSONArray array) {
        NotificationUtil.saveString("notificationList", array.toString(), context);
        notificationCache = array;
    }

    /**
     * Static because AnimationTask also calls it. The push is marked displayed every time, but the
     * "notification_displayed" event is logged only when firstRun is true or missing. A missing
     * notificationId throws JSONException.
     */
    private static void logNotificationDisplayed(Context context, JSONObject json) throws JSONException {
        if (context == null) {
            MinevelLogger.d("Log notification displayed but context is null");
            return;
        }

        final boolean firstRun = json.optBoolean("firstRun", true);
        final long notificationId = json.getLong("notificationId");

        NotificationUtil.markDisplayed(context, notificationId);
        if (firstRun) {
            final JSONObject details = new JSONObject();
            details.put("notificationId", notificationId);
            final EventTracker tracker = EventTracker.getInstance(context);
            tracker.logEvent("notification_displayed", details);
        }
    }

    /**
     * Ranks network types by their index in the list, and the current network must rank at or
     * above the required one. Example: required "3g" (2) with current "wifi" (4) passes, while
     * current "2g" (1) fails. A required value not in the list, including the "" that optString
     * returns for a missing key, has index -1, so any current network passes. A null on either
     * side returns true.
     */
    private boolean isNetworkCompatible(String minRequiredNetwork){
        String currentNetwork = NetworkUtil.getNetworkType(context);

        List<String> networkPref = Arrays.asList(null , "2g", "3g", "4g", "wifi", "unknown");
        if(currentNetwork!=null && minRequiredNetwork!=null){
            int networkPrefIndex = networkPref.indexOf(currentNetwork.toLowerCase());
            int minRequiredNetworkIndex = networkPref.indexOf(minRequiredNetwork.toLowerCase());

            return networkPrefIndex >= minRequiredNetworkIndex;
        }
        else
            return true;
    }

    /**
     * Builds one frame per image. The same json object is handed to every frame, with
     * contentImageUrl overwritten on each pass, so after the loop json holds the last image URL.
     */
    private static List createCarouselFrames(Context context, JSONObject json) throws Exception {
        final String type = json.optString("type");
        final JSONObject typeObject = json.optJSONObject(type);
        final JSONArray images = typeObject.optJSONArray("images");

        List frames = new ArrayList(images.length());
        for (int i = 0; i < images.length(); i++) {
            NotificationFrame notification = new NotificationFrame(context, type);
            json.put("contentImageUrl", images.get(i));
            notification.setData(json);
            frames.add(notification);
        }
        return frames;
    }

    /**
     * Any drip push inside the message is saved before the type is examined, even for unsupported
     * types. Unsupported types only log receipt with their blackout and expiry status. Other types
     * may be written to FirstRunStore, and are then either answered with user details, used to
     * switch on local debug logging, or displayed.
     */
    private void processMessage(Bundle extras) throws Exception {
        if (extras == null) {
            return;
        }

        final String message = extras.getString("message");
        final String source = extras.getString("aiq_push_source_key", "aiq_source_fcm");
        MinevelLogger.d("Message processing started");
        final JSONObject json = new JSONObject(message);

        saveDripPush(json);
        final String type = json.optString("type");

        if (NotificationUtil.isOneOf(type, PushTypes.UNSUPPORTED_TYPES)) {
            MinevelLogger.e("This push type (" + type + ") is not supported.");

            // log device receipt only, the notification is not displayed
            final long deviceTime = System.currentTimeMillis();
            NotificationStatus inBlackOutWindow  = NotificationUtil.getBlackoutStatus(json,deviceTime);
            NotificationStatus expired = NotificationUtil.getExpiryStatus(json,deviceTime);
            logNotificationReceived(json,source,deviceTime,inBlackOutWindow,expired);
            return;
        }

        boolean pushNotificationStorageEnabled = NotificationUtil.getBooleanPreference(context,"pushNotificationStorageEnabled",false);

        // Stored only for displayable types on their first run, and only when the push has a
        // non-null "expiry" or storage is turned on in preferences. isNull is true both for a
        // missing key and for a JSON null.
        if (NotificationUtil.isOneOf(type,"basic", "banner", "carousel", "slider", "animation", "copyText", "fetchEmail", "fetchPhone") &&
                json.optBoolean("firstRun", true) &&
                (!json.isNull("expiry") || pushNotificationStorageEnabled)){
            FirstRunStore.store(context, json);
        }

        if (type.equalsIgnoreCase("get_user_details")) {
            sendUserDetailsWithLocation(json);
        }
        else if(type.equalsIgnoreCase("settings") && json.optBoolean("eld",false)){
            // A "settings" push with "eld" true replaces the logger with the default logger built
            // from the application context.
            MinevelLogger.setLogger(MinevelLogger.getDefaultLogger(getApplicationContext(),false));
            MinevelLogger.d("enable local debug from push");
        }
        else{
            displayNotification(json,source);
        }
        MinevelLogger.d("Message processing completed");
    }

    private void logNotificationBlocked(JSONObject json) throws JSONException {

        final long notificationId = json.getLong("notificationId");

        final JSONObject details = new JSONObject();
        details.put("notificationId", notificationId);
        final EventTracker tracker = EventTracker.getInstance(context);

        tracker.logEvent("aiq_notification_blocked", details);
    }

    private void handleDeepLink(Context context, Intent intent) {
        final Uri deepLink = Uri.parse(intent.getStringExtra("deepLink"));
        final String host = deepLink.getHost();

        final JSONObject details = new JSONObject();

        try {
            final long notificationId = intent.getLongExtra("notificationId", 0);
            details.put("notificationId", notificationId);

            MinevelLogger.d("deepLink: %s", deepLink);

            if ("click".equals(host)) {
                NotificationUtil.markClicked(context, notificationId);

                boolean isHead = deepLink.getBooleanQueryParameter("head", false);
                String pos = deepLink.getQueryParameter("pos");

                // actionId is the slice position (0 when absent), but any link with head=true
                // reports 100 instead. Example: pos=2 with head=true logs 100, while pos=2 without
                // head logs 2.
                details.put("actionId", Integer.parseInt(pos == null ? "0" : pos));
                if (isHead) {
                    details.put("actionId", 100);
                }

                // org.json removes a key when put is given null, so a missing qgTag leaves no
                // "qgTag" entry.
                details.put("qgTag", deepLink.getQueryParameter("qgTag"));

                String action = deepLink.getQueryParameter("deepLink");
                if ("home".equals(action)) {
                    action = null;
                }

                final EventTracker tracker = EventTracker.getInstance(context);
                tracker.logEvent("notification_clicked", details);

                Bundle extras = null;
                if (intent.hasExtra("qgPayload")) {
                    extras = intent.getBundleExtra("qgPayload");
                }

                // Carousel clicks are logged a second time with the image, text and payload taken
                // from the link.
                if ("carousel".equals(deepLink.getQueryParameter("type"))) {
                    logCarouselClicked(context, notificationId,
                            deepLink.getQueryParameter("image"),
                            action,
                            deepLink.getQueryParameter("title"),
                            deepLink.getQueryParameter("message"),
                            extras);
                }

                // A null action, including one mapped from "home", makes displayDeepLink open the
                // app's launch activity.
                displayDeepLink(context, action, extras);

                MinevelLogger.d("%s - %s", "deepLink", action);

                String closeNotification = deepLink.getQueryParameter("closeNotificationOnItemClick");
                if ("true".equals(closeNotification)) {
                    // 281739 is used when the intent carries no platform notification id.
                    int notifyId = intent.getIntExtra("androidNotificationId", 281739);
                    cancelNotification(context, notifyId);
                }

            } else if ("next".equals(host) || "prev".equals(host)) {
                final EventTracker tracker = EventTracker.getInstance(context);
                tracker.logEvent("notification_browsed", details);

                // Only logs and queues the change here; the frame itself is shown by a later
                // "displayCorrespondingFrame" job.
                enqueueFrameDisplay(deepLink);

                MinevelLogger.d("%s - %s", "deepLink", deepLink);
            } else if ("change".equalsIgnoreCase(host)) {
                MinevelLogger.e("Landing option \"change\" is not supported");
            }else if("dismiss".equalsIgnoreCase(host)){
                // actionId defaults to 100 when the dismiss intent has none.
                details.put("actionId", intent.getIntExtra("actionId",100));
                final EventTracker tracker = EventTracker.getInstance(context);
                tracker.logEvent("qg_notification_dismissed", details);
                // The id falls back to 281739 when the intent has none.
                cancelNotification(context, intent.getIntExtra("androidNotificationId", 281739));

                // Notification channels exist only from Android O, so channel removal is skipped
                // on older versions.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    String chan = intent.getStringExtra("androidNotificationChannelId");
                    NotificationManagerHelper androidNotificationManager = NotificationManagerHelper.getInstance(context);
                    androidNotificationManager.removeChannel(chan);
                }

                MinevelLogger.d("Dismiss button pressed - Notification has been cleared");
            }
        } catch (Throwable t) {
            MinevelLogger.w(t, "process notify failed: %s", intent);
        }
    }

    /**
     * Does nothing when extras are null. Otherwise it stops any animation, cancels the
     * notification (id 0 when absent), queues any stored drip push, and on Android O and later
     * removes the channel named in the extras.
     */
    private void handleNotificationDeleted(Context context, Bundle extras) {
        if (extras != null) {
            int notificationId = extras.getInt("androidNotificationId", 0);

            stopAnimation();
            cancelNotification(context, notificationId);
            displayDripPushIfAny();

            if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                String chan = extras.getString("androidNotificationChannelId");
                NotificationManagerHelper androidNotificationManager = NotificationManagerHelper.getInstance(context);
                androidNotificationManager.removeChannel(chan);
            }
        }
    }

    /**
     * Handles action buttons and plain clicks. The notification stays up when any of the four
     * "persistent" flags is set, and is cancelled otherwise. The click is then recorded, and the
     * handler may open QuickReplyActivity for email or phone sharing, copy a code to the
     * clipboard, or open a deep link. Errors after the cancel step are caught and logged.
     */
    void handleNotificationAction(final Context context, Intent intent) {
        int notificationId = intent.getIntExtra("androidNotificationId", 281739);
        if (!(intent.getBooleanExtra("sharePhoneNumber", false)
                || intent.getBooleanExtra("shareEmailPersistent", false)
                || intent.getBooleanExtra("copyCode", false)
                || intent.getBooleanExtra("copyPersistent", false))) {

            cancelNotification(context, notificationId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String chan = intent.getStringExtra("androidNotificationChannelId");
                if(chan != null){
                    NotificationManagerHelper androidNotificationManager = NotificationManagerHelper.getInstance(context);
                    androidNotificationManager.removeChannel(chan);
                }
            }
        }

        final String action = intent.getAction();

        final JSONObject details = new JSONObject();
        try {
            // This is the push's own long id, separate from the int platform id used for
            // cancelling.
            final long notificationId1 = intent.getLongExtra("notificationId", 0);
            details.put("notificationId", notificationId1);

            NotificationUtil.markClicked(context, notificationId1);

            if (intent.hasExtra("actionId")) {
                String actionId = intent.getStringExtra("actionId");
                details.put("actionId", actionId);
            }

            boolean shareEmail = intent.getBooleanExtra("shareEmail", false);

            // Email and phone sharing each open QuickReplyActivity in a new task and forward every
            // extra of this intent.
            if (shareEmail) {
                Intent shareEmailIntent = new Intent(context, QuickReplyActivity.class);
                Bundle shareEmailBundle = intent.getExtras();

                Set<String> keys = intent.getExtras().keySet();
                for(String key : keys){
                    MinevelLogger.d("inside nip- key: %s value: %s", key, intent.getExtras().get(key));
                }

                shareEmailIntent.putExtras(shareEmailBundle);
                shareEmailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                shareEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                closeSystemDialogs(context);

                context.startActivity(shareEmailIntent);
            }

            boolean sharePhoneNumber = intent.getBooleanExtra("sharePhoneNumber", false);

            if (sharePhoneNumber) {
                Intent sharePhoneNumberIntent = new Intent(context, QuickReplyActivity.class);
                Bundle sharePhoneNumberBundle = intent.getExtras();

                if(intent.getExtras()!=null){
                    Set<String> keys = intent.getExtras().keySet();
                    for(String key : keys){
                        MinevelLogger.d("inside nip- key: %s value: %s", key, intent.getExtras().get(key));
                    }

                    sharePhoneNumberIntent.putExtras(sharePhoneNumberBundle);
                    sharePhoneNumberIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    sharePhoneNumberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    closeSystemDialogs(context);

                    context.startActivity(sharePhoneNumberIntent);
                }
            }

            // The copy path needs both the flag and a "qgPayload" bundle. The text and toast
            // message are read from that bundle.
            if(intent.getBooleanExtra("copyCode",false) && intent.hasExtra("qgPayload")){
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);

                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("qgTextToCopy", intent.getBundleExtra("qgPayload").getString("qgTextToCopy"));
                    clipboard.setPrimaryClip(clip);

                    Bundle extras = intent.getBundleExtra("qgPayload") ;
                    if (extras != null) {
                        // The toast is posted to the main thread because this code runs on the
                        // job's worker thread.
                        MinevelUtil.runOnMainThread(() -> Toast.makeText(context, extras.getString("qgToast"), Toast.LENGTH_LONG).show());
                    }
                    if (action != null) {
                        final EventTracker tracker = EventTracker.getInstance(context);
                        tracker.logEvent(action, details);
                    }
                    else{
                        MinevelLogger.d("log copy code action but is null");
                    }
                } else {
                    MinevelLogger.w("copy code but no clipboard service");
                }
            }
            else {
                final EventTracker tracker = EventTracker.getInstance(context);
                tracker.logEvent(action, details);

                String deepLink = null;

                boolean hasShareEmail = intent.hasExtra("shareEmail");
                boolean hasSharePhoneNumber = intent.hasExtra("sharePhoneNumber");

                // Only the presence of the share keys matters here, so even a false value
                // suppresses the deep link.
                if (hasShareEmail || hasSharePhoneNumber) {
                    // no deep link for share email / phone number actions
                } else {
                    boolean poll = intent.getBooleanExtra("poll", false);
                    // Poll answers carry an actionId and must not leave the current screen.
                    if (intent.hasExtra("actionId") && poll) {
                        // no deep link for poll actions
                    } else {
                        if (intent.hasExtra("deepLink")) {
                            deepLink = intent.getStringExtra("deepLink");
                        }
                        Bundle extras = null;
                        if (intent.hasExtra("qgPayload")) {
                            extras = intent.getBundleExtra("qgPayload");
                        }
                        // With no "deepLink" extra, deepLink stays null and the launch activity is
                        // opened.
                        displayDeepLink(context, deepLink, extras);
                    }
                }
            }
        } catch (Throwable t) {
            MinevelLogger.w(t, "handle deep link from intent failed: %s", intent);
        }
    }

    /**
     * Sends a receipt only when both sendReceipt and firstRun are true or missing.
     * displayDripPushIfAny sets sendReceipt to false, so a re-shown drip push sends none.
     * device_time is in seconds, for example 12345 ms becomes 12. Pushes from the push booster
     * source log a second event with the same details.
     */
    private void logNotificationReceived(final JSONObject json, String source, long deviceTime,
                                         NotificationStatus inBlackOutWindow, NotificationStatus expired) throws JSONException {
        final boolean sendReceipt = json.optBoolean("sendReceipt", true);
        final boolean firstRun = json.optBoolean("firstRun", true);
        final long notificationId = json.getLong("notificationId");
        if (sendReceipt && firstRun) {
            final JSONObject details = new JSONObject();
            details.put("notificationId", notificationId);
            details.put("device_time", deviceTime / 1000);
            details.put("in_blackout_window", inBlackOutWindow.getValue());
            details.put("expired", expired.getValue());

            final EventTracker tracker = EventTracker.getInstance(context);
            tracker.logEvent("notification_received", details);
            if (source.equalsIgnoreCase("aiq_source_push_booster")) {
                tracker.logEvent("aiq_pb_received", details);
            }
        }
    }

    /**
     * Checks, in order: duplicate first-run presentation, receipt logging, blackout and expiry
     * blocking, id-letter matching and network type. Only then does it draw the notification by
     * type. If drawing throws, a minimal basic notification is tried and the original exception is
     * rethrown so onHandleWork reports it.
     */
    private void displayNotification(final JSONObject json,  String source) throws Exception {
        if(json.optBoolean("firstRun",true)){
            // A first-run push is identified by its notificationId plus "rno" (0 when absent).
            // Once marked as presenting, the same pair is skipped on later deliveries.
            if (FirstRunStore.isPresenting(context,json.getLong("notificationId"),json.optLong("rno",0))) {
                MinevelLogger.d("process first run notification and is presenting");
                return;
            }

            FirstRunStore.markPresenting(context, json.getLong("notificationId"), json.optLong("rno", 0));
        }

        final long deviceTime = System.currentTimeMillis();
        NotificationStatus inBlackOutWindow  = NotificationUtil.getBlackoutStatus(json,deviceTime);
        NotificationStatus expired = NotificationUtil.getExpiryStatus(json,deviceTime);
        logNotificationReceived(json,source,deviceTime,inBlackOutWindow,expired);

        // The receipt has already been logged at this point, so blocked pushes are still counted
        // as received.
        if (inBlackOutWindow == NotificationStatus.BLOCK || expired == NotificationStatus.BLOCK) {
            logNotificationBlocked(json);
            return;
        }

        String newIdLetters = NotificationUtil.getIdLetters(json);
        // A push without id letters skips this check; one that has them must match the stored
        // value or it is dropped silently.
        if (newIdLetters != null) {
            if (!NotificationUtil.matchesIdLetters(context, newIdLetters)) {
                return;
            }
        }

        Boolean isCompatibleNetworkType = isNetworkCompatible(json.optString("networkType"));
        // The result is written into json before any frame is built from it.
        json.put("isCompatibleNetworkType",isCompatibleNetworkType);
        if (!isCompatibleNetworkType) {
            final EventTracker tracker = EventTracker.getInstance(context);
            tracker.logError(NotificationUtil.buildErrorReport(context, new Exception("Incompatible network type")));

            MinevelLogger.d("Incompatible network type");
            boolean showTextOnly = json.optBoolean("showTextOnly", false);

            // An incompatible network ends the work here unless the push asks to be shown as text
            // only.
            if (!showTextOnly) { //If showTextOnly is true, proceed to display notification
                return;
            }
        }

        try {
            final String type = json.optString("type");

            if (type.equalsIgnoreCase("animation")) {
                // background work
                stopAnimation();
                startAnimation(json);

            } else if (type.equalsIgnoreCase("slider") || type.equalsIgnoreCase("carousel")) {
                showSlider(json);
                logNotificationDisplayed(context, json);

            } else if ("basic".equalsIgnoreCase(type)) {
                showBasicNotification(json);
                logNotificationDisplayed(context, json);
            } else {
                showBasicNotification(json);
                logNotificationDisplayed(context, json);
            }
        } catch (Exception e) {
            try {
                final String title = json.getString("title");
                final String message = json.getString("message");
                final long notificationId = json.getLong("notificationId");

                final JSONObject qgPayload = json.optJSONObject("qgPayload");

                // The fallback keeps only title, message, payload and channel with type "basic". A
                // missing title, message or id makes getString/getLong throw, which is logged
                // below.
                final JSONObject json2 = new JSONObject();
                json2.put("source", "QG");
                json2.put("notificationId", notificationId);
                json2.put("title", title);
                json2.put("message", message);
                json2.put("qgPayload", qgPayload);
                json2.put("type", "basic");
                if (json.has("channelId")) {
                    json2.put("channelId", json.getString("channelId"));
                }

                showBasicNotification(json2);
                // Logged with the original json, so its firstRun flag and notificationId decide
                // the event.
                logNotificationDisplayed(context, json);
            } catch (Exception ex) {
                MinevelLogger.d(ex, "Exception is displaying basic notification on qg_exception");
            }
            // Rethrown even when the fallback succeeded, so onHandleWork still logs and reports
            // the failure.
            throw new Exception(e);
        }
    }

    /**
     * The list must be saved before getNotificationList is read, so that call returns the new
     * slices. The first slice is shown with the full push set as its parent.
     */
    private void showSlider(JSONObject json) throws Exception {
        saveNotificationList(buildSliderItems(json));
        MinevelLogger.d(notificationCache.toString());
        final NotificationFrame slider = new NotificationFrame(context, json.optString("type"));
        slider.setParent(json);
        slider.setData(getNotificationList().getJSONObject(0));
        slider.show();
    }

    /**
     * Only clears the flag. A running task notices at its next per-frame check, within one refresh
     * interval.
     */
    private static void stopAnimation() {
        animationRunning = false;
    }


    /**
     * Reads and immediately clears "dpm", so a stored drip push is queued at most once. It is
     * shown only when the static dripPushEnabled flag was set by saveDripPush in this process. If
     * the stored JSON cannot be parsed, the original string is still queued as a "QG" message.
     */
    private boolean displayDripPushIfAny() {

        MinevelLogger.d("inside displayDripPushIfAny");
        String messageStr = NotificationUtil.getStringPreference(context, "dpm", "");
        NotificationUtil.saveString("dpm", "", context);


        if(!messageStr.isEmpty() && EventTracker.dripPushEnabled){
            Bundle messageBundle = new Bundle();
            try {
                JSONObject messageObject = new JSONObject(messageStr);
                messageObject.put("sendReceipt",false);
                // The drip push id is saved under "dp" before the message is queued.
                NotificationUtil.saveLong("dp",messageObject.getLong("notificationId"),context);
                messageStr = messageObject.toString();
            } catch (JSONException e) {
                MinevelLogger.d(e,"Display drip push exception");
            }
            messageBundle.putString("message",messageStr);
            Intent displayDrip = new Intent(context, NotificationJobIntentService.class);
            displayDrip.setAction("QG");
            displayDrip.putExtras(messageBundle);
            NotificationJobIntentService.enqueueNotificationWork(context, displayDrip);
            EventTracker.getInstance(context).trackEvent("drip_notification_shown");
            return true;
        }
        return false;
    }

    /**
     * Actions onHandleWork can handle; isValidIntent rejects every other action.
     */
    private static boolean isKnownAction(String action) {
        return NotificationUtil.isOneOf(
                action,
                "get_user_details",
                "displayCorrespondingFrame",
                "actionClicked",
                "notification_browsed",
                "notification_clicked",
                "notification_deleted",
                "QG"
        );
    }

    /**
     * Expects non-null extras, which isValidIntent checks first. A message is accepted only when a
     * "message" key exists, parses as JSON, and has "source" equal to "QG" ignoring case.
     */
    private static boolean isQgMessage(final Bundle extras) {
        if (!extras.containsKey("message")) {
            MinevelLogger.d("Message processing halted: No field with key `message` in extras");
            return false;
        }

        final String message = extras.getString("message");
        try {
            final JSONObject json = new JSONObject(message);
            if (!json.optString("source").equalsIgnoreCase("QG")) {
                MinevelLogger.d("Message processing halted: expected key `source` is missing");
                return false;
            }
        } catch (JSONException e) {
            MinevelLogger.d(e, "Exception");
            return false;
        }
        return true;
    }

    /**
     * The frame type comes from the JSON "type" field. Stored slices keep their push's type, so
     * frames shown by position use the slider or carousel layout.
     */
    private void showBasicNotification(JSONObject json) throws Exception {
        final NotificationFrame notification = new NotificationFrame(context, json.optString("type"));
        notification.setData(json);
        notification.show();
    }

    /**
     * Wraps the requested position once. Example: with 4 slices, -1 maps to 3 and 4 maps to 0, but
     * -5 stays negative and getJSONObject throws. An empty list makes the modulus zero and throws;
     * both cases reach onHandleWork's catch.
     */
    private void showNotificationAt(int requestedPos) throws Exception {
        final JSONArray array = getNotificationList();
        if (array == null) {
            MinevelLogger.d("notificationList is empty");
            return;
        }
        final int pos = (requestedPos + array.length()) % array.length();
        final JSONObject json = array.getJSONObject(pos);
        showBasicNotification(json);
    }

    private void enqueueFrameDisplay(Uri deepLink) {
        String pos = deepLink.getQueryParameter("pos");
        // Position 0 is used when the link has no pos parameter.
        int position = Integer.parseInt(pos == null ? "0" : pos);
        Intent frameIntent = new Intent(context, NotificationJobIntentService.class);
        frameIntent.setAction("displayCorrespondingFrame");
        frameIntent.putExtra("pos", position);
        enqueueNotificationWork(context, frameIntent);
    }

    /**
     * Opens the deep link as a VIEW intent, or the app's launch activity when deepLink is null.
     * Nothing is started if the package has no launch intent. NEW_TASK is required because the
     * activity is started from a non-activity context.
     */
    private static void displayDeepLink(Context context, String deepLink, Bundle extras) {
        MinevelLogger.d("Inside display deepLink");
        Intent deepLinkIntent = new Intent("android.intent.action.VIEW");
        if (deepLink != null) {
            MinevelLogger.d("%s - %s", "deepLink", deepLink);
            deepLinkIntent.setData(Uri.parse(deepLink));
        } else {
            // without a deep link the app's launch activity is opened
            deepLinkIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        }
        if (deepLinkIntent != null) {
            if (extras != null) {
                deepLinkIntent.putExtras(extras);
            }
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Called before starting the activity so the notification shade is dismissed on older
            // targets.
            closeSystemDialogs(context);
            context.startActivity(deepLinkIntent);
            MinevelLogger.d("End of display deepLink");
        }
    }

    private static void closeSystemDialogs(Context context) {
        // the broadcast is only sent for apps targeting an SDK below 31
        if (context.getApplicationInfo().targetSdkVersion >= 31) {
            return;
        }
        context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    /**
     * Null fields are left out of the event. Payload keys are copied to the top level after the
     * fixed fields, so a payload key with the same name overwrites them. JSON errors are only
     * logged.
     */
    private void logCarouselClicked(Context context, long notificationId, String image, String deeplink,
                                    String title, String message, Bundle qgPayload) {

        try {
            final JSONObject details = new JSONObject();
            details.put("notificationId", notificationId);
            if (image != null) {
                details.put("image", image);
            }
            if (deeplink != null) {
                details.put("deepLink", deeplink);
            }
            if (title != null) {
                details.put("title", title);
            }
            if (message != null) {
                details.put("message", message);
            }
            if (qgPayload != null) {
                for (String key : qgPayload.keySet()) {
                    details.put(key, qgPayload.get(key));
                }
            }
            final EventTracker tracker = EventTracker.getInstance(context);
            tracker.logEvent("qg_carousel_clicked", details);

        } catch (JSONException e) {
            MinevelLogger.d(e, "Log carousel clicked event exception");
        }
    }

    /**
     * Also stops any animation, so a running task does not keep re-showing frames of a
     * notification that has been cancelled.
     */
    static void cancelNotification(Context context, int notificationId) {
        stopAnimation();
        NotificationManagerHelper androidNotificationManager = NotificationManagerHelper.getInstance(context);
        androidNotificationManager.cancel(notificationId);
    }

    /**
     * Accepts only a non-null intent whose action is one of the known ones. A "QG" action
     * additionally needs extras that hold a QG-sourced JSON message.
     */
    public static boolean isValidIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        if (intent.getAction() == null || !isKnownAction(intent.getAction())) {
            return false;
        }

        if ("QG".equals(intent.getAction())) {
            return intent.getExtras() != null && isQgMessage(intent.getExtras());
        }

        return true;
    }
}
