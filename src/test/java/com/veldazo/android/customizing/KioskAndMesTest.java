/*
 * Robolectric tests of two flows. One drives the kiosk settings screen through its preference
 * fragment: choosing an app in the app list dialog, setting the customer and the ADB block, and
 * pressing exit, then checks the saved preference and the call recorded on the device's custom
 * setting. The other starts MainActivity with the MES action on a folder under the app's external
 * files folder and checks that the boot animation is copied to /oem and that the wallpaper is set.
 * The MES test writes to /oem on the machine running the tests and deletes those files again in
 * its finally block.
 */
package com.veldazo.android.customizing;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.veldazo.android.customizing.listview.AppListviewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KioskAndMesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the app list, clicks the scanner's row and closes the list with the button. */
    private static void chooseScanner(PreferenceFragment fragment, AppListPreference apps, int button) {
        // Clicking the preference opens its dialog, which getDialog then returns.
        apps.performClick(fragment.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) apps.getDialog();
        ListView list = dialog.findViewById(R.id.listview_applist);
        // The row is found by package name rather than by a fixed index, so other launcher apps in
        // the list cannot shift it.
        int position = ((AppListviewAdapter) list.getAdapter()).getPackageList().indexOf("com.example.scanner");
        list.performItemClick(null, position, position);
        // The button decides between keeping the choice (OK) and dropping it (cancel). Idling the
        // main looper runs the work that the click posts.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void kioskScreenSavesTheChosenAppAndAppliesTheSettings() {
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Main");
        // The scanner gets a MAIN/LAUNCHER filter so that it counts as a launcher activity and
        // shows up in the app list.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, launcher);
        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);

        AppListPreference apps = (AppListPreference) fragment.findPreference("applist");
        // A choice that is cancelled is not saved by a later OK
        chooseScanner(fragment, apps, DialogInterface.BUTTON_NEGATIVE);
        // Reopens the list and presses OK without touching a row. The saved set must be empty: not
        // null, and not holding the scanner that was picked before cancel.
        apps.performClick(fragment.getPreferenceScreen());
        ((AlertDialog) apps.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptySet(), PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("applist", null));

        // From here on the choice is kept, and the other kiosk settings are filled in before exit.
        chooseScanner(fragment, apps, DialogInterface.BUTTON_POSITIVE);
        ((EditTextPreference) fragment.findPreference("customer")).setText("Store 7");
        ((CheckBoxPreference) fragment.findPreference("block_adb")).setChecked(true);
        // Exit applies the settings, shows the done toast and finishes the screen, as the
        // assertions below check.
        fragment.findPreference("exit").performClick(fragment.getPreferenceScreen());

        assertEquals(Collections.singleton("com.example.scanner"),
                PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("applist", null));
        List<Object> kiosk = VendorDevice.CUSTOM_SETTING.calls.get("setCustomKioskLauncherWithBundle");
        // The first four recorded values: the customer text, the chosen packages, "adb" for the
        // checked block_adb box, and "none".
        assertEquals(Arrays.asList("Store 7", Arrays.asList("com.example.scanner"), Arrays.asList("adb"), "none"),
                kiosk.subList(0, 4));
        assertEquals("Kiosk Setting is done!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mesStartSetsTheBootAnimationAndTheWallpaper() throws Exception {
        File mes = new File(app.getExternalFilesDir(null), "mes");
        byte[] animation = "PK-boot-animation".getBytes();
        // write creates the mes folder through mkdirs; the empty file it leaves is deleted at
        // once, and the real bytes are then written to the same path.
        Provisioning.write(new File(mes, "bootanimation.zip"), "").delete();
        Files.write(new File(mes, "bootanimation.zip").toPath(), animation);
        try (FileOutputStream out = new FileOutputStream(new File(mes, "wallpaper.png"))) {
            // An 8 by 8 PNG, so both wallpaper checks below expect a width of 8.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File bootAnimation = new File("/oem/media/bootanimation.zip");
        // Recorded first, so the cleanup removes the /oem folders only if this test created them.
        boolean oemExisted = new File("/oem").exists();

        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(MainActivity.ACTION_MES_CUSTOMIZED_DISPLAY).putExtra(MainActivity.EXTRA_KEY_MES_PATH,
                            mes.getAbsolutePath())).setup().get();
            Provisioning.awaitFinish(activity, 10000);

            assertArrayEquals(animation, Files.readAllBytes(bootAnimation.toPath()));
            // Shadow.extract returns the WallpaperShadow that stands in for WallpaperManager here;
            // it keeps the bitmap set for each flag.
            VendorDevice.WallpaperShadow wallpaper = Shadow.extract(WallpaperManager.getInstance(app));
            // The same image must be set for both the system flag and the lock flag.
            assertEquals(8, wallpaper.wallpapers.get(WallpaperManager.FLAG_SYSTEM).getWidth());
            assertEquals(8, wallpaper.wallpapers.get(WallpaperManager.FLAG_LOCK).getWidth());
        } finally {
            bootAnimation.delete();
            new File("/oem/image/default_wallpaper.png").delete();
            if (!oemExisted) {
                // Innermost folders go first, because File.delete removes only empty folders.
                new File("/oem/media").delete();
                new File("/oem/image").delete();
                new File("/oem").delete();
            }
        }
    }
}
