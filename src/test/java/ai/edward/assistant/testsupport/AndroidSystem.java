package ai.edward.assistant.testsupport;

import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.voicerecognition.SpeechService;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Plays the part of Android for the app under Robolectric: services the app starts are created and
 * get their start commands (one instance per class, as on a device), activities it starts are
 * launched, and the main looper runs while the app's background threads finish their work.
 */
public class AndroidSystem {

    /** This device's Settings.Secure.ANDROID_ID. */
    public static final String DEVICE_ID = "5e1d0c2b8a7f4e63";

    private final Application app;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, Integer> lastStartIds = new HashMap<>();
    private final Set<String> destroyedAfterStop = new HashSet<>();
    private int startId = 0;

    /** A device without the helper app: binding it fails, as when it isn't installed. */
    public AndroidSystem(Application app) {
        this(app, false);
    }

    /** With helperInstalled, a test has installed the stand-in helper (StandInHelper) first. */
    public AndroidSystem(Application app, boolean helperInstalled) {
        this.app = app;
        // Every device has an ANDROID_ID (64 bits, hex); Robolectric leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        AndroidKeyStoreProvider.install();
        installContentProviders();
        if (!helperInstalled) {
            shadowOf(app).declareActionUnbindable(AssistantPreferences.AIDL_HELPER_SERVICE_INVOKE_ACTION);
        }
        makeBindable(SpeechService.class);
    }

    /** The app's own service that it binds: created as the system creates it on the first bind. */
    private void makeBindable(Class<? extends Service> type) {
        ComponentName component = new ComponentName(app, type);
        Intent intent = new Intent(app, type);
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        services.put(type.getName(), controller);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, controller.get().onBind(intent));
    }

    /** The manifest's content providers, created as the system creates them when the app starts. */
    @SuppressWarnings("unchecked")
    private void installContentProviders() {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers == null) {
                return;
            }
            Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(
                        (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and the started services for about the given time. */
    public void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            Thread.sleep(50);
        }
    }

    /** Waits until the app's init is done and its hub service runs (the service opens conversation windows). */
    public boolean waitForAppStarted(long millis) throws InterruptedException {
        return waitFor(() -> AppState.INSTANCE.isInitialized() && service(AssistantService.class) != null, millis);
    }

    /** Runs the main looper and the started services until the condition holds; false when it never did. */
    public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Creates (once) and starts every service the app asked to start since the last call. */
    public void runStartedServices() {
        // A service that stopped itself is destroyed, as Android does; its next start creates a new one.
        services.entrySet().removeIf(entry -> {
            boolean stopped = stoppedItself(entry.getValue().get(), lastStartIds.getOrDefault(entry.getKey(), 0));
            if (stopped) {
                entry.getValue().destroy();
                destroyedAfterStop.add(entry.getKey());
            }
            return stopped;
        });
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(name), intent).create();
                services.put(name, controller);
                destroyedAfterStop.remove(name);
            }
            lastStartIds.put(name, ++startId);
            controller.withIntent(intent).startCommand(0, startId);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** stopSelf(), or stopSelf(id) / stopSelfResult(id) with the id of its last start. */
    private static boolean stoppedItself(Service service, int lastStartId) {
        ShadowService shadow = shadowOf(service);
        int id = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
        return shadow.isStoppedBySelf() && (id <= 0 || id == lastStartId);
    }

    /** Whether the service, once started, stopped itself (and so was destroyed, or is about to be). */
    public boolean stoppedItself(Class<? extends Service> type) {
        Service service = service(type);
        return destroyedAfterStop.contains(type.getName())
                || service != null && stoppedItself(service, lastStartIds.getOrDefault(type.getName(), 0));
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : (T) controller.get();
    }

    /** Destroys every service created so far, as the system does when the app's process ends. */
    public void shutdown() {
        for (ServiceController<? extends Service> controller : services.values()) {
            try {
                controller.destroy();
            } catch (RuntimeException e) {
                // a service that never finished its creation
            }
        }
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, waiting up to the given time for its background work. */
    public Intent waitForStartedActivity(long millis) throws InterruptedException {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Launches the activity an intent names, as the system would, up to resumed. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
