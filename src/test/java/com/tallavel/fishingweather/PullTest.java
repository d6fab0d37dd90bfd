/*
 * Checks pull-to-refresh on the main page with real view animations and draw traversals on, since
 * the refresh spinner ends only as frames are drawn. A simulated finger drag on swipe_refresh
 * starts the spinner, then main-looper time is advanced frame by frame. One test checks that a
 * pull fetches and shows a newer reply; the other checks that with an empty saved city, pulls only
 * toast, once every three pulls.
 */
package com.tallavel.fishingweather;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tallavel.fishingweather.activity.MainActivity;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.tools.ListDataSave;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pull's spinner animation ends, and so asks for the refresh, only when frames are really drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PullTest {

    @Before
    public void drawFrames() {
        // Switched on before each test, since the spinner's end depends on animations and drawn
        // frames.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void stopDrawingFrames() {
        // These are static switches, so they are turned back off after each test for the tests
        // that run later in the same JVM.
        ShadowView.setUseRealViewAnimations(false);
        ShadowView.setUseRealDrawTraversals(false);
    }

    /** A finger pulls the page down and lets go. */
    private void pull(View page) throws InterruptedException {
        View swipe = page.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y=10, moves to 100 and then 400, release at 400: a 390-pixel drag at x=50, with
        // events 10 ms apart.
        float[] ys = {10, 100, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
        }
        // Fifty 20 ms frames advance one simulated second, so the spinner animation runs through.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Real time passes so work on other threads can post back, then idle runs what they
        // posted.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pullShowsTheNewReply() throws Exception {
        App.serve(App.sample());
        MainActivity main = App.launch().get();
        // The first reply's temperature, 30°F after two spaces, must show before the served file
        // changes.
        App.waitFor(() -> App.text(App.page(main), R.id.temp_text).equals("  30°F"));
        // Only the served file changes, with temp 30 becoming 41; there is no new launch, so only
        // the pull can fetch it.
        App.serve(App.sample("\"temp\":\"30\"", "\"temp\":\"41\""));
        pull(App.page(main));
        App.waitFor(() -> App.text(App.page(main), R.id.temp_text).equals("  41°F"));
    }

    @Test
    public void withoutACityEveryThirdPullToastsAndNothingIsAsked() throws Exception {
        new ListDataSave(RuntimeEnvironment.getApplication(), "data").setDataList("cityInfo",
                Collections.singletonList(new City("", "")));
        App.serve(App.sample());
        MainActivity main = App.launch().get();
        // The page's own first request finds no city.
        App.waitFor(() -> ShadowToast.shownToastCount() == 1);
        for (int round = 0; round < 2; round++) {
            pull(App.page(main));
            pull(App.page(main));
            // Worked count: round 0 stays at 1 after pulls one and two and reaches 2 on the third;
            // round 1 stays at 2 and reaches 3 on the sixth.
            assertEquals(1 + round, ShadowToast.shownToastCount());
            pull(App.page(main));
            assertEquals(2 + round, ShadowToast.shownToastCount());
            // The toast text must be butan or tan.
            assertTrue(Arrays.asList("butan", "tan").contains(ShadowToast.getTextOfLatestToast()));
        }
    }
}
