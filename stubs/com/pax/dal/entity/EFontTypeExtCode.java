// Stand-in for the PAX DAL extended-code font enum com.pax.dal.entity.EFontTypeExtCode (no registry
// serves it): the font the app selects.
package com.pax.dal.entity;

public enum EFontTypeExtCode {
    FONT_16_16
}
