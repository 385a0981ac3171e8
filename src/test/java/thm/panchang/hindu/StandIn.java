package thm.panchang.hindu;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import thm.panchang.hindu.database.SingleKundliSingleton;
import thm.panchang.hindu.database.Util;
import thm.panchang.hindu.kundali.VargaApiData;

/**
 * Test helper and base of the app's tests: starts the stand-in server of stubs/server once, clears
 * the app's static state before each test, and waits on the main looper.
 */
public abstract class StandIn {
    private static final int PORT = 8765;

    @BeforeClass
    public static void server() throws Exception {
        start();
    }

    @Before
    public void reset() {
        resetApp();
    }

    public static void start() throws Exception {
        if (listening()) {
            return;
        }
        Process server = new ProcessBuilder("node", "stubs/server/server.js")
                .redirectErrorStream(true).redirectOutput(new File("target/stand-in-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("localhost", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts what Android would: the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(android.app.Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, main).setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds, as Volley answers on it; fails after 20 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting on the main looper");
    }

    /** Runs the main looper for a while, for checks that nothing arrives. */
    public static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Live Volley network threads: each new request queue starts four that run until it stops. */
    public static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Clears what the app keeps in static fields, as a new process would. */
    public static void resetApp() {
        NewKundaliActivity.kundaliModel = null;
        NewKundaliActivity.oldUserId = null;
        KundaliActivity.helper = null;
        Util.locationModelArrayList = null;
        VargaApiData.ashtakVargaDataList = null;
        VargaApiData.prastharashtakVargaDataList = null;
        SingleKundliSingleton.getSingleKundliSingleton().setSKcityName(null);
    }

    /** Takes the device offline. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Picks a city as SearchCityActivity would: Pune, looked up in the stand-in. */
    public static void pickPune() throws Exception {
        JSONObject city = new JSONObject(get("/kundali/GetGeoLocations/Pune"))
                .getJSONObject("GetGeoLocationsResult").getJSONArray("RV").getJSONObject(0);
        SingleKundliSingleton s = SingleKundliSingleton.getSingleKundliSingleton();
        s.setSKcityName(city.getString("LO"));
        s.setSKState(city.getString("ST"));
        s.setSKCountry(city.getString("CO"));
        s.setSKgeoId(city.getString("GID"));
        s.setSKLat(city.getDouble("LAT"));
        s.setSKLogi(city.getDouble("LON"));
    }

    /** The next activity that the given one starts, waiting on the main looper for it. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Makes a kundali for Asha, born now in Pune, through the form; the detail menu's intent. */
    public static Intent makeKundali() throws Exception {
        pickPune();
        NewKundaliActivity form = Robolectric.buildActivity(NewKundaliActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ed_kname)).setText("Asha");
        form.findViewById(R.id.lin_kundli).performClick();
        return awaitStarted(form);
    }

    /** The stand-in's click and download counters, as JSON. */
    public static JSONObject counts() throws Exception {
        return new JSONObject(get("/ads/counts.php"));
    }

    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
