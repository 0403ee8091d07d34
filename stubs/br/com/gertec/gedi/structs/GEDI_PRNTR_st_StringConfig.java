// Stand-in for the Gertec GEDI text configuration struct (no registry serves it): the paint, offset
// and line spacing the app sets.
package br.com.gertec.gedi.structs;

import android.graphics.Paint;

public class GEDI_PRNTR_st_StringConfig {
    public Paint paint;
    public int offset;
    public int lineSpace;

    public GEDI_PRNTR_st_StringConfig(Paint paint) {
        this.paint = paint;
    }
}
