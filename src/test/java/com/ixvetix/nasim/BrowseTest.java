/*
 * Tests the browsing screens under Robolectric: the person and event menus, their category
 * screens, the text lists and the reading screen. Each test builds a fully set-up screen from
 * string extras, clicks a view, and checks the Intent that the activity shadow recorded as
 * started, so no second activity ever runs. Purchases are seeded by calling update.add directly
 * with BOUGHT. The @Before step stores a font and a size, and assertStyled expects both on every
 * styled text view.
 */
package com.ixvetix.nasim;

import static com.ixvetix.nasim.MainMenuTest.back;
import static com.ixvetix.nasim.MainMenuTest.fontOf;
import static com.ixvetix.nasim.MainMenuTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Persons and their texts, events and their texts, reading and listening. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /** Two person texts and one event text, as the update screen stores a purchase. */
    static final String BOUGHT = "71+1+5+4+نوحه اول+بند یک.بند دو+a71.mp3`"
            + "72+1+5+4+نوحه دوم+بند سه+a72.mp3`"
            + "81+2+13+8+شور عباس+بند چهار+a81.mp3`";

    /**
     * The settings screen opened before each test; its saveFont and saveSize write the values that
     * assertStyled later expects on other screens.
     */
    setting settings;

    /**
     * Runs before every test, so each test starts with mshq.ttf and size 24 stored; deleting the
     * database, as one test does, removes them again.
     */
    @Before
    public void storeFontAndSize() {
        settings = open(setting.class);
        settings.saveFont("mshq.ttf");
        settings.saveSize("24");
    }

    /**
     * The update activity is only built, not set up, so none of its lifecycle callbacks run; add
     * alone stores the backtick-separated records.
     */
    static void buy(String texts) {
        Robolectric.buildActivity(update.class).get().add(texts);
    }

    /**
     * Looks up a generated R.id constant by field name through reflection, so loops can form names
     * such as imageView7; an unknown name throws NoSuchFieldException.
     */
    static int id(String name) throws Exception {
        return R.id.class.getField(name).getInt(null);
    }

    /**
     * Each call consumes the recorded Intent, and the result is null if the click started nothing.
     */
    static Intent tapped(Activity screen, int view) {
        screen.findViewById(view).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(Activity screen, int view) {
        return screen.findViewById(view).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the family name from the typeface shadow and the size in pixels, which must match 24
     * within 0.01.
     */
    static void assertStyled(TextView view) {
        assertEquals("mshq.ttf", fontOf(view));
        assertEquals(24f, view.getTextSize(), 0.01f);
    }

    /**
     * These screens answer Back by starting their parent screen, so the tests read that Intent
     * rather than checking for finish.
     */
    static Intent backFrom(Activity screen) {
        back(screen);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Image imageView(n+2) opens the next screen with id n; Back returns to the main menu. */
    static void assertMenuOpens(Activity menu, Class<?> next, int first, int last) throws Exception {
        // With first=1 the first tap is imageView3 and must send id "1"; for m2, first=2 starts at
        // imageView4. A click that starts nothing gives a null Intent, and the test fails on
        // getComponent.
        for (int n = first; n <= last; n++) {
            Intent opened = tapped(menu, id("imageView" + (n + 2)));
            assertEquals(next.getName(), opened.getComponent().getClassName());
            assertEquals(String.valueOf(n), opened.getStringExtra("id"));
        }
        // After all taps have been consumed, Back on the menu must start the main menu activity.
        assertEquals(NakhlemisamActivity.class.getName(), backFrom(menu).getComponent().getClassName());
    }

    @Test
    public void personsOpenTheirCategoriesAndBackGoesUp() throws Exception {
        // m1 has 20 person images, imageView3 to imageView22.
        assertMenuOpens(open(m1.class), m11.class, 1, 20);

        m11 ali = open(m11.class, "id", "2");
        TextView title = ali.findViewById(R.id.textView1);
        assertEquals("حضرت علی (ع )", title.getText().toString());
        assertStyled(title);
        // The array maps cat 1 to 8 onto views that are not in numeric order: cat 3 is imageView6,
        // cat 4 is imageView5, and cats 5 to 8 are imageView66 to imageView69.
        int[] categories = {R.id.imageView3, R.id.imageView4, R.id.imageView6, R.id.imageView5,
                R.id.imageView66, R.id.imageView67, R.id.imageView68, R.id.imageView69};
        for (int cat = 1; cat <= 8; cat++) {
            Intent next = tapped(ali, categories[cat - 1]);
            assertEquals(m111.class.getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("id"));
            assertEquals(String.valueOf(cat), next.getStringExtra("cat"));
        }
        // Back from a person's categories returns to m1.
        assertEquals(m1.class.getName(), backFrom(ali).getComponent().getClassName());
    }

    @Test
    public void personScreenOpensBeforeAnySizeIsStored() {
        // With the database gone, no size row exists, and the screen must still open with a 15
        // pixel title instead of failing.
        RuntimeEnvironment.getApplication().deleteDatabase("meysamn");
        m11 first = open(m11.class, "id", "1");
        assertEquals(15f, ((TextView) first.findViewById(R.id.textView1)).getTextSize(), 0.01f);
    }

    @Test
    public void browseHeadersOpenHomeSettingsLogin() {
        // Covers one instance of each browse screen type; show gets an empty label.
        for (Activity screen : new Activity[] {open(m1.class), open(m2.class), open(m11.class, "id", "1"),
                open(m22.class, "id", "2"), open(m111.class, "id", "1", "cat", "1"),
                open(m222.class, "id", "2", "cat", "1"), open(show.class, "id", "1", "lable", "")}) {
            MainMenuTest.assertHeader(screen);
        }
    }

    @Test
    public void personRowsShowAndHideById() {
        // Which rows appear depends only on the id extra: person 2 shows linearLayout68, person 3
        // shows linearLayout67, and person 14 hides four rows.
        m11 ali = open(m11.class, "id", "2");
        assertEquals(true, shown(ali, R.id.linearLayout68));
        assertEquals(false, shown(ali, R.id.linearLayout67));
        m11 fatemeh = open(m11.class, "id", "3");
        assertEquals(true, shown(fatemeh, R.id.linearLayout67));
        assertEquals(false, shown(fatemeh, R.id.linearLayout68));
        m11 zaman = open(m11.class, "id", "14");
        for (int row : new int[] {R.id.linearLayout5, R.id.linearLayout6, R.id.linearLayout66, R.id.linearLayout67}) {
            assertEquals(false, shown(zaman, row));
        }
        m11 hasan = open(m11.class, "id", "4");
        assertEquals(true, shown(hasan, R.id.linearLayout5) && shown(hasan, R.id.linearLayout66));
    }

    /**
     * BOUGHT records use the fields idd+gor+subg+sub7+title+body+sound. Records 71 and 72 carry
     * gor 1, subg 5 and sub7 4, so m111 with id 5 and cat 4 lists exactly two rows; record 81
     * belongs to the events.
     */
    @Test
    public void boughtPersonTextsListInStoredFontAndOpenTheTappedOne() {
        buy(BOUGHT);
        m111 list = open(m111.class, "id", "5", "cat", "4");
        // Once something is bought, the notice row linearLayout88 hides.
        assertEquals(false, shown(list, R.id.linearLayout88));
        ListView rows = list.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so the style check sees what
        // the adapter itself applies.
        TextView second = rows.getAdapter().getView(1, null, rows).findViewById(R.id.txt);
        assertEquals("نوحه دوم", second.getText().toString());
        assertStyled(second);
        // The adapter must close its database once the list is built.
        assertEquals(false, ((CustomList) rows.getAdapter()).db.isOpen());

        // Position 1 is record 72, so show gets id "72" and a label of person name and category
        // name joined by '>'.
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(show.class.getName(), next.getComponent().getClassName());
        assertEquals("72", next.getStringExtra("id"));
        assertEquals("امام حسین ( ع )>نوحه", next.getStringExtra("lable"));
        // Back from the list returns to the person's categories with the same id, 5.
        Intent up = backFrom(list);
        assertEquals(m11.class.getName(), up.getComponent().getClassName());
        assertEquals("5", up.getStringExtra("id"));
    }

    @Test
    public void withoutPurchaseTheNoticeStaysAndNoListIsBuilt() {
        // With nothing bought, both list screens keep the notice visible and set no adapter at
        // all, not even an empty one.
        m111 persons = open(m111.class, "id", "5", "cat", "4");
        assertEquals(true, shown(persons, R.id.linearLayout88));
        assertNull(((ListView) persons.findViewById(R.id.list)).getAdapter());
        m222 events = open(m222.class, "id", "13", "cat", "8");
        assertEquals(true, shown(events, R.id.linearLayout88));
        assertNull(((ListView) events.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void eventsOpenTheirCategoriesAndBackGoesUp() throws Exception {
        // Event ids start at 2, so the images start at imageView4, and 24 taps cover ids 2 to 25.
        assertMenuOpens(open(m2.class), m22.class, 2, 25);

        m22 qasem = open(m22.class, "id", "10");
        assertEquals("حضرت قاسم", ((TextView) qasem.findViewById(R.id.textView1)).getText().toString());
        assertStyled(qasem.findViewById(R.id.textView1));
        // Events have six categories, numbered 1 to 5 and 8; the two arrays pair by index, for
        // example imageView60 with cat "8".
        int[] categories = {R.id.imageView3, R.id.imageView4, R.id.imageView66, R.id.imageView5, R.id.imageView6, R.id.imageView60};
        String[] cats = {"1", "2", "3", "4", "5", "8"};
        for (int i = 0; i < cats.length; i++) {
            Intent next = tapped(qasem, categories[i]);
            assertEquals(m222.class.getName(), next.getComponent().getClassName());
            assertEquals("10", next.getStringExtra("id"));
            assertEquals(cats[i], next.getStringExtra("cat"));
        }
        assertEquals(m2.class.getName(), backFrom(qasem).getComponent().getClassName());
    }

    @Test
    public void eventExtraRowShowsOnlyFor10To12And23() {
        // Opens a fresh screen for every id from 2 to 25; the message names the id that fails.
        for (int n = 2; n <= 25; n++) {
            boolean extra = n == 10 || n == 11 || n == 12 || n == 23;
            assertEquals("event " + n, extra, shown(open(m22.class, "id", String.valueOf(n)), R.id.linearLayout3));
        }
    }

    @Test
    public void boughtEventTextsListAndOpenWithTheirLabel() {
        // Only record 81 has gor 2, subg 13 and sub7 8, so the list has one row, and getItem
        // returns its title string.
        buy(BOUGHT);
        m222 list = open(m222.class, "id", "13", "cat", "8");
        assertEquals(false, shown(list, R.id.linearLayout88));
        ListView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("شور عباس", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(show.class.getName(), next.getComponent().getClassName());
        assertEquals("81", next.getStringExtra("id"));
        assertEquals("حضرت عباس >شور", next.getStringExtra("lable"));
        // Back returns to m22 with the event id, 13.
        Intent up = backFrom(list);
        assertEquals(m22.class.getName(), up.getComponent().getClassName());
        assertEquals("13", up.getStringExtra("id"));
    }

    @Test
    public void showReadsTheTextAndPlayPauseStopSwitchTheImages() throws Exception {
        buy(BOUGHT);
        // The record's sound field, a71.mp3, is looked for under appmedia on external storage. An
        // empty file makes it present, and the media info gives the shadow player a 1000 ms clip
        // for that path.
        File audio = new File(Environment.getExternalStorageDirectory(), "appmedia/a71.mp3");
        audio.getParentFile().mkdirs();
        new FileOutputStream(audio).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        show screen = open(show.class, "id", "71", "lable", "امام حسین ( ع )>نوحه");
        TextView body = screen.findViewById(R.id.textView2);
        assertEquals("نوحه اول", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
        // The dot in the stored body "بند یک.بند دو" is shown as a blank line.
        assertEquals("بند یک\n\nبند دو", body.getText().toString());
        assertEquals("امام حسین ( ع )>نوحه", ((TextView) screen.findViewById(R.id.textView3)).getText().toString());
        assertStyled(body);

        ImageView play = screen.findViewById(R.id.imageView3);
        ImageView pause = screen.findViewById(R.id.imageView4);
        ImageView stop = screen.findViewById(R.id.imageView5);
        // Each button sets all three images: the pressed one takes its q drawable, and the other
        // two go back to their plain drawables.
        play.performClick();
        assertImages(R.drawable.playq, R.drawable.pus, R.drawable.stop, play, pause, stop);
        assertEquals(true, screen.mediaPlayer.isPlaying());
        pause.performClick();
        assertImages(R.drawable.play, R.drawable.pusq, R.drawable.stop, play, pause, stop);
        assertEquals(ShadowMediaPlayer.State.PAUSED, ((ShadowMediaPlayer) Shadow.extract(screen.mediaPlayer)).getState());
        // Held before Stop, so the END check reads the player that was playing, whatever the field
        // holds afterwards.
        MediaPlayer stopped = screen.mediaPlayer;
        stop.performClick();
        assertImages(R.drawable.play, R.drawable.pus, R.drawable.stopq, play, pause, stop);
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(stopped)).getState());
        // After Stop, the download row linearLayout55 must not be visible.
        assertEquals(false, screen.findViewById(R.id.linearLayout55).getVisibility() == View.VISIBLE);
    }

    static void assertImages(int play, int pause, int stop, ImageView... views) {
        // The views must be passed in play, pause, stop order, matching the expected array; each
        // one is compared with the resource its drawable was created from.
        int[] expected = {play, pause, stop};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], shadowOf(views[i].getDrawable()).getCreatedFromResId());
        }
    }
}
