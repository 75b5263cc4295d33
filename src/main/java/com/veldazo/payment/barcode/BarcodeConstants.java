/*
 * Constants shared by the barcode code: a field splitter, a failure sentinel, sequence codes for
 * barcode operations, and the action and extra key strings for decode broadcasts and their
 * intents.
 */
package com.veldazo.payment.barcode;

public class BarcodeConstants {
    /**
     * The caret is escaped because String.split takes a regular expression, where a bare ^ anchors
     * to the start of input; "a^b".split(SPLITTER) gives "a" and "b".
     */
    public static final String SPLITTER = "\\^";

    public static final int WRONG_VALUE = -1;

    /**
     * Sequence codes step by 100, so each operation has a distinct value.
     */
    public static final int SEQ_BARCODE_OPEN = 100;
    public static final int SEQ_BARCODE_CLOSE = 200;
    public static final int SEQ_BARCODE_GET_STATUS = 300;
    public static final int SEQ_BARCODE_SET_TRIGGER_ON = 400;
    public static final int SEQ_BARCODE_SET_TRIGGER_OFF = 500;

    public static final int SEQ_BARCODE_SET_PARAMETER = 600;
    public static final int SEQ_BARCODE_GET_PARAMETER = 700;

    public static final int REMOTE_ID = 0;


    /**
     * Receivers match these exact action strings, so changing a value breaks any filter registered
     * with the old text.
     */
    public static final String ACTION_BLCONNECTOR_CALLBACK_DECODING_DATA = "kr.co.bluebird.android.bbapi.action.BLCONNECTOR_CALLBACK_DECODING_DATA";
    public static final String ACTION_BLCONNECTOR_CALLBACK_DECODE_TIMEOUT = "kr.co.bluebird.android.bbapi.action.BLCONNECTOR_CALLBACK_DECODE_TIMEOUT";
    /**
     * The string value reads CALLBACK_ERROR, not the constant's name.
     */
    public static final String ACTION_BLCONNECTOR_CALLBACK_DECODE_ERROR = "kr.co.bluebird.android.bbapi.action.BLCONNECTOR_CALLBACK_ERROR";

    public static final String EXTRA_HANDLE = "EXTRA_HANDLE";
    public static final String EXTRA_TRIGGER_MODE = "EXTRA_TRIGGER_MODE";

    public static final String EXTRA_BARCODE_DECODING_DATA  	= "EXTRA_BARCODE_DECODING_DATA";

    public static final String EXTRA_STR_DATA1  				= "EXTRA_STR_DATA1";
    public static final String EXTRA_STR_DATA2  				= "EXTRA_STR_DATA2";
    public static final String EXTRA_INT_DATA2  				= "EXTRA_INT_DATA2";
    public static final String EXTRA_INT_DATA3  				= "EXTRA_INT_DATA3";


}
