/*
 * Drives the kundali screens under Robolectric by clicking their views, then checks texts,
 * snackbars, dialogs, started intents, shared singletons and the database. The StandIn helpers
 * supply idling, waiting for a started activity, a picked Pune city and offline mode. Tests share
 * static state, namely KundaliActivity.helper, the city singletons and
 * Util.locationModelArrayList, so whatever one test stores there can reach the next. The private
 * helpers find views in dialogs and snackbars and build records in the slash layout the saved list
 * splits.
 */
package thm.panchang.hindu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import thm.panchang.hindu.database.DataBaseHelperActivity;
import thm.panchang.hindu.database.LocationModel;
import thm.panchang.hindu.database.MyTimePickerDialog;
import thm.panchang.hindu.database.SQLData;
import thm.panchang.hindu.database.SingleKundliSingleton;
import thm.panchang.hindu.database.TimePicker;
import thm.panchang.hindu.database.Util;
import thm.panchang.hindu.kundali.GirlBoyLocationSingleton;

/** The new kundali form, city search, saved kundalis and their edit. */
@RunWith(RobolectricTestRunner.class)
public class KundaliInputTest extends StandIn {

    /**
     * Reads the text of the view with that id; it throws if that view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, returning root itself when it matches, otherwise the first match in child
     * order, or null when there is none. The time test uses it to reach the TimePicker inside its
     * dialog.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof check sits in the loop condition, so leaf views end the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Text of the newest Snackbar on screen. */
    private static String latestSnackbar(Activity activity) throws InterruptedException {
        // Idling first lets the click's snackbar be added to the view tree before the search.
        StandIn.idleFor(50);
        List<TextView> found = new ArrayList<>();
        // Each snackbar's text view carries the design library's snackbar_text id. All are
        // collected in tree order, and the last one is taken as the newest.
        collect(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    /**
     * Visits every view depth-first. A view with the wanted id is assumed to be a TextView.
     */
    private static void collect(View root, int id, List<TextView> found) {
        if (root.getId() == id) {
            found.add((TextView) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            collect(((ViewGroup) root).getChildAt(i), id, found);
        }
    }

    /**
     * Reuses the activities' static helper, so the test and the screens read one database. It is
     * created against the application only when no screen has made it yet.
     */
    private static DataBaseHelperActivity database() {
        if (KundaliActivity.helper == null) {
            KundaliActivity.helper = new DataBaseHelperActivity(RuntimeEnvironment.getApplication());
        }
        return KundaliActivity.helper;
    }

    /**
     * Builds the layout name/date/time/geoId/lat/long/city/state/country/gender from the
     * singleton's current city, so pickPune must run first. record("Asha","1") gives
     * Asha/05-05-1990/07:08:09/<geoId>/<lat>/<long>/Pune/Maharashtra/India/1.
     */
    private static String record(String name, String gender) {
        SingleKundliSingleton city = SingleKundliSingleton.getSingleKundliSingleton();
        return name + "/05-05-1990/07:08:09/" + city.getSKgeoId() + "/" + city.getSKLat() + "/" + city.getSKLogi()
                + "/Pune/Maharashtra/India/" + gender;
    }

    @Test
    public void newFormShowsNowAndItsPickersSetDateAndTimeWithSeconds() throws Exception {
        NewKundaliActivity form = Robolectric.buildActivity(NewKundaliActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        // The default date is dd-MM-yyyy, with 1 added because Calendar months count from 0.
        assertEquals(String.format(Locale.US, "%02d-%02d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.YEAR)), text(form, R.id.tv_kdob));
        // Only the pattern is checked, since the seconds move while the test runs.
        assertTrue(text(form, R.id.tv_kdobtime).matches("\\d\\d:\\d\\d:\\d\\d"));

        form.findViewById(R.id.tv_kdob).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May, so the picked date reads 05-05-1990.
        datePicker.updateDate(1990, 4, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleFor(50);
        assertEquals("05-05-1990", text(form, R.id.tv_kdob));

        form.findViewById(R.id.tv_kdobtime).performClick();
        MyTimePickerDialog timePicker = (MyTimePickerDialog) ShadowDialog.getLatestDialog();
        // This TimePicker takes seconds too; 7, 8, 9 reads 07:08:09.
        find(timePicker.getWindow().getDecorView(), TimePicker.class).setTime(7, 8, 9);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleFor(50);
        assertEquals("07:08:09", text(form, R.id.tv_kdobtime));
    }

    /**
     * Each click fills the previous gap, so the snackbars must come in the order name, date, time,
     * city, and nothing starts while any field is empty.
     */
    @Test
    public void emptyNameDateTimeCityEachGiveTheirSnackbarInOrder() throws Exception {
        NewKundaliActivity form = Robolectric.buildActivity(NewKundaliActivity.class).setup().get();
        View make = form.findViewById(R.id.lin_kundli);
        TextView date = form.findViewById(R.id.tv_kdob);
        TextView time = form.findViewById(R.id.tv_kdobtime);
        // Clears the date and time the form filled in itself, so their checks can fire.
        date.setText("");
        time.setText("");
        make.performClick();
        assertEquals(form.getString(R.string.IDS_Menu_Kundali_2), latestSnackbar(form));
        ((EditText) form.findViewById(R.id.ed_kname)).setText("Asha");
        make.performClick();
        assertEquals(form.getString(R.string.IDS_choose_birth_date), latestSnackbar(form));
        date.setText("05-05-1990");
        make.performClick();
        assertEquals(form.getString(R.string.IDS_choose_birth_time), latestSnackbar(form));
        time.setText("07:08:09");
        make.performClick();
        assertEquals(form.getString(R.string.IDS_choose_birth_city), latestSnackbar(form));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void citySearchTakesLettersAsksAtThreeAndPickFillsForm() throws Exception {
        ActivityController<NewKundaliActivity> controller = Robolectric.buildActivity(NewKundaliActivity.class).setup();
        NewKundaliActivity form = controller.get();
        form.findViewById(R.id.tv_city_search).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.fetch_loc);
        ListView list = search.findViewById(R.id.lication_list);

        // The appended digit is dropped, leaving two letters. Idling 300 ms without an adapter
        // shows no search runs below three letters.
        field.setText("Pu");
        field.append("1");
        assertEquals("Pu", field.getText().toString());
        StandIn.idleFor(300);
        assertNull(list.getAdapter());

        // A name with no match shows the error view.
        field.setText("Zzqx");
        StandIn.idleUntil(() -> search.findViewById(R.id.locerror).getVisibility() == View.VISIBLE);
        // Taken after the first request, so the next search can be checked to add no new Volley
        // threads.
        long threads = StandIn.volleyThreads();

        field.setText("new d");
        StandIn.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        assertEquals(threads, StandIn.volleyThreads());
        // Each row's tag holds its LocationModel.
        assertEquals("New Delhi", ((LocationModel) list.getChildAt(0).getTag()).getLO());
        shadowOf(list).performItemClick(0);
        // A pick finishes the search, stores the city in SingleKundliSingleton and leaves the flag
        // at 2, the single kundali value.
        assertTrue(search.isFinishing());
        assertEquals("New Delhi", SingleKundliSingleton.getSingleKundliSingleton().getSKcityName());
        assertEquals(2, GirlBoyLocationSingleton.getSingleton().getFlag());

        // The form shows the picked city once it resumes.
        controller.pause().resume();
        assertEquals("New Delhi", text(form, R.id.tv_city_search));
    }

    @Test
    public void recentPicksKeepFiveNewestFirstWithoutRepeatsAndShowAfterRestart() throws Exception {
        // Seeds the recent list with five cities, gids 1 to 5.
        Util.locationModelArrayList = new ArrayList<>();
        for (int gid = 1; gid <= 5; gid++) {
            LocationModel model = new LocationModel();
            model.setGID(gid);
            model.setLO("City " + gid);
            Util.locationModelArrayList.add(model);
        }
        // Pune is picked twice. Starting from [City 1..City 5], the first pick gives [Pune, City
        // 1..City 4], and the repeat changes nothing, so City 4 ends last.
        for (int pick = 0; pick < 2; pick++) {
            SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
            ListView list = search.findViewById(R.id.lication_list);
            ((EditText) search.findViewById(R.id.fetch_loc)).setText("Pune");
            StandIn.idleUntil(() -> list.getChildCount() > 0 && "Pune".equals(((LocationModel) list.getChildAt(0).getTag()).getLO()));
            shadowOf(list).performItemClick(0);
        }
        assertEquals(5, Util.locationModelArrayList.size());
        assertEquals("Pune", Util.locationModelArrayList.get(0).getLO());
        assertEquals("City 4", Util.locationModelArrayList.get(4).getLO());

        // Clearing the static list acts as a restart. The list seen afterwards is rebuilt as
        // KundaliActivity and the search start up, and the SAVE_LOCATION preference is checked to
        // hold Pune.
        Util.locationModelArrayList = null;
        Robolectric.buildActivity(KundaliActivity.class).setup();
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ListView list = search.findViewById(R.id.lication_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Pune", ((LocationModel) list.getAdapter().getItem(0)).getLO());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(search).getString("SAVE_LOCATION", "").contains("Pune"));
    }

    @Test
    public void makeKundaliPostsOpensDetailAndSavesUnderMd5Key() throws Exception {
        StandIn.pickPune();
        NewKundaliActivity form = Robolectric.buildActivity(NewKundaliActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ed_kname)).setText("Asha");
        // The female choice is saved as gender 1, the last field of the record.
        form.findViewById(R.id.female_radio).performClick();
        ((CheckBox) form.findViewById(R.id.save_chek_box)).setChecked(true);
        form.findViewById(R.id.lin_kundli).performClick();

        Intent detail = StandIn.awaitStarted(form);
        assertEquals(KundaliDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Asha", detail.getStringExtra("name"));
        // The row is saved after the detail screen starts, so the test waits for it.
        StandIn.idleUntil(() -> database().getAllKundaliList().size() == 1);
        SQLData saved = database().getAllKundaliList().get(0);
        String geoId = SingleKundliSingleton.getSingleKundliSingleton().getSKgeoId();
        // The key is the md5 of name/date/time/geoId, using the form's own default date and time.
        assertEquals(form.md5("Asha/" + text(form, R.id.tv_kdob) + "/" + text(form, R.id.tv_kdobtime) + "/" + geoId),
                saved.getKundalitype());
        assertTrue(saved.getKundaliData().startsWith("Asha/"));
        assertTrue(saved.getKundaliData().endsWith("/Pune/Maharashtra/India/1"));
    }

    /**
     * Idles, waits until the row exists, clicks it and returns the dialog that opened.
     */
    private static Dialog tapRow(RecyclerView rows, int position) throws InterruptedException {
        StandIn.idleFor(100);
        StandIn.idleUntil(() -> rows.getChildCount() > position);
        rows.getChildAt(position).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's view row, found by its label: the screen sets that row's id to the position. */
    private static void tapView(Dialog dialog) {
        // Finds the label by its text; its parent is the clickable row.
        ArrayList<View> labels = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(labels, dialog.getContext().getString(R.string.view),
                View.FIND_VIEWS_WITH_TEXT);
        ((View) labels.get(0).getParent()).performClick();
    }

    @Test
    public void savedListNewestFirstSearchDialogDeleteAndView() throws Exception {
        StandIn.pickPune();
        database().insertKundaliMatchSingleRecord("asha", record("Asha", "1"));
        // Ravi is inserted last and comes first in the list, which runs newest first.
        database().insertKundaliMatchSingleRecord("ravi", record("Ravi", "0"));
        SavedKundaliActivity saved = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        RecyclerView rows = saved.findViewById(R.id.openKund_recyvlerVeiw);
        EditText search = saved.findViewById(R.id.searchView);

        // AS matches only Asha, and zz matches nothing, which shows the no-data text.
        search.setText("AS");
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        search.setText("zz");
        StandIn.idleUntil(() -> saved.findViewById(R.id.no_datafound_tv).getVisibility() == View.VISIBLE);
        saved.findViewById(R.id.clear_img).performClick();
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 2);

        Dialog ravi = tapRow(rows, 0);
        assertEquals("Ravi", ((TextView) ravi.findViewById(R.id.dia_name)).getText().toString());
        // Gender 0 gets img_pop_up and gender 1 gets img_pop_up_women.
        assertEquals(R.drawable.img_pop_up, shadowOf(ravi.findViewById(R.id.lin_main).getBackground()).getCreatedFromResId());
        ravi.dismiss();
        Dialog asha = tapRow(rows, 1);
        assertEquals(R.drawable.img_pop_up_women, shadowOf(asha.findViewById(R.id.lin_main).getBackground()).getCreatedFromResId());
        // Deleting removes the record from the database and the shown list, with a toast.
        asha.findViewById(R.id.lin_delete).performClick();
        assertEquals(saved.getString(R.string.IDS_Delete_kundali_ss), ShadowToast.getTextOfLatestToast());
        assertEquals(1, database().getAllKundaliList().size());
        assertEquals(1, rows.getAdapter().getItemCount());
        // Asha must stay gone from a later search, because the adapter drops a deleted row from
        // its full copy as well.
        search.setText("asha");
        StandIn.idleUntil(() -> saved.findViewById(R.id.no_datafound_tv).getVisibility() == View.VISIBLE);
        search.setText("");
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 1);

        tapView(tapRow(rows, 0));
        Intent detail = StandIn.awaitStarted(saved);
        assertEquals(KundaliDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ravi", detail.getStringExtra("name"));

        // Offline, the view choice shows the network alert, and still no activity has started
        // after 300 ms.
        StandIn.offline();
        tapView(tapRow(rows, 0));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Network not available", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        StandIn.idleFor(300);
        assertNull(shadowOf(saved).getNextStartedActivity());
    }

    @Test
    public void editSavedPrefillsFormAndUpdatesTheSameRecord() throws Exception {
        StandIn.pickPune();
        database().insertKundaliMatchSingleRecord("asha", record("Asha", "0"));
        SavedKundaliActivity saved = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        // The edit row hands the record over, and the form opens with its name, date, time and
        // city filled in.
        tapRow(saved.findViewById(R.id.openKund_recyvlerVeiw), 0).findViewById(R.id.lin_edit).performClick();
        Intent edit = shadowOf(saved).getNextStartedActivity();
        NewKundaliActivity form = Robolectric.buildActivity(NewKundaliActivity.class, edit).setup().get();
        assertEquals("Asha", text(form, R.id.ed_kname));
        assertEquals("05-05-1990", text(form, R.id.tv_kdob));
        assertEquals("07:08:09", text(form, R.id.tv_kdobtime));
        assertEquals("Pune", text(form, R.id.tv_city_search));

        ((EditText) form.findViewById(R.id.ed_kname)).setText("Asha Rao");
        ((CheckBox) form.findViewById(R.id.save_chek_box)).setChecked(true);
        form.findViewById(R.id.lin_kundli).performClick();
        StandIn.awaitStarted(form);
        // The update lands after the detail screen starts. The count staying at 1 shows the same
        // record was updated rather than a new one added.
        StandIn.idleUntil(() -> database().getAllKundaliList().get(0).getKundaliData().startsWith("Asha Rao/"));
        assertEquals(1, database().getAllKundaliList().size());
    }
}
