/*
 * Checks the saved-city list that the main screen's toolbar home button opens. It lists what is
 * stored, a tap selects that city's page, a long press asks before deleting, and with nothing
 * stored it goes straight to the country list. Each test seeds storage through ListDataSave,
 * serves the sample weather, launches MainActivity with App.launch and builds the list from the
 * intent the main screen started. Where the main screen must react, it is paused and stopped while
 * the list is in front and restarted afterwards, as Android would do.
 */
package com.tallavel.fishingweather;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.tallavel.fishingweather.activity.CountryListActivity;
import com.tallavel.fishingweather.activity.ListActivity;
import com.tallavel.fishingweather.activity.MainActivity;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.tools.ListDataSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {
    /**
     * Same "data" preferences the app reads; what is seeded here decides what the list shows.
     */
    private final ListDataSave saved = new ListDataSave(RuntimeEnvironment.getApplication(), "data");

    private void saveTwoCities() throws Exception {
        // Order matters: 北京 is position 0 and Tokyo position 1, both in the list and in the main
        // screen's pager.
        saved.setDataList("cityInfo", Arrays.asList(new City("北京", "cn"), new City("Tokyo", "Japan")));
        App.serve(App.sample());
    }

    private String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title_text)).getText().toString();
    }

    /** Long-presses the city at this position and answers the dialog with that button. */
    private String longPress(ListActivity list, int position, int button) {
        ListView view = list.findViewById(R.id.country_list_view);
        // Calls the listener directly with no item view and the position as id, so the handler
        // must not rely on the view argument.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, position);
        // The confirmation is a SweetAlertDialog, and the latest shown dialog is taken to be the
        // one this press opened.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
        dialog.findViewById(button).performClick();
        // Runs what the button posted, such as the deletion and the list refresh, before the
        // caller checks.
        shadowOf(getMainLooper()).idle();
        return question;
    }

    @Test
    public void homeOpensTheSavedCitiesAndBackClosesThem() throws Exception {
        saveTwoCities();
        ListActivity list = App.<ListActivity>next(App.home(App.launch().get())).get();
        assertEquals(Arrays.asList("北京", "Tokyo"), App.items(list.findViewById(R.id.country_list_view)));
        // With cities saved, the list shows them and starts no other screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        list.findViewById(R.id.country_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void withNoSavedCityTheCountryListOpensAtOnce() throws Exception {
        App.serve(App.sample());
        ListActivity list = App.<ListActivity>next(App.home(App.launch().get())).get();
        // With nothing saved, the list starts the country list at once.
        assertEquals(CountryListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingACityShowsItsPage() throws Exception {
        saveTwoCities();
        ActivityController<MainActivity> controller = App.launch();
        ListActivity list = App.<ListActivity>next(App.home(controller.get())).get();
        // Stopped as Android would while the list is in front; the restart below is when the new
        // selection shows.
        controller.pause().stop();
        shadowOf((ListView) list.findViewById(R.id.country_list_view)).performItemClick(1);
        assertTrue(list.isFinishing());
        shadowOf(getMainLooper()).idle();
        controller.restart().start().resume();
        // Position 1 was tapped, so the pager shows page 1 and the title reads Tokyo.
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.main_viewPager)).getCurrentItem());
        assertEquals("Tokyo", title(controller.get()));
    }

    @Test
    public void longPressAsksThenDeletes() throws Exception {
        saveTwoCities();
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        ListActivity list = App.<ListActivity>next(App.home(main)).get();
        controller.pause().stop();

        // The question names the city as delete:北京, and cancel leaves both saved cities in place.
        assertEquals("delete:北京", longPress(list, 0, cn.pedant.SweetAlert.R.id.cancel_button));
        assertEquals(2, saved.getDataList("cityInfo").size());
        // Confirm removes 北京 from the list and from storage, leaving Tokyo at index 0.
        assertEquals("delete:北京", longPress(list, 0, cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(Collections.singletonList("Tokyo"), App.items(list.findViewById(R.id.country_list_view)));
        assertEquals("Tokyo", saved.getDataList("cityInfo").get(0).getCityName());

        // Back on the main screen the one page is Tokyo's, and shows Tokyo's weather.
        list.findViewById(R.id.country_back).performClick();
        controller.restart().start().resume();
        assertEquals("Tokyo", title(main));
        // The remaining page shows the sample's current temperature for Tokyo, 50°F after two
        // spaces.
        App.waitFor(() -> App.text(App.page(main), R.id.temp_text).equals("  50°F"));

        // Deleting the last city clears the storage.
        list = App.<ListActivity>next(App.home(main)).get();
        longPress(list, 0, cn.pedant.SweetAlert.R.id.confirm_button);
        // Removing the last city empties the whole "data" preferences file, not only the entry
        // under cityInfo.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
