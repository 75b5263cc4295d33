/*
 * Blocks or allows mounting of physical media according to the task's boolean value. With the
 * custom MDM feature it calls setExternalCardDisabled on the extended policy service. Otherwise it
 * looks among the non-emulated volumes for one whose id contains "179". When disabling, it
 * unmounts that volume before setting DISALLOW_MOUNT_PHYSICAL_MEDIA; when allowing, it clears the
 * restriction and then remounts the volume. The task returns false only when the policy method is
 * missing.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

import java.util.ArrayList;

public class OEMCMountPhysicalMediaDisallowTask extends Task {
    public static final String TAG = OEMCMountPhysicalMediaDisallowTask.class.getSimpleName();
    private Context context;
    public OEMCMountPhysicalMediaDisallowTask(String value, Context context) {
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
                dpm.setExternalCardDisabled(admin, isDisabled);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            StorageManager storageMgr = StorageManager.from(context);
            StorageVolume[] volumes = storageMgr.getVolumeList();
            ArrayList<StorageVolume> volumes_phy = getPhysicalExternalVolume(volumes);
            // Stays null when no volume matches, which skips both the unmount and the mount below.
            String volumeId = null;
            String volumeState = "";
            for (StorageVolume volume : volumes_phy) {
                String volumePath = volume.getPath();
                String id = volume.getId();
                // If several volumes match, the last one overwrites the id and state, so only that
                // volume is acted on.
                if (id.contains("179")) {
                    volumeState = volume.getState();
                    volumeId = id;
                }
                // volumeState is logged as kept from the last match, so for a non-matching volume
                // the log shows an earlier match's state or an empty string.
                Utils.log(Utils.LV_I, true, TAG, "StorageVolume :" + volumePath + ", id :" + id + ", state :" + volumeState);
            }

            // Unmounting happens before the restriction is set, and only if the volume is not
            // already "unmounted".
            if (volumeId != null && isDisabled && !volumeState.equals("unmounted")) {
                storageMgr.unmount(volumeId);
            }

            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            userManager.setUserRestriction(UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA, isDisabled);

            // Remounting comes only after the restriction is cleared, and only for a volume
            // recorded as "unmounted"; an already mounted volume is left alone.
            if (volumeId != null && !isDisabled && volumeState.equals("unmounted")) {
                storageMgr.mount(volumeId);
            }
        }

        Utils.log(Utils.LV_D, true, TAG, "Success!");

        return true;
    }

    /**
     * Keeps the volumes whose isEmulated() is false, in their original order; an empty array gives
     * an empty list.
     */
    private ArrayList<StorageVolume> getPhysicalExternalVolume(StorageVolume[] volumesphy) {
        int volumesCount = volumesphy.length;
        ArrayList<StorageVolume> volumesArray = new ArrayList<>();
        for (int i = 0; i < volumesCount; i++) {
            if (!volumesphy[i].isEmulated()) {
                volumesArray.add(volumesphy[i]);
            }
        }
        return volumesArray;
    }
}
