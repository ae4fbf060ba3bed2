package com.selvalin.youwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.util.HttpUtil;

import org.json.JSONArray;
import org.junit.After;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests share (each test class extends it): the server stand-in (started when nothing listens on 443), the game as the
 * app starts it, waiting for the SDK's threads and main looper, and finding views on screen.
 */
public class AppHarness {
    private static Process server;

    /**
     * The game leaves with its test, as the SDK's statics outlive it: its float window and
     * account bar go with it, not in the next test's init.
     */
    @After
    public void destroyGame() {
        // The isDestroyed check keeps a test that already destroyed its game from having it
        // destroyed a second time.
        if (gameController != null && !gameController.get().isDestroyed()) {
            gameController.pause().stop().destroy();
        }
        // Cleared so the next test's teardown never touches this test's activity.
        gameController = null;
    }

    public static synchronized void ensureServer() throws Exception {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        File log = new File("target/game-server.log");
        server = new ProcessBuilder(java, "stubs/server/GameServer.java")
                .redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        // Polls every 200 ms for up to 60 seconds; a process that exits early fails at once and
        // points at its log.
        long end = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (System.currentTimeMillis() > end || !server.isAlive()) {
                throw new IllegalStateException("server stand-in did not start, see " + log);
            }
            Thread.sleep(200);
        }
    }

    private static boolean listening() {
        // Any connect failure counts as not listening; the socket is closed as soon as it
        // connects.
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** GET a control endpoint of the server stand-in, e.g. "/stub/sms?phone=13800000000". */
    public static String stub(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://auth.gamesdk.example" + pathAndQuery).openConnection();
        // getInputStream throws on an error status, so a failed stub call surfaces as an
        // exception, which codeFor relies on.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read before it is decoded as UTF-8.
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }

    /** Every request the server stand-in decoded with command c, oldest first. */
    public static List<JSONObject> requests(int command) throws Exception {
        // The full recorded list is fetched on every call; each entry holds its command under "c"
        // and its decoded body under "d".
        JSONArray all = new JSONArray(stub("/stub/requests"));
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("c") == command) {
                result.add(all.getJSONObject(i).getJSONObject("d"));
            }
        }
        return result;
    }

    /** Runs the main looper until the condition holds; the SDK's own threads run meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The 20 second deadline is wall-clock time, not the looper's virtual clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The clock moves on as the SDK's own threads do, so its timers come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is first checked after one idle step, so main-thread work already
            // queued runs before it.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep gives the SDK's threads time to post their results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The lifecycle of the game (or host activity) the test started last. */
    public static ActivityController<? extends Activity> gameController;

    /** The example game as the launcher's splash starts it, up to its SDK login. */
    public static GameActivity startGame() throws Exception {
        ensureServer();
        // setup() takes the activity through create, start, resume and visible, so onCreate has
        // already asked the SDK to init.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        gameController = controller;
        GameActivity game = controller.get();
        // Only the exact line "onInitSdk true" counts; a failed init logs false and ends here in a
        // timeout.
        waitFor("init", () -> gameLog().contains("onInitSdk true"));
        return game;
    }

    /** The game after a quick play login, with the system notice closed. */
    public static GameActivity loggedInGuest() throws Exception {
        GameActivity game = startGame();
        // Quick play is found by its drawable in the dialog on top after init.
        withImage(root(showing()), "quick_play").performClick();
        waitFor("login", () -> gameLogHas("onLoginSuccess"));
        // Keeps closing whichever dialog is on top until none shows, because a notice or other
        // dialog may appear some time after login.
        waitFor("no notice on top", () -> {
            if (showing() != null) {
                showing().dismiss();
            }
            return showing() == null;
        });
        return game;
    }

    /** Sends a command to the server stand-in through the SDK's own HttpUtil. */
    public static JSONObject server(int command, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // Arguments are name-value pairs. An odd count throws ArrayIndexOutOfBoundsException, a
        // non-String name throws ClassCastException, and a repeated name keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        // The reply from HttpUtil.post is returned as is.
        return HttpUtil.post(AppConfig.USER_API_URL, command, params);
    }

    /** The request with command c the server stand-in decoded whose key has that value, or null. */
    public static JSONObject requestWith(int command, String key, String value) {
        try {
            // Returns the oldest matching request; optString compares a non-string value in its
            // string form.
            List<JSONObject> all = requests(command);
            for (JSONObject request : all) {
                if (value.equals(request.optString(key))) {
                    return request;
                }
            }
            return null;
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so this can run inside waitFor conditions.
            throw new AssertionError(e);
        }
    }

    /** A private field of the SDK, read as a test must. */
    public static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField looks only at type itself, not its superclasses, so pass the declaring
        // class; owner may be null for a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The last SMS code the server stand-in sent to phone, or null before any. */
    public static String codeFor(String phone) {
        try {
            // A failed request and a missing code both give null, so callers can poll this until
            // an SMS arrives.
            return new JSONObject(stub("/stub/sms?phone=" + phone)).getString("code");
        } catch (Exception notYet) {
            return null;
        }
    }

    /** From the login menu on top: account login with that name and password. */
    public static void logInWithAccount(String name, String password) {
        // Opens account login from the menu by its drawable, then fills the first two text fields
        // in layout order: name first, then password.
        withImage(root(showing()), "uwan_login").performClick();
        List<EditText> fields = all(root(showing()), EditText.class);
        type(fields.get(0), name);
        type(fields.get(1), password);
        tap("登录");
    }

    /** What the SDK told the example game, in order. */
    public static List<String> gameLog() {
        List<String> lines = new ArrayList<>();
        // Only the message text is kept, in logging order; tag and level are dropped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * True when any logged line starts with prefix; e.g. "onLoginSuccess" matches "onLoginSuccess
     * <userId> <token>".
     */
    public static boolean gameLogHas(String prefix) {
        for (String line : gameLog()) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The newest dialog still showing. */
    public static Dialog showing() {
        // Searches backward from the most recently shown dialog and skips dismissed ones; gives
        // null when nothing shows.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    public static View root(Dialog dialog) {
        // Searching from the decor view covers everything in the dialog's window.
        return dialog.getWindow().getDecorView();
    }

    /** The first view under root whose text is text, else the first whose text contains it. */
    @SuppressWarnings("unchecked")
    public static <T extends TextView> T withText(View root, String text) {
        TextView containing = null;
        // An exact match wins even when a partial match came earlier: for "abc" among "xabc" then
        // "abc", the second view is returned.
        for (TextView view : all(root, TextView.class)) {
            String shown = view.getText().toString();
            if (shown.equals(text)) {
                // The cast to T is unchecked, so asking for a subtype the view is not fails at the
                // caller.
                return (T) view;
            }
            if (containing == null && shown.contains(text)) {
                containing = view;
            }
        }
        if (containing == null) {
            // A miss throws AssertionError, which wasShown and windowView catch to look elsewhere.
            throw new AssertionError("no view with text " + text);
        }
        return (T) containing;
    }

    /** Whether any dialog shown so far, closed or not, had a view with that text. */
    public static boolean wasShown(String text) {
        // Goes through every dialog shown so far, including dismissed ones, so text that has
        // already gone still counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            try {
                withText(root(dialog), text);
                return true;
            } catch (AssertionError notThisOne) {
                // look in the next dialog
            }
        }
        return false;
    }

    /** The windows the SDK added to the activity itself (float window, account bar) of that type. */
    public static List<View> windowViews(Activity activity, Class<?> type) {
        List<View> result = new ArrayList<>();
        // These are the views added straight to the activity's window manager, apart from dialogs.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (type.isInstance(window)) {
                result.add(window);
            }
        }
        return result;
    }

    /** The view with that text among the windows the SDK added to the activity itself. */
    public static View windowView(Activity activity, String text) {
        // Passing View.class takes every window; the first window holding the text wins.
        for (View window : windowViews(activity, View.class)) {
            try {
                return withText(window, text);
            } catch (AssertionError notHere) {
                // look in the next window
            }
        }
        throw new AssertionError("no window with text " + text);
    }

    /** The image view under root showing the app's drawable of that name. */
    public static ImageView withImage(View root, String name) {
        // The drawable name is turned into a resource id, and an image matches when Robolectric
        // records that its drawable was created from that id.
        int id = root.getResources().getIdentifier(name, "drawable", root.getContext().getPackageName());
        for (ImageView view : all(root, ImageView.class)) {
            // Image views without a drawable are skipped.
            if (view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == id) {
                return view;
            }
        }
        throw new AssertionError("no image " + name);
    }

    public static void type(EditText field, String text) {
        field.setText(text);
    }

    /** Taps the view with that text in the dialog on top: it, or the row around it that listens. */
    public static void tap(String text) {
        View view = withText(root(showing()), text);
        // Climbs to the nearest ancestor with a click listener; at the top, where the parent is no
        // longer a View, it clicks whatever view it has reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static String toast() {
        // The text of the latest toast shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A name no other test uses, for accounts on the long-lived server stand-in. */
    public static String unique(String prefix) {
        // Appends the low eight decimal digits of nanoTime; e.g. "other" with 1234567890123 gives
        // "other67890123".
        return prefix + (System.nanoTime() % 100000000L);
    }

    /** A mainland mobile number no other test uses. */
    public static String uniquePhone() {
        // Pads the same eight digits to full width behind 139, giving 11 characters; e.g. a
        // remainder of 4567 gives "13900004567".
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Every view under root of the given type, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        // Collects the whole tree first and then keeps the views of that type, so the result
        // follows the walk's order.
        List<View> found = new ArrayList<>();
        collect(root, found);
        List<T> result = new ArrayList<>();
        for (View view : found) {
            if (type.isInstance(view)) {
                result.add(type.cast(view));
            }
        }
        return result;
    }

    private static void collect(View view, List<View> found) {
        // Pre-order: each view comes before its children, and children come in index order, e.g. a
        // group, then its first child's subtree, then its second's.
        found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
