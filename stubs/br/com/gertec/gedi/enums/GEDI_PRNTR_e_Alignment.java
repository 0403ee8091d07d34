// Stand-in for the Gertec GEDI printer alignment enum (no registry serves it): the value the app uses.
package br.com.gertec.gedi.enums;

public enum GEDI_PRNTR_e_Alignment {
    CENTER
}
