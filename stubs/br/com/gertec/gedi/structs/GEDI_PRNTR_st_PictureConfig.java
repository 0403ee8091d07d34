// Stand-in for the Gertec GEDI picture configuration struct (no registry serves it): the alignment and
// size the app sets.
package br.com.gertec.gedi.structs;

import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Alignment;

public class GEDI_PRNTR_st_PictureConfig {
    public GEDI_PRNTR_e_Alignment alignment;
    public int height;
    public int width;
}
