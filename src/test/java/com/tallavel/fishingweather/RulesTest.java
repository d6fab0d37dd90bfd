/*
 * Checks one rule at a time in the logic the screens depend on: FishAnaUtils' fishing score and
 * its text, Wind's mph-to-WindLevel banding, CityListDeserializer's handling of single and missing
 * cities, and ListDataSave's storage of the city list. Each fishing case changes one input from
 * the first assertion's baseline, so the score difference isolates that input's band.
 */
package com.tallavel.fishingweather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tallavel.fishingweather.activity.MainActivity;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.java_bean.CityList;
import com.tallavel.fishingweather.java_bean.FishResult;
import com.tallavel.fishingweather.java_bean.Wind;
import com.tallavel.fishingweather.java_bean.WindLevel;
import com.tallavel.fishingweather.tools.CityListDeserializer;
import com.tallavel.fishingweather.tools.FishAnaUtils;
import com.tallavel.fishingweather.tools.ListDataSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static com.tallavel.fishingweather.java_bean.WindLevel.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private FishResult fish(int code, int temp, int high, int low, int humidity, WindLevel wind, double pressure) {
        // Puts the app's resources into the static MainActivity.resource before each evaluation,
        // since no MainActivity is created in these tests.
        MainActivity.resource = RuntimeEnvironment.getApplication().getResources();
        return new FishAnaUtils(code, temp, high, low, humidity, wind, pressure).FishAnaValue();
    }

    private int score(int code, int temp, int high, int low, int humidity, WindLevel wind, double pressure) {
        return fish(code, temp, high, low, humidity, wind, pressure).getScore();
    }

    @Test
    public void fishingScoreBands() {
        // Baseline: code 32, temperature 20 with a 25~15 range, humidity 50, LEVEL2 and pressure
        // 1051 score 98; the cases below change one input each.
        assertEquals(98, score(32, 20, 25, 15, 50, LEVEL2, 1051));
        // Weather code: 10, 5, 15.
        assertEquals(90, score(4, 20, 25, 15, 50, LEVEL2, 1051));
        assertEquals(85, score(23, 20, 25, 15, 50, LEVEL2, 1051));
        assertEquals(95, score(44, 20, 25, 15, 50, LEVEL2, 1051));
        // Temperature 18 to 28 inclusive, then the day's range.
        assertEquals(98, score(32, 28, 38, 28, 50, LEVEL2, 1051));
        // 17 lies just below the band and costs 2 points, giving 96.
        assertEquals(96, score(32, 17, 25, 15, 50, LEVEL2, 1051));
        // 18 is inside the band, but the 25~5 range alone costs 4, giving 94.
        assertEquals(94, score(32, 18, 25, 5, 50, LEVEL2, 1051));
        // A temperature above the band plus a 26~5 range cost 10, giving 88.
        assertEquals(88, score(32, 29, 26, 5, 50, LEVEL2, 1051));
        // Humidity and pressure bands, inclusive.
        assertEquals(93, score(32, 20, 25, 15, 70, LEVEL2, 1051));
        assertEquals(88, score(32, 20, 25, 15, 94, LEVEL2, 1051));
        // Pressures 970, 1010 and 1050 score 78, 84 and 93, against 98 at 1051.
        assertEquals(78, score(32, 20, 25, 15, 50, LEVEL2, 970));
        assertEquals(84, score(32, 20, 25, 15, 50, LEVEL2, 1010));
        assertEquals(93, score(32, 20, 25, 15, 50, LEVEL2, 1050));
        // Wind.
        assertEquals(93, score(32, 20, 25, 15, 50, LEVEL1, 1051));
        assertEquals(90, score(32, 20, 25, 15, 50, LEVEL5, 1051));
        // 60 is suitable, 59 is not.
        assertEquals(60, score(4, 17, 25, 15, 94, LEVEL4, 1030));
        assertEquals("Good for fishing", fish(4, 17, 25, 15, 94, LEVEL4, 1030).getDes());
        assertEquals(59, score(4, 17, 25, 15, 94, LEVEL0, 1010));
        assertEquals("Not good for fishing", fish(4, 17, 25, 15, 94, LEVEL0, 1010).getDes());
    }

    @Test
    public void anyMinusOneVetoes() {
        FishResult thunder = fish(3, 20, 25, 15, 50, LEVEL2, 1051);
        // Code 3 still sums to 79, above the 60 threshold, yet the text is the bad one, so a veto
        // overrides the sum.
        assertEquals(79, thunder.getScore());
        assertEquals("Not good for fishing", thunder.getDes());
        // Code 45, humidity 95 and LEVEL6 each veto alone; humidity 94 only lowered the score
        // above.
        assertEquals("Not good for fishing", fish(45, 20, 25, 15, 50, LEVEL2, 1051).getDes());
        assertEquals("Not good for fishing", fish(32, 20, 25, 15, 95, LEVEL2, 1051).getDes());
        assertEquals("Not good for fishing", fish(32, 20, 25, 15, 50, LEVEL6, 1051).getDes());
    }

    private WindLevel wind(double mph) {
        // An mph value goes in through setWindSpeed and comes back as a level through
        // getWindLever.
        Wind wind = new Wind();
        wind.setWindSpeed(mph);
        return wind.getWindLever();
    }

    @Test
    public void windLevelRoundsToOneDecimalWithInclusiveBounds() {
        assertEquals(LEVEL0, wind(0));
        // 0.75 stays LEVEL0 while exactly 1 is LEVEL1, and 20 lands in LEVEL4.
        assertEquals(LEVEL0, wind(0.75));
        assertEquals(LEVEL1, wind(1));
        assertEquals(LEVEL4, wind(20));
        // 5.4299 rounds to 5.4, the top of LEVEL3.
        assertEquals(LEVEL3, wind(19.462));
        // 131.2 is still LEVEL12 and 132 is already LEVEL13.
        assertEquals(LEVEL12, wind(131.2));
        assertEquals(LEVEL13, wind(132));
    }

    @Test
    public void worldListShapes() {
        Gson gson = new GsonBuilder().registerTypeAdapter(CityList.class, new CityListDeserializer()).create();
        // Single quotes pass because Gson reads leniently through fromJson(String); of the three
        // stations, one has a lone City object, one has none and one has an array.
        CityList list = gson.fromJson("{'Earth':{'Country':[{'@CountryID':'A','@CountryName':'甲','Station':["
                + "{'@StationID':'1','@StationName':'s','City':{'@CityID':'a','@CityName':'一'}},"
                + "{'@StationID':'2','@StationName':'t'},"
                + "{'@StationID':'3','@StationName':'u','City':[{'@CityID':'b','@CityName':'二'},{'@CityID':'c','@CityName':'三'}]}]},"
                + "{'@CountryID':'B','@CountryName':'乙'}]}}", CityList.class);
        List<CityList.EarthBean.CountryBean.StationBean> stations = list.getEarth().getCountry().get(0).getStation();
        // The station without a City is dropped, so three stations become two.
        assertEquals(2, stations.size());
        // A lone City object becomes a one-element list.
        assertEquals("一", stations.get(0).getCity().get(0).getCityName());
        assertEquals("c", stations.get(1).getCity().get(1).getCityId());
        assertEquals("乙", list.getEarth().getCountry().get(1).getCountryName());
        // A country with no Station key keeps a null list, not an empty one.
        assertNull(list.getEarth().getCountry().get(1).getStation());
        // A missing Earth or Country reads as null, so callers must check each level.
        assertNull(gson.fromJson("{}", CityList.class).getEarth());
        assertNull(gson.fromJson("{'Earth':{}}", CityList.class).getEarth().getCountry());
    }

    @Test
    public void savedCities() {
        ListDataSave save = new ListDataSave(RuntimeEnvironment.getApplication(), "data");
        // A fresh store reads back an empty list, not null.
        assertTrue(save.getDataList("cityInfo").isEmpty());
        save.setDataList("cityInfo", Collections.singletonList(new City("北京", "cn")));
        // Saving an empty list leaves the earlier list in place, so 北京 with "cn" is still read
        // back.
        save.setDataList("cityInfo", Collections.<City>emptyList());
        assertEquals("cn", save.getDataList("cityInfo").get(0).getCountryCode());
        // deleteList clears the store, after which the read is empty again.
        save.deleteList();
        assertTrue(save.getDataList("cityInfo").isEmpty());
    }
}
