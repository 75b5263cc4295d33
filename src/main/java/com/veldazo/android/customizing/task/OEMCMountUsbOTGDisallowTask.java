/*
 * Blocks or allows mounting of USB OTG storage according to the task's boolean value. With the
 * custom MDM feature it calls setOTGDisabled on the extended policy service. Otherwise it collects
 * up to two non-emulated volumes whose ids do not contain "179", records each one's state, and
 * writes the global disable_otg_mount flag. Disabling unmounts the collected volumes that are
 * still mounted and then sets the flag to 1. Allowing sets the flag to 0 first and then mounts
 * those recorded as unmounted. The task returns false only when the policy method is missing.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OEMCMountUsbOTGDisallowTask extends Task {
    public static final String TAG = OEMCMountUsbOTGDisallowTask.class.getSimpleName();
    private Context context;

    public OEMCMountUsbOTGDisallowTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean isDisabled = getBooleanValue();

        if (Feature.useCustomMDM()) {
            BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager) context
                    .getSystemService("blue_extended_policy");
            ComponentName admin = new ComponentName(context, getClass());
            try {
                dpm.setOTGDisabled(admin, isDisabled);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            StorageManager storageMgr = StorageManager.from(context);
            List<StorageVolume> volumes = storageMgr.getStorageVolumes();
            Utils.log(Utils.LV_I, true, TAG, "volumes size " + volumes.size());
            // The id and state arrays are fixed at this size, so a third matching volume is never
            // recorded.
            final int MAX_OTG_VOLUMES = 2;
            ArrayList<StorageVolume> volumes_phy = getPhysicalExternalVolume(volumes);
            Utils.log(Utils.LV_I, true, TAG, "none emulated volumes size " + volumes_phy.size());
            String[] volumeIds = new String[MAX_OTG_VOLUMES];
            String[] volumeStates = new String[MAX_OTG_VOLUMES];

            int count = 0;
            for (StorageVolume volume : volumes_phy) {
                String volumePath = volume.getPath();
                String id = volume.getId();
                Utils.log(Utils.LV_I, true, TAG, "StorageVolume :" + volumePath);
                /* find ids to unmount; ids containing "179" are skipped */
                if (!id.contains("179")) {
                    Utils.log(Utils.LV_D, true, TAG, "not 179 " + id);
                    Utils.log(Utils.LV_I, true, TAG, "not 179 path " + volumePath);
                    volumeIds[count] = id;
                    volumeStates[count] = volume.getState();
                    count++;
                    // Stopping when count reaches MAX_OTG_VOLUMES keeps the next iteration from
                    // writing past the end of the arrays.
                    if (count == MAX_OTG_VOLUMES) {
                        break;
                    }
                }
            }

            // When no volume was collected, only the flag is written and the task returns early
            // with success.
            if (volumeIds[0] == null && volumeIds[1] == null) {
                if (isDisabled) {
                    Settings.Global.putInt(context.getContentResolver(), "disable_otg_mount", 1);
                } else {
                    Settings.Global.putInt(context.getContentResolver(), "disable_otg_mount", 0);
                }
                Utils.log(Utils.LV_D, true, TAG, "Success!");
                return true;
            }

            // On the disable path, volumes are unmounted before the flag is set to 1.
            if (isDisabled) {
                Utils.log(Utils.LV_I, true, TAG, "unmounting ");
                // Each slot checks for a null id and state, because with only one collected volume
                // slot 1 stays null and is skipped.
                if (volumeIds[0] != null && volumeStates[0] != null && !volumeStates[0].equals("unmounted")) {
                    storageMgr.unmount(volumeIds[0]);
                }

                if (volumeIds[1] != null && volumeStates[1] != null && !volumeStates[1].equals("unmounted")) {
                    storageMgr.unmount(volumeIds[1]);
                }

                Settings.Global.putInt(context.getContentResolver(), "disable_otg_mount", 1);
            } else {
                Utils.log(Utils.LV_I, true, TAG, "mounting ");

                // The flag is cleared before mounting, the reverse of the disable path. For
                // example, with one volume recorded as unmounted in slot 0, the flag becomes 0,
                // slot 0 is mounted, and slot 1 is skipped as null.
                Settings.Global.putInt(context.getContentResolver(), "disable_otg_mount", 0);
                if (volumeIds[0] != null && volumeStates[0] != null && volumeStates[0].equals("unmounted")) {
                    storageMgr.mount(volumeIds[0]);
                }

                if (volumeIds[1] != null && volumeStates[1] != null && volumeStates[1].equals("unmounted")) {
                    storageMgr.mount(volumeIds[1]);
                }
            }
        }

        Utils.log(Utils.LV_D, true, TAG, "Success!");

        return true;
    }

    /**
     * Same filter as the physical-media task, but it takes the List returned by getStorageVolumes
     * and keeps only volumes whose isEmulated() is false.
     */
    private ArrayList<StorageVolume> getPhysicalExternalVolume(List<StorageVolume> volumesphy) {
        ArrayList<StorageVolume> volumesArray = new ArrayList<>();
        for (StorageVolume volume : volumesphy) {
            if (!volume.isEmulated()) {
                volumesArray.add(volume);
            }
        }
        return volumesArray;
    }
}
