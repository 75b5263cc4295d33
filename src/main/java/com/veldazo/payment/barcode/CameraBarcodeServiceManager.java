/*
 * Wraps one barcode service interface so that callers get plain return values instead of a
 * RemoteException. Each method forwards its arguments to the stored service and returns that
 * service's result. The service is held in a static field that the constructor sets, so it is
 * shared by every instance and by getService, and the most recently built instance decides which
 * service all of them call. When no service is set or the remote call throws, the int methods
 * return -1, checkValidLicense returns false, and the void methods only log or print a stack trace
 * and return.
 */
package com.veldazo.payment.barcode;

import android.os.RemoteException;
import android.util.Log;

/**
 * Barcode 모듈 사용을 위한 함수를 제공하는 클래스
 */
public class CameraBarcodeServiceManager {

    /**
     * SUCCESS and FAILED name the 0 and -1 results; the wrapper methods below start from the
     * literal -1 that FAILED stands for.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;

    private static final String TAG = "CameraBarcodeServiceManager";
    /**
     * Null until the first instance is built; every method checks it on each call rather than
     * once, so a later constructor call with null makes all instances fall back to the failure
     * results.
     */
    private static ICameraBarcodeService  mService;

    public  CameraBarcodeServiceManager(ICameraBarcodeService s)
    {
        // Overwrites the shared service for instances created earlier as well, not only for this
        // one.
        mService = s;
    }
    /**
     * Static, so it returns whatever the latest constructor stored, or null if no instance has
     * been built.
     */
    public static ICameraBarcodeService getService() {
        return mService;
    }

    /**
     * 바코드 모듈을 여는 함수.<br>
     * 서비스가 없거나 호출에 실패하면 FAILED를 반환한다.
     */
    public int cameraBarcodeOpen() {
        // Starting at -1 lets both the null-service branch and the RemoteException branch end at
        // FAILED without a separate assignment.
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.cameraBarcodeOpen();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            // The exception goes no further, so callers see only the -1 result; the two failure
            // causes differ only in the log, where a missing service logs through Log.i and a
            // failed call prints a stack trace.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 바코드 모듈을 닫는 함수.<br>
     * 서비스가 없거나 호출에 실패하면 FAILED를 반환한다.
     */
    public int cameraBarcodeClose() {
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.cameraBarcodeClose();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 라이선스 매니저 초기화 함수.
     */
    public int initializeLicenseManager(String companyName) {
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.initializeLicenseManager(companyName);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 라이선스 매니저의 resource를 release하는 함수.
     */
    public int returnLicenseManager(String companyName) {
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.returnLicenseManager(companyName);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 등록된 license의 유효성을 체크하는 함수.
     */
    public boolean checkValidLicense() {
        // Because false is the default, a missing service or a failed call reads the same as the
        // service reporting an invalid license.
        boolean ret = false;
        try {
            if(mService!=null)
                ret = mService.checkValidLicense();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 등록된 Demo license의 유효한 날짜를 반환하는 함수.
     */
    public  int getLicenseDemoDays() {
        // The same -1 is returned for a missing service and for a failed call, so a caller cannot
        // tell either from a service result of -1.
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.getLicenseDemoDays();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * License Request 정보를 전송하는 함수.
     */
    public void sendLicenseRequest() {
        // Nothing is returned, so a missing service or a failed request shows up only in the log.
        try {
            if(mService!=null)
                mService.sendLicenseRequest();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Callback 설정함수.
     */
    public int setCallback() {
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.setCallback();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Preview frame size 설정함수.
     */
    public void setPreviewSize(int previewFrameWidth, int previewFrameHeight) {
        // The width and height are forwarded as given, with no range check here.
        try {
            if(mService!=null)
                mService.setPreviewSize(previewFrameWidth, previewFrameHeight);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Frame data를 서비스로 전달하는 함수.
     */
    public void sendFrameData(byte[] data) {
        // The array is handed to the service unchanged; nothing here checks its length against the
        // size set through setPreviewSize.
        try {
            if(mService!=null)
                mService.sendFrameData(data);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Barcode Recognition을 시작하는 함수.
     */
    public void cameraBarcodeStartDecode() {
        // A missing service makes this a silent no-op apart from the log line, so decoding may not
        // have started even though the call returned normally.
        try {
            if(mService!=null)
                mService.cameraBarcodeStartDecode();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Barcode Recognition을 중단하는 함수.
     */
    public void cameraBarcodeStopDecode() {
        try {
            if(mService!=null)
                mService.cameraBarcodeStopDecode();
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /** Camera 바코드 Parameter 설정함수.
     * @param paramId Barcode Parameter ID
     * @param paramValue 설정하고자 하는 Parameter설정 값
     */
    public int setParam(int paramId, String paramValue) {
        // The value is passed as a String while getParam returns an int; any conversion between
        // the two happens in the service.
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.setParam(paramId, paramValue);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Camera 바코드 Parameter값을 구하는 함수.
     */
    public int getParam(int paramId) {
        // The -1 failure result shares its range with parameter values, so -1 cannot be told apart
        // from a parameter that actually holds -1.
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.getParam(paramId);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * SDL Symbology Parameter값을 구하는 함수.
     */

    public int getSDLSymbol(int symbology) {
        // paramId here is a symbology number that the service maps to a value; -1 on failure
        // follows the same pattern as getParam.
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.getSDLSymbol(symbology);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * SDL Mode Parameter값을 구하는 함수.
     */

    public int getSDLMode(int mode) {
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.getSDLMode(mode);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * BB Symbology Parameter값을 구하는 함수.
     */
    public int getBBSymbol(int symbology) {
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.getBBSymbol(symbology);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * BB Mode Parameter값을 구하는 함수.
     */
    public int getBBMode(int mode) {
        int ret = -1;
        try {
            if(mService!=null)
                ret = mService.getBBMode(mode);
            else
                Log.i(TAG, "CAMbcSvc is null");
        } catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return ret;
    }
}
