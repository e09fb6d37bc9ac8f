package base;

import android.app.Application;

/**
 * The application base that DupApp extends.
 */
public class BaseApplication extends Application {
}
