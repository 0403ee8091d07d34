// Stand-in for the PAX DAL ASCII font enum com.pax.dal.entity.EFontTypeAscii (no registry serves it):
// the fonts the app selects (width x height in dots).
package com.pax.dal.entity;

public enum EFontTypeAscii {
    FONT_8_16,
    FONT_16_24
}
