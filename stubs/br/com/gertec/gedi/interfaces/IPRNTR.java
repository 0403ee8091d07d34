// Stand-in for the Gertec GEDI printer interface br.com.gertec.gedi.interfaces.IPRNTR (no registry
// serves it): only the calls of the app's GertecGPOSPrinter.
package br.com.gertec.gedi.interfaces;

import android.graphics.Bitmap;

import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig;

public interface IPRNTR {
    void Init();

    GEDI_PRNTR_e_Status Status();

    void DrawStringExt(GEDI_PRNTR_st_StringConfig config, String text);

    void DrawPictureExt(GEDI_PRNTR_st_PictureConfig config, Bitmap bitmap);

    void DrawBlankLine(int lines);

    void Output();
}
