package br.com.garrizo.android.payments.api.i18n;

/**
 * Resolves message keys to translated texts.
 */
public interface I18NService {

    /** Loads the texts, once. */
    void load();

    /** Drops what was loaded and loads again. */
    void reload();

    boolean isLoaded();

    /** The text of the key, or null. */
    String getString(String i18NKey);

    /** The text of the key, or erroString when the key is unknown. */
    String getStringOrElse(String i18NKey, String erroString);

    /** The text of the key, or the text of alternativeI18NKey when the key is unknown. */
    String getStringOrElseKey(String i18NKey, String alternativeI18NKey);
}
