// Stand-in for a Bluetooth receipt printer spoken to in ESC/POS over its serial (RFCOMM) link, as the app's
// DarumaPrinter speaks to the Daruma DRM 380 (no SDK: the app writes the printer's commands to the socket). It is
// the device at the far end of the link: it reads each connection until the app closes it and prints what it got
// (see standin.EscPos) on <print dir>/<name>-printer.txt (see standin.PrinterOutput). Its state comes from
// guichedriver.printer[.<name>].state: OFFLINE drops the link at once (the app's writes fail), OK prints, and any
// other state takes the bytes and prints nothing, as a printer without paper does.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BluetoothSerialPrinter {

    private final PrinterOutput output;

    /** @param name short printer name, e.g. "daruma" (the paper is name + "-printer.txt"). */
    public BluetoothSerialPrinter(String name) {
        this.output = new PrinterOutput(name);
    }

    /** Serves one connection on its own thread: the app writes into fromApp; toApp is the printer's answer. */
    public void connected(InputStream fromApp, OutputStream toApp) {
        if (output.state() == PrinterOutput.State.OFFLINE) {
            close(fromApp, toApp);
            return;
        }
        Thread thread = new Thread(() -> serve(fromApp, toApp), "bluetooth-printer-" + output.getFile().getName());
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(InputStream fromApp, OutputStream toApp) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try {
            int n;
            while ((n = fromApp.read(chunk)) >= 0) {
                job.write(chunk, 0, n);
            }
        } catch (IOException e) {
            // the link went away: print what arrived
        }
        if (job.size() > 0 && output.state() == PrinterOutput.State.OK) {
            output.text(EscPos.paper(job.toByteArray()));
        }
        close(fromApp, toApp);
    }

    private static void close(InputStream fromApp, OutputStream toApp) {
        try {
            fromApp.close();
        } catch (IOException ignored) {
        }
        try {
            toApp.close();
        } catch (IOException ignored) {
        }
    }
}
