// Stand-in for the ZJ Bluetooth printer SDK class com.zj.btsdk.BluetoothService (generic ESC/POS
// Bluetooth printer), which no registry serves. Only what the app calls: state, getDevByMac, connect,
// write, sendMessage and stop. Connecting succeeds for any device unless the printer state is OFFLINE;
// the bytes written are read as ESC/POS (ESC @ resets, LF feeds a line, GS v 0 prints a raster image)
// and go to <print dir>/generic-printer.txt (see standin.PrinterOutput): text as lines, images as a
// size line. The state comes from guichedriver.printer[.generic].state.
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.nio.charset.Charset;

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
        int i = 0;
        StringBuilder text = new StringBuilder();
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == 0x1B && i + 1 < data.length && data[i + 1] == '@') {
                i += 2; // ESC @: initialise
            } else if (b == 0x1D && i + 7 < data.length && data[i + 1] == 'v' && data[i + 2] == '0') {
                // GS v 0 m xL xH yL yH d1...dk: raster image, width in bytes and height in dots
                flush(text);
                int widthBytes = (data[i + 4] & 0xFF) + (data[i + 5] & 0xFF) * 256;
                int height = (data[i + 6] & 0xFF) + (data[i + 7] & 0xFF) * 256;
                output.bitmap(widthBytes * 8, height);
                i += 8 + widthBytes * height;
            } else if (b == 0x0A) {
                text.append('\n');
                i++;
            } else if (b >= 0x20) {
                text.append((char) b);
                i++;
            } else {
                i++; // other control bytes (NUL, ...) print nothing
            }
        }
        flush(text);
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

    private void flush(StringBuilder text) {
        if (text.length() > 0) {
            output.text(text.toString());
            text.setLength(0);
        }
    }
}
