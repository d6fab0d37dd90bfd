/*
 * Checks under Robolectric that the package's launch intent opens MainActivity, that the app runs
 * as MyApplication, and that a fresh start shows a single page titled 北京 with its temperature
 * filled in.
 */
package com.tallavel.fishingweather;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tallavel.fishingweather.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.relex.circleindicator.CircleIndicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheDefaultCity() throws Exception {
        // The replies are set up before the launch, so the first page's request has something to
        // answer it.
        App.serve(App.sample());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tallavel.fishingweather");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        MainActivity main = App.launch().get();
        // With only the default city, the pager holds one page and the indicator draws one dot for
        // it.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewPager)).getAdapter().getCount());
        assertEquals(1, ((CircleIndicator) main.findViewById(R.id.main_indicator)).getChildCount());
        assertEquals("北京", ((TextView) main.findViewById(R.id.toolbar_title_text)).getText().toString());
        // The page asked for "cn,北京": the stand-in's Beijing reply is on it.
        App.waitFor(() -> App.text(App.page(main), R.id.temp_text).equals("  30°F"));
    }
}
