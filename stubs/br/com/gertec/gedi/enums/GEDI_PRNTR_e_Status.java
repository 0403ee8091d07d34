// Stand-in for the Gertec GEDI printer status enum (no registry serves it): the states the app checks.
package br.com.gertec.gedi.enums;

public enum GEDI_PRNTR_e_Status {
    OK,
    OUT_OF_PAPER,
    OVERHEAT,
    UNKNOWN_ERROR
}
