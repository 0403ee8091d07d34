// Stand-in for the Gertec GEDI contactless-reader interface br.com.gertec.gedi.interfaces.ICL (no
// registry serves it): only PowerOff, which the app calls before printing.
package br.com.gertec.gedi.interfaces;

public interface ICL {
    void PowerOff();
}
