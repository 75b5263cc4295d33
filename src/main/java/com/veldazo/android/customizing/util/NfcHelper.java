/*
 * Reads and writes NDEF data on NFC tags delivered in intents, behind a lazily created singleton.
 * readNdefData concatenates the payloads of every record in the intent's NDEF messages.
 * writeNdefData stores a byte array as one external-type record in one of two ways: it writes to a
 * tag that already supports NDEF after checking size and writability, or it formats a formatable
 * tag with the record; any other tag is reported as not writeable. Both methods are synchronized on
 * the single instance, so a read and a write never overlap. Both rely on hasTagSupportTech to choose their path.
 */
package com.veldazo.android.customizing.util;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;

import com.veldazo.android.customizing.common.LogMsg;

import java.io.ByteArrayOutputStream;

public class NfcHelper {
    /**
     * Return codes of writeNdefData; any exception during connect, write or format maps to
     * ERROR_EXCEPTION.
     */
    public final static int WRITE_SUCCESS = 0;
    public final static int ERROR_TAG_IS_SMALL = 1;
    public final static int ERROR_TAG_IS_NOT_WRITEABLE = 2;
    public final static int ERROR_EXCEPTION = 3;

    private static final String TAG = NfcHelper.class.getSimpleName();

    private static NfcHelper instance = null;

    /**
     * Domain and type of the external record written to tags.
     */
    private static final String NDEF_DOMAIN = "provision";
    private static final String NDEF_DATA = "data";

    private NfcHelper() {};

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized NfcHelper getInstance() {
        if(instance == null)
            instance = new NfcHelper();
        return instance;
    }

    public synchronized byte[] readNdefData(Intent intent) {
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        LogMsg.d(TAG, tagFromIntent.toString());
        // 6: tech code of Ndef
        if(!hasTagSupportTech(tagFromIntent, 6))
            return null;

        // Payloads of all records of all messages are appended in delivery order, so records with
        // payloads AB and CD give ABCD. Without a message extra the result is an empty array, and
        // after an exception whatever was gathered so far is returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            Parcelable[] rawMessage = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if(rawMessage != null) {
                for (Parcelable received : rawMessage) {
                    NdefRecord[] ndefRecord = ((NdefMessage) received).getRecords();
                    for(NdefRecord record : ndefRecord) {
                        byte[] payload = record.getPayload();
                        baos.write(payload);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    /**
     * Write Tag via NFC
     * @param intent
     * @param data
     * @return 0: Successfully Written, 1: tag too small, 2: not writeable tag, 3: Exception
     */
    public synchronized int writeNdefData(Intent intent, byte[] data) {
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        LogMsg.d(TAG, tagFromIntent.toString());

        try {
            // 6: tech code of Ndef, 7: tech code of NdefFormatable
            if (hasTagSupportTech(tagFromIntent, 6)) {
                Ndef ndef = Ndef.get(tagFromIntent);
                ndef.connect();

                // Compares the length of the message that holds the data with the maximum the tag
                // reports; the connection is closed before each early return.
                int maxSize = ndef.getMaxSize();
                NdefMessage message = new NdefMessage(NdefRecord.createExternal(NDEF_DOMAIN, NDEF_DATA, data));
                int dataLen = message.getByteArrayLength();
                LogMsg.d(TAG, String.format("maxSize=%d, dataLen=%d", maxSize, dataLen));
                if (dataLen > maxSize) {
                    ndef.close();
                    LogMsg.d(TAG, String.format("Data is too big for this tag. DataLength=%d, tagSize=%d", dataLen, maxSize));
                    return ERROR_TAG_IS_SMALL;
                }
                if (!ndef.isWritable()) {
                    ndef.close();
                    LogMsg.e(TAG, "This tag is not writable!");
                    return ERROR_TAG_IS_NOT_WRITEABLE;
                }
                // Replaces the tag's NDEF message with a single external record that holds the
                // data.
                ndef.writeNdefMessage(message);
                ndef.close();
            } else if (hasTagSupportTech(tagFromIntent, 7)) {
                NdefFormatable ndef = NdefFormatable.get(tagFromIntent);
                ndef.connect();
                // On this path the format call writes the message while making the tag NDEF, and
                // no size or writability check is done.
                ndef.format(new NdefMessage(NdefRecord.createExternal(NDEF_DOMAIN, NDEF_DATA, data)));
                ndef.close();
            } else {
                return ERROR_TAG_IS_NOT_WRITEABLE;
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return ERROR_EXCEPTION;
        }

        return WRITE_SUCCESS;
    }

    private boolean hasTagSupportTech(Tag tag, int support) {
        boolean hasSupport = false;

        // Scans the tag's technology codes in order and stops at the first match.
        int[] support_arr = tag.getTechCodeList();
        for ( int supported : support_arr ) {
            if ( supported == support ) {
                hasSupport = true;
                break;
            }
        }

        return hasSupport;
    }
}
