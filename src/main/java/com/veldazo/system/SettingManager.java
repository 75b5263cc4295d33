/*
 * Exposes device settings calls as thin wrappers that forward their arguments to the service
 * object given at construction. Most methods turn a RemoteException into a printed stack trace
 * plus a fallback: null for objects, false for booleans, GENERAL_FAIL for ints and nothing for
 * void calls. A few catch any Exception instead. readInfoData also converts the service's string
 * into an InfoDeviceData, and setCustomKioskLauncher delegates to its Bundle variant.
 */
package com.veldazo.system;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Custom settings manager class for device
 */
public class SettingManager
{
	/** Constants */
	private static final String TAG = "SettingManager";

	public static final String EMERGENCY_MDM_PACKAGE = "com.dkitec.android.argos.mdm";

	public static final int TETHERING_WIFI = 0;
	public static final int TETHERING_USB = 1;
	public static final int TETHERING_BLUETOOTH = 2;

	public static final int GRANT_SUCCESS = 0;
	public static final int GRANT_FAIL_UNKNOWN = -1;
	public static final int PACKAGE_NOT_FOUND = -2;
	public static final int NOT_NEEDED_UNDER_M = -3;

	/**
	 * Int methods return this when the remote call fails. It lies outside the public codes 0 to
	 * -3, so a failed call can be told apart from them.
	 */
	private static final int GENERAL_FAIL = -100;

	/** Data */
	private Context mContext;
	/**
	 * Every method uses this without a null check, so the constructor must be given a service.
	 */
	private ICustomSetting mService;

	/**
	 * Constructor
	 */
	public SettingManager(Context context, ICustomSetting service)
	{
		mContext = context;
		mService = service;
	}

	/**
	 * Read file
	 */
	public String readFile(String filename)
	{
		// Stays null if the call throws, which a caller cannot tell apart from the service
		// returning null.
		String str = null;
		try
		{
			str = mService.readFile(filename);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Install application
	 */
	public int installApplication(String filename)
	{
		// Preset so that a thrown RemoteException leaves GENERAL_FAIL as the result; on success
		// the service's code replaces it.
		int ret = GENERAL_FAIL;
		try
		{
			ret = mService.installApplication(filename);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Install application and launch;
	 */
	public int installApplicationAndLaunch(String filename, boolean launch)
	{
		// Uses the same fallback as installApplication, and the launch flag is passed through
		// unchanged.
		int ret = GENERAL_FAIL;
		try
		{
			ret = mService.installApplicationAndLaunch(filename, launch);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Uninstall application
	 */
	public int uninstallApplication(String packageName)
	{
		int ret = GENERAL_FAIL;
		try
		{
			// Falls back to GENERAL_FAIL, like the other int-returning package calls.
			ret = mService.uninstallApplication(packageName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Downgrade application
	 *
	 * @param backupData
	 *            includes data when downgrade
	 */
	public int downgradeApplication(String filename, boolean backupData)
	{
		int ret = GENERAL_FAIL;
		try
		{
			// backupData is forwarded unchanged, and GENERAL_FAIL is returned if the call fails.
			ret = mService.downgradeApplication(filename, backupData);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * turn bluetooth on/off
	 */
	public void turnBluetooth(boolean enabled)
	{
		try
		{
			// Void calls give the caller no sign of failure, since the exception is only printed.
			mService.turnBluetooth(enabled);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean addSSID(String ssid, int keyMgmt, String password,
			int pairwiseCiphers, int eapMethod, String username,
			int phase2Method, String caCertificate, int priority,
			int defaultGateway, String proxy) 
	{
		try
		{
			// All eleven parameters are forwarded in declaration order, and the int codes are not
			// checked here.
			return mService.addSSID(ssid, keyMgmt, password, pairwiseCiphers,
					eapMethod, username, phase2Method, caCertificate, priority,
					defaultGateway, proxy);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}

		// Reached only after a RemoteException.
		return false;
	}

	/**
	 * Get registered ssid list
	 */
	public List<String> getSavedSSID()
	{
		try
		{
			// A failed call returns null, not an empty list, so callers need a null check.
			return mService.getSavedSSID();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * set wlan country code
	 */
	public void setWlanCountryCode(String countryCode)
	{
		try
		{
			// The country code string is passed on without validation.
			mService.setWlanCountryCode(countryCode);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * set wlan roam channel
	 */
	public void setWlanRoamChannel(String ssid, String[] channelsArray)
	{
		try
		{
			// The channels array is handed to the service as given.
			mService.setWlanRoamChannel(ssid, channelsArray);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setLocale(String id)
	{
		try
		{
			mService.setLocale(id);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setInputMethod(String id)
	{
		try
		{
			mService.setInputMethod(id);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setBrightness(int brightness)
	{
		try
		{
			mService.setBrightness(brightness);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setDate(int year, int month, int day)
	{
		try
		{
			// Arguments are forwarded as given, and this wrapper does no range checking.
			mService.setDate(year, month, day);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setTime(int hourOfDay, int minute)
	{
		try
		{
			mService.setTime(hourOfDay, minute);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void blockAddUserAndGeust(boolean blocked)
	{
		try
		{
			mService.blockAddUserAndGeust(blocked);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setLockScreenDisable(boolean disabled)
	{
		try
		{
			mService.setLockScreenDisable(disabled);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void putSettingsValueInt(String key, int value)
	{
		try
		{
			// Key and value reach the service unchanged, with no validation in this wrapper.
			mService.putSettingsValueInt(key, value);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void putSettingsValueString(String key, String value)
	{
		try
		{
			mService.putSettingsValueString(key, value);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void blockHomeKey(boolean blocked)
	{
		try
		{
			// Forwards to the service method spelled blockHomekey.
			mService.blockHomekey(blocked);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void blockRecentAppkey(boolean blocked)
	{
		try
		{
			mService.blockRecentAppkey(blocked);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void blockStatusbar(boolean blocked)
	{
		try
		{
			mService.blockStatusbar(blocked);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void blockHomeRecentStatusbar(boolean blocked)
	{
		try
		{
			mService.blockHomeRecentStatusbar(blocked);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void addDisableApp(String packageName)
	{
		try
		{
			// Package names are not checked here, and a failure is only printed.
			mService.addDisableApp(packageName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void addEnableApp(String packageName)
	{
		try
		{
			mService.addEnableApp(packageName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public List<String> getDisableApplist()
	{
		try
		{
			// Returns the service's list as given, or null on failure.
			return mService.getDisableApplist();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public List<String> getDisableAppNameList()
	{
		try
		{
			return mService.getDisableAppNameList();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void setTouchType(int val)
	{
		try
		{
			mService.setTouchType(val);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setEthernet(boolean enabled)
	{
		try
		{
			mService.setEthernet(enabled);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void blockLauncherAllappsButton(boolean blocked)
	{
		try
		{
			mService.blockLauncherAllappsButton(blocked);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public boolean setCustomWorkspace(boolean enabled, int layoutId)
	{
		try
		{
			// False here covers both a refused request and a failed call.
			return mService.setCustomWorkspace(enabled, layoutId);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void setAutoRotationLock(boolean fixRotation)
	{
		try
		{
			mService.setAutoRotationLock(fixRotation);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setSpellChecker(boolean enable)
	{
		try
		{
			mService.setSpellChecker(enable);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setNfcDisable(boolean disable)
	{
		try
		{
			mService.setNfcDisable(disable);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public boolean setCustomKioskLauncher(String packageName, List<String> allowPackageList, List<String> enablelist, String statusbarMode, String naviMode)
	{
		// Delegates with a null bundle, so both entry points share one remote call.
		return setCustomKioskLauncherWithBundle(packageName, allowPackageList, enablelist, statusbarMode, naviMode, null);
	}

	public boolean setCustomKioskLauncherWithBundle(String packageName, List<String> allowPackageList, List<String> enablelist, String statusbarMode, String naviMode, Bundle bundle)
	{
		try
		{
			// The lists and the bundle are passed as given, including the null bundle from
			// setCustomKioskLauncher.
			return mService.setCustomKioskLauncherWithBundle(packageName, allowPackageList, enablelist, statusbarMode, naviMode, bundle);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void setPreferredLauncher(String packageName, List<String> appList)
	{
		try
		{
			mService.setPreferredLauncher(packageName, appList);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}

	}

	public void removeSSid(String ssid, int netId)
	{
		try
		{
			mService.removeSSid(ssid, netId);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setWlanFrequencyBand(int band)
	{
		try
		{
			mService.setWlanFrequencyBand(band);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public String getEncryptedData(String text)
	{
		try
		{
			// Returns null on failure, so a null result does not mean the input text was empty.
			return mService.getEncryptedData(text);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public String getDecryptedPassword(String text)
	{
		try
		{
			return mService.getDecryptedPassword(text);
		} catch (RemoteException e)
		{
			e.printStackTrace();
			// Returning null from inside the catch has the same effect as the fall-through used by
			// neighbouring methods.
			return null;
		}
	}

	public void partialBlockStatusbar(int _enable)
	{
		try
		{
			// Forwards the int unchanged to the service method spelled partialblockStatusbar.
			mService.partialblockStatusbar(_enable);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public int addAPNAndSetPreferred(Bundle data, boolean prefered)
	{
		try
		{
			// Returns GENERAL_FAIL on failure instead of a service code.
			return mService.addAPNAndSetPreferred(data, prefered);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return GENERAL_FAIL;
	}

	public void blockSafeMode(boolean blocked)
	{
		try
		{
			// Forwards to the service method spelled blockSafemode.
			mService.blockSafemode(blocked);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void removeAPN(String apnId)
	{
		try
		{
			mService.removeAPN(apnId);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public boolean updateAPN(String apnId, Map<String, String> params)
	{
		try
		{
			// The map is passed as given, and false also results when the call fails.
			return mService.updateAPN(apnId, params);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void setPowerIntervalImmediately(boolean enable)
	{
		try
		{
			mService.setPowerIntervalImmediately(enable);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public int getPowerIntervalImmediately()
	{
		try
		{
			// This int getter fails with GENERAL_FAIL, so -100 must not be treated as a value
			// reported by the service.
			return mService.getPowerIntervalImmediately();
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return GENERAL_FAIL;
	}

	public void doInitialize()
	{
		try
		{
			mService.doInitialize();
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public int grantAllRuntimePermissions(String packageName)
	{
		try
		{
			// GENERAL_FAIL (-100) here means the call itself failed, which is separate from the
			// public result codes.
			return mService.grantAllRuntimePermissions(packageName);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return GENERAL_FAIL;
	}

	public void setTimeZone(String timeZoneId)
	{
		try
		{
			mService.setTimeZone(timeZoneId);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void setUsbPath(int usbMode)
	{
		try
		{
			// The mode int is forwarded without any mapping.
			mService.setUsbPath(usbMode);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public String getSystemProperty(String key)
	{
		try
		{
			// Returns null when the call fails.
			return mService.getSystemProperty(key);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void setActiveAdmin(ComponentName adminName)
	{
		try
		{
			// The component name is forwarded as given.
			mService.setActiveAdmin(adminName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public boolean isCameraOpAllowed(String packageName)
	{
		try
		{
			return mService.isCameraOpAllowed(packageName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			// Denies by default, so a failed query reports the op as not allowed.
			return false;
		}
	}

	public boolean isMicOpAllowed(String packageName)
	{
		try
		{
			return mService.isMicOpAllowed(packageName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * @param op
	 *            : one of AppOpsManager.OP_XXX
	 * @param packageName
	 *            : package name to access device
	 */
	public boolean isOpAllowed(int op, String packageName)
	{
		try
		{
			// Shares the deny-on-failure behaviour of isCameraOpAllowed, and the op code is
			// forwarded unchanged.
			return mService.isOpAllowed(op, packageName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void blockBackKey(boolean blocked)
	{
		try
		{
			mService.blockBackKey(blocked);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void enableDataNetwork(boolean enabled)
	{
		try
		{
			mService.enableDataNetwork(enabled);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param type
	 *            tethering type
	 */
	public void stopTethering(int type)
	{
		try
		{
			// The type value is forwarded as is, with no check against the TETHERING_ constants
			// here.
			mService.stopTethering(type);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
	
	public void enableWifi(boolean enable)
	{
		try
		{
			mService.enableWifi(enable);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void enableLocationProvider(String provider, boolean enable)
	{
		try
		{
			// The provider string and the flag are forwarded together.
			mService.enableLocationProvider(provider, enable);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public String getDeviceSerial()
	{
		try
		{
			// Returns null on failure, so callers that need the serial should check for null.
			return mService.getDeviceSerial();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public boolean enableRecovery(boolean enable)
	{
		try
		{
			// Catches Exception rather than only RemoteException, so any runtime failure of the
			// call also yields false.
			return mService.enableRecovery(enable);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public boolean enableFastboot(boolean enable)
	{
		try
		{
			return mService.enableFastboot(enable);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public InfoDeviceData readInfoData()
	{
		try
		{
			// Parses the service's raw KEY=VALUE string into InfoDeviceData. Because Exception is
			// caught, a failure in parsing or in the call returns null.
			return InfoDeviceData.parse(mService.readInfoData());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void setFloatingClip(boolean enable)
	{
		try
		{
			// Like the other void setters, a failure here is only printed.
			mService.setFloatingClip(enable);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
