/*
 * Runs the account and purchase screens against a local HTTP and HTTPS server, and posts to that
 * server directly for what no screen does, such as registering a user or raising credit. The
 * screens do network work off the main thread, so the tests poll with await, which idles the main
 * looper between checks for up to about ten seconds. Network failure is made by pointing the
 * JVM-wide ProxySelector at a closed port, and a missing network by clearing the active
 * NetworkInfo. Server accounts outlive single tests, so each test registers a fresh name.
 */
package com.ixvetix.nasim;

import static com.ixvetix.nasim.BrowseTest.shown;
import static com.ixvetix.nasim.MainMenuTest.back;
import static com.ixvetix.nasim.MainMenuTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Login, registration, panel, credit, buying, update and download, against stubs/Backend.java. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /** The replacement's own calls: registration (as reg2 sends it) and the operator's top-up. */
    static String post(String url, String form) throws Exception {
        // setDoOutput turns the request into a POST; the form goes in the body, and the whole
        // reply is read as UTF-8 text.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String newUser() throws Exception {
        // nanoTime keeps names unique across tests, since the server keeps every account; reply 11
        // means stored, while 22 would mean the name is taken.
        String user = "u" + System.nanoTime();
        assertEquals("11", post("https://registration.example/addreg.php", "name=Sara&fname=Ahmadi&user=" + user + "&pass=secret"));
        return user;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give about ten seconds; idling after each sleep delivers results
        // that background work posted to the main thread.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("timed out");
    }

    /** Runs the steps with every connection sent to a closed port, as when the network fails. */
    static void offline(ThrowingRunnable steps) throws Throwable {
        // Connections consult the default ProxySelector, so routing them to port 1 makes them
        // fail; finally restores it even when a step throws.
        ProxySelector online = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            steps.run();
        } finally {
            ProxySelector.setDefault(online);
        }
    }

    static Intent started(Activity screen) throws InterruptedException {
        // The one-element array lets the lambda store the Intent; each poll consumes any Intent it
        // reads.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity screen, String... fields) throws Exception {
        // Argument i goes into editText(i+1), so the arguments follow the form's field numbering.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(R.id.class.getField("editText" + (i + 1)).getInt(null))).setText(fields[i]);
        }
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void knownUserLogsInToThePanelButNotOnAFailedRetry() throws Throwable {
        String user = newUser();
        login screen = open(login.class);
        type(screen, user, "secret");
        screen.findViewById(R.id.imageView5).performClick();
        Intent next = started(screen);
        assertEquals(admin.class.getName(), next.getComponent().getClassName());
        assertEquals(user, next.getStringExtra("user"));
        assertEquals("ورود با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());

        // The retry runs offline; the loading popup closing marks the end of the request, and no
        // screen may start after it.
        offline(() -> {
            type(screen, user, "wrong");
            screen.findViewById(R.id.imageView5).performClick();
            await(() -> !screen.popupWindow.isShowing());
        });
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void loginRefusesUnknownShortAndOffline() throws Exception {
        login screen = open(login.class);
        // A known user with the wrong password gets 00 from the server, which the screen reports
        // only once the request returns.
        type(screen, newUser(), "wrong");
        screen.findViewById(R.id.imageView5).performClick();
        await(() -> "نام کاربری و رمز عبور وجود ندارد ".equals(ShadowToast.getTextOfLatestToast()));

        login shortInput = open(login.class);
        // A two-letter user name is refused on the spot: no popup is created, so nothing is sent.
        type(shortInput, "ab", "secret");
        shortInput.findViewById(R.id.imageView5).performClick();
        assertEquals("اطلاعات را کامل وارد نمایید ", ShadowToast.getTextOfLatestToast());
        assertNull(shortInput.popupWindow);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login screen hides both action images and shows its toast as
        // soon as it opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        login offline = open(login.class);
        assertEquals(false, shown(offline, R.id.imageView5) || shown(offline, R.id.imageView6));
        assertEquals("اتصال به اینترنت وجود ندارد !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationStoresNewUserOnceThenOpensLogin() throws Throwable {
        assertEquals(reg2.class.getName(), MainMenuTest.tap(open(reg.class), R.id.imageView5));
        String user = "r" + System.nanoTime();
        reg2 form = open(reg2.class);
        // Seven fields: name, family name, phone, email, user, password and its repeat.
        type(form, "Ali", "Karimi", "0912", "a@b.c", user, "pass1", "pass1");
        form.findViewById(R.id.imageView12).performClick();
        assertEquals(login.class.getName(), started(form).getComponent().getClassName());
        assertEquals("ثبت نام با موفقبت انجام شد", ShadowToast.getTextOfLatestToast());
        // Checked directly against the server: 33 is its reply for a matching user and password.
        assertEquals("33", post("https://app-backend.example/login.php", "user=" + user + "&pass=pass1"));

        reg2 again = open(reg2.class);
        type(again, "Ali", "Karimi", "0912", "a@b.c", user, "pass1", "pass1");
        again.findViewById(R.id.imageView12).performClick();
        // The same name again gets 22 from the server, shown as a toast; the same click offline
        // must then give the error toast.
        await(() -> "امکان ثبت نام با این نام کاربری وجود ندارد".equals(ShadowToast.getTextOfLatestToast()));
        offline(() -> {
            again.findViewById(R.id.imageView12).performClick();
            await(() -> "خطا در ثبت نام ".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void registrationRefusesShortFieldsAndUnequalPasswordsUnsent() throws Exception {
        reg2 form = open(reg2.class);
        // A three-letter user name fails the length check and four letters pass it; unequal
        // passwords are then refused, and no click creates the popup.
        type(form, "Ali", "Karimi", "0912", "a@b.c", "abc", "pass1", "pass1");
        form.findViewById(R.id.imageView12).performClick();
        assertEquals("اطلاعات را کامل و صحیح وارد نمایید", ShadowToast.getTextOfLatestToast());
        type(form, "Ali", "Karimi", "0912", "a@b.c", "abcd", "pass1", "pass2");
        form.findViewById(R.id.imageView12).performClick();
        assertEquals("تکرار رمز عبور یکسان نیست !", ShadowToast.getTextOfLatestToast());
        assertNull(form.popupWindow);
    }

    @Test
    public void panelShowsAccountAndPackagesAndOpensTheTappedOne() throws Exception {
        String user = newUser();
        // New accounts start with credit 0 on the server, so the test raises it to 7000 directly.
        post("http://127.0.0.1/operator/topup", "user=" + user + "&amount=7000");
        admin panel = open(admin.class, "user", user);
        ListView packages = panel.findViewById(R.id.list);
        // The panel fills in only after its request returns; the adapter appearing is the signal.
        await(() -> packages.getAdapter() != null);
        assertEquals("Sara Ahmadi", text(panel, R.id.textView1));
        assertEquals("7000 تومان", text(panel, R.id.textView2));
        assertTrue(text(panel, R.id.textView3).matches("\\d{4}/\\d\\d/\\d\\d"));
        assertEquals(3, packages.getAdapter().getCount());
        TextView row = packages.getAdapter().getView(1, null, packages).findViewById(R.id.txt);
        assertEquals("اشعار محرم   قیمت :5000 تومان", row.getText().toString());
        // The package adapter must close its database once it is built.
        assertEquals(false, ((CustomList2) packages.getAdapter()).db.isOpen());

        // Row 1 opens buy with package id "2", the user, and the credit shown on the panel as cer.
        packages.performItemClick(null, 1, 1);
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(buy.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals(user, next.getStringExtra("user"));
        assertEquals("7000", next.getStringExtra("cer"));
        MainMenuTest.assertHeader(panel);
    }

    @Test
    public void unknownUserOnThePanelIsSentToLogin() throws Exception {
        // The server answers 00 for an unknown user, a reply with no '+', and the panel sends the
        // user to login.
        admin panel = open(admin.class, "user", "nobody");
        assertEquals(login.class.getName(), started(panel).getComponent().getClassName());
        assertEquals("نام کاربری و رمز عبور وجود ندارد ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCreditDialsTheCodeAndBackThenOpensLogin() throws Exception {
        addcredit screen = open(addcredit.class);
        // The # in the dialled code is URL-encoded as %23 in the tel URI.
        screen.findViewById(R.id.imageView4).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*720*36111*982137%23", call.getData().toString());
        back(screen);
        assertEquals(login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseAboveCreditIsRefusedUnsent() throws Exception {
        // cer 0 is the credit that buy checks against; package 1 costs 3000, so the tap only shows
        // a toast and creates no popup.
        buy screen = open(buy.class, "id", "1", "user", newUser(), "cer", "0");
        await(() -> shown(screen, R.id.linearLayout3));
        assertEquals("مدایح اهل بیت", text(screen, R.id.textView2));
        assertEquals("3000 تومان", text(screen, R.id.textView3));
        assertTrue(text(screen, R.id.textView4).length() > 0);
        screen.findViewById(R.id.imageView3).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(screen.popupWindow);
    }

    @Test
    public void serverRefusesWhatTheAccountCannotPay() throws Exception {
        // cer 9000 passes the screen's own check, but the new account's server credit is 0, so
        // shop answers 01; the popup closes and nothing starts.
        buy screen = open(buy.class, "id", "1", "user", newUser(), "cer", "9000");
        await(() -> shown(screen, R.id.linearLayout3));
        screen.findViewById(R.id.imageView3).performClick();
        await(() -> !screen.popupWindow.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseLowersCreditAndUpdateStoresTheTexts() throws Exception {
        String user = newUser();
        // 6000 covers package 2, which costs 5000 in the panel row, leaving 1000 that the panel
        // reply carries between '+' signs.
        post("http://127.0.0.1/operator/topup", "user=" + user + "&amount=6000");
        buy screen = open(buy.class, "id", "2", "user", user, "cer", "6000");
        await(() -> shown(screen, R.id.linearLayout3));
        assertEquals("اعتبار شما 6000 تومان", text(screen, R.id.textView1));
        screen.findViewById(R.id.imageView3).performClick();
        Intent next = started(screen);
        assertEquals(update.class.getName(), next.getComponent().getClassName());
        assertTrue(post("http://mob-vendor.example/getdate.php", "user=" + user).contains("+1000+"));

        // The url extra is the shop reply ok+URL+; update fetches that account's texts, stores
        // them and opens the main menu exactly once.
        update updating = open(update.class, "url", next.getStringExtra("url"));
        assertEquals(NakhlemisamActivity.class.getName(), started(updating).getComponent().getClassName());
        assertNull(shadowOf(updating).getNextStartedActivity());
        // The stored texts now list under event 13, category 4.
        ListView rows = open(m222.class, "id", "13", "cat", "4").findViewById(R.id.list);
        assertEquals("نوحه علمدار", rows.getAdapter().getItem(0));
    }

    @Test
    public void updateWithABadReplyShowsTheError() throws Exception {
        // acc=0 is out of range, so the content reply is 00; update shows its error toast and
        // starts nothing.
        update updating = open(update.class, "url", "ok+http://mob-vendor.example/content.php?acc=0+");
        await(() -> "خطا در بروزرسانی!! ".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(updating).getNextStartedActivity());
    }

    @Test
    public void playFetchesTheMissingAudioFromTheMediaServer() throws Throwable {
        // Stores one record whose sound file is not on the device.
        BrowseTest.buy("301+1+5+4+نوحه کربلا+بند+s301.wav`");
        File audio = new File(Environment.getExternalStorageDirectory(), "appmedia/s301.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        show screen = open(show.class, "id", "301", "lable", "");
        // The first play runs offline: the download fails, the download row hides again, and no
        // file is left behind.
        offline(() -> {
            screen.findViewById(R.id.imageView3).performClick();
            await(() -> !shown(screen, R.id.linearLayout55));
        });
        assertEquals(false, audio.exists());
        // Online, the row shows at once and mojood becomes 1 once the file is saved; the saved
        // bytes must equal the served file.
        screen.findViewById(R.id.imageView3).performClick();
        assertEquals(true, shown(screen, R.id.linearLayout55));
        await(() -> screen.mojood == 1);
        assertEquals(false, shown(screen, R.id.linearLayout55));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/up/s301.wav")), Files.readAllBytes(audio.toPath()));
        // With the file present, a third tap plays it.
        screen.findViewById(R.id.imageView3).performClick();
        assertTrue(screen.mediaPlayer.isPlaying());
    }

    @Test
    public void accountScreenHeadersOpenHomeSettingsLogin() {
        // Each account screen must carry the same three header images as the browse screens.
        for (Activity screen : new Activity[] {open(login.class), open(reg.class), open(reg2.class), open(addcredit.class)}) {
            MainMenuTest.assertHeader(screen);
        }
    }
}
