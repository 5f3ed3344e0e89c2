package com.peugeotmotor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.peugeotmotor.backend.Backend;
import com.peugeotmotor.meter.MeterSimulator;
import com.norronor.testing.ServiceHost;
import com.yunmoxx.store.mqtt.MqttService;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The host that runs the app here: it starts the manifest's launcher activity under Robolectric and
 * follows a person's steps from the file that the system property start.steps names, one a line:
 * tap [N] VIEW (an id name or a shown text; N: the N-th of several), type VIEW TEXT, enter VIEW, back, wait [MILLISECONDS], show,
 * push KEY=VALUE ... (a push notification with these extras, tapped).
 * It starts each activity the app starts, and closes those that finish.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Each started activity's caller and the intent that started it, to hand its result back. */
    private final Map<ActivityController<? extends Activity>, Object[]> callers = new HashMap<>();
    private Application app;
    private int shots;
    private ServiceHost services;
    private File outDir;
    private Bitmap frame;
    private android.widget.Toast lastToast;
    /** The app's notification listeners the system has bound (after the person let them in). */
    private final List<NotificationListenerService> listening = new ArrayList<>();
    private int notes;
    private MeterSimulator meter;
    private int meterSeen;
    private int meterHeard;

    @Test
    public void run() throws Exception {
        String host = System.getProperty("app.host", "");
        Backend backend = null;
        if (host.isEmpty()) {
            backend = Backend.start(0).pointApp(); // app.host, amap.track.host, wx.api.host
            if (System.getProperty("mqtt.broker", "").isEmpty()) System.out.println("mqtt broker: " + backend.mqtt.start().url()); // mqtt.broker
            System.out.println("backend: " + backend.url());
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the phone's Bluetooth is on
        meter = MeterSimulator.start().pointApp(RuntimeEnvironment.getApplication()); // meter.host, meter.port, meter.ota.port
        meter.productModel = System.getProperty("meter.product", meter.productModel); // Pulsion_200: a JianChuang meter
        System.out.println("meter: its QR code reads " + meter.wifiQrText() + " over Wi-Fi, " + meter.bleQrText()
                + " over Bluetooth (scan one with -Dhms.scan.text=...)");
        // The person allows each permission the app asks for.
        Application application = RuntimeEnvironment.getApplication();
        String[] asked = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(application).grantPermissions(asked);
        }
        // -Dstart.pictures=DIR: the person's pictures, in the phone's Pictures folder, where the album finds them.
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        for (File picture : System.getProperty("start.pictures", "").isEmpty() ? new File[0] : new File(System.getProperty("start.pictures")).listFiles()) {
            pictures.mkdirs();
            java.nio.file.Files.copy(picture.toPath(), new File(pictures, picture.getName()).toPath());
        }
        System.setSecurityManager(new SecurityManager() { // the app's System.exit ends its process, not this host
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            runSteps(System.getProperty("start.steps"));
        } finally {
            System.setSecurityManager(null);
            meter.stop();
            if (backend != null) {
                backend.stop();
            }
        }
    }

    private void runSteps(String steps) throws Exception {
        app = RuntimeEnvironment.getApplication();
        services = new ServiceHost(app, MqttService.class);
        outDir = new File(System.getProperty("start.out", "target/start"));
        outDir.mkdirs();
        launch(launcherIntent());
        settle(300);
        if (steps == null || steps.isEmpty()) {
            show();
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(steps))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    step(line);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                settle(200);
            }
        }
    }

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
            case "hold": // a long press
                int nth = parts.length > 2 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : 0; // N VIEW: the N-th of several
                String[] target = (nth == 0 ? line.substring(parts[0].length()).trim() : parts[2]).split("\\s+in\\s+", 2); // VIEW in PARENT
                View touched;
                try {
                    touched = find(target[0], target.length > 1 ? find(target[1]) : null, nth);
                } catch (IllegalArgumentException notInside) { // a text with " in " in it (Sign in / Register), or a number (12 months)
                    if (target.length == 1 && nth == 0) throw notInside;
                    try {
                        touched = find(line.substring(parts[0].length()).trim());
                    } catch (IllegalArgumentException noSuchText) {
                        throw notInside;
                    }
                }
                if (!touched.isEnabled()) System.out.println("(" + line.substring(parts[0].length()).trim() + " is disabled: the finger does nothing)");
                else if (parts[0].equals("tap")) tap(touched);
                else touched.performLongClick();
                break;
            case "type":
                View view = find(parts[1]);
                if (!(view instanceof EditText)) {
                    throw new IllegalArgumentException("not a text field: " + parts[1]);
                }
                view.requestFocus();
                ((EditText) view).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "enter": // the keyboard's action key on that field
                TextView field = (TextView) find(parts[1]);
                int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
                break;
            case "back":
                back();
                break;
            case "wait":
                settle(parts.length > 1 ? Long.parseLong(parts[1]) : 1000);
                break;
            case "show":
                show();
                break;
            case "notify": // notify PACKAGE TITLE: TEXT: another app's notification reaches the phone's listeners
                String[] said = parts.length > 2 ? parts[2].split(":\\s*", 2) : new String[]{""};
                android.app.Notification note = new android.app.Notification.Builder(app, "start").setContentTitle(said[0])
                        .setContentText(said.length > 1 ? said[1] : "").build();
                for (NotificationListenerService listener : listening) {
                    listener.onNotificationPosted(new android.service.notification.StatusBarNotification(parts[1], parts[1], ++notes, null,
                            android.os.Process.myUid(), android.os.Process.myPid(), note, android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
                }
                break;
            case "push": // push KEY=VALUE ...: a push notification with these extras arrives and is tapped
                Map<String, String> extras = new LinkedHashMap<>();
                for (String kv : line.substring(4).trim().split("\\s+")) extras.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                JPushInterface.openNotification(app, extras);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + parts[0]);
        }
    }

    private Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((intent.getFlags() & newTask) == newTask) { // the screen starts as the only one of a new task
            while (!stack.isEmpty()) {
                end(stack.remove(stack.size() - 1));
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    while (stack.size() > i + 1) {
                        end(stack.remove(stack.size() - 1));
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).newIntent(intent).resume();
                        return;
                    }
                    // Without SINGLE_TOP the old instance ends and a new one is made.
                    end(stack.remove(i));
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            top().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) {
            callers.put(controller, new Object[]{top().get(), intent});
        }
        stack.add(controller);
        controller.setup();
    }

    /** Ends a screen. Where the app ends its process on that, the system starts it again with the screens left, as Android does. */
    private void end(ActivityController<? extends Activity> screen) {
        callers.remove(screen); // a screen that ends without finishing hands nothing back
        try {
            screen.pause().stop().destroy();
        } catch (SecurityException exit) {
            System.out.println("(the app ended its process; the system starts it again with the screens left)");
        }
    }

    /** Hands a screen's result back to the activity that started it for one (Android does so before it resumes). */
    private static void giveResult(Activity caller, Intent request, int resultCode, Intent data) {
        try {
            shadowOf(caller).receiveResult(request, resultCode, data);
        } catch (RuntimeException startedWithoutRequestCode) {
            // It was started with startActivity: no result is wanted.
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for the given time, letting background work finish and following the app's screens. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            frame();
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Draws each window that changed, as the display does each frame: what moves on drawing (a pager turning to a page) goes on. */
    private void frame() throws Exception {
        for (View root : windows()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    private void follow() throws Exception {
        boolean changed = true;
        while (changed) {
            changed = false;
            services.deliver();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(next);
                changed = true;
            } else if (next != null && Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(next.getAction())) {
                // The system's notification-access screen: the person lets the app's listener in and comes back.
                List<ResolveInfo> listeners = app.getPackageManager().queryIntentServices(
                        new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
                List<String> names = new ArrayList<>();
                for (ResolveInfo info : listeners) {
                    names.add(new ComponentName(app, info.serviceInfo.name).flattenToString());
                    // and the system binds the listener, which then hears the phone's notifications
                    listening.add((NotificationListenerService) Robolectric.buildService(
                            Class.forName(info.serviceInfo.name).asSubclass(Service.class)).create().get());
                }
                Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", String.join(":", names));
                System.out.println("(notification access turned on for the app)");
                giveResult(top().get(), next, Activity.RESULT_CANCELED, null);
                changed = true;
            } else if (next != null) {
                System.out.println("(the app asked for " + next + ")");
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    Object[] caller = callers.remove(gone);
                    if (caller != null && !((Activity) caller[0]).isDestroyed()) {
                        giveResult((Activity) caller[0], (Intent) caller[1], shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                    }
                    end(gone);
                    if (i == stack.size() && !stack.isEmpty()) {
                        top().restart().resume();
                    }
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (stack.isEmpty()) {
            System.out.println("(the app has closed)");
        }
    }

    /** The windows on screen, bottom first: activities and the dialogs over them. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> all = (List<View>) views.get(instance);
        // The top activity's window and the windows over it; those of the activities below are hidden,
        // and those on another display (the cast's presentation on the meter) are not on the phone's screen.
        int from = stack.isEmpty() ? -1 : all.indexOf(top().get().getWindow().getDecorView());
        List<View> result = new ArrayList<>();
        for (int i = Math.max(0, from); i < all.size(); i++) {
            View view = all.get(i);
            boolean phone = view.getDisplay() == null || view.getDisplay().getDisplayId() == android.view.Display.DEFAULT_DISPLAY;
            if (phone && (view.isShown() || view.getVisibility() == View.VISIBLE)) {
                result.add(view);
            }
        }
        return result;
    }

    private View topWindow() throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new IllegalStateException("nothing is on screen");
        }
        return windows.get(windows.size() - 1);
    }

    /** The view of that id name, or else showing that text, on screen in the windows a finger reaches; of several the last drawn (the top window's). */
    private View find(String name) throws Exception {
        return find(name, null, 0);
    }

    /** As find(name), but among the views inside the given one when it is not null, and the n-th in drawing order when n is not 0;
     *  what scrolls is dragged, as a finger drags it, until the view is on screen. */
    private View find(String name, View within, int n) throws Exception {
        List<View> windows = within == null ? reachable() : List.of(within);
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        java.util.function.Predicate<View> named = v -> (id != 0 && v.getId() == id)
                || (v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        View found = pick(windows, named, n);
        for (int i = windows.size() - 1; found == null && i >= 0; i--) {
            List<View> lists = new ArrayList<>();
            lists(windows.get(i), lists);
            for (View list : lists) {
                for (int direction : new int[]{1, -1}) { // down (or on) to its end, then back to its start, while a drag moves it
                    boolean moved = true;
                    for (int k = 0; found == null && moved && k < 500 && (list.canScrollVertically(direction) || list.canScrollHorizontally(direction)); k++) {
                        moved = drag(list, direction);
                        found = pick(windows, named, n);
                    }
                }
            }
        }
        if (found == null) throw new IllegalArgumentException("no view on screen named or showing: " + name);
        return found;
    }

    /** The n-th (0: the last) of the views on screen inside the given ones that match, in drawing order; null when there are fewer. */
    private View pick(List<View> roots, java.util.function.Predicate<View> match, int n) {
        List<View> found = new ArrayList<>();
        for (View root : roots) find(root, match, found);
        return found.size() < Math.max(n, 1) ? null : found.get(n == 0 ? found.size() - 1 : n - 1);
    }

    /** What scrolls on screen inside the given view (a list, a scroll view, a pager), the innermost first. */
    private void lists(View view, List<View> out) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), out);
        }
        if (view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect()) && (view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1))) {
            out.add(view);
        }
    }

    /** A finger's slow drag over half the view on screen, to show more towards its end (direction 1) or its start (-1); the screen then
     *  settles until it stands still. Whether the view moved (a drag shorter than the touch slop, or one that a child keeps, moves nothing). */
    private boolean drag(View view, int direction) throws Exception {
        String before = place(view);
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        boolean across = !view.canScrollVertically(direction);
        float dx = across ? direction * shown.width() / 4f : 0;
        float dy = across ? 0 : direction * shown.height() / 4f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) { // down, ten moves, a still moment (no fling), up
            MotionEvent event = MotionEvent.obtain(now, now + Math.min(i, 10) * 10 + (i > 10 ? 300 : 0),
                    i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    shown.exactCenterX() + dx - Math.min(i, 10) * dx / 5, shown.exactCenterY() + dy - Math.min(i, 10) * dy / 5, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        String was;
        int k = 0;
        do { // a pager turns on to its page, a list runs out
            was = place(view);
            settle(100);
        } while (!was.equals(place(view)) && ++k < 20);
        return !before.equals(place(view));
    }

    /** Where the view's content stands: its scroll, and its first child and that child's place on screen. */
    private String place(View view) {
        View first = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : view;
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        return view.getScrollX() + "," + view.getScrollY() + "," + System.identityHashCode(first) + "," + at[0] + "," + at[1];
    }

    /** The windows a finger reaches: the top one, and those below it down to the first modal one (a dialog). */
    private List<View> reachable() throws Exception {
        List<View> windows = windows();
        int from = windows.size() - 1;
        while (from > 0 && windows.get(from).getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && (((android.view.WindowManager.LayoutParams) windows.get(from).getLayoutParams()).flags
                & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) != 0) {
            from--;
        }
        return windows.subList(Math.max(0, from), windows.size());
    }

    private void find(View view, java.util.function.Predicate<View> match, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (match.test(view) && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), match, out);
            }
        }
    }

    /** A tap: a view with a click listener is clicked, any other gets a finger's tap at the centre of its part on screen, as the window receives it. */
    private void tap(View view) {
        if (view.isClickable() && view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        View root = view.getRootView();
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private void back() throws Exception {
        View root = topWindow();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        boolean handled = root.dispatchKeyEvent(down) | root.dispatchKeyEvent(up);
        if (!handled && !stack.isEmpty()) {
            top().get().onBackPressed();
        }
    }

    /** Prints the current activity and the texts on screen, and saves the screen as a PNG. */
    private void show() throws Exception {
        System.out.println("activity: " + (stack.isEmpty() ? "(none)" : top().get().getClass().getName()));
        List<View> windows = windows();
        StringBuilder texts = new StringBuilder();
        for (View root : windows) {
            collectTexts(root, texts);
        }
        for (String shown : meter.notifications.subList(meterSeen, meter.notifications.size())) {
            texts.append("  on the meter: ").append(shown).append('\n'); // A5 shown, A6 cleared
        }
        meterSeen = meter.notifications.size();
        java.util.Set<String> frames = new java.util.LinkedHashSet<>(); // each kind of frame the meter took since the last show
        int heard = meter.received.size();
        for (int ins : meter.received.subList(meterHeard, heard)) frames.add(String.format("%02X", ins));
        meterHeard = heard;
        if (!frames.isEmpty()) texts.append("  frames the meter received: ").append(String.join(" ", frames)).append('\n');
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            texts.append("  toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('\n');
            lastToast = toast;
        }
        System.out.print(texts);
        if (windows.isEmpty()) {
            return;
        }
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows) {
            int[] at = place(root, base);
            canvas.save();
            canvas.translate(at[0], at[1]);
            if (root != base) {
                canvas.drawColor(0x66000000);
            }
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File(outDir, String.format("screen-%02d.png", ++shots));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    /** Where a window stands over the base one: a dialog by its gravity, as the window manager would place it. */
    private int[] place(View root, View base) {
        int[] at = new int[2];
        if (root == base || !(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)) {
            return at;
        }
        int gravity = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).gravity;
        int horizontal = gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == android.view.Gravity.CENTER_HORIZONTAL || gravity == android.view.Gravity.CENTER || horizontal == 0) {
            at[0] = (base.getWidth() - root.getWidth()) / 2;
        } else if (horizontal == android.view.Gravity.RIGHT) {
            at[0] = base.getWidth() - root.getWidth();
        }
        if (vertical == android.view.Gravity.CENTER_VERTICAL || gravity == android.view.Gravity.CENTER || vertical == 0) {
            at[1] = (base.getHeight() - root.getHeight()) / 2;
        } else if (vertical == android.view.Gravity.BOTTOM) {
            at[1] = base.getHeight() - root.getHeight();
        }
        return at;
    }

    private void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String id = view.getId() == View.NO_ID ? "" : idName(view.getId());
            if (text != null && text.length() > 0) {
                out.append("  text").append(id.isEmpty() ? "" : " [" + id + "]").append(": ").append(text).append('\n');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.append("  field [").append(id).append("]: (").append(((EditText) view).getHint()).append(")\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
