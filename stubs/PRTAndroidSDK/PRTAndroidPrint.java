// Stand-in for the PRT Android printer SDK class PRTAndroidSDK.PRTAndroidPrint (Leopardo A7 Bluetooth
// printer), which no registry serves. Only what the app calls (port open/close, reset, status, text,
// format, alignment and bitmaps). The "port" is opened on any well-formed Bluetooth address unless the
// printer state is OFFLINE; what is printed goes to <print dir>/leopardo-printer.txt (see
// standin.PrinterOutput), and the state comes from guichedriver.printer[.leopardo].state.
package PRTAndroidSDK;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;

import java.nio.charset.Charset;

import standin.PrinterOutput;

public class PRTAndroidPrint {

    /** PRTGetCurrentStatus: printer ready. */
    private static final int STATUS_READY = 0;
    /** PRTGetCurrentStatus: printer reports an error other than paper or cover. */
    private static final int STATUS_ERROR = 1;
    /** PRTGetCurrentStatus: no paper, or the cover is open. */
    private static final int STATUS_NO_PAPER_OR_COVER_OPEN = 3;

    /** Code page the text is sent in (for example "CP860"); characters it cannot hold print as '?'. */
    public String Language;

    private final String portType;
    private final String printerModel;
    private final PrinterOutput output = new PrinterOutput("leopardo");
    private String address;
    private boolean portInitialised;
    private boolean open;
    private int alignment;
    private boolean bold;
    private boolean smallFont;

    public PRTAndroidPrint(Context context, String portType, String printerModel) {
        this.portType = portType;
        this.printerModel = printerModel;
    }

    public boolean InitPort() {
        portInitialised = true;
        open = false;
        return true;
    }

    /** Opens the Bluetooth port to the printer at this address. */
    public boolean OpenPort(String address) {
        if (!portInitialised || !"Bluetooth".equalsIgnoreCase(portType)) {
            return false;
        }
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        if (output.state() == PrinterOutput.State.OFFLINE) {
            return false;
        }
        this.address = address;
        open = true;
        return true;
    }

    public boolean IsOpen() {
        return open;
    }

    public boolean CloseProt() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }

    public boolean PRTCloseConnect() {
        portInitialised = false;
        return CloseProt();
    }

    /** Resets the printer's formatting; false when the printer does not answer. */
    public boolean PRTReset() {
        if (!open || output.state() == PrinterOutput.State.OFFLINE) {
            return false;
        }
        alignment = 0;
        bold = false;
        smallFont = false;
        return true;
    }

    public int PRTGetCurrentStatus() {
        switch (output.state()) {
            case OK:
                return STATUS_READY;
            case OUT_OF_PAPER:
            case COVER_OPEN:
                return STATUS_NO_PAPER_OR_COVER_OPEN;
            default:
                return STATUS_ERROR;
        }
    }

    /** Sets the text format flags; the third is bold and the fifth the small font. */
    public boolean PRTFormatString(boolean flag1, boolean flag2, boolean bold, boolean flag4, boolean smallFont) {
        if (!open) {
            return false;
        }
        this.bold = bold;
        this.smallFont = smallFont;
        return true;
    }

    /** 0 left, 1 centre, 2 right. */
    public boolean PRTAlignType(int alignment) {
        if (!open) {
            return false;
        }
        this.alignment = alignment;
        return true;
    }

    public boolean PRTSendString(String text) {
        if (!open || output.state() != PrinterOutput.State.OK) {
            return false;
        }
        output.text(inCodePage(text));
        return true;
    }

    public boolean PRTPrintBitmap(Bitmap bitmap, int mode) {
        if (!open || bitmap == null || output.state() != PrinterOutput.State.OK) {
            return false;
        }
        output.bitmap(bitmap.getWidth(), bitmap.getHeight());
        return true;
    }

    private String inCodePage(String text) {
        if (text == null) {
            return "";
        }
        if (Language == null || !Charset.isSupported(Language)) {
            return text;
        }
        Charset charset = Charset.forName(Language);
        return new String(text.getBytes(charset), charset);
    }
}
