/*
 * Drives the Instructions activity under Robolectric, always reaching it through a menu click so
 * that it gets the intent MainActivity really sends. Each test checks one of three things: the
 * step label and text, the Back and Next buttons that finish the activity past either end, or the
 * native and interstitial ads. The voted preference is written before the lifecycle starts, and a
 * true value is expected to suppress both ads. Interstitial shows are counted from the log through
 * MainActivityTest.shown, so open clears the log before the activity is set up.
 */
package com.bridetia.dogtraining;

import static com.bridetia.dogtraining.MainActivityTest.FACEBOOK;
import static com.bridetia.dogtraining.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.priteren.dogtraining.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {
    /** Opens the topic that the menu button starts, the voted flag set as given. */
    private static Instructions open(int button, boolean voted) {
        // Starting the menu logs its own Facebook interstitial show; the log clear below drops
        // that entry so counts cover only Instructions.
        MainActivity menu = MainActivityTest.start();
        menu.findViewById(button).performClick();
        // The started intent carries the topic's array resource id under the extra checked in
        // MainActivityTest, so the activity opens the clicked topic.
        ActivityController<Instructions> controller =
                Robolectric.buildActivity(Instructions.class, shadowOf(menu).getNextStartedActivity());
        // commit() writes synchronously, and setup() has not run yet, so the value is in place
        // before any lifecycle method of the activity can read it.
        controller.get().getPreferences(Context.MODE_PRIVATE).edit()
                .putBoolean(controller.get().getString(R.string.sharedpreferencesvoted), voted).commit();
        ShadowLog.clear();
        Instructions activity = controller.setup().get();
        // Ad loads answer through posts to the main looper; idling runs them so a native ad is
        // already inflated when the test looks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Instructions activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topicOpensOnItsFirstStepUnderItsTitle() {
        Instructions activity = open(R.id.sit, false);
        String[] steps = activity.getResources().getStringArray(R.array.sit);
        // The label is the topic title, the one-based step and the array length, e.g. a six-item
        // array gives "Sit 1/6".
        assertEquals("Sit 1/" + steps.length, text(activity, R.id.tv_step));
        assertEquals(steps[0], text(activity, R.id.tv_insruction));

        // The wait button's label uses the title "Dog training", not the topic's own name.
        activity = open(R.id.wait, false);
        assertEquals("Dog training 1/" + activity.getResources().getStringArray(R.array.wait).length,
                text(activity, R.id.tv_step));
    }

    @Test
    public void nextAndBackStepThroughAndCloseAtTheEnds() {
        Instructions activity = open(R.id.heel, false);
        String[] steps = activity.getResources().getStringArray(R.array.heel);
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Heel 2/" + steps.length, text(activity, R.id.tv_step));
        assertEquals(steps[1], text(activity, R.id.tv_insruction));
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals("Heel 1/" + steps.length, text(activity, R.id.tv_step));
        assertEquals(steps[0], text(activity, R.id.tv_insruction));
        // Back on the first step has no earlier step to show, so the activity finishes.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());

        activity = open(R.id.heel, false);
        // Length minus one clicks reach the last step, e.g. five steps take four clicks to show
        // steps[4].
        for (int i = 1; i < steps.length; i++) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(steps[steps.length - 1], text(activity, R.id.tv_insruction));
        assertFalse(activity.isFinishing());
        // Next on the last step finishes the activity instead of moving on.
        activity.findViewById(R.id.btn_next).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdFillsItsContainerWithAdChoices() {
        Instructions activity = open(R.id.tips, false);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.native_ad_container);
        // The container is expected to hold only the inflated ad layout once the native ad has
        // loaded.
        assertEquals(1, container.getChildCount());
        ViewGroup adChoices = (ViewGroup) container.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void movingOntoStepFourShowsAnInterstitial() {
        Instructions activity = open(R.id.tips, false);
        // Two clicks reach step three with no interstitial; the third click moves onto step four
        // and must log exactly one Facebook show, so the tips array needs at least four items.
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shown(FACEBOOK));
        activity.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown(FACEBOOK));
    }

    @Test
    public void votedSkipsBothAds() {
        // With voted true, three Next clicks pass the step where an interstitial would appear, and
        // the native container must stay empty.
        Instructions activity = open(R.id.tips, true);
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, shown(FACEBOOK));
    }
}
