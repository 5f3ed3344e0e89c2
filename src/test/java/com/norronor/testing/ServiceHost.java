package com.norronor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the given services of the app under Robolectric as Android would: a bind gets the service's
 * own binder, each start the app asks for reaches the service's onStartCommand (deliver()), and a
 * service that stopped itself is destroyed, the next bind or start getting a new one.
 */
public final class ServiceHost {
    private final Application app;
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private int startId;

    @SafeVarargs
    public ServiceHost(Application app, Class<? extends Service>... types) {
        this.app = app;
        for (Class<? extends Service> type : types) create(type);
    }

    /** The running service of the given class. */
    public <T extends Service> T get(Class<T> type) {
        return type.cast(running.get(type.getName()).get());
    }

    /** Hands each start the app asked for to its service, and ends the services that stopped themselves. */
    public void deliver() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Robolectric records each bind as a start too; the app's starts carry extras, its binds none.
            ServiceController<? extends Service> c = intent.getComponent() == null ? null : running.get(intent.getComponent().getClassName());
            if (c != null && intent.getExtras() != null) c.withIntent(intent).startCommand(0, ++startId);
        }
        for (ServiceController<? extends Service> c : running.values().toArray(new ServiceController[0])) {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
                create(c.get().getClass());
            }
        }
    }

    /** Destroys every service. */
    public void stop() {
        running.values().forEach(ServiceController::destroy);
        running.clear();
    }

    private void create(Class<? extends Service> type) {
        ServiceController<? extends Service> c = Robolectric.buildService(type).create();
        running.put(type.getName(), c);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), c.get().onBind(new Intent(app, type)));
    }
}
