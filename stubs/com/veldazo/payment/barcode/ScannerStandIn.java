/*
 * Stand-in for the device's barcode scanner, which answers the app's BARCODE_OPEN, BARCODE_CLOSE
 * and BARCODE_SET_TRIGGER broadcasts with the callbacks that the app listens for. The "decoded"
 * text is read from the file that the user names; the hardware scan key is pressScanKey().
 */
package com.veldazo.payment.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.nio.file.Files;

public class ScannerStandIn extends BroadcastReceiver {
    private static final String PREFIX = "kr.co.bluebird.android.bbapi.action.";
    public static final int HANDLE = 1;

    private final Context context;
    private final File source;
    public boolean opened;
    public boolean triggered;

    private ScannerStandIn(Context context, File source) {
        this.context = context;
        this.source = source;
    }

    /** Starts the scanner on the device: it reads the text to decode from source. */
    public static ScannerStandIn install(Context context, File source) {
        ScannerStandIn scanner = new ScannerStandIn(context.getApplicationContext(), source);
        IntentFilter filter = new IntentFilter(PREFIX + "BARCODE_OPEN");
        filter.addAction(PREFIX + "BARCODE_CLOSE");
        filter.addAction(PREFIX + "BARCODE_SET_TRIGGER");
        scanner.context.registerReceiver(scanner, filter);
        return scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int sequence = intent.getIntExtra("EXTRA_INT_DATA3", 0);
        String action = intent.getAction().substring(PREFIX.length());
        if (action.equals("BARCODE_OPEN")) {
            opened = true;
        } else if (!opened) {
            reply(new Intent(PREFIX + "BARCODE_CALLBACK_REQUEST_FAILED").putExtra("EXTRA_INT_DATA2", 0), sequence);
            return;
        } else if (action.equals("BARCODE_CLOSE")) {
            opened = false;
            triggered = false;
        } else {
            triggered = intent.getIntExtra("EXTRA_INT_DATA2", 0) == 1;
        }
        reply(new Intent(PREFIX + "BARCODE_CALLBACK_REQUEST_SUCCESS").putExtra("EXTRA_HANDLE", HANDLE), sequence);
        if (triggered) {
            pressScanKey();
        }
    }

    /** Decodes the source: its bytes as decoded data, or a decode timeout when it is absent. */
    public void pressScanKey() {
        triggered = false;
        try {
            byte[] data = Files.readAllBytes(source.toPath());
            context.sendBroadcast(new Intent(PREFIX + "BARCODE_CALLBACK_DECODING_DATA")
                    .putExtra("EXTRA_BARCODE_DECODING_DATA", data));
        } catch (Exception e) {
            reply(new Intent(PREFIX + "BARCODE_CALLBACK_REQUEST_FAILED").putExtra("EXTRA_INT_DATA2", -6), 0);
        }
    }

    private void reply(Intent callback, int sequence) {
        context.sendBroadcast(callback.putExtra("EXTRA_INT_DATA3", sequence));
    }
}
