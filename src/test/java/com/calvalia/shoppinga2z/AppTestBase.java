/*
 * Gives each Robolectric test a fresh local shop server and points the app at it through the
 * server.url system property, which NetworkDataHandler reads on every request. host() runs
 * AsyncTask work inline and pauses animation frames. start() can then build an activity, run its
 * setup and drain a fixed number of frames, and the test sees the finished screen. shown()
 * flattens a view tree into lines of text, which most assertions compare.
 */
package com.calvalia.shoppinga2z;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shopserver.ShopServer;

/** Runs each test against its own shop-server stand-in, and holds the host's part of a start. */
public abstract class AppTestBase {
    ShopServer server;

    @Before
    public void startServer() throws IOException {
        // Runs before any activity exists, so the executor override is already in place when
        // onCreate starts a task.
        host();
        startServerAgain();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so later code in the same JVM does not reach the stopped server.
        System.clearProperty("server.url");
    }

    /**
     * Also called by tests that stop the server partway through and need a new one; the property
     * is reset to the new instance's url().
     */
    void startServerAgain() throws IOException {
        server = new ShopServer(0, Paths.get("stubs/shopserver/data"));
        System.setProperty("server.url", server.url());
    }

    /** SpotsDialog animates forever unless frames run only when the clock moves; tasks run at once. */
    static void host() {
        ShadowChoreographer.setPaused(true);
        // Running the Runnable on the calling thread makes doInBackground finish inside execute(),
        // so the reply is already in when start() idles; onPostExecute still waits on the main
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs what the main looper holds and ten frames. */
    static void idle() {
        // Each step moves the paused clock 16 ms, about one frame at 60 Hz, so 160 ms pass in all;
        // work scheduled later than that stays queued.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void setOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectionDetector report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // and laid out before the test reads them.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    static Activity startNext(Activity from) throws ClassNotFoundException {
        // Takes the recorded Intent off the queue, so a second call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The Intent's explicit component names the class, which is loaded and narrowed to
        // Activity so start can build it.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** What a view shows: its visible texts, and one line for each row of its lists. */
    static List<String> shown(View view) {
        List<String> lines = new ArrayList<>();
        // A view that is invisible or gone adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return lines;
        }
        // AdapterView is checked before ViewGroup because a ListView is both; rows come from the
        // adapter, so rows off screen are counted too.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row becomes one line by joining its texts with spaces; a row holding "A"
                // and "B" gives "A B".
                lines.add(String.join(" ", shown(list.getAdapter().getView(i, null, list))));
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // A fresh holder is created and bound for each position instead of reading the
                // attached children, so the result does not depend on what has been laid out.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                lines.add(String.join(" ", shown(holder.itemView)));
            }
        } else if (view instanceof TextView) {
            // Buttons are TextViews too and end up here; an empty text adds no line.
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                lines.add(text);
            }
        } else if (view instanceof ViewGroup) {
            // Any other container is flattened in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lines;
    }

    static List<String> shown(Activity activity, int viewId) {
        return shown(activity.findViewById(viewId));
    }
}
