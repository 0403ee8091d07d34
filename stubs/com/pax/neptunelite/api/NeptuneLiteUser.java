// Stand-in for the PAX NeptuneLite entry point com.pax.neptunelite.api.NeptuneLiteUser (PAX A920),
// which no registry serves: getInstance().getDal(context) gives a DAL whose printer writes to
// <print dir>/pax-printer.txt (see standin.PrinterOutput) and reports the state set by
// guichedriver.printer[.pax].state. (DALProxyClient in src/main/java is the project's own class.)
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;

import standin.PrinterOutput;

/**
 * Gives one DAL for the whole process, whose printer keeps text in a job until start() writes it
 * to a file. Unlike the PAX library, the fonts, gray level, spacing, left indent and charset
 * handed to this printer never change what is printed.
 */
public class NeptuneLiteUser {

    private static NeptuneLiteUser instance;

    private IDAL dal;

    private NeptuneLiteUser() {
    }

    public static synchronized NeptuneLiteUser getInstance() {
        if (instance == null) {
            instance = new NeptuneLiteUser();
        }
        return instance;
    }

    public synchronized IDAL getDal(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (dal == null) {
            final IPrinter printer = new Printer(new PrinterOutput("pax"));
            dal = new IDAL() {
                @Override
                public IPrinter getPrinter() {
                    return printer;
                }
            };
        }
        return dal;
    }

    /** Thermal printer: calls after init() queue a job that start() prints. */
    private static final class Printer implements IPrinter {
        static final int OK = 0;
        static final int OUT_OF_PAPER = 2;
        static final int OVERHEAT = 3;
        static final int FAULT = 4;

        private final PrinterOutput output;
        private final StringBuilder job = new StringBuilder();
        private EFontTypeAscii asciiFont = EFontTypeAscii.FONT_16_24;
        private EFontTypeExtCode extCodeFont = EFontTypeExtCode.FONT_16_16;
        private int gray;
        private int indent;

        Printer(PrinterOutput output) {
            this.output = output;
        }

        @Override
        public synchronized void init() {
            job.setLength(0);
            asciiFont = EFontTypeAscii.FONT_16_24;
            extCodeFont = EFontTypeExtCode.FONT_16_16;
            gray = 0;
            indent = 0;
        }

        @Override
        public synchronized void fontSet(EFontTypeAscii asciiFont, EFontTypeExtCode extCodeFont) {
            this.asciiFont = asciiFont;
            this.extCodeFont = extCodeFont;
        }

        @Override
        public synchronized void setGray(int level) {
            this.gray = level;
        }

        @Override
        public synchronized void spaceSet(byte wordSpace, byte lineSpace) {
        }

        @Override
        public synchronized void leftIndent(int indent) {
            this.indent = indent;
        }

        @Override
        public synchronized void printStr(String text, String charset) {
            if (text == null) {
                throw new IllegalArgumentException("text is null");
            }
            job.append(text.endsWith("\n") ? text : text + "\n");
        }

        @Override
        public synchronized void printBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            job.append("[bitmap ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
        }

        @Override
        public synchronized int start() {
            switch (output.state()) {
                case OK:
                    output.text(job.toString());
                    job.setLength(0);
                    return OK;
                case OUT_OF_PAPER:
                    return OUT_OF_PAPER;
                case OVERHEAT:
                    return OVERHEAT;
                default:
                    return FAULT;
            }
        }
    }
}
