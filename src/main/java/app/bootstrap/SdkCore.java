package app.bootstrap;

import services.ConfigLoader;
import services.EventSender;
import services.Reporter;
import services.SessionTracker;

import util.DeviceInfo;
import util.InstallTracker;
import util.LifecycleTracker;
import util.Preconditions;

import android.content.Context;

/**
 * Class representing all the operations exposed by the SDK,
 * both public and private
 */
public class SdkCore {

    private boolean initialized;

    private void requireContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    /**
     * Returns the SDK version string.
     *
     * @return the SDK version string
     */
    String getVersion() {
        return "1.4.9-Unity3d";
    }

    void start(Context context) {
        // A null context is rejected before the flag changes, so the SDK stays uninitialized.
        requireContext(context);
        // Only the first call runs the init sequence; later calls return without effect.
        if (!isInitialized()) {
            // The flag is set before the services start, so if one throws, later calls will not
            // retry.
            setInitialized(true);
            ConfigLoader.getInstance().init(context);
            SessionTracker.getInstance().init(context);
            InstallTracker.init(context);
            LifecycleTracker.init(context);
            DeviceInfo.init(context);
            Reporter.getInstance().init(context);
            EventSender.getInstance().init(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Method that signals if the SDK has been initialized
     *
     * @return true if SDK has been initialized, false otherwise
     */
    boolean isInitialized() {
        return initialized;
    }
}
