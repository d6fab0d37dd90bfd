/*
 * Checks what a weather page shows for a served place: the readings, the fishing verdict and its
 * colour, the seven forecast cells, the background chosen by hour and weather, Celsius under the
 * zh locale, and the drawn water gauge. show() copies a chosen place's served line under the
 * default city's key, 北京, so the launched page displays that place's weather. hour() shifts the
 * default time zone so the local clock reads a chosen hour, and restoreZone puts the zone back
 * after each test. background() reads back the drawable resource given to the refresh layout, and
 * water() draws the gauge into a bitmap and tests the colour of one pixel.
 */
package com.tallavel.fishingweather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tallavel.fishingweather.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {
    /**
     * Saved because hour() changes the default zone for the whole process.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Launches the app with this place's weather served for the default city, and waits for its page. */
    private View show(String place, String... replacements) throws Exception {
        List<String> lines = App.sample(replacements);
        for (String line : App.sample(replacements)) {
            if (line.startsWith(place + "\t")) {
                // The key is cut off by its length and the tab and channel are kept, so
                // "Russia,Moscow<TAB>{...}" becomes "cn,北京<TAB>{...}". The line goes first, ahead
                // of the sample's own 北京 line, so a lookup that takes the first matching line
                // answers with this place.
                lines.add(0, "cn,北京" + line.substring(place.length()));
            }
        }
        App.serve(lines);
        MainActivity main = App.launch().get();
        // The page is read only after its fish text is filled in.
        App.waitFor(() -> !App.text(App.page(main), R.id.fish_text).isEmpty());
        return App.page(main);
    }

    /** Makes the phone's clock read this hour. */
    private void hour(int hour) {
        // floorMod(x + 12, 24) - 12 brings the difference into -12..11 so that it is a valid GMT
        // offset. For hour 22 at 15 UTC: 22 - 15 + 12 = 19, 19 mod 24 = 19, minus 12 gives 7, so
        // GMT+7. For hour 12 at 20 UTC: 12 - 20 + 12 = 4, minus 12 gives -8, so GMT-8.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        // Builds names such as GMT+7 or GMT-8; an offset of zero gives GMT+0.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset)));
    }

    private String background(View page) {
        // getCreatedFromResId gives the id the background drawable was loaded from, and the entry
        // name turns that id into a name such as qingtian.
        int res = shadowOf(page.findViewById(R.id.swipe_refresh).getBackground()).getCreatedFromResId();
        return page.getResources().getResourceEntryName(res);
    }

    /** Whether the gauge, as drawn, is water at this height from its top. */
    private boolean water(View gauge, float fromTop) {
        Bitmap picture = Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(picture));
        // Samples the middle column at the given fraction of the height and compares it exactly
        // with the opaque colour taken as water.
        return picture.getPixel(gauge.getWidth() / 2, (int) (gauge.getHeight() * fromTop)) == 0xFF29B6F6;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageShowsTheCitysWeatherAndForecast() throws Exception {
        View page = show("cn,北京");
        assertEquals("  30°F", App.text(page, R.id.temp_text));
        assertEquals("Sunny  ", App.text(page, R.id.weather_text));
        assertEquals("35%  ", App.text(page, R.id.shidu_text));
        assertEquals("16.1km  ", App.text(page, R.id.nengjiandu_text));
        assertEquals("LEVEL2  ", App.text(page, R.id.feng_text));
        assertEquals("1030.0hpa  ", App.text(page, R.id.qiya_text));
        assertEquals("7:28 am  ", App.text(page, R.id.richu_text));
        assertEquals("4:52 pm  ", App.text(page, R.id.riluo_text));
        assertEquals("Good for fishing", App.text(page, R.id.fish_text));
        assertEquals(App.BEIJING_FORECAST, App.cells(page));
        // The gauge fills to the score, 86 of 100.
        View gauge = page.findViewById(R.id.sinking);
        // At a fill of 86%, the water's top sits 14% from the gauge's top, between the two probes
        // at 20% and 8%. The wait lets the fill rise past 20%, and the sleep lets it finish before
        // the check that it stops short of 8%.
        App.waitFor(() -> water(gauge, 0.2f));
        Thread.sleep(1000);
        assertFalse(water(gauge, 0.08f));
    }

    @Test
    @Config(qualifiers = "zh")
    public void zhShowsRoundedCelsius() throws Exception {
        View page = show("cn,北京");
        assertEquals("  -1°C", App.text(page, R.id.temp_text));
        assertEquals("Thu green sun -7~2°C", App.cells(page).get(0));
    }

    @Test
    public void backgroundFollowsHourAndWeather() throws Exception {
        // At noon the background follows the served weather. At 22 the same 北京 reply gives the
        // night background.
        hour(12);
        assertEquals("qingtian", background(show("cn,北京")));
        assertEquals("yutian", background(show("中国,上海")));
        assertEquals("xuetian", background(show("Russia,Moscow")));
        hour(22);
        assertEquals("yewan", background(show("cn,北京")));
    }

    @Test
    public void indexColourAndWeatherIcons() throws Exception {
        View london = show("United Kingdom,London");
        assertEquals("Good for fishing", App.text(london, R.id.fish_text));
        // London's verdict still reads good while its cell shows blue, so blue and green both go
        // with a good verdict.
        assertEquals("Thu blue duoyun 39~48°F", App.cells(london).get(0));

        // Swaps in condition code 5, humidity 96 and wind speed 40 for Beijing's current values,
        // which turns the verdict to not good and the index colour to red.
        View storm = show("cn,北京", "\"code\":\"32\",\"temp\"", "\"code\":\"5\",\"temp\"",
                "\"humidity\":\"35\"", "\"humidity\":\"96\"", "\"speed\":\"9\"", "\"speed\":\"40\"");
        assertEquals("Not good for fishing", App.text(storm, R.id.fish_text));
        assertEquals("Thu red sun 19~36°F", App.cells(storm).get(0));

        String[] icons = {"sun", "duoyun", "xiaoyu", "wu", "xue", "feng", "leizhenyu"};
        // Changes the codes for Sat, Sun, Tue and Wed so that the seven days show the seven icon
        // names in order. The third word of each cell, as in "Thu green sun 41~54°F", is its icon.
        View page = show("cn,北京", "\"code\":\"34\",\"day\":\"Sat\"", "\"code\":\"11\",\"day\":\"Sat\"",
                "\"code\":\"26\",\"day\":\"Sun\"", "\"code\":\"20\",\"day\":\"Sun\"",
                "\"code\":\"32\",\"day\":\"Tue\"", "\"code\":\"0\",\"day\":\"Tue\"",
                "\"code\":\"30\",\"day\":\"Wed\"", "\"code\":\"3\",\"day\":\"Wed\"");
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], App.cells(page).get(i).split(" ")[2]);
        }
    }
}
