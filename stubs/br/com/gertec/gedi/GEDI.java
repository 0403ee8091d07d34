// Stand-in for the Gertec GEDI SDK entry point (br.com.gertec.gedi.GEDI) of the GPOS700 terminal,
// which no registry serves. Only what the app calls: init(Context) at start-up and getInstance(Context)
// for the printer and the contactless reader. The printer writes to <print dir>/gertec-printer.txt
// (see standin.PrinterOutput) and reports the state set by guichedriver.printer[.gertec].state.
package br.com.gertec.gedi;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.gertec.gedi.interfaces.ICL;
import br.com.gertec.gedi.interfaces.IGEDI;
import br.com.gertec.gedi.interfaces.IPRNTR;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig;
import standin.PrinterOutput;

public final class GEDI implements IGEDI {

    private static GEDI instance;

    private final Printer printer = new Printer(new PrinterOutput("gertec"));
    private final ContactlessReader contactless = new ContactlessReader();

    private GEDI() {
    }

    /** Starts the GEDI services for the application; later calls keep the first instance. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new GEDI();
        }
    }

    /** The GEDI instance, started on first use if init was not called. */
    public static synchronized IGEDI getInstance(Context context) {
        init(context);
        return instance;
    }

    @Override
    public IPRNTR getPRNTR() {
        return printer;
    }

    @Override
    public ICL getCL() {
        return contactless;
    }

    /** Thermal printer: Draw* calls fill a page buffer, Output() prints it. */
    private static final class Printer implements IPRNTR {
        private final PrinterOutput output;
        private final List<String> page = new ArrayList<>();
        private boolean initialised;

        Printer(PrinterOutput output) {
            this.output = output;
        }

        @Override
        public synchronized void Init() {
            page.clear();
            initialised = true;
        }

        @Override
        public GEDI_PRNTR_e_Status Status() {
            switch (output.state()) {
                case OK:
                    return GEDI_PRNTR_e_Status.OK;
                case OUT_OF_PAPER:
                    return GEDI_PRNTR_e_Status.OUT_OF_PAPER;
                case OVERHEAT:
                    return GEDI_PRNTR_e_Status.OVERHEAT;
                default:
                    return GEDI_PRNTR_e_Status.UNKNOWN_ERROR;
            }
        }

        @Override
        public synchronized void DrawStringExt(GEDI_PRNTR_st_StringConfig config, String text) {
            if (text == null) {
                throw new IllegalArgumentException("text is null");
            }
            page.add(text + "\n");
        }

        @Override
        public synchronized void DrawPictureExt(GEDI_PRNTR_st_PictureConfig config, Bitmap bitmap) {
            if (bitmap == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            page.add("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]\n");
        }

        @Override
        public synchronized void DrawBlankLine(int lines) {
            for (int i = 0; i < lines; i++) {
                page.add("\n");
            }
        }

        @Override
        public synchronized void Output() {
            if (!initialised) {
                throw new IllegalStateException("printer not initialised");
            }
            GEDI_PRNTR_e_Status status = Status();
            if (status != GEDI_PRNTR_e_Status.OK) {
                throw new IllegalStateException("printer status " + status);
            }
            StringBuilder text = new StringBuilder();
            for (String part : page) {
                text.append(part);
            }
            page.clear();
            output.text(text.toString());
        }
    }

    /** Contactless card reader: only its power switch is used. */
    private static final class ContactlessReader implements ICL {
        private volatile boolean powered = true;

        @Override
        public void PowerOff() {
            powered = false;
        }

        boolean isPowered() {
            return powered;
        }
    }
}
