/*
 * Finds the launcher activity by asking the package manager for the package's launch intent and
 * loading its component class by name, so it follows whatever activity the manifest marks. It then
 * walks the content view depth-first and prints each Button's text.
 */
package com.bridetia.dogtraining;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric hosts the app. Started by `mvn -B test -Dtest=Launch`, it opens the
 * launcher's activity as a launcher would and prints the menu's labels. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + activity.getClass().getName() + ", its buttons:");
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Recurses through ViewGroups and prints Buttons in child order, so buttons in nested layouts
     * appear in layout order; other views print nothing.
     */
    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("  " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
