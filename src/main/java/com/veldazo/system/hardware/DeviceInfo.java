/*
 * Answers yes/no questions about the device's hardware and configuration by reading read-only
 * system properties on every call, with no cached state. Most DeviceInfo checks do one of two
 * things: read one property and compare it with a default-backed value, or ask ModelInfo.getModel
 * for the numeric model code and test it against a fixed set of ModelInfo constants. ModelInfo
 * turns the model property string into an int code and exposes the board, type, carrier, customer
 * and extension properties. It also combines model, type and carrier into isSKT, isLGU, isKT and
 * isKorea. Composite checks such as isSupportRF, isSupportKoreaSMS and isEnableTelephonyLog OR
 * these simpler ones together, so changing a base check changes them too.
 */
package com.veldazo.system.hardware;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemProperties;

/**
 * DeviceInfo
 *
 * Hardware feature support definitions, read from vendor system properties.
 */

public class DeviceInfo {

    //------ system property.
    //----------- board related definition. propertyName   BOARD_PROPERTY.
    public static final String BOARD_PROPERTY= "ro.vendor.bluebird.hardware.board";
    /**
     * Read by ModelInfo.getModel, whose codes are single characters such as "a"; an unset or
     * unrecognized value makes getModel return ModelInfo.ERROR.
     */
    public static final String MODEL_PROPERTY= "ro.vendor.bluebird.hardware.model";
    /**
     * The type string refines a model: isSKT, isLGU, isKT and isWlanAntModeSiso compare it
     * case-insensitively with single characters, and the same character is tested differently on
     * different models.
     */
    public static final String TYPE_PROPERTY = "ro.vendor.bluebird.hardware.type";

    //----------- hardware device support property definition.

    // NFC Support
    public static boolean isSupportNFCUsingType() {
        // Any non-empty chip id counts as NFC present; with the property unset the default is the
        // empty string, so the method returns false.
        boolean bSupportNFC = true;
        String chiptype = SystemProperties.get("vendor.qti.nfc.chipid", "");
        if (chiptype == null || chiptype.isEmpty() || chiptype.equals(""))
            bSupportNFC = false;
        return bSupportNFC;
    }
    public static boolean isSupportBarcode() {
            // Any nonzero value enables the barcode reader, including 2 or -1, unlike the SAM,
            // GPS, modem and similar checks below that accept only exactly 1; unset defaults to 0,
            // so absent means unsupported.
            int supportBcr = SystemProperties.getInt("ro.vendor.bluebird.barcode", 0);
            if (0 == supportBcr) {
                return false;
            }
            else {
                return true;
            }
    }

    public static boolean isSupportSam() {
       	// Only the value 1 enables SAM; unset defaults to 0, so a device must opt in.
       	int supportSam = SystemProperties.getInt("ro.vendor.bluebird.sam", 0);
        if (supportSam == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportNfc() {
     	// NFC support is decided solely by the chip id property, not by a dedicated feature flag.
     	return isSupportNFCUsingType();

    }

    public static boolean isSupportGps() {
     	// Defaults to 1, so GPS counts as present unless the property is set to another number; a
     	// value of 2 turns it off just as 0 does.
     	int supportGps = SystemProperties.getInt("ro.vendor.bluebird.gps", 1);
        if (supportGps == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportModem() {
     	// Same opt-out pattern as GPS: unset means supported, any value other than 1 means not.
     	int supportModem = SystemProperties.getInt("ro.vendor.bluebird.modem", 1);
        if (supportModem == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportRearCamera() {
        // The string "/" is both the no-camera sentinel and the default, so an unset property
        // reports no rear camera while any other set value reports one.
        String type = SystemProperties.get("ro.vendor.bluebird.rearcam.type", "/");
        if ( type.equals("/") == false )    {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportFrontCamera() {
        // Mirrors the rear camera check with its own property and the same "/" sentinel.
        String type = SystemProperties.get("ro.vendor.bluebird.frontcam.type", "/");
        if ( type.equals("/") == false )    {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportCamera() {
        // True when either camera type property holds something other than "/".
        if (isSupportRearCamera() || isSupportFrontCamera()) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportWifi() {
     	// Opt-out flag: unset or 1 means Wi-Fi is present.
     	int supportWifi = SystemProperties.getInt("ro.vendor.bluebird.wifi", 1);
        if (supportWifi == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportBluetooth() {
     	// Opt-out flag like Wi-Fi: only a set value other than 1 disables Bluetooth.
     	int supportBt = SystemProperties.getInt("ro.vendor.bluebird.bluetooth", 1);
        if (supportBt == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportNetwork() {
        // Since modem and Wi-Fi both default to supported, this is true on a device that sets
        // neither property; it becomes false only when both are explicitly set to values other
        // than 1.
        if ( isSupportModem() || isSupportWifi())    {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportRF() {
        // Because network and GPS default to true, this is true unless modem, Wi-Fi, GPS and
        // Bluetooth are all explicitly disabled and the NFC chip id is empty. Evaluation stops at
        // the first true check, so later properties are read only when earlier checks fail.
        if ( isSupportNetwork() || isSupportGps() || isSupportNfc() || isSupportBluetooth())    {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isSupportMIC() {
        // Opt-out flag: the microphone counts as present unless the property holds a value other
        // than 1.
        int supportMic = SystemProperties.getInt("ro.vendor.bluebird.mic", 1);
        if (supportMic == 1) {
            return true;
        }
        else {
            return false;
        }
    }
    
    public static boolean isSupportBioFingerprint() {
        // Opt-in flag: unset defaults to 0, so only an explicit 1 reports a fingerprint sensor.
        int supportBiofinger = SystemProperties.getInt("ro.vendor.bluebird.biofingerprint", 0);
        if (supportBiofinger == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isOemaWifi() {
        // Matches four fixed models and, unlike isOemWifi, does not consult the certification test
        // property, so it can be true while isOemWifi is false.
        if(((ModelInfo.getModel() == DeviceInfo.ModelInfo.VF550) || (ModelInfo.getModel() == DeviceInfo.ModelInfo.EF401_APQ) || 
           (ModelInfo.getModel() == DeviceInfo.ModelInfo.HF550) || (ModelInfo.getModel() == DeviceInfo.ModelInfo.HF450))) {
            return true;
        }
        return false;
    }

    public static boolean isOemWifi() {
        // The certification test property overrides the model list: when it reads true, every
        // model gets false.
        if (isSupportGMSCerti() == true) {
            return false;
        }

        // Ten models, including all four accepted by isOemaWifi, so with the certification
        // property off, isOemaWifi being true implies isOemWifi is true.
        if (ModelInfo.getModel() == DeviceInfo.ModelInfo.VF550
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501_APQ
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.EF401_APQ
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.HF550
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.HF450
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.RT103_SDM
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.ST103_SDM
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.RT103_SDA
            || ModelInfo.getModel() == DeviceInfo.ModelInfo.ST103_SDA) {
            return true;
        }
        return false;
    }

    public static boolean isAvailConfigWifi() {
        // The model is read once into a local here, whereas several other checks call getModel for
        // each comparison and re-read the property each time.
        int model = ModelInfo.getModel();
        // Checked before any model comparison, so certification test mode returns false for all 18
        // models below.
        if (isSupportGMSCerti() == true) {
            return false;
        }

        // Of the 24 known model codes, EF401, EF501_MIMO, VF550_SDM, VF550_SDA, HF550_SDM and
        // HF550_SDA are not listed, and ERROR never matches, so those devices get false.
        if (model == DeviceInfo.ModelInfo.EF550
            || model == DeviceInfo.ModelInfo.EF550_SDM
            || model == DeviceInfo.ModelInfo.VX500
            || model == DeviceInfo.ModelInfo.EK430
            || model == DeviceInfo.ModelInfo.HF550_SDM660
            || model == DeviceInfo.ModelInfo.VF550
            || model == DeviceInfo.ModelInfo.EF501
            || model == DeviceInfo.ModelInfo.EF501_APQ
            || model == DeviceInfo.ModelInfo.EF401_APQ
            || model == DeviceInfo.ModelInfo.HF550
            || model == DeviceInfo.ModelInfo.HF450
            || model == DeviceInfo.ModelInfo.ST103_SDM
            || model == DeviceInfo.ModelInfo.ST103_SDA
            || model == DeviceInfo.ModelInfo.RT103_SDM
            || model == DeviceInfo.ModelInfo.RT103_SDA
            || model == DeviceInfo.ModelInfo.SF552
            || model == DeviceInfo.ModelInfo.RT080
            || model == DeviceInfo.ModelInfo.RP350) {
            return true;
        }
        return false;
    }

    public static boolean isUnSupportHs20() {
        int model = ModelInfo.getModel();
        if (isSupportGMSCerti() == true) {
            return false;
        }

        // The same five models as isSupportWlanDebugMode and
        // useInfoPartitionWhenSetBootModeDisabled; each list is separate, so editing one does not
        // update the others.
        if (model == DeviceInfo.ModelInfo.EF550
            || model == DeviceInfo.ModelInfo.EF550_SDM
            || model == DeviceInfo.ModelInfo.VX500
            || model == DeviceInfo.ModelInfo.EK430
            || model == DeviceInfo.ModelInfo.HF550_SDM660) {
            return true;
        }
        return false;
    }

    public static boolean isWlanAntModeSiso() {
        int model = ModelInfo.getModel();
        // getType defaults to the empty string, so equalsIgnoreCase below is not called on null.
        String iModel = ModelInfo.getType();
        boolean isSiso = false;

        // A VX500 is single-antenna only when its type is "1". HF550_SDM660 always is, and every
        // other model, including ERROR, stays false.
        if (model == DeviceInfo.ModelInfo.VX500) {
            isSiso = iModel.equalsIgnoreCase("1");
        } else if (model == DeviceInfo.ModelInfo.HF550_SDM660) {
            isSiso = true;
        }

        return isSiso;
    }

    public static boolean isSupportWlanDebugMode() {
        int model = ModelInfo.getModel();
        // As with the other Wi-Fi checks, certification test mode turns the debug mode off for
        // every model.
        if (isSupportGMSCerti() == true) {
            return false;
        }

        if (model == DeviceInfo.ModelInfo.EF550
            || model == DeviceInfo.ModelInfo.EF550_SDM
            || model == DeviceInfo.ModelInfo.VX500
            || model == DeviceInfo.ModelInfo.EK430
            || model == DeviceInfo.ModelInfo.HF550_SDM660) {
            return true;
        }
        return false;
    }

    public static boolean isSupportVoiceCall() {
        // Opt-out boolean: voice calling is assumed unless the property is set false; the
        // emergency call and multi-SIM slot checks follow the same pattern.
        return SystemProperties.getBoolean("ro.vendor.bluebird.voicecall", true);
    }

    public static boolean isSupportEmergencyCall() {
        return SystemProperties.getBoolean("ro.vendor.bluebird.emergencycall", true);
    }

    public static boolean isSupportMultiSim() {
        // Only the exact lowercase string "dsds" counts; "DSDS" or an unset value gives false.
        String dsdsSupport = SystemProperties.get("ro.vendor.bluebird.multisim", "");
    	    return (dsdsSupport.equals("dsds"));
    }

    public static boolean isSupportMultiSimSlot() {
        return SystemProperties.getBoolean("ro.vendor.bluebird.multisimslot", true);
    }

    public static boolean isSupportKoreaPost() {
        // Opt-in boolean; absent means false.
        return SystemProperties.getBoolean("ro.vendor.bluebird.krpost", false);
    }

    public static boolean isSupportGMSCerti() {
        // Reads the gsmcerti.test property as it is spelled there; isOemWifi, isAvailConfigWifi,
        // isUnSupportHs20 and isSupportWlanDebugMode all return false early whenever this is true.
        return SystemProperties.getBoolean("ro.vendor.bluebird.gsmcerti.test", false);
    }

    public static boolean isSupportSensitiveTouchModel() {
        int model = ModelInfo.getModel();
        return (model == DeviceInfo.ModelInfo.VF550);
    }

    public static boolean isLockscreenAntiFalsingClassifierEnabled() {
        // Unknown models (ERROR) fall into the else branch, so the classifier is on for every
        // device except these three.
        if(DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.VX500
           || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF550
           || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF550_SDM) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * All three conditions are computed before the final AND. The PowerManager is therefore
     * queried even on non-VF550 devices, and mContext must be non-null with a power service
     * available.
     */
    public static boolean isWarmSwapDevice(Context mContext) {
        boolean isModel = false;
        boolean isBoard = false;
        boolean isWarmSwapBatt = false;
        if(ModelInfo.getModel() == DeviceInfo.ModelInfo.VF550) {
          isModel = true;
        }
        // The board property is parsed as an int with default 0, so an unset board counts as board
        // 0 and passes. Boards 6 and above pass isHotSwapHardwareDevice instead, which makes the
        // two checks exclusive for a VF550.
        if(SystemProperties.getInt(DeviceInfo.BOARD_PROPERTY, 0) <= 5) {
          isBoard = true;
        }
        PowerManager powerManager =
                (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A capacity of exactly 4 from the power service rules out warm swap. For example, a VF550
        // on board 3 reporting 4 returns false, while the same device reporting 2 returns true.
        int capacity;
        try {
            capacity = (Integer) PowerManager.class.getMethod("getHotSwapBatteryCapacity").invoke(powerManager);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(e);
        }
        if(capacity != 4) {
            isWarmSwapBatt = true;
        }
        return isBoard && isWarmSwapBatt && isModel;
    }

    public static boolean isHotSwapHardwareDevice() {
        boolean isModel = false;
        boolean isBoard = false;
        if(ModelInfo.getModel() == DeviceInfo.ModelInfo.VF550) {
            isModel = true;
        }
        // Requires board 6 or higher; an unset board reads as 0 and fails, and that device passes
        // isWarmSwapDevice's board test instead.
        if(SystemProperties.getInt(DeviceInfo.BOARD_PROPERTY, 0) >= 6) {
            isBoard = true;
        }
        return isBoard && isModel;
    }

    public static boolean useSavedRotationInLockMode(Context mContext) {
        // Reads the framework boolean resource, found by name since only the device's framework has
        // it; mContext must be non-null to reach its resources.
        int id = mContext.getResources().getIdentifier("config_setFrameworkNaturalRotation180", "bool", "android");
        if(id != 0 && mContext.getResources().getBoolean(id)) {
          return true;
        }
        return false;
    }

    public static boolean isSupportPTTKey() {
        // Twelve models are listed, and any model not among them, including ERROR, yields false;
        // each comparison re-reads the model property.
        return (DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.VX500 // ptt key support
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EK430
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.VF550
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF550
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF550_SDM
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.VF550_SDM
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.VF550_SDA
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501_MIMO
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501_APQ
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF401
                     || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF401_APQ );
    }

    public static boolean isMCPTTModel() {
        // Requires the mcptt property to be exactly 1 and no gmsversion; a device with both set is
        // not treated as this model, and isKT for a VX500 of type "1" uses the same two inputs.
        boolean isMCPTTModel = (SystemProperties.getInt("ro.vendor.bluebird.mcptt", 0) == 1)  && !isSupportGMS();
        return isMCPTTModel;
    }

    public static boolean isSupportGMS() {
        boolean isGMS = false;
        String gmsVersion = SystemProperties.get("ro.com.google.gmsversion", "");
        // The length test repeats the empty-string test; any non-empty version string, whatever
        // its content, means true.
        if(!gmsVersion.equals("") && gmsVersion.length() != 0) {
            isGMS = true;
        }
        return isGMS;
    }

    public static boolean isSupportDefaultQtiDialer() {
        // True only when gmsversion is unset and the model is not in the isAPQModel list;
        // isSupportDefaultQtiMMS applies the identical condition.
        return !isSupportGMS() && !ModelInfo.isAPQModel();
    }

    public static boolean isSupportDataOnlyNotUseDialerAndMessage() {
        // Java binds && tighter than ||, so this reads as: no voice call AND (customer match OR
        // (an ST103 model AND isKT)). For example, an ST103_SDM with the voice property false and
        // carrier code 4 returns true, while the same device with voice enabled returns false.
        return !isSupportVoiceCall() && (isSupportKaKaoTRse()
            || (ModelInfo.getModel() == ModelInfo.ST103_SDM || ModelInfo.getModel() == ModelInfo.ST103_SDA)
            && ModelInfo.isKT());
    }

    public static boolean isSupportDefaultQtiMMS() {
        return !isSupportGMS() && !ModelInfo.isAPQModel();
    }

    public static boolean isSupporteSIM() {
        // Opt-in boolean; unset means no eSIM.
        return SystemProperties.getBoolean("ro.vendor.bluebird.esim", false);
    }

    public static boolean isSupportKoreaSMS() {
        // For a VX500 of type "1", isKT is false exactly when isMCPTTModel is true, so such a
        // device always passes this OR through one branch or the other.
        return isMCPTTModel() || ModelInfo.isKT() || ModelInfo.isSKT();
    }

    public static boolean isSupportKaKaoTRse() {
        // getCustomer defaults to the empty string, so equals cannot throw a NullPointerException
        // here; the match is case-sensitive.
        return ModelInfo.getCustomer().equals(ModelInfo.CUSTOMER_KAKAOT);
    }

    public static boolean isSupportBrightnessMode() {
        // Six models; each comparison re-reads the model property.
        if (DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.VX500
                || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF550
                || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF550_SDM
                || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501
                || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501_APQ
                || DeviceInfo.ModelInfo.getModel() == DeviceInfo.ModelInfo.EF501_MIMO) {
            return true;
        }
        return false;
    }

    public static boolean isSupportPreferNetworkLTEonly() {
        // Same combination as isSupportKoreaSMS, so the two always agree.
        return isMCPTTModel() || ModelInfo.isKT() || ModelInfo.isSKT();
    }

    public static boolean isEnableTelephonyLog() {
        // Only the exact value 1 counts as debuggable. The non-short-circuit & below means the
        // carrier and MCPTT properties are read even on non-debuggable builds.
        boolean isDebuggable = SystemProperties.getInt("ro.debuggable", 0) == 1;
        return isDebuggable & (isMCPTTModel() || ModelInfo.isKT() || ModelInfo.isSKT() || ModelInfo.isLGU());
    }
    
    public static boolean useConfigPartitionWhenSetBootModeDisabled() {
    	// Together with useInfoPartitionWhenSetBootModeDisabled, this covers every one of the 24
    	// known model codes exactly once: 19 here and 5 there. An unknown model (ERROR) is in
    	// neither list, so both return false.
    	int model = ModelInfo.getModel();
        return (model==DeviceInfo.ModelInfo.VF550
                ||model==DeviceInfo.ModelInfo.EF501
                ||model==DeviceInfo.ModelInfo.EF501_APQ
                ||model==DeviceInfo.ModelInfo.EF501_MIMO
                ||model==DeviceInfo.ModelInfo.EF401
                ||model==DeviceInfo.ModelInfo.EF401_APQ
                ||model==DeviceInfo.ModelInfo.HF550
                ||model==DeviceInfo.ModelInfo.HF450
                ||model==DeviceInfo.ModelInfo.VF550_SDM
                ||model==DeviceInfo.ModelInfo.VF550_SDA
                ||model==DeviceInfo.ModelInfo.ST103_SDM
                ||model==DeviceInfo.ModelInfo.ST103_SDA
                ||model==DeviceInfo.ModelInfo.RT103_SDM
                ||model==DeviceInfo.ModelInfo.RT103_SDA
                ||model==DeviceInfo.ModelInfo.SF552
                ||model==DeviceInfo.ModelInfo.RT080
                ||model==DeviceInfo.ModelInfo.RP350
                ||model==DeviceInfo.ModelInfo.HF550_SDM
                ||model==DeviceInfo.ModelInfo.HF550_SDA);
    }

    public static boolean useInfoPartitionWhenSetBootModeDisabled() {
        int model = ModelInfo.getModel();
        // The five-model complement of the config partition list; a new model constant must be
        // added to one of the two lists, or neither method will return true for it.
        return (model==DeviceInfo.ModelInfo.EF550
                ||model==DeviceInfo.ModelInfo.EF550_SDM
                ||model==DeviceInfo.ModelInfo.VX500
                ||model==DeviceInfo.ModelInfo.EK430
                ||model==DeviceInfo.ModelInfo.HF550_SDM660);
    }

    public static boolean isUpgradeModel() {
        int model = ModelInfo.getModel();
        // Relies on numeric codes rather than a list: any code from RT080 (0) to HF450 (9)
        // inclusive. So VF550 (6) is true, EF550 (10) is false, and ERROR (-1) falls below the
        // range; renumbering the ModelInfo constants changes this result.
        return (model >= ModelInfo.RT080 && model <= ModelInfo.HF450);
    }
    
    public static boolean changeNaturalRotationByFramework() {
        return false;
    }

    public static boolean isNaturalRotation270() {
        return false;
    }

    /**
     * Holds the numeric model codes and the property readers; every method is static and re-reads
     * its property on each call.
     */
    public static class ModelInfo {
        /**
         * Returned by getModel for an unset or unrecognized model string, and used by getCarrier
         * as the default when the carrier property is absent or not a number.
         */
        public static final int ERROR = -1;
        public static final int RT080 = 0;
        public static final int EF501 = 1;
        public static final int RP350 = 2;
        public static final int VF550 = 6;
        public static final int EF501_MIMO = 5;
        public static final int EF501_APQ = 4;
        public static final int EF401 = 3;
        public static final int EF401_APQ = 7;
        public static final int HF550 = 8;
        public static final int HF450 = 9;
        public static final int EF550 = 10;
        public static final int VX500 = 11;
        public static final int EK430 = 12;
        public static final int EF550_SDM = 13;
        public static final int ST103_SDM = 14;
        public static final int ST103_SDA = 15;
        public static final int RT103_SDM = 16;
        public static final int RT103_SDA = 17;
        public static final int SF552 = 18;
        public static final int VF550_SDM = 19;
        public static final int VF550_SDA = 20;
        public static final int HF550_SDM = 21;
        public static final int HF550_SDA = 22;
        public static final int HF550_SDM660 = 23;

        /**
         * Compared with getCarrier's int result; isSKT, isLGU and isKT test the values 6, 7 and 4
         * respectively.
         */
        public static final int CARRIER_TMOBILE = 1;
        public static final int CARRIER_TELUS = 2;
        public static final int CARRIER_PTCRB = 3;
        public static final int CARRIER_KT = 4;
        public static final int CARRIER_VERIZON = 5;
        public static final int CARRIER_SKT = 6;
        public static final int CARRIER_LGU = 7;

        /**
         * Compared case-sensitively with getCustomer by isSupportKaKaoTRse.
         */
        public static final String CUSTOMER_KAKAOT = "kakaoTRse";
        public static final String CUSTOMER_NIA = "nia";

        /**
         * Each string code's position in the sequence 0 to 9 then a to n equals its int constant.
         * For example, "a" maps to EF550 (10) and "n" to HF550_SDM660 (23); the declarations are
         * not in numeric order, so check getModel when adding one.
         */
        public static final String MODEL_RT080 = "0";
        public static final String MODEL_EF501 = "1";
        public static final String MODEL_RP350 = "2";
        public static final String MODEL_EF401_APQ = "7";
        public static final String MODEL_VF550 = "6";
        public static final String MODEL_EF501_MIMO = "5";
        public static final String MODEL_EF501_APQ = "4";
        public static final String MODEL_EF401 = "3";
        public static final String MODEL_HF550 = "8";
        public static final String MODEL_HF450 = "9";
        public static final String MODEL_EF550 = "a";
        public static final String MODEL_VX500 = "b";
        public static final String MODEL_EK430 = "c";
        public static final String MODEL_EF550_SDM = "d";
        public static final String MODEL_ST103_SDM = "e";
        public static final String MODEL_ST103_SDA = "f";
        public static final String MODEL_RT103_SDA = "h";
        public static final String MODEL_RT103_SDM = "g";
        public static final String MODEL_SF552 = "i";
        public static final String MODEL_VF550_SDM = "j";
        public static final String MODEL_VF550_SDA = "k";
        public static final String MODEL_HF550_SDM = "l";
        public static final String MODEL_HF550_SDA = "m";
        public static final String MODEL_HF550_SDM660 = "n";

        public static int getModel() {
            // Unset defaults to the empty string, which matches no code and falls through to
            // ERROR.
            String model = SystemProperties.get(MODEL_PROPERTY, "");
            // Each comparison is exact and case-sensitive, so "A" is not recognized as EF550 and
            // yields ERROR; the order of tests does not matter because every code is distinct.
            if (MODEL_RT080.equals(model)){
                return RT080;
            } else if (MODEL_EF501.equals(model)){
                return EF501;
            } else if (MODEL_RP350.equals(model)){
                return RP350;
            } else if (MODEL_EF401.equals(model)){
                return EF401;
            } else if (MODEL_EF401_APQ.equals(model)){
                return EF401_APQ;
            } else if (MODEL_VF550.equals(model)){
                return VF550;
            } else if (MODEL_EF501_MIMO.equals(model)){
                return EF501_MIMO;
            } else if (MODEL_EF501_APQ.equals(model)){
                return EF501_APQ;
            } else if (MODEL_HF550.equals(model)){
                return HF550;
            } else if (MODEL_HF450.equals(model)){
                return HF450;
            } else if (MODEL_EF550.equals(model)){
                return EF550;
            } else if (MODEL_VX500.equals(model)){
                return VX500;
            } else if (MODEL_EK430.equals(model)){
                return EK430;
            } else if (MODEL_EF550_SDM.equals(model)){
                return EF550_SDM;
            } else if (MODEL_RT103_SDM.equals(model)){
                return RT103_SDM;
            } else if (MODEL_RT103_SDA.equals(model)){
                return RT103_SDA;
            } else if (MODEL_ST103_SDM.equals(model)){
                return ST103_SDM;
            } else if (MODEL_ST103_SDA.equals(model)){
                return ST103_SDA;
            } else if (MODEL_SF552.equals(model)){
                return SF552;
            } else if (MODEL_VF550_SDM.equals(model)){
                return VF550_SDM;
            } else if (MODEL_VF550_SDA.equals(model)){
                return VF550_SDA;
            } else if (MODEL_HF550_SDM.equals(model)){
                return HF550_SDM;
            } else if (MODEL_HF550_SDA.equals(model)){
                return HF550_SDA;
            } else if (MODEL_HF550_SDM660.equals(model)){
                return HF550_SDM660;
            }
            return ERROR;
        }

        public static String getBoard() {
            // Returned as the raw string, while isWarmSwapDevice and isHotSwapHardwareDevice read
            // the same property as an int.
            return SystemProperties.get(BOARD_PROPERTY, "");
        }

        public static String getType() {
            return SystemProperties.get(TYPE_PROPERTY, "");
        }

        public static int getCarrier() {
            // Parsed as an int; an unset or non-numeric value yields ERROR (-1), which matches no
            // carrier constant.
            return SystemProperties.getInt("ro.vendor.bluebird.network_carrier", ERROR);
        }

        public static String getCustomer() {
            String ret = SystemProperties.get("ro.vendor.bluebird.buyer.customer", "");
            return ret;
        }

        public static String getExtend() {
            // A persist property, so unlike the ro properties above it can be changed at runtime
            // and is kept across reboots.
            String ret = SystemProperties.get("persist.vendor.bluebird.hardware.ext", "");
            return ret;
        };

        public static boolean isAPQModelDoubleUSB() {
            // EF550 is itself in the isAPQModel list, so this is true exactly when the model is
            // EF550.
            return isAPQModel() && (getModel() == EF550);
        }

        public static boolean isAPQModel() {
            // Ten models; each comparison calls getModel anew, so a false result reads the model
            // property ten times.
            return (getModel() == VF550
                    || getModel() == EF501_APQ
                    || getModel() == EF401_APQ
                    || getModel() == HF550
                    || getModel() == HF450
                    || getModel() == EF550
                    || getModel() == ST103_SDA
                    || getModel() == RT103_SDA
                    || getModel() == VF550_SDA
                    || getModel() == HF550_SDA
                    );
        }

        public static boolean isLandscapeDefaultTabletModel() {
            // The ST103 and RT103 models, both their SDM and SDA variants.
            return (getModel() == ST103_SDM
                    || getModel() == ST103_SDA
                    || getModel() == RT103_SDM
                    || getModel() == RT103_SDA);
        }

        // return true when model is supported skt
        public static boolean isSKT() {
            // EF501 and EF401 qualify by type "a", VX500 and EF550_SDM by carrier code 6; every
            // other model, including ERROR, returns false.
            int model = getModel();
            String modelType = getType();
            boolean isSKR = false;
            if (model == ModelInfo.EF501) {
                isSKR = modelType.equalsIgnoreCase("a");
            } else if (model == ModelInfo.EF401) {
                isSKR = modelType.equalsIgnoreCase("a");
            } else if (model == ModelInfo.VX500) {
                isSKR = (getCarrier() == ModelInfo.CARRIER_SKT);
            } else if (model == ModelInfo.EF550_SDM) {
                isSKR = (getCarrier() == ModelInfo.CARRIER_SKT);
            }
            return isSKR;
        }

        // return true when model is supported lgu+
        public static boolean isLGU() {
            // Same shape as isSKT with type "b" and carrier code 7; since type and carrier each
            // hold one value, no device passes both isSKT and isLGU.
            int model = getModel();
            String modelType = getType();
            boolean isLGU = false;
            if (model == ModelInfo.EF501) {
                isLGU = modelType.equalsIgnoreCase("b");
            } else if (model == ModelInfo.EF401) {
                isLGU = modelType.equalsIgnoreCase("b");
            } else if (model == ModelInfo.VX500) {
                isLGU = (getCarrier() == ModelInfo.CARRIER_LGU);
            } else if (model == ModelInfo.EF550_SDM) {
                isLGU = (getCarrier() == ModelInfo.CARRIER_LGU);
            }
            return isLGU;
        }
                    
        // return true when model is supported kt
        public static boolean isKT() {
            // Unlike isSKT and isLGU, the rule differs by model. VX500 is decided by type, VF550
            // by type "a", EF550_SDM by carrier code 4, and ST103_SDM by carrier or type; other
            // models give false.
            int model = getModel();
            String modelType = getType();
            boolean isKT = false;
            if (model == ModelInfo.VX500) {
                // Type "c" is enough on its own; type "1" goes on to check the MCPTT and
                // gmsversion properties, and any other VX500 type gives false.
                if(modelType.equalsIgnoreCase("c")) {
                    isKT = true;
                } else if (modelType.equalsIgnoreCase("1")) {
                    // Repeats isMCPTTModel's inputs, and the branches below set false exactly when
                    // isMCPTTModel would be true. So mcptt 1 with no gmsversion gives false, mcptt
                    // 1 with gmsversion gives true, and mcptt unset gives true.
                    boolean isMCPTT = (SystemProperties.getInt("ro.vendor.bluebird.mcptt", 0) == 1);
                    String mGMSVersion = SystemProperties.get("ro.com.google.gmsversion", "");
                    boolean isGMS = false;
                    if(!mGMSVersion.equals("") && mGMSVersion.length() != 0) {
                        isGMS = true;
                    }
                    if(isMCPTT) {
                        if(isGMS) {
                            isKT = true;
                        } else {
                            isKT = false;
                        }
                    } else {
                        isKT = true;
                    }
                }
            } else if (model == ModelInfo.VF550) {
                if(modelType.equalsIgnoreCase("a")) {
                    isKT = true;
                }
            } else if (model == ModelInfo.EF550_SDM) {
                isKT = (getCarrier() == ModelInfo.CARRIER_KT);
            } else if (model == ModelInfo.ST103_SDM) {
                // The carrier test is applied first and the type test can only raise it to true,
                // so type "8" or "c" qualifies even with carrier code 1.
                isKT = (getCarrier() == ModelInfo.CARRIER_KT);
                if(modelType.equalsIgnoreCase("8") || modelType.equalsIgnoreCase("c")) {
                    isKT = true;
                }
            }
            return isKT;
        }

        // return true when model is supported kt or sk or lgu
        public static boolean isKorea() {
            // Evaluates in SKT, KT, LGU order and stops at the first true check, so later checks
            // read properties only when earlier ones fail.
            return isSKT() || isKT() || isLGU();
        }
    }
}
