package thm.panchang.hindu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import thm.panchang.hindu.utils.Constant;

/** The start screen and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest extends StandIn {

    /**
     * Waits for both an adapter and laid-out children, since item clicks and child counts need
     * real rows.
     */
    private static GridView loadedGrid(Activity activity) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.ads_gridview);
        StandIn.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    private static Intent next(Activity activity) {
        // Removes the returned intent from the shadow's queue, so a later call sees only later
        // starts and gives null when there are none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensFullScreenStartWithAdGrid() throws Exception {
        TapToStartActivity activity = (TapToStartActivity) StandIn.launch();
        // FLAG_FULLSCREEN is one bit of the window flags; masking tests it regardless of the other
        // flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        GridView grid = loadedGrid(activity);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(6, grid.getAdapter().getCount());
    }

    @Test
    public void rateDialogOnThirdLaunchOpensStore() throws Exception {
        StandIn.launch();
        StandIn.launch();
        // Launches are counted across the three: no dialog after two, a rate dialog on the third.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Activity third = StandIn.launch();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the click's posted work a short run on the main looper before the started intent
        // is read.
        StandIn.idleFor(50);
        assertEquals("market://details?id=thm.panchang.hindu", next(third).getDataString());
    }

    @Test
    public void startOpensMainAndItsKundaliMenu() throws Exception {
        Activity start = StandIn.launch();
        start.findViewById(R.id.ll_start).performClick();
        Intent main = next(start);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        mainActivity.findViewById(R.id.layout_kundali).performClick();
        Intent kundali = next(mainActivity);
        KundaliActivity menu = Robolectric.buildActivity(KundaliActivity.class, kundali).setup().get();
        // Building the kundali menu must set its static helper, which resetApp cleared before the
        // test.
        assertNotNull(KundaliActivity.helper);
        menu.findViewById(R.id.layout_new_kundali).performClick();
        assertEquals(NewKundaliActivity.class.getName(), next(menu).getComponent().getClassName());
        // The previous next call consumed the new-kundali intent, so this check reads only the
        // second click's start.
        menu.findViewById(R.id.layout_saved_kundali).performClick();
        assertEquals(SavedKundaliActivity.class.getName(), next(menu).getComponent().getClassName());
    }

    @Test
    public void shareOpensChooserWithShareText() throws Exception {
        Activity start = StandIn.launch();
        start.findViewById(R.id.layout_share).performClick();
        Intent chooser = next(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Constant.strShareText, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensOnlyWhenConnected() throws Exception {
        Activity start = StandIn.launch();
        start.findViewById(R.id.layout_privacy).performClick();
        Intent view = next(start);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(start.getString(R.string.privacy_url), view.getDataString());

        // The settings screen is built while still online, then both privacy buttons are tapped
        // offline.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        StandIn.offline();
        start.findViewById(R.id.layout_privacy).performClick();
        settings.findViewById(R.id.btn_privacyST).performClick();
        // The online intent was already consumed, so null here means neither offline tap started
        // anything.
        assertNull(next(start));
        assertNull(next(settings));
    }

    @Test
    public void trendingAppsShowsTheirGrid() throws Exception {
        Activity start = StandIn.launch();
        start.findViewById(R.id.layout_trending).performClick();
        // This screen is started through the application, so its intent is read from the
        // application's shadow, not the activity's.
        Intent trending = shadowOf(start.getApplication()).getNextStartedActivity();
        assertEquals(TrendingAppActivity.class.getName(), trending.getComponent().getClassName());
        TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class, trending).setup().get();
        assertEquals(6, loadedGrid(activity).getAdapter().getCount());
    }

    @Test
    public void settingsRateMoreAppsBackAndExtraApps() throws Exception {
        Activity start = StandIn.launch();
        start.findViewById(R.id.layout_setting).performClick();
        Intent intent = shadowOf(start.getApplication()).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, loadedGrid(settings).getVisibility());

        settings.findViewById(R.id.btn_ratenowST).performClick();
        assertEquals("market://details?id=thm.panchang.hindu", next(settings).getDataString());
        settings.findViewById(R.id.btn_moreappsST).performClick();
        assertEquals("market://" + settings.getString(R.string.more_apps_page), next(settings).getDataString());
        settings.findViewById(R.id.btn_Back).performClick();
        // isFinishing reports the finish call without the activity having been destroyed.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void exitDialogNoStaysYesFinishesDownloadCountedOnce() throws Exception {
        int before = StandIn.counts().getJSONObject("downloads").optInt("thm.panchang.hindu");
        Activity start = StandIn.launch();
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.ads_gridview);
        StandIn.idleUntil(() -> grid.getAdapter() != null);
        dialog.findViewById(R.id.btn_no_backadsdialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.findViewById(R.id.layout_exit).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        GridView secondGrid = second.findViewById(R.id.ads_gridview);
        StandIn.idleUntil(() -> secondGrid.getAdapter() != null);
        // Both dialogs have loaded their grids by now, yet the downloads counter must have risen
        // by exactly one since before launch.
        assertEquals(before + 1, StandIn.counts().getJSONObject("downloads").getInt("thm.panchang.hindu"));
        second.findViewById(R.id.btn_yes_backadsdialog).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void adTapCountsAndOpensStorePage() throws Exception {
        Activity start = StandIn.launch();
        GridView grid = loadedGrid(start);
        // Read after the grid loads and before the tap, so only the tap itself can raise this
        // count.
        int before = StandIn.counts().getJSONObject("clicks").optInt("com.example.festivals");
        // Position 1 of the served grid is expected to be the festivals app.
        shadowOf(grid).performItemClick(1);
        assertEquals("market://details?id=com.example.festivals", next(start).getDataString());
        StandIn.idleUntil(() -> {
            try {
                return StandIn.counts().getJSONObject("clicks").optInt("com.example.festivals") == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void closeBroadcastFinishesStartScreen() throws Exception {
        Activity start = StandIn.launch();
        start.sendBroadcast(new Intent(TapToStartActivity.ACTION_CLOSE));
        // The broadcast is delivered through the main looper, so the looper is idled before
        // finishing is checked.
        StandIn.idleFor(100);
        assertTrue(start.isFinishing());
    }
}
