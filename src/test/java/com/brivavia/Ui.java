/*
 * Helpers that test code uses to run the app's screens. waitFor and settle pump the main looper
 * with real sleeps so that work on other threads can finish, while pass only advances the looper's
 * virtual clock. submit and clickFor clear the toast record, click, then wait for a toast; login
 * builds on fill and submit. seedUser and record read and write StandIns.backend. fresh() must run
 * first in any test using them, because it starts StandIns and clears the servers and
 * FirstActivity's static session, which otherwise outlive a test.
 */
package com.brivavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import jakarta.mail.internet.MimeMessage;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests do on the app's screens: wait for its tasks, read its messages, fill its dialogs. */
final class Ui {

    /** Runs the main looper until done holds (background tasks run on their own threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of 20 ms, about 30 s. It then returns without failing, so callers
        // assert afterwards.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs results that a task posted just as the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives tasks that might still start half a second to show themselves. */
    static void settle() throws InterruptedException {
        // Twenty-five rounds of 20 ms make the half second, with no condition to end early.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the clock run, e.g. to the end of an animation. */
    static void pass(int seconds) {
        // Only virtual time moves: delayed main-thread tasks run, but background threads get no
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Asserts that the view is laid out with a height and shown whole: no parent nor the window cuts it. */
    static void assertOnScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when nothing is visible, and a visible rectangle
        // smaller than the view means a parent or the window clips it.
        assertTrue("cut to " + shown + " of " + view.getWidth() + "x" + view.getHeight(), view.getHeight() > 0
                && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void fill(AlertDialog dialog, int mode, String name, String email, String password, String code) {
        ((RadioButton) dialog.findViewById(mode)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.txtUsername)).setText(name);
        ((EditText) dialog.findViewById(R.id.textin)).setText(email);
        ((EditText) dialog.findViewById(R.id.txtPassword)).setText(password);
        ((EditText) dialog.findViewById(R.id.txtActivationCode)).setText(code);
    }

    /** Clicks the dialog's positive button and waits for a toast, or for the expected one. */
    static String submit(AlertDialog dialog, String expected) throws InterruptedException {
        // The login button ignores clicks within two seconds of the last one.
        pass(3);
        return clickFor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), expected);
    }

    /** Clicks and waits for the toast expected (or any toast); returns the latest toast. */
    static String clickFor(View view, String expected) throws InterruptedException {
        // Clearing first stops an older toast from ending the wait. The latest toast is returned
        // even if the expected one never came, so callers must compare it.
        ShadowToast.reset();
        view.performClick();
        waitFor(() -> expected == null ? toast() != null : expected.equals(toast()));
        return toast();
    }

    /** A record of the backend stand-in as JSON, or null. */
    static JSONObject record(String table, String key) throws Exception {
        String json = StandIns.backend.get(table, key);
        // A missing record comes back as null rather than failing in the JSON parser.
        return json == null ? null : new JSONObject(json);
    }

    /** Logs in through the login dialog that the app shows. */
    static void login(AlertDialog dialog, String name, String password) throws InterruptedException {
        // The existing-user option selects login; email and code stay empty.
        fill(dialog, R.id.radioExistingUser, name, "", password, "");
        submit(dialog, string(R.string.Toast_Text_LoginConfirmation));
        // A successful login sets FirstActivity's static active-account flag.
        assertTrue(FirstActivity.isAccountActive());
    }

    /** Stores an active account in the backend stand-in, its password encrypted as the app does. */
    static void seedUser(String name, String email, String password, String membership) throws Exception {
        DESKeySpec spec = new DESKeySpec("stand-in-keyword".getBytes("UTF8"));
        Cipher des = Cipher.getInstance("DES");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        // Base64.DEFAULT ends the text with a line break, which trim removes.
        String encrypted = Base64.encodeToString(des.doFinal(password.getBytes("UTF8")), Base64.DEFAULT).trim();
        // The values are joined into the JSON unescaped, so they must contain no quote or
        // backslash.
        StandIns.backend.put("usertable", "{\"userName\":\"" + name + "\",\"emailAddress\":\"" + email
                + "\",\"password\":\"" + encrypted + "\",\"membership\":\"" + membership
                + "\",\"activationCode\":0,\"ytdbytes\":1048576,\"numQuizzes\":0,\"numPrivateQuizzes\":0}");
    }

    /** The text of the first mail that reached the address. */
    static String mailTo(String address) throws Exception {
        waitFor(() -> StandIns.mail.getReceivedMessagesForDomain(address).length > 0);
        MimeMessage[] mails = StandIns.mail.getReceivedMessagesForDomain(address);
        // After waiting about 30 s at most, a missing mail fails here with the address named.
        assertTrue("no mail to " + address, mails.length > 0);
        // The body of the first mail received is returned; later mails to the same address are
        // ignored.
        return com.icegreen.greenmail.util.GreenMailUtil.getBody(mails[0]);
    }

    /** Resets the stand-ins and the app's session before a test. */
    static void fresh() throws Exception {
        // Must come first, so that the static servers exist before they are cleared.
        StandIns.start();
        StandIns.backend.clear();
        StandIns.mail.purgeEmailFromAllMailboxes();
        // FirstActivity's session lives in static fields, which keep their values from one test to
        // the next unless reset here.
        FirstActivity.setPublicQuizzes(null);
        FirstActivity.setAccountActive(false);
        FirstActivity.setCurrentAccount(null);
    }
}
