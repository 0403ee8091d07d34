// Stand-in for the Gertec GEDI interface br.com.gertec.gedi.interfaces.IGEDI (no registry serves it):
// only the printer and contactless-reader accessors the app calls.
package br.com.gertec.gedi.interfaces;

public interface IGEDI {
    IPRNTR getPRNTR();

    ICL getCL();
}
