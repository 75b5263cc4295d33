/*
 * Defines a fixed vocabulary of string literals, mostly key names plus a few accepted value words
 * such as true/false and on/off, with no methods and no mutable state. Each member is a public
 * static final String set from a literal, so it is a compile-time constant that Java copies into
 * every class that reads it; a changed value reaches those classes only after they are recompiled.
 * The values mix spaced title case, snake_case, camelCase and short upper-case codes, and several
 * fields share one value, so a value cannot be assumed unique.
 */
package com.veldazo.android.customizing.data;

/**
 * Declares no constructor and no instance fields, so the default public constructor exists but an
 * instance carries nothing; members are read statically, for example JsonKey.KIOSK.
 */
public class JsonKey {
    public static final String STAGING = "Staging";

    public static final String UNKNOWN_SOURCE = "Unknown source";

    /**
     * Neither START_KEY nor END_KEY is a substring of the other, because they differ in their
     * first word; both keep the inner spaces and mixed case, and String.equals is case-sensitive.
     */
    public static final String START_KEY = "START BBPro Json";
    public static final String END_KEY = "END BBPro Json";

    /**
     * "MDM_Staging" is a different string from MDM_STAGING_NAME ("MDM"), MDM_STAGING_SUB and
     * MDM_STAGING_MAIN declared further down.
     */
    public static final String MDM_STAGING = "MDM_Staging";
    /**
     * Short upper-case codes such as "RA", "BT", "LSNT", "QS", "SDL", "BSM", "BPK" and "SDI" sit
     * beside other all-caps values like "SSID", "APK", "IME", "OTA", "NFC", "EAP", "DNS" and
     * "AUTO", so a new code must not repeat any of them.
     */
    public static final String RUN_APPLICATION = "RA";
    public static final String INIT_APP_STATUS = "InitAppStatus";
    /**
     * "Disable app" and "Disabled app list" part right after the word Disable, so neither starts
     * with the other; "Enable app" and "Enabled app list" behave the same way.
     */
    public static final String DISABLE_APP = "Disable app";
    public static final String ENABLE_APP = "Enable app";
    public static final String DISABLE_APP_LIST = "Disabled app list";
    public static final String ENABLE_APP_LIST = "Enabled app list";

    public static final String ENABLED_KEY = "enabled";
    public static final String BLUETOOTH_ON_OFF = "BT";
    public static final String MDM_STAGING_SUB = "SubApplication";
    public static final String MDM_STAGING_MAIN = "MainApplication";
    public static final String OEMC_INIT = "oemc_initialize";

    /**
     * Holds "disallow_battery_settings", which differs from DISABLE_BATTERY_SETTINGS
     * ("disable_battery_settings") in its first word, so the two fields are separate keys.
     */
    public static final String DISALLOW_FACTORY_SETTINGS = "disallow_battery_settings";
    public static final String LOCKSCREEN_NOTIFICATION = "LSNT";
    public static final String SCREEN_SAVER = "Screen saver";
    public static final String QUICK_SETTING_BLOCK_VALUE = "QS";
    public static final String SET_DEFAULT_LAUNCHER = "SDL";
    public static final String BLOCK_SAFE_MODE = "BSM";
    public static final String BLOCK_POWER_KEY = "BPK";
    /**
     * "data_roaming_with_subid" begins with the whole of "data_roaming", so a startsWith test
     * against DATA_ROAMING is also true for DATA_ROAMING_SUBID; only an exact equals keeps the two
     * apart.
     */
    public static final String DATA_ROAMING_SUBID = "data_roaming_with_subid";
    public static final String DATA_ROAMING = "data_roaming";
    public static final String SUB_ID_KEY = "phone_sub_id";
    /**
     * "5g" and "2.4g" are lower case and lack "Hz", so they never equal WIFI_FREQUENCY_5G ("5GHz")
     * or WIFI_FREQUENCY_2G ("2.4GHz"); the two sets of band words are not interchangeable.
     */
    public static final String ROAMING_5g = "5g";
    public static final String ROAMING_2_4g = "2.4g";
    public static final String FLOATING_CLIP = "floating_clip";
    public static final String AVAILABLE_NOTIFICATION = "Available notification";
    public static final String BLOCK_STATUS_BAR = "Block status bar";
    public static final String BLOCK_HOME_KEY = "Block home key";
    public static final String BLOCK_RECENT_APP_KEY = "Block recent-app key";
    /**
     * "EPassword" is also the value of APN_ENCRYPT_PASSWORD and SSID_ENCRYTED_PASSWORD; the three
     * fields are equal strings, so any of them reads the same entry of a given keyed map.
     */
    public static final String KIOSK_ECRYPTED_PASSWORD = "EPassword";
    public static final String KIOSK = "Kiosk";
    /**
     * These two values repeat KEY_KIOSK_GOOGLE_SEARCH_WIDGET and KEY_KIOSK_SETTINGS_SHORTCUT
     * below, so either name of each pair selects the same key.
     */
    public static final String KIOSK_GOOGLE_SEARCH_WIDGET = "google_search_widget";
    public static final String KIOSK_SETTINGS_SHORTCUT = "settings_shortcut";
    public static final String KIOSK_COMPONENT = "Component";
    /**
     * "Password" is also SSID_PASSWORD, and it differs only in case from APN_PASSWORD
     * ("password"); equals treats those as different, equalsIgnoreCase does not.
     */
    public static final String KIOSK_PASSWORD = "Password";
    public static final String KIOSK_STATE = "State";
    public static final String KIOSK_CLIPS = "Clips";
    public static final String KIOSK_CUSTOMER  = "Customer";
    public static final String KIOSK_BLOCKS  = "Blocks";
    public static final String KEY_KIOSK_GOOGLE_SEARCH_WIDGET = "google_search_widget";
    public static final String KEY_KIOSK_SETTINGS_SHORTCUT = "settings_shortcut";
    /**
     * "User Login Log Max Size" begins with all of "User Login Log", so a prefix match on
     * FP_LOGIN_LOG_ENABLE also hits FP_LOG_MAX_SIZE.
     */
    public static final String FP_LOGIN_LOG_ENABLE = "User Login Log";
    public static final String FP_LOG_MAX_SIZE = "User Login Log Max Size";

    public static final String FP_SWITCHABLE = "default lock switchable";
    /**
     * TRUE_STR and FALSE_STR are capitalized, while String.valueOf(true) gives "true";
     * "True".equals("true") is false, but Boolean.parseBoolean("True") returns true because it
     * ignores case.
     */
    public static final String TRUE_STR = "True";
    public static final String FALSE_STR = "False";
    public static final String VALUE_KIOSK_NONE = "None";
    public static final String VALUE_KIOSK_DISABLE = "Disable";
    /**
     * Boolean.parseBoolean("On") returns false, since only "true" in any case parses as true, so
     * these words need their own comparison.
     */
    public static final String ON_STR = "On";
    public static final String OFF_STR = "Off";
    /**
     * FILE_SRC_PATH, FILE_DEST and FILE_URL are short capitalized words that sit under the "File"
     * entry.
     */
    public static final String FILE = "File";
    public static final String FILE_SRC_PATH = "Src";
    public static final String FILE_DEST = "Dest";
    public static final String FILE_URL = "Url";
    public static final String ADD_APN = "Add APN";
    public static final String ADD_SSID = "Add network";
    public static final String KEY_FORMAT = "Select key format";
    /**
     * The key-mapping names are camelCase, unlike the spaced "Select key format" just above, so
     * matching must use the exact spelling of each.
     */
    public static final String KEY_MAPPING = "keyMap";
    public static final String KEY_MAPPING_SRC = "srcKey";
    public static final String KEY_MAPPING_TARGET = "targetKey";

/*
* ssid json item*/

    public static final String SSID_PROXY = "Proxy";

    /**
     * The slash in "Host/Uri" is part of the literal key name; the other network-proxy names in
     * this group are single capitalized words.
     */
    public static final String SSID_HOST_URI = "Host/Uri";
    public static final String SSID_BYPASS = "Bypass";
    public static final String SSID_PORT = "Port";
    public static final String SSID_PHASE2 = "Phase2";

    /**
     * The OTA names are lower-case snake_case, while the group key "OTA" is upper case.
     */
    public static final String OTA = "OTA";
    public static final String OTA_CONTROL ="ota_control_url";
    public static final String OTA_PRODUCT = "ota_product_url";
    public static final String ADV_OTA_ENC_PW = "advanced_ota_enc_pw";
    public static final String ADV_OTA_GROUP = "advanced_ota_group";
    public static final String ADV_OTA_PASSWORD = "advanced_ota_password";
    public static final String ADV_OTA_USER = "advanced_ota_user";
    public static final String ADV_OTA_AGENT = "advanced_ota_agent_url";
    public static final String ADV_OTA_ITEM = "advanced_ota";

    /**
     * The logger flags all begin with "log_", and their group key is "Logger".
     */
    public static final String TASK_LOGGER = "Logger";
    public static final String LOGGER_START = "log_start";
    public static final String LOGGER_MAIN = "log_main";
    public static final String LOGGER_EVENT = "log_event";
    public static final String LOGGER_RADIO = "log_radio";
    public static final String LOGGER_KERNEL = "log_kernel";
    public static final String DARK_THEME = "dark_theme";

    /**
     * "DataWedge Mode" uses spaced title case, while the names after it are snake_case.
     */
    public final static String DATA_WEDGE_MODE = "DataWedge Mode";
    public final static String OEMC_BLOCK_CAMERA_USE_PACKAGE = "block_camera_use_package";
    public final static String OEMC_BLOCK_MIC_USE_PACKAGE = "block_mic_use_package";
    public static final String OEMC_CAMERA_BLOCK_EXCLUDE_WHITELIST = "camera_block_exclude_whitelist";
    public static final String OEMC_MIC_BLOCK_EXCLUDE_WHITELIST = "mic_block_exclude_whitelist";
    public final static String OEMC_BLOCK_MIC_USE_CALL_PACKAGE = "block_mic_use_call_package";
    public final static String OEMC_DEFAULT_NOTIFICATION = "default_notification";
    public final static String OEMC_DISABLE_CAMERA_FEATURE = "disable_camera_feature";
    public final static String OEMC_DISABLE_FASTBOOT_MODE = "disable_fastboot_mode";
    public final static String OEMC_DISABLE_MIC_FEATURE = "disable_mic_feature";
    public final static String OEMC_DISABLE_OTA_UPDATE = "disable_ota_update";
    public final static String OEMC_DISABLE_RECOVERY_MODE = "disable_recovery_mode";
    public final static String OEMC_DISALLOW_USB_FILE_TRANSFER = "disallow_usb_file_transfer";
    /**
     * "ota_url" is distinct from OTA_CONTROL ("ota_control_url") and OTA_PRODUCT
     * ("ota_product_url"), and it is not a prefix of either.
     */
    public final static String OEMC_OTA_START = "ota_start";
    public final static String OEMC_OTA_URL = "ota_url";
    public final static String OEMC_OTA_DATA_USE = "ota_data";
    public final static String OEMC_DISALLOW_CONFIG_WIFI = "disallow_config_wifi";
    public static final String FP_SERVER = "FP server";
    public static final String DIAL_PAD_TONE = "Dial pad tone";
    public static final String TOUCH_TONE = "Touch tone";
    public static final String TOUCH_TYPE = "Touch type";
    public static final String VIB_ON_TOUCH = "Vib on touch";
    public static final String ACCIDENTAL_TOUCH_PROTECTION = "accidental_touch_protection";
    public static final String OEMC_DISALLOW_BLUETOOTH ="disallow_bluetooth";
    public static final String OEMC_DISALLOW_MOUNT_PHYSICAL_MEDIA = "disallow_mount_physical_media";
    public static final String OEMC_DISALLOW_MOUNT_USB_OTG = "disallow_mount_usb_otg";
    public static final String OEMC_DISALLOW_SETTINGS = "disallow_settings";
    public static final String OEMC_REMOVE_APN = "remove_apn";
    public static final String OEMC_UNINSTALL_APPLICATION = "uninstall_application";

    public static final String WIFI_STATE = "wifi_state";
    public static final String BLOCK_BACK_KEY = "block_back_key";
    public static final String BLOCK_VOLUME_KEY = "block_volume_key";
    public static final String BLOCK_VIBRATION_MODE_SETTING = "block_vibration_mode_setting";
    public static final String INPUT_POINTER_SPEED = "input_pointer_speed";
    /**
     * "Screen time out sec" begins with the whole of "Screen time out", so only an exact match
     * separates SCREEN_TIME_OUT from SCREEN_TIME_OUT_SEC.
     */
    public static final String SCREEN_TIME_OUT = "Screen time out";
    public static final String SCREEN_TIME_OUT_SEC = "Screen time out sec";
    public static final String SPELL_CHECKER = "Spell checker";
    public static final String SET_24_HOUR = "Set 24 hour";
    public static final String PREFERRED_INSTALL_LOCATION = "Preferred install location";
    public static final String VERIFY_APPS = "Verify apps";
    /**
     * LOCK_SCREEN holds "Disable lock screen" while SCREEN_LOCK holds "Screen lock"; despite the
     * swapped word order of their names, they are different keys.
     */
    public static final String LOCK_SCREEN = "Disable lock screen";
    public static final String SCREEN_LOCK = "Screen lock";
    public static final String TIMEZONE = "Timezone";
    public static final String AUTO_ROTATION = "Auto rotation";
    public static final String WLAN_COUNTRY_CODE = "Wlan country code";
    public static final String WLAN_FREQUENCY = "Wlan frequency";
    public static final String WLAN_ROAMING_CHANNELS = "Wlan roaming channels";
    public static final String WLAN_ROAMING_TRIGGER = "Wlan roaming trigger";
    /**
     * The date and time parts are single capitalized words, each distinct, so none is a prefix of
     * another.
     */
    public static final String DATE = "Date";
    public static final String DAY = "Day";
    public static final String HOUR = "Hour";
    public static final String YEAR = "Year";
    public static final String MONTH = "Month";
    public static final String MINUTE = "Minute";
    public static final String TIME = "Time";
    public static final String WALLPAPER_URL_DOWNLOAD = "wp_url";
    public static final String WALLPAPER_LOCAL_FILE = "wp_local_file";
    public final static String MDM_STAGING_NAME = "MDM";
    public final static String MDM_STAGING_OFFLINE = "Offline";
    public final static String MDM_STAGING_PROFILE = "Profile";
    /**
     * The APN names are lower case; APN_ENCRYPT_PASSWORD ("EPassword") is the only one with a
     * capital letter.
     */
    public final static String APN_PROTOCOL = "protocol";
    public final static String APN_ROAMING_PROTOCOL = "roaming_protocol";
    public final static String APN_MVNO_TYPE = "mvno_type";
    public final static String APN_MVNO_VALUE = "mvno_match_data";
    public final static String APN_AUTH_TYPE = "authtype";
    public final static String APN_NAME ="name";
    public final static String APN_APN ="apn";
    public final static String APN_USER = "user";
    public final static String APN_PASSWORD = "password";
    public final static String APN_ENCRYPT_PASSWORD = "EPassword";
    public final static String APN_TYPE = "type";
    public final static String APN_BEARER = "bearer";
    public final static String APN_PORT = "port";
    public final static String APN_SERVER = "server";
    public final static String APN_PROXY = "proxy";
    public final static String APN_MCC = "mcc";
    public final static String APN_MNC = "mnc";
    public final static String APN_MMSPROXY = "mmsproxy";
    public final static String APN_MMSC = "mmsc";
    public final static String APN_MMSPORT = "mmsport";
    public static final String SSID = "SSID";
    public static final String SSID_SECURITY = "Security";
    public static final String SSID_PASSWORD = "Password";
    public static final String SSID_ENCRYTED_PASSWORD = "EPassword";
    public static final String SSID_IP_SETTING = "IP settings";
    public static final String SSID_EAP = "EAP";
    public static final String INIT = "Initialize";
    public static final String APK = "APK";
    public static final String IME = "IME";
    public static final String SET_DEFAULT_IME = "SDI";
    /**
     * "Preference" is a plain word with no APN prefix, so it is distinguished from other keys only
     * by its spelling.
     */
    public static final String APN_PREFERNECE = "Preference";
    public static final String SHOW_BATTERY_PERCENT = "Show_Battery_Percent";
    public static final String FP_OFFLINE = "FP offline login";
    public static final String REMOVE_SSID = "R_SSID";
    public static final String BLOCK_ADD_USER_GUEST = "Block add User/Guest";
    public static final String BLOCK_LAUNCHER_ALL_APPS = "Block launcher all apps";
    public static final String WALLPAPER_FLAG = "wp_flag";
    public static final String WALLPAPER_URL_DOWNLOAD_N_APPLY = "wallpaper_url_apply";
    public static final String WALLPAPER_URL = "WP_main_URL";
    public static final String WALLPAPER_LOCAL = "wp_local_apply";

    /**
     * SSID_NAME ("Name") differs only in case from APN_NAME ("name").
     */
    public static final String SSID_ITEM = "Network item";
    public static final String SSID_NAME = "Name";
    public static final String SSID_STATIC_IP_ADDR = "StaticAddr";
    public static final String SSID_STATIC_GATEWAY = "Gateway";
    public static final String SSID_STATIC_DNS = "DNS";
    public static final String SSID_USER_ID = "User id";
    public static final String SAVED_SSID = "Saved network";
    public static final String ETHERNET = "Ethernet";
    public static final String DISABLE_PACKAGE_APP_LIST = "Disabled package/app list";
    /**
     * "Captive portal" is a separate string from SETTINGS_CAPTIVE_PORTAL_DETECTION
     * ("captive_portal_detection_enabled").
     */
    public static final String CAPTIVE_PORTAL = "Captive portal";
    public static final String BRIGHTNETT_LEVEL = "Brightness level";
    public static final String LANGUAGE = "Language";

    public static final String HOSTNAME = "hostName";
    public static final String WIFI_WHITELIST = "wifiWhiteList";

    /**
     * "AutoTimeZone" is camelCase and does not equal SETTINGS_AUTO_TIME_ZONE ("auto_time_zone").
     */
    public static final String AUTOMATIC_TIME = "AutoTime";
    public static final String AUTOMATIC_TIMEZONE = "AutoTimeZone";

    /**
     * OEMC_VOL_CALL ("Call") sits with the volume names; like "Alarm", "Ring" and "Media" it is a
     * single capitalized word.
     */
    public static final String VOLUME = "Volume";
    public static final String VOL_ALARM = "Alarm";
    public static final String VOL_RING = "Ring";
    public static final String VOL_MEDIA = "Media";
    public static final String OEMC_VOL_CALL = "Call";

    /**
     * "#Encrypt" is the only value here that starts with '#'.
     */
    public static final String START_VALUE_ENCRYPTED = "#Encrypt";

    public static final String NFC = "NFC";
    /**
     * "AUTO" is all upper case, while the other two band values carry a unit, "2.4GHz" and "5GHz".
     */
    public static final String WIFI_FREQUENCY_AUTO = "AUTO";
    public static final String WIFI_FREQUENCY_2G = "2.4GHz";
    public static final String WIFI_FREQUENCY_5G = "5GHz";
    public static final String LOCATION_MODE = "Location mode";

    public static final String FORCE_WIFI_VISIBLE = "force_wifi_visible";

    public static final String CUSTOM_BOOT_ANI = "custom_boot_ani";
    public static final String WM_RESOLUTION = "display_resolution_size";
    public static final String DISABLE_BATTERY_SETTINGS = "disable_battery_settings";

    /**
     * DNS_MODE and DNS_HOSTNAME are snake_case, while their group key PRIVATE_DNS ("privateDNS")
     * is camelCase.
     */
    public static final String DNS_MODE = "private_dns_mode";
    public static final String DNS_HOSTNAME = "private_dns_specifier";
    public static final String PRIVATE_DNS = "privateDNS";

    public static final String WORKSPACE_OMMC = "Workspace ommc";
    public static final String WORKSPACE_SEOWON = "Workspace seowon";

    /**
     * The SETTINGS_ names are lower-case snake_case and do not equal their spaced title-case
     * neighbours, such as "Captive portal" versus "captive_portal_detection_enabled".
     */
    public static final String SETTINGS_CAPTIVE_PORTAL_DETECTION = "captive_portal_detection_enabled";
    public static final String SETTINGS_AUTO_TIME_ZONE = "auto_time_zone";
    public static final String SETTINGS_LOCKSCREEN_SOUNDS_ENABLED = "lockscreen_sounds_enabled";
    public static final String SETTINGS_SCREEN_SAVER_ENABLED = "screensaver_enabled";
    public static final String WIFI_AUTO_WAKEUP = "wifi_auto_wakeup";

    public static final String HIDE_NAVIGATION_BAR = "hideNavibar";

    /**
     * "ntp_server" and NTP_SERVER ("NTP server") differ in case and separator, so they are
     * separate keys.
     */
    public static final String SETTINGS_NTP_SERVER = "ntp_server";

    public static final String NTP_SERVER = "NTP server";
    public static final String SETTINGS_VERIFIER = "verifier_setting_visible";

    /**
     * Each battery threshold has a matching turn_on_*_noti flag, and the temperature threshold
     * also has a separate shutdown value, batt_temperature_shutdown.
     */
    public static final String THRESHOLD_BATTERY_HEALTH = "batt_health_percent_threshold";
    public static final String TURN_ON_BATTERY_HEALTH_NOTI = "turn_on_battery_health_noti";
    public static final String THRESHOLD_BATTERY_CYCLE = "batt_cycle_threshold";
    public static final String TURN_ON_BATTERY_CYCLE_NOTI = "turn_on_battery_cycle_noti";

    public static final String THRESHOLD_BATTERY_TEMPS = "batt_temperature_threshold";
    public static final String TURN_ON_BATTERY_TEMPS_NOTI = "turn_on_battery_temps_noti";
    public static final String SHUTDOWN_BATTERY_TEMPS = "batt_temperature_shutdown";

    /**
     * The BSMP group key equals its own field name, while its sub-keys are spaced words such as
     * "Policy target" and "Battery type".
     */
    public static final String BSMP = "BSMP";
    public static final String BSMP_POLICY = "Policy target";
    public static final String BSMP_LEVEL = "Level";
    public static final String BSMP_TYPE = "Battery type";
    public static final String BSMP_VOLTAGE = "Voltage";
    public static final String BSMP_APPLY = "Apply";
}
