/*
 * Starts the app the way the launcher does and renders screens to PNG files under target with
 * native graphics. The launcher class is read from the package manager's launch Intent rather than
 * named in the test. The test then checks the seeded font and size rows and polls for the main
 * menu Intent, which must come at least four seconds after the start and within ten.
 */
package com.ixvetix.nasim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: the launcher from the manifest, then the main menu, as PNGs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void launcherSeedsYekan18ThenOpensMainMenuAfterFourSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The clock starts before setup, so the four-second bound includes the time setup takes.
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        snapshot(splash, "target/splash.png");
        // Mode 0 is Context.MODE_PRIVATE; this opens the same database the splash wrote to.
        SQLiteDatabase db = app.openOrCreateDatabase("meysamn", 0, null);
        assertEquals("Yekan.ttf", last(db, "font"));
        assertEquals("18", last(db, "siz"));

        // Right after setup, nothing may have been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = null;
        // Polls every 100 ms in real time for up to 10 s; if nothing arrives, next stays null and
        // the component check throws.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(true, System.currentTimeMillis() - start >= 4000);
        assertEquals(NakhlemisamActivity.class.getName(), next.getComponent().getClassName());
        snapshot(Robolectric.buildActivity(NakhlemisamActivity.class, next).setup().get(), "target/main.png");
    }

    /**
     * Returns the a1 column of the last row the cursor yields, or null for an empty table, so
     * repeated saves are read as their final value.
     */
    static String last(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("SELECT a1 FROM " + table, null);
        String value = null;
        while (c.moveToNext()) value = c.getString(0);
        c.close();
        return value;
    }

    static void snapshot(Activity activity, String path) throws Exception {
        // Idling runs pending layout work first; a decor view that still has zero width or height
        // would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
