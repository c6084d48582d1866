/*
 * Exercises Premium expiry, cancel, upgrade and quiz publishing against the test backend and a
 * billing service that answers unpaid, and checks the operator mail sent when a membership update
 * fails. Each test starts from Ui.fresh and a new home activity. seedPremium edits the seeded user
 * record to carry purchase data. login goes through the account tile's dialog and does not return
 * until the account flag is set. Later screens are reached with AuthoringTest.next from the screen
 * that opened them, and results are read back from the backend records, dialogs, toasts and mail.
 */
package com.brivavia;

import static com.brivavia.AccountTest.text;
import static com.brivavia.AuthoringTest.next;
import static com.brivavia.Ui.latestDialog;
import static com.brivavia.Ui.mailTo;
import static com.brivavia.Ui.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Membership and publishing through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    FirstActivity home;

    @Before
    public void setUp() throws Exception {
        Ui.fresh();
        home = Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /** Seeds a Premium account whose stored subscription was bought at purchaseTime (ms). */
    static void seedPremium(String name, long purchaseTime) throws Exception {
        Ui.seedUser(name, name + "@example.test", "pw", "Premium");
        // The purchase data is JSON stored as a string inside the record, so its quotes are
        // escaped twice: once for Java and once for the outer JSON. In the record they appear as
        // backslash-quote pairs.
        String data = "{\\\"orderId\\\":\\\"GPA.1\\\",\\\"purchaseTime\\\":" + purchaseTime + "}";
        // substring(1) drops the record's opening brace, so purchaseData becomes its first field.
        StandIns.backend.put("usertable", "{\"purchaseData\":\"" + data + "\"," + StandIns.backend.get("usertable", name).substring(1));
    }

    /** Logs in from the account tile and lets the tasks that follow finish. */
    void login(String name) throws Exception {
        home.findViewById(R.id.layout5).performClick();
        Ui.pass(1);
        AlertDialog dialog = latestDialog();
        // The existing-user radio button is chosen and only the name and password are filled in.
        Ui.fill(dialog, R.id.radioExistingUser, name, "", "pw", "");
        Ui.submit(dialog, null);
        Ui.settle();
        assertTrue(FirstActivity.isAccountActive());
    }

    @Test
    public void unownedPremiumIsSetBackToFreeAndUpgradeEndsUnpaid() throws Exception {
        // A purchase time far in the past makes the stored subscription count as expired at login.
        seedPremium("pat", 1_500_000_000_000L);
        login("pat");
        AlertDialog expired = latestDialog();
        assertTrue(shadowOf(expired).getMessage().toString().startsWith("Your Premium User membership has expired"));
        // The downgrade is written in the background, so the test waits until the record shows
        // Free and then checks that the purchase data is gone.
        Ui.waitFor(() -> StandIns.backend.get("usertable", "pat").contains("\"Free\""));
        assertFalse(StandIns.backend.get("usertable", "pat").contains("purchaseData"));
        expired.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Ui.settle();

        MyAccountActivity account = next(home, MyAccountActivity.class);
        // Once the account is Free, the membership button offers an upgrade. Clicking it reaches
        // the billing service, whose refusal comes back as a toast and leaves Free both on screen
        // and in FirstActivity's current account.
        assertEquals("Upgrade(£0.50/month)", text(account, R.id.button3));
        account.findViewById(R.id.button3).performClick();
        assertEquals(string(R.string.Toast_Text_PurchaseError) + ":Billing unavailable", Ui.toast());
        assertEquals("Free", text(account, R.id.textViewMembership));
        assertEquals("Free", FirstActivity.getCurrentAccount().getMembership());
    }

    @Test
    public void failedBillingQueryAtLoginStillOpensTheAccount() throws Exception {
        seedPremium("pat", 1_500_000_000_000L);
        home.findViewById(R.id.layout5).performClick();
        Ui.pass(1);
        AlertDialog dialog = latestDialog();
        // Dropping the network after the dialog opens makes the billing query at login fail.
        // Ui.submit waits for that error text, yet the account screen still starts and the record
        // stays Premium.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Ui.fill(dialog, R.id.radioExistingUser, "pat", "", "pw", "");
        assertEquals("Error : Store unreachable", Ui.submit(dialog, "Error : Store unreachable"));
        assertEquals(".MyAccountActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(StandIns.backend.get("usertable", "pat").contains("\"Premium\""));
    }

    @Test
    public void cancelPremiumStartsTheGracePeriodOnTheServer() throws Exception {
        // A purchase made now is still within its period, so login shows no expiry and the button
        // offers Cancel.
        seedPremium("pat", System.currentTimeMillis());
        login("pat");
        MyAccountActivity account = next(home, MyAccountActivity.class);
        assertEquals("Cancel", text(account, R.id.button3));
        account.findViewById(R.id.button3).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the cancel writes a grace-period start to the server and removes the purchase
        // data, while the membership stays Premium.
        Ui.waitFor(() -> StandIns.backend.get("usertable", "pat").contains("gracePeriodStartDate"));
        assertFalse(StandIns.backend.get("usertable", "pat").contains("purchaseData"));
        assertTrue(StandIns.backend.get("usertable", "pat").contains("\"Premium\""));
    }

    @Test
    public void publishMailsTheQuizThenPaymentEndsUnpaidOrDeclineReturns() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw", "Free");
        login("bob");
        // A quiz file under the library prefix gives the quiz list something to publish; mode 0 is
        // Context.MODE_PRIVATE.
        try (FileOutputStream out = home.openFileOutput("Quiz Library_Maths", 0)) {
            out.write("{\"Maths\":[]}".getBytes("UTF-8"));
        }
        SettingHomeActivity list = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        list.findViewById(R.id.PublishButton).performClick();
        PublishActivity publish = next(list, PublishActivity.class);
        ShadowToast.reset();
        publish.findViewById(R.id.button1).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the publish first mails the quiz content to the operator, and only then tries
        // to take payment.
        assertEquals("{\"Maths\":[]}", mailTo("operator@quizlibrary.test"));
        String unpaid = string(R.string.Toast_Text_PurchaseError) + ":Billing unavailable";
        // Payment runs after the mail, so its toast is awaited. ShadowToast was reset before the
        // click, so an older toast cannot match.
        Ui.waitFor(() -> unpaid.equals(Ui.toast()));
        assertEquals(unpaid, Ui.toast());

        // Declining the payment returns to the quiz list.
        AuthoringTest.click(publish, "Decline");
        next(publish, SettingHomeActivity.class);
    }

    @Test
    public void failedMembershipUpdateMailsTheOperator() throws Exception {
        Ui.seedUser("bob", "bob@example.test", "pw", "Free");
        login("bob");
        MyAccountActivity account = next(home, MyAccountActivity.class);
        // pendingValue carries the failure text that ends up in the mail; the report task is run
        // directly with the account screen as its parameter.
        account.pendingValue = "update failed";
        new ReportMembershipErrorTask(account).execute(account);
        String mail = mailTo("operator@quizlibrary.test");
        assertTrue(mail, mail.contains("Membership purchase data null for user:bob") && mail.contains("update failed"));
    }
}
