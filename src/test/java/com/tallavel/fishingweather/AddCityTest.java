/*
 * Drives the add-a-city flow end to end under Robolectric: the toolbar home button opens the
 * saved-city list, its add button opens the country list, a tap there opens that country's cities,
 * and a tap on a city finishes that screen and hands the pick back. Each screen is built from the
 * intent the one before started, so the steps must run in this order. The second test runs under
 * the zh qualifier and checks the Chinese names.
 */
package com.tallavel.fishingweather;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import com.tallavel.fishingweather.activity.CityListActivity;
import com.tallavel.fishingweather.activity.CountryListActivity;
import com.tallavel.fishingweather.activity.ListActivity;
import com.tallavel.fishingweather.activity.MainActivity;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.tools.ListDataSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCityTest {
    /**
     * Reads and writes the same "data" preferences the app uses, so a test can seed cities before
     * launch and check what was stored afterwards.
     */
    private final ListDataSave saved = new ListDataSave(RuntimeEnvironment.getApplication(), "data");

    /**
     * The country and city screens both list into country_list_view, so this one helper serves
     * both.
     */
    private static ListView list(ActivityController<?> controller) {
        return controller.get().findViewById(R.id.country_list_view);
    }

    /** Types into the screen's search field and waits for the list to filter. */
    private static List<String> search(ActivityController<?> controller, String query, int expected) throws Exception {
        ((SearchView) controller.get().findViewById(R.id.country_search)).setQuery(query, false);
        // Filtering may finish on a later main-looper turn, so the count is polled; with "Jap"
        // among 11 countries, only Japan remains and expected is 1.
        App.waitFor(() -> list(controller).getAdapter().getCount() == expected);
        return App.items(list(controller));
    }

    /**
     * Builds a fresh city list for one country as the country list's tap would, passing the name
     * under countryName.
     */
    private static ActivityController<CityListActivity> cities(String country) {
        return Robolectric.buildActivity(CityListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class).putExtra("countryName", country)).setup();
    }

    /** Taps this item and hands what it sends on, as the system would. */
    private static void tap(ActivityController<?> controller, int position) {
        shadowOf(list(controller)).performItemClick(position);
        // A pick must close the picking screen at once.
        assertTrue(controller.get().isFinishing());
        // Runs what the finishing screen posted to the main looper, so the pick reaches the
        // waiting screen before the next step checks it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void addedCityIsSavedOnceListedAndGetsItsPage() throws Exception {
        // One city is saved before launch, so the list screen opens on it instead of going
        // straight to the countries.
        saved.setDataList("cityInfo", Collections.singletonList(new City("北京", "cn")));
        App.serve(App.sample());
        ActivityController<MainActivity> main = App.launch();
        ActivityController<ListActivity> list = App.next(App.home(main.get()));
        // The main screen is paused and stopped as Android would while the list covers it; it is
        // restarted at the end to see the added page.
        main.pause().stop();
        list.get().findViewById(R.id.add).performClick();
        // The list stays paused while the picking screens are in front; resuming it later is what
        // shows the new city.
        list.pause();

        ActivityController<CountryListActivity> countries = App.next(list.get());
        List<String> all = App.items(list(countries));
        // Eleven countries, China absent, in the default locale; the zh test below finds twelve
        // with 中国 first.
        assertEquals(11, all.size());
        assertFalse(all.contains("China"));
        assertEquals(Collections.singletonList("Japan"), search(countries, "Jap", 1));
        tap(countries, 0);

        ActivityController<CityListActivity> japan = App.next(countries.get());
        assertEquals(Arrays.asList("Tokyo", "Yokohama", "Osaka"), App.items(list(japan)));
        tap(japan, 0);
        // Tokyo is picked a second time from a fresh Japan list, yet the list below still holds
        // only 北京 and Tokyo, so a duplicate is not added.
        tap(cities("Japan"), 0);
        list.resume();
        assertEquals(Arrays.asList("北京", "Tokyo"), App.items(list.get().findViewById(R.id.country_list_view)));
        // The stored country is the name "Japan" from the intent, not a code like the "cn" seeded
        // above.
        assertEquals("Japan", saved.getDataList("cityInfo").get(1).getCountryCode());

        list.get().findViewById(R.id.country_back).performClick();
        // The closed list screen takes no more picks.
        list.pause().stop().destroy();
        // Yokohama is picked after the list was destroyed; storage still holding two cities shows
        // this pick was not saved.
        tap(cities("Japan"), 1);
        assertEquals(2, saved.getDataList("cityInfo").size());
        main.restart().start().resume();
        // Two indicator dots after the restart mean one main page per saved city.
        assertEquals(2, ((CircleIndicator) main.get().findViewById(R.id.main_indicator)).getChildCount());
        // A country can have a single city: Singapore lists only itself.
        assertEquals(Collections.singletonList("Singapore"), App.items(list(cities("Singapore"))));
    }

    @Test
    @Config(qualifiers = "zh")
    public void zhListsChineseNamesChinaIncluded() throws Exception {
        ActivityController<CountryListActivity> countries = Robolectric.buildActivity(CountryListActivity.class).setup();
        // Under zh the list has one entry more than the 11 of the default run, and 中国 heads it.
        assertEquals(12, App.items(list(countries)).size());
        assertEquals("中国", App.items(list(countries)).get(0));
        ActivityController<CityListActivity> china = cities("中国");
        // The Chinese country name opens its four cities in this order, and the search narrows
        // them by the character 深.
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳"), App.items(list(china)));
        assertEquals(Collections.singletonList("深圳"), search(china, "深", 1));
        assertEquals(Collections.singletonList("新加坡"), App.items(list(cities("新加坡"))));
    }
}
