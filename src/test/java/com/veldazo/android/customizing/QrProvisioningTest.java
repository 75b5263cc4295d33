/*
 * Drives the QR provisioning path under Robolectric: a test writes text to qrText, opens
 * MainActivity through the customizing view link, presses the scan key of the installed
 * ScannerStandIn, and waits for the activity to finish before checking settings, toasts and logs.
 * Plain, encrypted and unrecognised scans are covered. So are the toast for each scanner failure
 * code and the open, trigger and close buttons of QRCodeActivity. The three fields are built for
 * each test instance, so each test gets its own cache file and scanner installation.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.veldazo.android.customizing.util.CipherUtil;
import com.veldazo.payment.barcode.ScannerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.SecretKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QrProvisioningTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File qrText = new File(app.getCacheDir(), "qr.txt");
    /**
     * Installed before any activity is built, so MainActivity and QRCodeActivity find this
     * scanner; its opened flag is read back in the QRCodeActivity test.
     */
    private final ScannerStandIn scanner = ScannerStandIn.install(app, qrText);

    /**
     * Order matters here. The QR text is written before the activity starts, and the key is
     * pressed only after setup, so the scan delivers that text. millis bounds the wait in
     * Provisioning.awaitFinish. The invalid-code test relies on that wait returning while the
     * activity stays open, and it uses a short 500 ms.
     */
    private MainActivity scanWithMainActivity(String text, long millis) throws Exception {
        Provisioning.write(qrText, text);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bluepro://bluebird.customizing"))).setup().get();
        scanner.pressScanKey();
        Provisioning.awaitFinish(activity, millis);
        return activity;
    }

    @Test
    public void scannedConfigRunsItsTasks() throws Exception {
        MainActivity activity = scanWithMainActivity(Provisioning.config("\"Brightness level\":\"77\",\"Touch tone\":\"Off\""), 10000);

        assertTrue(activity.isFinishing());
        // Brightness level 77 is stored as the raw value 77, and Touch tone Off shows up as
        // sound_effects_enabled 0.
        assertEquals(77, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "sound_effects_enabled"));
    }

    @Test
    public void scannedEncryptedConfigIsDecryptedWithTheAppKeyAndRun() throws Exception {
        // Rebuilds the public key from the modulus and public exponent of the app's bundled
        // private key, so the test can encrypt a config that only that private key can open.
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) CipherUtil.readPrivateKeyFromResource(app, R.raw.private_key);
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));
        SecretKey aesKey = CipherUtil.generateRandomAESKey();
        String config = Provisioning.config("\"Brightness level\":\"66\"");
        // The scanned text is #Encrypt=, then the RSA-wrapped AES key, then #, then the
        // AES-encrypted config; MainActivity must unwrap the AES key with its private key before
        // it can read the config.
        String text = "#Encrypt=" + CipherUtil.encryptRSAEncoded(publicKey, aesKey.getEncoded()) + "#" + CipherUtil.encryptAES(aesKey, config);

        assertTrue(scanWithMainActivity(text, 10000).isFinishing());
        assertEquals(66, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // Every captured log line is checked, so the plaintext config must not appear anywhere in
        // the log output once it is decrypted.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse("the decrypted config is logged", item.msg.contains(config));
        }
    }

    @Test
    public void scannedOtherTextIsAnInvalidCode() throws Exception {
        MainActivity activity = scanWithMainActivity("https://example.com/not-a-config", 500);

        // Text that is not a config leaves the activity open and only shows the invalid-code
        // toast.
        assertFalse(activity.isFinishing());
        assertEquals("Invalid QRcode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachScanFailureShowsItsMessage() {
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bluepro://bluebird.customizing"))).setup();
        // Codes and messages are paired by index: -6 decode timeout, -7 timeout, -5 low battery,
        // -2 not supported, 0 not opened, -1 others.
        int[] codes = {-6, -7, -5, -2, 0, -1};
        int[] messages = {R.string.fail_decode_timeout, R.string.fail_timeout, R.string.fail_low_battery,
                R.string.fail_not_supported, R.string.fail_not_opened, R.string.fail_others};
        for (int i = 0; i < codes.length; i++) {
            app.sendBroadcast(new Intent("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_REQUEST_FAILED")
                    .putExtra("EXTRA_INT_DATA2", codes[i]));
            // The broadcast is handled on the main looper, so the looper is idled before each
            // check; each new toast becomes the latest, so the assertion sees the message for this
            // code.
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void scannerScreenOpensTriggersAndClosesTheScanner() throws Exception {
        Provisioning.write(qrText, "PALLET-0042");
        ActivityController<QRCodeActivity> controller = Robolectric.buildActivity(QRCodeActivity.class).setup();
        QRCodeActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.statusTxt);

        activity.findViewById(R.id.bt_open).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(scanner.opened);
        assertEquals("State : OPEN", status.getText().toString());

        // A pause and resume between open and trigger checks that the opened scanner still decodes
        // after a lifecycle round trip.
        controller.pause().resume();
        activity.findViewById(R.id.bt_trigger_on).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("PALLET-0042", ((TextView) activity.findViewById(R.id.resultTxt)).getText().toString());
        assertEquals("Result : Decode SUCCESS", ((TextView) activity.findViewById(R.id.successTxt)).getText().toString());
        // The trigger button is enabled again once the decode result has arrived.
        assertTrue(activity.findViewById(R.id.bt_trigger_on).isEnabled());

        // With the QR text file gone, the next trigger yields a decode timeout instead of a
        // result.
        qrText.delete();
        activity.findViewById(R.id.bt_trigger_on).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Result : Decode timeout", ((TextView) activity.findViewById(R.id.successTxt)).getText().toString());

        activity.findViewById(R.id.bt_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(scanner.opened);
        assertEquals("State : CLOSE", status.getText().toString());
    }
}
