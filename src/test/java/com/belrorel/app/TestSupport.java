package com.belrorel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrorel.app.activity.VideoPlayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppInterfaceServer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * What the tests share: the stand-in server behind the proxy setting, the main looper run until
 * the app has its data, and a user's pull on a list.
 */
public final class TestSupport {

    private static AppInterfaceServer server;
    private static HttpServer broken;

    /** The running stand-in server, started when there is none, with the proxy setting at it. */
    public static AppInterfaceServer server() throws IOException {
        if (server == null) {
            if (broken != null) {
                broken.stop(0);
            }
            server = new AppInterfaceServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** Stops the stand-in server, leaving the proxy setting at its closed port. */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Stops the stand-in and points the proxy setting at a server that answers every request with
     * status 500 and that body, as a broken server does, until server() is called again.
     */
    public static void answerAll(String body) throws IOException {
        if (server != null) {
            stopServer();
        }
        if (broken != null) {
            broken.stop(0);
        }
        // Port 0 takes a free port; a backlog of 0 takes the system default.
        broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(UTF_8);
            // An empty body gives length 0, which HttpExchange takes as a chunked body of any
            // length; closing the stream ends it.
            exchange.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        broken.start();
        // Only the port changes: the host stays as an earlier server() set it, so server() must
        // have run once.
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
    }

    /**
     * Runs the main looper and its clock until the condition holds, for at most ten seconds, and
     * tells whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give ten seconds of looper time; the real sleep lets other threads,
        // such as network calls, get on.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the main looper and its clock on by a second, for animations and delayed work, then
     * draws the window, which runs a pager's scroll to its end.
     */
    public static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The class name of the activity that the given one started last. */
    public static String started(Activity activity) {
        // Takes the intent off Robolectric's queue, so each started activity is read once; with
        // none this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Asserts that the activity opened the play screen for the stand-in's video with that id. */
    public static void assertOpensVideo(Activity activity, String id) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://bjz.interface.baomihua.com/video/" + id + ".mp4", intent.getStringExtra("videoId"));
        assertEquals(id, intent.getStringExtra("id"));
    }

    /** Starts the activity as a launcher does, through the package manager's launch intent. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null, and so a throw next, when the manifest has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list of page i (0 recommend, 1 concern) of the main screen's pager. */
    public static ListView page(Activity activity, int i) {
        ViewGroup pager = activity.findViewById(R.id.viewPager);
        return (ListView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
    }

    /** The rows of a pull-to-refresh list, its header and footer left out. */
    public static int rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // No adapter yet means 0 rows. E.g. a count of 7 with one header and one footer gives 5.
        return list.getAdapter() == null ? 0
                : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * A finger's pull on the list, from its end (up) or its start (down): the list is scrolled
     * there, then the finger goes down, moves 600 pixels in steps and lifts.
     */
    public static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        // The footer can't be selected, so the last row is.
        list.setSelection(up ? list.getCount() - 1 - list.getFooterViewsCount() : 0);
        // Lets the selection scroll and lay out before the finger goes down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float dy = up ? -600 : 600;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 60 pixels: 60, 120 and on to 600 from the middle.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Pulls the list and tells whether that began a refresh that ended within ten seconds. */
    public static boolean refreshEnds(PullToRefreshListView view, boolean up) throws InterruptedException {
        pull(view, up);
        // A pull that began no refresh gives false at once, without waiting.
        return view.isRefreshing() && waitFor(() -> !view.isRefreshing());
    }
}
