/*
 * Robolectric tests of the provisioning screen: picking a config file from external storage, the
 * NFC staging switch, and writing a config to an NFC tag and reading it back. Both working paths
 * end with the screen requesting a MainActivity start. runStartedActivity takes that recorded
 * start and runs it as the system would, and the brightness and touch-tone values the config sets
 * are checked afterwards. Tags are NdefTagStandIn objects handed in through
 * ActivityController.newIntent. Their first constructor argument sets the size: 16 is refused as
 * too small, 4096 takes the file.
 */
package com.veldazo.android.customizing;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import nfc.tag.NdefTagStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProvisionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared config: brightness 44 and touch tone off, checked as 44 and 0.
     */
    private final String config = Provisioning.config("\"Brightness level\":\"44\",\"Touch tone\":\"Off\"");

    @Before
    public void deviceHasNfc() {
        // Runs before each test so the device reports NFC to the screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** Picks the named file of external storage in the file picker's dialog. */
    private static void pick(String name) {
        // The latest dialog is the file picker that the click just before opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Rows are matched by file name. A file that is not listed fails the test with its
            // name instead of clicking a wrong row.
            if (name.equals(items.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Runs the MainActivity start that the screen asked for, as the system would. */
    private void runStartedActivity() throws Exception {
        // Taking the intent removes it from the queue of started activities, and the class check
        // makes sure it is MainActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        Provisioning.awaitFinish(Robolectric.buildActivity(MainActivity.class, started).setup().get(), 10000);
    }

    @Test
    public void pickedFileProvisions() throws Exception {
        // Written at the top of external storage, where the picker lists it.
        Provisioning.write(new File(Environment.getExternalStorageDirectory(), "two.json"), config);
        ProvisionActivity activity = Robolectric.buildActivity(ProvisionActivity.class).setup().get();

        activity.findViewById(R.id.buttonSelectFile).performClick();
        pick("two.json");
        runStartedActivity();

        assertEquals(44, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "sound_effects_enabled"));
    }

    @Test
    public void pickedFileThatIsNoConfigIsRefused() throws Exception {
        // A .txt file whose content lacks the config's start and end marks.
        Provisioning.write(new File(Environment.getExternalStorageDirectory(), "notes.txt"), "{\"Brightness level\":\"44\"}");
        ProvisionActivity activity = Robolectric.buildActivity(ProvisionActivity.class).setup().get();

        activity.findViewById(R.id.buttonSelectFile).performClick();
        pick("notes.txt");

        assertEquals("Wrong json data file..", ShadowToast.getTextOfLatestToast());
        // Null means the screen asked for no MainActivity start.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A zip entry header whose name is cut off
        byte[] cut = new byte[30];
        System.arraycopy(new byte[]{0x50, 0x4b, 0x03, 0x04}, 0, cut, 0, 4);
        cut[26] = 5;
        Files.write(new File(Environment.getExternalStorageDirectory(), "cut.zip").toPath(), cut);
        // Reset so the assertion below sees the toast of the zip pick, not the earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.buttonSelectFile).performClick();
        pick("cut.zip");
        assertEquals("Wrong json data file..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stagingSwitchSurvivesARestartOfTheScreen() {
        ActivityController<ProvisionActivity> first = Robolectric.buildActivity(ProvisionActivity.class).setup();
        ((Switch) first.get().findViewById(R.id.switchNfcStaging)).setChecked(true);
        // The first screen is fully destroyed, and a fresh build gets no saved bundle, so the
        // second screen can only get the switch state from storage.
        first.pause().stop().destroy();

        ProvisionActivity second = Robolectric.buildActivity(ProvisionActivity.class).setup().get();

        assertTrue(((Switch) second.findViewById(R.id.switchNfcStaging)).isChecked());
        // The summary text has to match the restored switch state too.
        assertEquals(app.getString(R.string.staging_nfc_summary_enabled),
                ((TextView) second.findViewById(R.id.textViewNfcSummary)).getText().toString());
    }

    @Test
    public void fileWrittenToATagReadsBackAndProvisions() throws Exception {
        Provisioning.write(new File(Environment.getExternalStorageDirectory(), "tag.json"), config);
        NdefTagStandIn tag = new NdefTagStandIn(4096, null);
        ActivityController<ProvisionActivity> controller = Robolectric.buildActivity(ProvisionActivity.class).setup();
        ((Switch) controller.get().findViewById(R.id.switchNfcStaging)).setChecked(true);

        controller.get().findViewById(R.id.buttonSelectNfcFile).performClick();
        pick("tag.json");
        // The first discovery writes the picked file to the tag.
        controller.newIntent(tag.discovered());
        // The write result arrives as a toast, so the looper runs until one shows or 5 s pass.
        assertEquals("Write success", Provisioning.awaitToast(5000));

        // The second discovery of the same tag reads the file back.
        controller.newIntent(tag.discovered());
        long end = System.currentTimeMillis() + 5000;
        // Polls until the screen requests a start. Peeking leaves the intent in the queue for
        // runStartedActivity.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        runStartedActivity();

        assertEquals(44, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "sound_effects_enabled"));
    }

    @Test
    public void tagsThatCannotTakeTheFileAreRefused() throws Exception {
        Provisioning.write(new File(Environment.getExternalStorageDirectory(), "tag.json"), config);
        ActivityController<ProvisionActivity> controller = Robolectric.buildActivity(ProvisionActivity.class).setup();
        ((Switch) controller.get().findViewById(R.id.switchNfcStaging)).setChecked(true);

        controller.get().findViewById(R.id.buttonSelectNfcFile).performClick();
        pick("tag.json");
        // A 16-byte tag cannot hold the file.
        controller.newIntent(new NdefTagStandIn(16, null).discovered());

        assertEquals("NFC Tag is too small to write. Please use another NFC card", Provisioning.awaitToast(5000));

        // A new pick is needed before the next tag, and the reset after it lets awaitToast wait
        // for that tag's own toast.
        controller.get().findViewById(R.id.buttonSelectNfcFile).performClick();
        pick("tag.json");
        ShadowToast.reset();
        Tag nfcA = new Tag(new byte[]{1, 2, 3, 4}, new int[]{1}, new Bundle[]{new Bundle()}, 1, 0, new NdefTagStandIn(4096, null));
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, nfcA));
        assertEquals("This NFC Tag is not writeable", Provisioning.awaitToast(5000));
    }
}
