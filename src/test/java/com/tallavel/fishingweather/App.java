/*
 * Shared helpers that run the app's screens under Robolectric as a user and Android would. serve
 * writes weather lines to a file and, on its first call in the JVM, starts the local weather
 * server that reads that file, then points the app at the server through a system property. launch
 * clears static state and starts MainActivity, next builds whatever activity was last started, and
 * waitFor, items, text, cells and image read what the screens show. Tests call serve before
 * launch, so the very first request already reaches the server.
 */
package com.tallavel.fishingweather;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallavel.fishingweather.activity.MainActivity;
import com.tallavel.fishingweather.fragment.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Drives the app as its user and Android do: the weather stand-in of stubs/ runs once per test JVM
 * on a free loopback port, serving target/test-weather.tsv, and the setting fishingweather.server
 * points the app at it.
 */
public class App {
    /**
     * The server's own sample file; sample() reads it, with text optionally swapped, and tests
     * pass the result to serve().
     */
    static final Path SAMPLE = Paths.get("stubs/weather-server/weather.tsv");
    /**
     * The file the server is started on; serve() rewrites it, so the served lines change without
     * restarting the process.
     */
    private static final Path FILE = Paths.get("target/test-weather.tsv");
    /** The seven cells of the sample's 北京, in °F. */
    static final List<String> BEIJING_FORECAST = Arrays.asList("Thu green sun 19~36°F", "Fri green duoyun 21~38°F",
            "Sat green sun 22~40°F", "Sun green duoyun 20~35°F", "Mon green xue 18~31°F", "Tue green sun 16~33°F",
            "Wed green duoyun 20~37°F");

    /** Serves these lines, COUNTRY,CITY TAB CHANNEL, from now on. */
    static void serve(List<String> lines) throws Exception {
        // The file is written before the address is looked up, so even the first request sees
        // these lines.
        Files.write(FILE, lines, StandardCharsets.UTF_8);
        String address = System.getProperty("test.weather.server");
        // test.weather.server caches the address for the whole JVM, so only the first call starts
        // a process and later calls just rewrite the file.
        if (address == null) {
            // Uses the running JVM's java command, or plain java from the path when that is
            // unknown, to run the single-file server source.
            String java = ProcessHandle.current().info().command().orElse("java");
            // Port argument 0 lets the server take any free port; it must print its address as the
            // first line of its output.
            Process server = new ProcessBuilder(java, "stubs/weather-server/WeatherServer.java", "0", FILE.toString())
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Blocks until that first line arrives; if the server exits first, readLine returns
            // null and setProperty below throws NullPointerException.
            address = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // The hook stops the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            System.setProperty("test.weather.server", address);
        }
        // Set on every call; NetworkUtils reads it for each request and swaps in this scheme, host
        // and port.
        System.setProperty("fishingweather.server", address);
    }

    /** The stand-in's sample lines, each replacement pair applied. */
    static List<String> sample(String... replacements) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(SAMPLE, StandardCharsets.UTF_8)) {
            // Replacements come in old-then-new pairs, applied in order to every line, and an odd
            // count overruns the array. PullTest swaps "\"temp\":\"30\"" for "\"temp\":\"41\"" to
            // raise the current temperature.
            for (int i = 0; i < replacements.length; i += 2) {
                line = line.replace(replacements[i], replacements[i + 1]);
            }
            lines.add(line);
        }
        return lines;
    }

    /** Starts the launcher activity as a fresh process would: no page remembered, no pull counted, no receiver. */
    static ActivityController<MainActivity> launch() throws Exception {
        // These statics outlive any one activity, so without this reset a test would inherit the
        // previous test's page choice, pull count or broadcast manager.
        for (Field field : Arrays.asList(MainActivity.class.getDeclaredField("selectCity"),
                BaseFragment.class.getDeclaredField("tanguanggao"), LocalBroadcastManager.class.getDeclaredField("mInstance"))) {
            field.setAccessible(true);
            // int fields go back to 0 and the others to null; setting null on an int field would
            // throw IllegalArgumentException.
            field.set(null, field.getType() == int.class ? 0 : null);
        }
        // The package manager's launch intent starts MainActivity as the launcher would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tallavel.fishingweather");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 500 times with 20 ms sleeps, about 10 s in all, idling the main looper
        // after each sleep so callbacks posted from network threads run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition met on the last idle still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The view of the page on screen. */
    static View page(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Other fragments than the shown page can be attached, so both the user-visible hint
            // and visibility must hold.
            if (fragment.getUserVisibleHint() && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Taps the toolbar's home button. */
    static MainActivity home(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child, the navigation button among them, so a second such
            // button would be clicked too.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Returns main so the call can be wrapped in next() to build the screen it started.
        return main;
    }

    /** Starts the activity that this one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        // Takes the latest started intent off Robolectric's queue; if none was started it is null
        // and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent, so the caller's type argument must match it, or a
        // ClassCastException appears where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by each item's toString, such as a city or country name.
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each of the seven forecast cells as the list shows it, scrolled to: day, index colour, icon, range. */
    static List<String> cells(View page) {
        RecyclerView list = page.findViewById(R.id.recycle_layout);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only cells near the viewport, so each position is scrolled to and
            // the list measured and laid out at its current size before its holder is looked up.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View cell = list.findViewHolderForAdapterPosition(i).itemView;
            cells.add(text(cell, R.id.weak_text) + " " + image(cell, R.id.ana_image) + " "
                    + image(cell, R.id.weather_image) + " " + text(cell, R.id.temp_range_text));
        }
        return cells;
    }

    /** The name of the drawable an image view shows. */
    static String image(View view, int id) {
        // The shadow records which resource id created the drawable; its entry name, such as sun
        // or duoyun, is what the expected cells contain.
        int res = shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
        return view.getResources().getResourceEntryName(res);
    }
}
