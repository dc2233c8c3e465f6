/*
 * Robolectric tests of NearByListActivity. Each test launches it through start(), which runs setup
 * and drains the main looper, and then drives the grid, the search box, taps and back presses. Ad
 * callbacks are posted to the main looper, so a tap or a back press starts nothing until the
 * looper is idled. Maps is provided by a geo view filter registered before each test, location by
 * the shadow location manager, and loss of network by clearing the active network info.
 */
package com.jalvevan.gpsroute.guidemap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NearByListActivityTest {
    /**
     * Activity that installMaps attaches the geo filter to; removing it in a test leaves nothing
     * for the tap intent to resolve to.
     */
    private static final ComponentName MAPS = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.Maps");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installMaps() {
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(MAPS);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(MAPS, geo);
    }

    private void offline() {
        // A null active network makes Utils.isNetworkAvailable return false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Polls up to 200 times, each time advancing the main looper by 20 ms and sleeping 10 ms of
     * real time for work on other threads. It gives up after 4 s of looper time and then fails the
     * assertion.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private NearByListActivity start() {
        NearByListActivity activity = Robolectric.buildActivity(NearByListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView grid(NearByListActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String label(RecyclerView grid, int child) {
        return ((TextView) grid.getChildAt(child).findViewById(R.id.grid_text)).getText().toString();
    }

    /**
     * Waits for both the adapter count and the laid-out child count, because the filtered list can
     * reach the adapter before the grid has laid it out.
     */
    private void search(NearByListActivity activity, String query, int expected) throws InterruptedException {
        ((SearchView) activity.findViewById(R.id.sv)).setQuery(query, false);
        waitFor(() -> grid(activity).getAdapter().getItemCount() == expected && grid(activity).getChildCount() == expected);
    }

    /**
     * Idles after the click so that the interstitial's posted close runs; returns null when
     * nothing was started.
     */
    private Intent tap(NearByListActivity activity, int child) {
        grid(activity).getChildAt(child).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheCategoriesWithIconsInWrappedRowsThatScroll() throws InterruptedException {
        NearByListActivity activity = start();
        RecyclerView grid = grid(activity);

        assertEquals(96, grid.getAdapter().getItemCount());
        assertEquals("Accounting", label(grid, 0));
        View first = grid.getChildAt(0);
        // Equal tops put the first two items on one row, and a last item below the view's height
        // shows that the rows wrap past the screen.
        assertEquals(first.getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(95).getTop() > grid.getHeight());
        ImageView icon = first.findViewById(R.id.grid_image);
        // The icon is set after layout, so it is polled rather than read at once.
        waitFor(() -> icon.getDrawable() != null);

        grid.scrollBy(0, 300);
        // Scrolling 300 down shifts the first child to -300, so it began at the grid's top.
        assertEquals(-300, first.getTop());
    }

    @Test
    public void searchFiltersByLabelIgnoringCaseAndClearingShowsAll() throws InterruptedException {
        NearByListActivity activity = start();

        // Fourteen labels contain store in any case, and Bicycle Store is the first of them in
        // grid order.
        search(activity, "sToRe", 14);
        assertEquals("Bicycle Store", label(grid(activity), 0));
        search(activity, "", 96);
    }

    @Test
    public void searchWithNoMatchShowsNothingUntilCleared() throws InterruptedException {
        NearByListActivity activity = start();

        search(activity, "xyz", 0);
        search(activity, "", 96);
        assertEquals("Accounting", label(grid(activity), 0));
    }

    @Test
    public void tapOpensMapsAtTheLastKnownLocationOnceTheAdCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.6);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        NearByListActivity activity = start();

        grid(activity).getChildAt(1).performClick();
        // Nothing starts during the click itself; the Maps intent appears only after the
        // interstitial's posted close has run.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // Child 1 is Airport, and the geo coordinates are the latitude and longitude of the
        // simulated location.
        assertEquals(Uri.parse("geo:12.5,77.6?q=Airport"), maps.getData());
    }

    @Test
    public void tapOfTheFilteredCategoryWithoutLocationSearchesFromZero() throws InterruptedException {
        // Coarse permission alone is enough to open Maps; with no location to report, the
        // coordinates fall back to 0,0.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        NearByListActivity activity = start();
        search(activity, "bank", 1);

        assertEquals(Uri.parse("geo:0,0?q=Bank"), tap(activity, 0).getData());
    }

    @Test
    public void tapWithoutPermissionOrMapsOpensNothing() {
        NearByListActivity activity = start();
        assertNull(tap(activity, 0));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted but no activity left for the geo filter, a tap still starts
        // nothing.
        shadowOf(app.getPackageManager()).removeActivity(MAPS);
        assertNull(tap(activity, 0));
    }

    @Test
    public void offlineTapShowsTheToastAndOpensNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        offline();
        NearByListActivity activity = start();

        assertNull(tap(activity, 0));
        assertEquals(app.getString(R.string.txt_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineBarShowsAndItsWifiIconOpensTheSettings() {
        offline();
        NearByListActivity activity = start();

        assertTrue(activity.findViewById(R.id.topline).isShown());
        activity.findViewById(R.id.wifi).performClick();
        // Read from the application, because Utils.openWifi starts the settings from the context
        // it is given, with a new-task flag.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void offlineBarFollowsTheNetworkEveryFiveSeconds() {
        NearByListActivity activity = start();
        View bar = activity.findViewById(R.id.topline);
        assertFalse(bar.isShown());

        offline();
        // Five seconds of looper time lets the periodic network check run again and show the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(bar.isShown());
    }

    @Test
    public void bannerShowsAndBackWithAnAdLoadedStaysThenLeaves() {
        NearByListActivity activity = start();
        assertTrue(activity.findViewById(R.id.adView).isShown());

        // The first back is taken by the interstitial, so even after its close runs the activity
        // neither finishes nor starts anything; the second back finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
