package com.tallavel.fishingweather;

import android.view.View;

import com.tallavel.fishingweather.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: the weather stand-in serves its sample file, Robolectric creates
 * MyApplication from the manifest and launches the launcher activity, and what the main screen
 * shows is printed. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        App.serve(App.sample());
        MainActivity main = App.launch().get();
        App.waitFor(() -> !App.text(App.page(main), R.id.fish_text).isEmpty());
        View page = App.page(main);
        System.out.println("title: " + App.text(main.findViewById(android.R.id.content), R.id.toolbar_title_text));
        int[] fields = {R.id.temp_text, R.id.weather_text, R.id.shidu_text, R.id.nengjiandu_text, R.id.feng_text,
                R.id.qiya_text, R.id.richu_text, R.id.riluo_text, R.id.fish_text};
        for (int id : fields) {
            System.out.println(page.getResources().getResourceEntryName(id) + ": " + App.text(page, id).trim());
        }
        for (String cell : App.cells(page)) {
            System.out.println("forecast: " + cell);
        }
    }
}
