/*
 * Robolectric tests of the launcher flow: the language screen, its forward step into MainActivity
 * under the chosen locale, its back path through the interstitial to a bottom exit sheet of
 * suggested apps, and MainActivity's permission prompt and nearby button. start() also checks that
 * the manifest names Select_Language_Activity as the launcher, and then launches it with that same
 * intent. The interstitial reports its close on the main looper, so most steps idle the looper
 * before checking what was started or shown.
 */
package com.jalvevan.gpsroute.guidemap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Select_Language_Activity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Select_Language_Activity.class.getName(), launch.getComponent().getClassName());
        Select_Language_Activity activity = Robolectric.buildActivity(Select_Language_Activity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The first back is spent on the interstitial; once its posted close has run, the second back
     * opens the sheet.
     */
    private Dialog backToExitSheet(Select_Language_Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void launcherShowsToolbarLanguagesWithFlagsForwardAndBanner() {
        Select_Language_Activity activity = start();

        assertNotNull(activity.getSupportActionBar());
        Spinner spinner = activity.findViewById(R.id.SpLanguage);
        // Seventeen languages; the last one, at index 16, is Chinese with the zh flag, which is
        // checked through its drop-down row.
        assertEquals(17, spinner.getAdapter().getCount());
        View row = spinner.getAdapter().getDropDownView(16, null, spinner);
        assertEquals("Chinese", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.zh, shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.IvForward).isShown());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void forwardShowsTheAdThenSwitchesLocaleAndOpensMain() {
        Select_Language_Activity activity = start();
        ((Spinner) activity.findViewById(R.id.SpLanguage)).setSelection(1);

        // Entry 1 is French, as the fr locale checked below shows; nothing starts until the ad's
        // posted close has run.
        activity.findViewById(R.id.IvForward).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the intent shows that the new locale reaches a fresh activity
        // as well as the application's resources.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("fr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void forwardOfflineOpensMainAtOnce() {
        // Offline, the click starts MainActivity at once, with no looper idle; with the spinner
        // left at its first entry, the app stays in en.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Select_Language_Activity activity = start();

        activity.findViewById(R.id.IvForward).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void backShowsTheAdThenTheExitSheetWhoseNoKeepsAndYesCloses() {
        Select_Language_Activity activity = start();

        activity.onBackPressed();
        // Null because Robolectric clears the latest dialog between tests, and the first back
        // shows no sheet.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet sits at the bottom of the window and lists nine apps in three columns, which
        // makes three full rows.
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        RecyclerView apps = sheet.findViewById(R.id.rvApps);
        assertEquals(9, apps.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());

        // No only dismisses the sheet; Yes, pressed after reaching the sheet again, finishes the
        // activity.
        sheet.findViewById(R.id.btnNo).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(activity.isFinishing());

        backToExitSheet(activity).findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTheSheetOpenClosesIt() {
        Select_Language_Activity activity = start();
        Dialog sheet = backToExitSheet(activity);

        activity.onBackPressed();

        assertFalse(sheet.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOfflineOpensTheExitSheetAtOnce() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Select_Language_Activity activity = start();

        // Offline, a single back opens the sheet, with no ad step.
        activity.onBackPressed();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void suggestedAppTapOpensItsLink() {
        Select_Language_Activity activity = start();
        RecyclerView apps = backToExitSheet(activity).findViewById(R.id.rvApps);
        // Idling lets the sheet's RecyclerView lay out its children before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 2 is the third suggested app; its link opens as a plain view intent.
        apps.getChildAt(2).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.newfreevpn.unlimited.proxy"), view.getData());
    }

    @Test
    public void homeAsksForLocationAndOpensNearbyPlaces() {
        // MainActivity is built directly, without the language screen, and the first permission it
        // requests must be fine location.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.findViewById(R.id.btnNearBy).performClick();
        assertEquals(NearByListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
