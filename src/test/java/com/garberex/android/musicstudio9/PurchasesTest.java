/*
 * Drives the main screen's purchase, unlock-code and ad flows under Robolectric. The helpers open
 * Menu, Full version and step through its dialogs, each taking the dialog that the previous step
 * left as the latest one, and clicking rows that the list adapters draw. Tests hand the billing
 * helper a chosen purchase to see whether it counts. A local MockWebServer answers the ad SDK's
 * calls: @Before points the SDK at it through a system property and clears its cached client, and
 * @After stops the screen, clears the property and shuts the server.
 */
package com.garberex.android.musicstudio9;

import static com.garberex.android.musicstudio9.MainActivityTest.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import app.util.io.SystemUtils;
import com.android.vending.billing.util.i;
import ee.galdetra.plus.GaldetraPlusController;
import ee.galdetra.plus.api.ApiClient;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Purchases, unlock codes and ads on the running main screen, before the licence refusal comes. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * Started lazily by options, which every test reaches through its helpers.
     */
    MainActivity main;
    final MockWebServer server = new MockWebServer();
    /** What the ad server answers to the location request. */
    String location = "";

    /** The ad SDK's calls go to a local server that answers nothing but the location (its retrofit is made anew for it). */
    @Before
    public void adServer() throws Exception {
        // Only the location path gets the test's chosen body; every other request gets an empty
        // one, so a test must set location before the request is made.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().endsWith("/v2/location/european") ? location : "");
            }
        });
        server.start();
        // server.url("/") gives the base address with a trailing slash, which the SDK reads from
        // this property.
        System.setProperty("galdetra.plus.server", server.url("/").toString());
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // The field is static, so null is passed as the instance, and the client is built again on
        // the SDK's next call.
        retrofit.set(null, null);
    }

    @After
    public void stop() throws Exception {
        if (main != null) MainScreen.stop(main);
        System.clearProperty("galdetra.plus.server");
        server.shutdown();
    }

    /** Menu, Full version: the options. */
    AlertDialog options() {
        // Item 3 of the data menu is Full version, and its options list is the latest dialog
        // afterwards.
        if (main == null) main = MainScreen.start();
        shadowOf(main).clickMenuItem(R.id.action_data);
        shadowOf(latest()).clickOnItem(3);
        return latest();
    }

    /** Options, More options: the dialog with the unlock numbers. */
    AlertDialog moreOptions() {
        shadowOf(options()).clickOnItem(2);
        return latest();
    }

    /** More options, Buy: the purchase list, drawn. */
    AlertDialog purchases() {
        // Buy opens the purchase list; the looper is idled so its rows and the inventory state are
        // in place before any row is read.
        moreOptions().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog dialog = latest();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    View row(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    int icon(View row) {
        // Gives the resource id the button's drawable was created from, so the rows' states can be
        // compared against R.drawable ids.
        return shadowOf(((ImageButton) row.findViewById(R.id.playButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void productRowsAreLockedTheStoreOwnsNothingAndABuyFails() {
        AlertDialog dialog = purchases();
        // After the idle the inventory has been queried, and nothing is owned.
        assertTrue(main.inventoryReady);
        assertEquals(R.drawable.ic_buy_full, icon(row(dialog, 1)));
        assertEquals(R.drawable.ic_buy, icon(row(dialog, 2)));
        assertFalse(MainActivity.ownedFlags[0] || MainActivity.ownedFlags[1] || MainActivity.ownedFlags[2]);

        // With nothing set on the billing helper, a purchase started from row 1 fails and the
        // error prompt is toasted.
        row(dialog, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.promptPurchaseErr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchaseCountsOnlyWhenItsPayloadVerifies() {
        AlertDialog dialog = purchases();
        // A purchase whose payload is not the app's own is ignored: no ownership and no access.
        main.billingHelper.setPurchase(new i(MainActivity.skus[0], 0, "forged"));
        row(dialog, 0).findViewById(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.ownedFlags[0]);
        assertFalse(main.hasAccess(MainActivity.REQUIRED_ACCESS));

        // With the expected payload the purchase counts, is stored under the SKU's preference key,
        // and the list row's icon turns to owned.
        main.billingHelper.setPurchase(new i(MainActivity.skus[0], 0, MainActivity.purchasePayload));
        row(dialog, 0).findViewById(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.preferences.getBoolean(MainActivity.prefKeyPrefix + MainActivity.skus[0], false));
        assertEquals(R.drawable.ic_owned, icon(row(dialog, 2)));
    }

    /** Types the numbers into More options and unlocks. */
    void unlock(String numbers) {
        AlertDialog options = moreOptions();
        ((EditText) shadowOf(options).getView()).setText(numbers);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void tooFewNumbersAreAnErrorAndATypedCodeUnlocksNothing() {
        // A single number is too few, so the invalid-code title shows.
        unlock("7");
        assertEquals(main.getString(R.string.title_invalid_code), shadowOf(latest()).getTitle());

        // Three groups in the right shape that match no code bring the invalid-code message, and
        // nothing is unlocked or stored.
        unlock("123456-0-0");
        assertEquals(main.getString(R.string.msg_invalid_code), shadowOf(latest()).getMessage());
        assertFalse(MainActivity.unlocked[0] || MainActivity.ownedFlags[0]);
        assertFalse(main.preferences.contains(MainActivity.unlockKeyPrefix + MainActivity.unlockNames[0]));
    }

    @Test
    public void theDeviceRowShowsAndCopiesTheIdAndTheOfflineCodeOnlyOnceRegistered() {
        // A fixed device id and the phone-state permission give the device row a known value to
        // show and copy.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AlertDialog dialog = purchases();
        View row = row(dialog, 4);
        row.performClick();
        assertEquals("Device ID" + SystemUtils.lineSeparator + "0123456789abcdef", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Before any purchase the row shows and copies just the device id.
        assertEquals("0123456789abcdef", clipboard());

        main.billingHelper.setPurchase(new i(MainActivity.skus[0], 0, MainActivity.purchasePayload));
        row(dialog, 0).findViewById(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row.performClick();
        // Once a verified purchase is held, the row copies the offline code derived from the same
        // id and shows it above the id.
        String code = main.makeOfflineCode("0123456789abcdef");
        assertEquals(code, clipboard());
        assertTrue(((TextView) row.findViewById(android.R.id.text1)).getText().toString().contains(code + SystemUtils.lineSeparator + "0123456789abcdef"));
    }

    String clipboard() {
        // Reads the text of the clipboard's first item.
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void anInvalidRequestCodeCancelsAValidOneStartsAPurchaseTheStoreRefuses() {
        AlertDialog dialog = purchases();
        EditText code = (EditText) shadowOf(dialog).getView();
        code.setText("not a device");
        // Text that is not a device id is refused with a toast, and no request is stored under the
        // activation SKU.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The Request Code is incorrect, Please check it.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.preferences.contains(MainActivity.prefKeyPrefix + MainActivity.activationSku + "_req"));

        dialog = purchases();
        ((EditText) shadowOf(dialog).getView()).setText("0123456789abcdef");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.promptPurchaseErr), ShadowToast.getTextOfLatestToast());
    }

    /** The options' timed mode, and its end 30 s on (after the licence refusal, so run as it comes). */
    DelayedStartRunnable timedMode() {
        shadowOf(options()).clickOnItem(0);
        // The runnable is built but not posted, so the test ends the timed mode by calling run
        // itself rather than waiting 30 s.
        return new DelayedStartRunnable(new DialogOptionClickListener(main));
    }

    @Test
    public void theTimedModeEndsUnlessExtendedAccessIsHeldAndNoVideoMeansNoReward() {
        DelayedStartRunnable end = timedMode();
        assertTrue(main.hasAccess(MainActivity.REQUIRED_ACCESS));
        // Extended access keeps the required access when the timed mode ends.
        MainActivity.ownedFlags[MainActivity.EXTENDED_ACCESS] = true;
        end.run();
        assertTrue(main.hasAccess(MainActivity.REQUIRED_ACCESS));

        MainActivity.ownedFlags[MainActivity.EXTENDED_ACCESS] = false;
        // Without extended access the end removes the required access and shows the reward dialog.
        end.run();
        assertFalse(main.hasAccess(MainActivity.REQUIRED_ACCESS));
        AlertDialog notice = latest();
        assertEquals(main.rewardDialog, notice);
        // The reward row finds no loaded video, so it toasts and grants nothing.
        shadowOf(notice).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No video has loaded.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.hasAccess(MainActivity.EXTENDED_ACCESS));
    }

    @Test
    public void theAdNoticeAsksTheAdSdkForAVideoAndHandsItTheShowCallback() throws Exception {
        timedMode().run();
        // Ending the timed mode makes the SDK ask for a video at a path built from the app id and
        // zone.
        assertEquals("/waterfall/" + MainActivity.adAppId + "/" + MainActivity.adZone, request("/waterfall/"));
        // were the SDK to say a video loaded, the row offers it; shown, the SDK's error ends it unrewarded
        new ActivityStateCallback(main).a();
        // The reward dialog's first row now offers the video.
        assertEquals("Watch a video: extended access for this session", main.rewardAdapter.getItem(0));
        shadowOf(main.rewardDialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The ad dialog stays up, but the SDK's error leaves no ad in progress and no extended
        // access.
        assertTrue(main.adDialog.isShowing());
        assertFalse(main.adInProgress);
        assertFalse(main.hasAccess(MainActivity.EXTENDED_ACCESS));
    }

    @Test
    public void theFirstAdRequestInTheEuAsksForConsentAndYesIsStored() throws Exception {
        // A true result from the location request marks the device as being in the EU.
        location = "{\"result\":true}";
        Field sdk = GaldetraPlusController.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        // The SDK's static instance is cleared so the next request runs as the first one and asks
        // for consent.
        sdk.set(null, null);
        timedMode().run();
        // The consent dialog is added as a fragment from the SDK's own flow, so the test waits
        // until it appears.
        ListsTest.waitFor(() -> main.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment consent = (DialogFragment) main.getFragmentManager().findFragmentByTag("dialog");
        consent.getDialog().findViewById(R.id.tvYes).performClick();
        // Tapping yes stores consent as 2 in the SDK's preferences.
        assertEquals(2, main.getSharedPreferences("galdetraPlusPreferences", Context.MODE_PRIVATE).getInt("PREF_GDPR_CONSENT", 0));
    }

    /** The path of the first request to the ad server that starts so. */
    String request(String start) throws InterruptedException {
        // Each wait lasts up to 10 s; requests with other paths are skipped, and null comes back
        // once none arrives in time.
        for (RecordedRequest request; (request = server.takeRequest(10, TimeUnit.SECONDS)) != null; )
            if (request.getPath().startsWith(start)) return request.getPath();
        return null;
    }
}
