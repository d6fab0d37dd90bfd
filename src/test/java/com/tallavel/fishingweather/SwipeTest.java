/*
 * Stores two cities, 北京 and then Tokyo, under the "cityInfo" key of the "data" list before each
 * test, and serves the sample replies. One test drags the pager to the second page, checks that
 * the toolbar title follows it, and checks that the page and title survive a stop and restart. The
 * other waits until both pages have loaded and compares each page's seven forecast cells.
 */
package com.tallavel.fishingweather;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tallavel.fishingweather.activity.MainActivity;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.tools.ListDataSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwipeTest {

    @Before
    public void twoCities() throws Exception {
        // Written before the launch so MainActivity builds its pages from this list; the list
        // order makes 北京 page 0 and Tokyo page 1.
        new ListDataSave(RuntimeEnvironment.getApplication(), "data").setDataList("cityInfo",
                Arrays.asList(new City("北京", "cn"), new City("Tokyo", "Japan")));
        App.serve(App.sample());
    }

    @Test
    public void titleFollowsTheSwipeAndThePageIsRemembered() throws Exception {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        TextView title = main.findViewById(R.id.toolbar_title_text);
        assertEquals("北京", title.getText().toString());

        pager.beginFakeDrag();
        // A negative offset moves the content left, toward the next page. Seventy percent of the
        // width is far enough for endFakeDrag to settle on page 1 instead of snapping back.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // Running the main looper for a second lets the settling scroll and the page-change
        // callback finish before the asserts read the pager and the title.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Tokyo", title.getText().toString());

        // Stopping and restarting without a destroy keeps the same activity and views, so any
        // reset must come from the restart path itself.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Tokyo", title.getText().toString());
    }

    @Test
    public void eachPageShowsItsOwnForecast() throws Exception {
        MainActivity main = App.launch().get();
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // Each page loads its own reply, so the wait covers both pages before either one is
        // compared.
        App.waitFor(() -> !App.text(pages.get(0).getView(), R.id.fish_text).isEmpty()
                && !App.text(pages.get(1).getView(), R.id.fish_text).isEmpty());
        assertEquals(App.BEIJING_FORECAST, App.cells(pages.get(0).getView()));
        assertEquals(Arrays.asList("Thu green duoyun 41~54°F", "Fri green sun 40~56°F", "Sat green duoyun 42~55°F",
                "Sun green xiaoyu 43~50°F", "Mon green duoyun 40~49°F", "Tue green sun 38~53°F",
                "Wed green sun 39~54°F"), App.cells(pages.get(1).getView()));
    }
}
