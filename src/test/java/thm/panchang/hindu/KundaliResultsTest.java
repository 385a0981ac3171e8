package thm.panchang.hindu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import thm.panchang.hindu.kundali.GetKundliInfoResult;
import thm.panchang.hindu.kundali.Planets;
import thm.panchang.hindu.kundali.RV;

/** The detail menu and the chart and varga screens. */
@RunWith(RobolectricTestRunner.class)
public class KundaliResultsTest extends StandIn {

    /**
     * Indexed by the digit in the first character of each chart pair, so '1' gives Mo and '9'
     * gives As.
     */
    private static final List<String> SHORT = Arrays.asList("Su", "Mo", "Ma", "Me", "Ju", "Ve", "Sa", "Ra", "Ke", "As");
    /**
     * Prefixes of the house views' id names: index 0 builds first_house_num_tv, so HOUSES[k] names
     * the (k+1)th house of the layout.
     */
    private static final String[] HOUSES = {"first", "second", "third", "fourth", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve"};

    /** Opens the detail menu row and the screen it starts. */
    private static <T extends Activity> T open(int row, Class<T> screen) throws Exception {
        KundaliDetailActivity detail = Robolectric.buildActivity(KundaliDetailActivity.class, StandIn.makeKundali()).setup().get();
        detail.findViewById(row).performClick();
        // The shadow hands back the intent the click started, so the screen is built from exactly
        // what the menu sent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String chart(int index) {
        // The list order comes from the service reply; these tests read index 0 as D1 and index 5
        // as D9.
        return GetKundliInfoResult.getKundliInfoResult().getRv().getKundlis().get(index);
    }

    /** House k's number view, and the short names shown in its cell. */
    private static TextView number(Activity activity, int house) {
        // The id is looked up by name at run time; a house index outside 0 to 11 fails on the
        // HOUSES array first.
        return activity.findViewById(activity.getResources().getIdentifier(HOUSES[house] + "_house_num_tv", "id",
                activity.getPackageName()));
    }

    private static List<String> names(Activity activity, int house) {
        ViewGroup cell = (ViewGroup) number(activity, house).getParent();
        List<String> names = new ArrayList<>();
        // Starts at child 1, leaving out the cell's first child, and splits each text on spaces
        // because one view can hold several names, such as "As Mo".
        for (int i = 1; i < cell.getChildCount(); i++) {
            String text = ((TextView) cell.getChildAt(i)).getText().toString();
            names.addAll(Arrays.asList(text.split(" ")));
        }
        return names;
    }

    /** Every body of the chart string stands in the house of its sign, numbered from the first pair's sign. */
    private static void assertChart(Activity activity, String chart) {
        // The second character of the first pair is a hex digit for that body's sign, and that
        // sign is counted as house one.
        int first = Character.digit(chart.charAt(1), 16);
        for (int house = 0; house < 12; house++) {
            // House numbers wrap from the first sign: with first = 3, house 0 shows 4 and house 11
            // shows (3 + 11) % 12 + 1 = 3.
            assertEquals(String.valueOf((first + house) % 12 + 1), number(activity, house).getText().toString());
        }
        for (int i = 0; i < chart.length(); i += 2) {
            // floorMod keeps the offset in 0 to 11 when the sign is below the first one: sign 1
            // with first 3 gives floorMod(-2, 12) = 10, the eleventh house. An odd-length chart
            // string makes charAt(i + 1) throw.
            int house = Math.floorMod(Character.digit(chart.charAt(i + 1), 16) - first, 12);
            // The body's digit minus '0' indexes SHORT, so only digits 0 to 9 are valid in that
            // position.
            assertTrue(names(activity, house).contains(SHORT.get(chart.charAt(i) - '0')));
        }
    }

    @Test
    public void detailMenuOpensEachScreenTitledWithTheName() throws Exception {
        KundaliDetailActivity detail = Robolectric.buildActivity(KundaliDetailActivity.class, StandIn.makeKundali()).setup().get();
        assertEquals("Asha", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i].
        int[] rows = {R.id.v_lagan_tv, R.id.v_moon_tv, R.id.v_navamsa_tv, R.id.v_ashtakvarga_tv, R.id.v_prastharashtakvarga_tv};
        Class<?>[] screens = {KundaliLaganActivity.class, KundaliMoonActivity.class, KundaliNavamsaActivity.class,
                KundaliAshtakvargaActivity.class, KundaliPrastharashtakActivity.class};
        for (int i = 0; i < rows.length; i++) {
            detail.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only its
            // own click's intent.
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals("Asha", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        }
    }

    @Test
    public void lagnaChartPlacesBodiesFromD1AndListsPlanets() throws Exception {
        KundaliLaganActivity lagna = open(R.id.v_lagan_tv, KundaliLaganActivity.class);
        String d1 = chart(0);
        assertChart(lagna, d1);
        // Beyond assertChart, the ascendant must share the first pair's sign, which puts it in
        // house one.
        assertTrue(names(lagna, 0).contains("As"));

        RecyclerView planets = lagna.findViewById(R.id.recyclerview_planets);
        // Waits until the list has laid out rows, running the main looper where any reply would be
        // delivered.
        StandIn.idleUntil(() -> planets.getChildCount() > 0);
        assertEquals(9, planets.getAdapter().getItemCount());
        Planets sun = GetKundliInfoResult.getKundliInfoResult().getRv().getPlanetses().get(0);
        // Each sign spans 30 degrees, so the integer quotient picks the sign: longitude 95.5 gives
        // index 3, the fourth entry of sign_names.
        String sign = lagna.getResources().getStringArray(R.array.sign_names)[(int) (sun.getLongitude() / 30)];
        assertEquals("Sun", ((TextView) planets.getChildAt(0).findViewById(R.id.txt_planet_name)).getText().toString());
        // Only the prefix is compared, a sign name followed by a space; the rest of the text is
        // left unchecked.
        assertTrue(((TextView) planets.getChildAt(0).findViewById(R.id.txt_planet_sign)).getText().toString().startsWith(sign + " "));
    }

    @Test
    public void moonChartPutsTheMoonInHouseOne() throws Exception {
        KundaliMoonActivity moon = open(R.id.v_moon_tv, KundaliMoonActivity.class);
        String d1 = chart(0);
        // Moving the first pair to the end makes the second pair lead, so its sign becomes house
        // one for the Moon chart.
        assertChart(moon, d1.substring(2) + d1.substring(0, 2));
        // SHORT.get(1) is Mo, so the Moon must be the first name in house one; this expects the
        // second pair of D1 to be the Moon.
        assertEquals(SHORT.get(1), names(moon, 0).get(0));
    }

    @Test
    public void navamsaChartReadsD9() throws Exception {
        assertChart(open(R.id.v_navamsa_tv, KundaliNavamsaActivity.class), chart(5));
    }

    @Test
    public void houseWithFiveNamesTakesTheLayoutsSplit() {
        RV rv = new RV();
        // Five pairs, all with sign digit 0, for As, Mo, Ma, Me and Ju, so every body falls in
        // house one.
        rv.setKundlis(new ArrayList<>(Arrays.asList("9010203040")));
        rv.setPlanetses(new ArrayList<>());
        // Replacing the singleton's RV makes the screen draw this chart rather than a served one;
        // the empty planet list gives no planet rows.
        GetKundliInfoResult.getKundliInfoResult().setRv(rv);
        KundaliLaganActivity lagna = Robolectric.buildActivity(KundaliLaganActivity.class,
                new Intent().putExtra("name", "Five")).setup().get();
        // Five names in one house are split over four views: the first two share one view, the
        // rest take one view each.
        assertEquals("As Mo", ((TextView) lagna.findViewById(R.id.first_house_pl_2)).getText().toString());
        assertEquals("Ma", ((TextView) lagna.findViewById(R.id.first_house_pl_tv)).getText().toString());
        assertEquals("Me", ((TextView) lagna.findViewById(R.id.first_house_pl_1)).getText().toString());
        assertEquals("Ju", ((TextView) lagna.findViewById(R.id.first_house_pl_3)).getText().toString());
    }

    @Test
    public void ashtakvargaRowsFromServiceThenFromCacheAndNoneOffline() throws Exception {
        KundaliAshtakvargaActivity varga = open(R.id.v_ashtakvarga_tv, KundaliAshtakvargaActivity.class);
        ListView list = varga.findViewById(R.id.asta_varga_list);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        // Seven rows whose integer lists, summed over all rows, must total 337.
        assertEquals(7, rows.getCount());
        int total = 0;
        for (int i = 0; i < 7; i++) {
            // The adapter's items are cast to List<Integer>; any other item type fails here with
            // ClassCastException.
            for (int bindus : (List<Integer>) rows.getItem(i)) {
                total += bindus;
            }
        }
        assertEquals(337, total);

        // Reopening with only the name needs no fresh request: the lists kept in VargaApiData fill
        // the adapter right after setup, without idling.
        Intent again = new Intent().putExtra("name", "Asha");
        ListView cached = Robolectric.buildActivity(KundaliAshtakvargaActivity.class, again).setup().get()
                .findViewById(R.id.asta_varga_list);
        assertEquals(7, cached.getAdapter().getCount());

        // Clearing the static lists and going offline leaves neither cache nor network, so after
        // half a second of idling the adapter must still be unset.
        StandIn.resetApp();
        StandIn.offline();
        ListView offline = Robolectric.buildActivity(KundaliAshtakvargaActivity.class, again).setup().get()
                .findViewById(R.id.asta_varga_list);
        StandIn.idleFor(500);
        assertNull(offline.getAdapter());
    }

    @Test
    public void prastharashtakvargaGroupsPerPlanetAllExpanded() throws Exception {
        KundaliPrastharashtakActivity screen = open(R.id.v_prastharashtakvarga_tv, KundaliPrastharashtakActivity.class);
        ExpandableListView list = screen.findViewById(R.id.prastharashtak_expendlist);
        StandIn.idleUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        for (int group = 0; group < 7; group++) {
            // Eight children per group, and every group must already be expanded when the screen
            // shows.
            assertEquals(8, list.getExpandableListAdapter().getChildrenCount(group));
            assertTrue(list.isGroupExpanded(group));
        }

        // Counts Volley network threads before reopening; the count must not change, so a reopen
        // served from the cache starts no new request queue.
        long threads = StandIn.volleyThreads();
        ExpandableListView again = Robolectric.buildActivity(KundaliPrastharashtakActivity.class,
                new Intent().putExtra("name", "Asha")).setup().get().findViewById(R.id.prastharashtak_expendlist);
        StandIn.idleUntil(() -> again.getExpandableListAdapter() != null);
        assertEquals(threads, StandIn.volleyThreads());
    }

    @Test
    public void bannersLoadOnlyOnline() throws Exception {
        Intent intent = StandIn.makeKundali();
        AdView online = Robolectric.buildActivity(KundaliDetailActivity.class, intent).setup().get().findViewById(R.id.adView);
        // The stub AdView reports loading as soon as loadAd has been called.
        assertTrue(online.isLoading());
        // Building the kundali menu sets the static KundaliActivity.helper, which resetApp
        // cleared, before the screens that follow it are built.
        Robolectric.buildActivity(KundaliActivity.class).setup();
        StandIn.offline();
        // The same intent is handed to every screen; offline, none of them may call loadAd.
        for (Class<? extends Activity> screen : Arrays.asList(KundaliDetailActivity.class, NewKundaliActivity.class,
                SavedKundaliActivity.class, SearchCityActivity.class, KundaliLaganActivity.class, KundaliMoonActivity.class,
                KundaliNavamsaActivity.class, KundaliAshtakvargaActivity.class, KundaliPrastharashtakActivity.class)) {
            AdView adView = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.adView);
            assertFalse(adView.isLoading());
        }
    }
}
