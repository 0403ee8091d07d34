/*
 * Looks up messages through a static I18NService that must first be set with setI18NService; until
 * then getMessage returns null and getOrElse returns its default.
 */
package br.com.garrizo.android.payments.api.utils;

import android.text.TextUtils;

import br.com.garrizo.android.payments.api.i18n.I18NService;

/**
 * Classe utilitaria para geracao de erros resolvidos pelo {@link I18NService}
 */
@Deprecated
public class ErrorUtils {

    private static I18NService i18NService;

    public static void setI18NService(I18NService i18NService) {
        ErrorUtils.i18NService = i18NService;
    }

    @Deprecated
    public static String getMessage(String key) {
        if (i18NService != null) {
            return i18NService.getString(key);
        }
        return null;
    }

    @Deprecated
    public static String getOrElse(String key, String defaultValue) {
        String value = getMessage(key);
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    @Deprecated
    public static String getOrElseKey(String key, String defaultKey) {
        // For example, getOrElseKey("a", "b") returns the text for "a" if it is non-empty,
        // otherwise the text for "b", which may itself be null.
        return getOrElse(key, getMessage(defaultKey));
    }

}
