package library.common;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Holds the application and the interceptors that every request of the models goes through.
 */
public final class App {
    private static final App INSTANCE = new App();

    private Application application;

    private final List<Interceptor> interceptors = new ArrayList<>();

    public static App getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        init(application, null, null);
    }

    /**
     * Keeps the application and replaces the interceptors; extra is an interceptor added after them.
     */
    public static void init(Context context, List<? extends Interceptor> interceptors, Interceptor extra) {
        INSTANCE.application = (Application) context.getApplicationContext();
        library.common.util.APKUtils.init(context);
        INSTANCE.interceptors.clear();
        if (interceptors != null) {
            INSTANCE.interceptors.addAll(interceptors);
        }
        if (extra != null) {
            INSTANCE.interceptors.add(extra);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
