// Stand-in for the PAX DAL printer interface com.pax.dal.IPrinter (no registry serves it): only the
// calls of the app's PaxA920Printer.
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;

public interface IPrinter {
    void init();

    void fontSet(EFontTypeAscii asciiFont, EFontTypeExtCode extCodeFont);

    void setGray(int level);

    void spaceSet(byte wordSpace, byte lineSpace);

    void leftIndent(int indent);

    void printStr(String text, String charset);

    void printBitmap(Bitmap bitmap);

    /** Prints what was queued since init(); 0 when printed, 2 when out of paper, another code otherwise. */
    int start();
}
