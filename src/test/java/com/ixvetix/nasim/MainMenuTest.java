/*
 * Tests the main menu, the exit popup, the settings screen and the about screen. It also holds the
 * shared helpers that the other test classes import statically: building a set-up screen from
 * extras, clicking and reading the started class, checking the three header images, reading a font
 * family, and sending Back. Like the other screen tests, it judges navigation by the Intents the
 * activity shadows record.
 */
package com.ixvetix.nasim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

/** The main menu and headers, exit, settings and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as name and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name. setup takes the screen through create, start and resume until it is
        // visible.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view and returns the class name of the screen that it started. */
    static String tap(Activity screen, int view) {
        // Throws NullPointerException if the click started nothing.
        screen.findViewById(view).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    static void assertHeader(Activity screen) {
        // The b-suffixed ids are the header images; each tap consumes one started Intent, so
        // leftovers from earlier clicks must already be read.
        assertEquals(NakhlemisamActivity.class.getName(), tap(screen, R.id.imageView2b));
        assertEquals(setting.class.getName(), tap(screen, R.id.imageView7b));
        assertEquals(login.class.getName(), tap(screen, R.id.imageView8b));
    }

    static String fontOf(TextView view) {
        // The cast holds only in legacy graphics mode, where the typeface shadow keeps the family
        // name it was created from, here the asset file name.
        return ((ShadowLegacyTypeface) shadowOf(view.getTypeface())).getFontDescription().getFamilyName();
    }

    static void back(Activity screen) {
        // Only the key-down event is sent, and the tests rely on the screens reacting to it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void menuImagesAndEveryHeaderOpenTheirScreens() {
        NakhlemisamActivity menu = open(NakhlemisamActivity.class);
        // The main menu's own images lead to the person menu, the event menu, about, settings and
        // login.
        assertEquals(m1.class.getName(), tap(menu, R.id.imageView3));
        assertEquals(m2.class.getName(), tap(menu, R.id.imageView4));
        assertEquals(us.class.getName(), tap(menu, R.id.imageView6));
        assertEquals(setting.class.getName(), tap(menu, R.id.imageView5));
        assertEquals(login.class.getName(), tap(menu, R.id.imageView2));
        assertHeader(menu);
        assertHeader(open(setting.class));
        assertHeader(open(us.class));
    }

    @Test
    public void backShowsExitPopupThatHomeImageOrSecondBackCloses() {
        // The first Back shows a popup but does not finish; the popup's imageView2 closes it.
        NakhlemisamActivity menu = open(NakhlemisamActivity.class);
        back(menu);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertFalse(menu.isFinishing());
        popup.getContentView().findViewById(R.id.imageView2).performClick();
        assertFalse(popup.isShowing());

        // A second Back while the popup shows closes it, and the activity still does not finish.
        back(menu);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        back(menu);
        assertFalse(popup.isShowing());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void tappedFontAndSizeAreStoredWhereReadingScreensReadThem() {
        // Taps a font option (textView3) and a size option (textView7), then textView1 and
        // textView5. last reads the final row, so the later taps win with BLOTUS.TTF and 14, and
        // the four taps give four toasts.
        setting screen = open(setting.class);
        screen.findViewById(R.id.textView3).performClick();
        assertEquals("نوع قلم تغییر یافت", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.textView7).performClick();
        assertEquals("اندازه قلم تغییر یافت", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.textView1).performClick();
        screen.findViewById(R.id.textView5).performClick();

        assertEquals("BLOTUS.TTF", LaunchTest.last(screen.openOrCreateDatabase("meysamn", 0, null), "font"));
        assertEquals("14", LaunchTest.last(screen.openOrCreateDatabase("meysamn", 0, null), "siz"));
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void aboutShowsItsTextInBlotus() {
        // The text only has to be non-empty; its content is not pinned.
        TextView about = open(us.class).findViewById(R.id.textView2);
        assertTrue(about.getText().length() > 0);
        assertEquals("BLOTUS.TTF", fontOf(about));
    }
}
