/*
 * Starts the app as a launcher would and reports what appeared, under Robolectric with native
 * graphics. The activity to start is looked up through the package manager, so the run follows
 * whatever the manifest declares. Its intent is made explicit and given to the activity
 * controller. After the looper has run, the same decor view is drawn to a PNG and then walked by
 * printTexts.
 */
package com.talrevo.crossroads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part of a start: the launcher activity that the manifest names is resolved and
 * launched, the main looper runs for a few seconds, then the window is saved as a picture and the
 * texts on screen are printed. Run it with the README's run command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package keeps launcher activities of other installed
        // packages out of the match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // When the manifest declares no launcher activity, info is null and the next line throws.
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        main.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Four seconds of looper time let delayed posts from the first screen run before anything
        // is drawn.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout; a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + info.activityInfo.name + "; picture: target/start.png");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view ends the walk at that point, so none of its children are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses pass this check too; empty texts are skipped, and
        // output is depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
