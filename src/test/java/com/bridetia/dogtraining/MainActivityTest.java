/*
 * Tests MainActivity under Robolectric and provides the start and shown helpers and ad ids that
 * InstructionsTest imports. Ads are observed only through log entries "show <id>", and ad loads
 * answer through posts to the main looper, so the tests idle that looper after any step that may
 * load or show an ad. The static failLoads switches in both ad packages make loads fail. Because
 * they are static, loadAdsAgain resets them after each test so the next test starts with loads
 * succeeding.
 */
package com.bridetia.dogtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.priteren.dogtraining.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These must equal the ids MainActivity passes to the ads, because shown matches "show " + id
     * exactly.
     */
    static final String FACEBOOK = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    static final String MENU = "YOUR_ADMOB_MENU_INTERSTITIAL_UNIT_ID";
    static final String CLICK = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    /** How many times the ad stand-ins logged that the ad with this id was shown. */
    static long shown(String id) {
        // Counts matching entries under any tag; entries pile up until ShadowLog.clear, so several
        // starts in one test add together unless the log is cleared between them.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.equals("show " + id)).count();
    }

    static MainActivity start() {
        // setup() runs create, start and resume; the idle then runs the posted load answers, so
        // the start-up interstitial has been shown on return.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @After
    public void loadAdsAgain() {
        com.facebook.ads.AdError.failLoads = false;
        com.google.android.gms.ads.InterstitialAd.failLoads = false;
    }

    @Test
    public void launcherOpensTheMenuOfSixteenButtons() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Counts the children of the layout that holds the preparing button; the 14 topic buttons,
        // more and whistle all sit there.
        assertEquals(16, ((ViewGroup) activity.findViewById(R.id.preparing).getParent()).getChildCount());
    }

    @Test
    public void eachTopicOpensInstructionsWithItsArray() {
        int[] buttons = {R.id.preparing, R.id.general, R.id.listen, R.id.sit, R.id.liedown, R.id.heel, R.id.come,
                R.id.wait, R.id.positive, R.id.take, R.id.stand, R.id.speak, R.id.crate, R.id.tips};
        int[] arrays = {R.array.preparing, R.array.general, R.array.listen, R.array.sit, R.array.liedown,
                R.array.heel, R.array.come, R.array.wait, R.array.positive, R.array.take, R.array.stand,
                R.array.speak, R.array.crate, R.array.tips};
        MainActivity activity = start();
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Instructions.class.getName(), started.getComponent().getClassName());
            // The default 0 is not a resource id, so a missing extra fails the comparison.
            assertEquals(arrays[i], started.getIntExtra("key", 0));
        }
    }

    @Test
    public void moreOffersRateAndLater() {
        MainActivity activity = start();
        activity.findViewById(R.id.more).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Coming soon", shadowOf(dialog).getTitle().toString());
        // Rate must open the app's own store page through a market: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.priteren.dogtraining",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.more).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Later must only dismiss the dialog; the null check shows no activity was started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storePagesFallBackToTheWebWhenNoStoreAppCan() {
        MainActivity activity = start();
        String whistle = "details?id=com.greatapps.dog.whistle&referrer=utm_source%3DfromDogTraining%26utm_medium%3DotherappfromGP";
        activity.findViewById(R.id.whistle).performClick();
        assertEquals("market://" + whistle, shadowOf(activity).getNextStartedActivity().getDataString());

        // Only a browser is installed now: the market: intents fail and the web pages open.
        String web = "https://play.google.com/store/apps/";
        // With checks on, starting an intent that no activity resolves throws. Only the two https
        // pages get a ResolveInfo, so the market: intents fail and the test expects the web page
        // to be started instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String page : new String[] {web + whistle, web + "details?id=com.priteren.dogtraining"}) {
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        }
        activity.findViewById(R.id.whistle).performClick();
        assertEquals(web + whistle, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(web + "details?id=com.priteren.dogtraining",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startShowsTheFacebookInterstitialOrElseTheAdmobMenuOne() {
        start();
        assertEquals(1, shown(FACEBOOK));
        assertEquals(0, shown(MENU));

        // Clearing keeps the first start's Facebook show out of the second count.
        ShadowLog.clear();
        com.facebook.ads.AdError.failLoads = true;
        start();
        assertEquals(0, shown(FACEBOOK));
        assertEquals(1, shown(MENU));
    }

    @Test
    public void clickShowsTheAdLoadedOnResumeOnce() {
        MainActivity activity = start();
        // The click ad is loaded on resume but not shown at start; the first click shows it once.
        // The ad's show() clears its loaded flag, so the second click finds nothing loaded and the
        // count stays at 1.
        assertEquals(0, shown(CLICK));
        activity.findViewById(R.id.sit).performClick();
        assertEquals(1, shown(CLICK));
        activity.findViewById(R.id.sit).performClick();
        assertEquals(1, shown(CLICK));
    }

    @Test
    public void failedAdsAreNotRequestedAgainAndAgain() {
        com.google.android.gms.ads.InterstitialAd.failLoads = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // A second resume must not trigger another Facebook show or a click ad, after the AdMob
        // loads have failed.
        controller.pause().resume(); // as the shown Facebook ad does
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown(FACEBOOK));
        controller.get().findViewById(R.id.sit).performClick();
        assertEquals(0, shown(CLICK));

        // Offline: neither network fills, and the requests come to an end.
        com.facebook.ads.AdError.failLoads = true;
        ShadowLog.clear();
        // Both networks fail now, so any retry on failure would keep posting tasks; the loop runs
        // at most ten, and the idle assertion fails if the requests never stop.
        controller = Robolectric.buildActivity(MainActivity.class).create().resume();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        // Neither ad class logs under the tag MainActivity, so all three entries come from the
        // activity.
        assertEquals(3, ShadowLog.getLogsForTag("MainActivity").size());
    }
}
