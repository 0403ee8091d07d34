// Stand-in for the ZJ Bluetooth printer SDK class com.zj.btsdk.BluetoothService (generic ESC/POS
// Bluetooth printer), which no registry serves. Only what the app calls: state, getDevByMac, connect,
// write, sendMessage and stop. Connecting succeeds for any device unless the printer state is OFFLINE;
// the bytes written are read as ESC/POS (see standin.EscPos) and go to <print dir>/generic-printer.txt
// (see standin.PrinterOutput): text as lines, images as a size line. The state comes from guichedriver.printer[.generic].state.
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.nio.charset.Charset;

import standin.EscPos;
import standin.PrinterOutput;

public class BluetoothService {

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final PrinterOutput output = new PrinterOutput("generic");
    private final Handler handler;
    private volatile int state = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    /** The remote device with this MAC address (IllegalArgumentException for a malformed one). */
    public BluetoothDevice getDevByMac(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    public synchronized void connect(BluetoothDevice device) {
        state = STATE_CONNECTING;
        if (device != null && output.state() != PrinterOutput.State.OFFLINE) {
            state = STATE_CONNECTED;
        } else {
            state = STATE_NONE;
        }
    }

    public synchronized void stop() {
        state = STATE_NONE;
    }

    /** Sends raw bytes (ESC/POS commands or images) to the printer. */
    public synchronized void write(byte[] data) {
        if (state != STATE_CONNECTED || data == null || output.state() != PrinterOutput.State.OK) {
            return;
        }
        output.text(EscPos.paper(data));
    }

    /** Sends text in the given charset (the platform default when it is empty). */
    public synchronized void sendMessage(String message, String charset) {
        if (message == null || state != STATE_CONNECTED || output.state() != PrinterOutput.State.OK) {
            return;
        }
        Charset encoding = charset == null || charset.isEmpty() || !Charset.isSupported(charset)
                ? Charset.defaultCharset() : Charset.forName(charset);
        output.text(new String(message.getBytes(encoding), encoding));
    }
}
