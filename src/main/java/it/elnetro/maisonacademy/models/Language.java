/*
 * Builds one Language entry per locale in Constants.languages and marks which one is selected. A
 * language saved in Preferences takes priority, then the device default, then
 * Constants.DEFAULT_LANGUAGE.
 */
package it.elnetro.maisonacademy.models;

import it.elnetro.maisonacademy.util.Constants;
import it.elnetro.maisonacademy.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Language {

    private Locale locale;
    private boolean isSelected;
    private List<Language> languageList = new ArrayList<>();

    /**
     * Appends to this instance's languageList and returns it, so a second call on the same object
     * doubles the entries.
     */
    public List<Language> getLanguageList() {
        boolean isAlreadySelected = false;
        for (Locale locale : Constants.languages) {
            Language lang = new Language();
            lang.setLocale(locale);
            lang.setSelected(false);
            // When a preference exists, the device locale is ignored. A saved language that
            // matches no entry falls straight through to the default below.
            if (Preferences.getCurrentLanguage() != null) {
                if (locale.getLanguage().equals(Preferences.getCurrentLanguage())) {
                    lang.setSelected(true);
                    isAlreadySelected = true;
                }
            } else {
                String language = Locale.getDefault().getLanguage();
                if (locale.getLanguage().equals(language)) {
                    lang.setSelected(true);
                    isAlreadySelected = true;
                }
            }
            languageList.add(lang);
        }

        // Runs only when nothing matched. Matching compares language codes, so both en_US and
        // en_GB match en.
        if (!isAlreadySelected) {
            for (Language l : languageList) {
                if (l.getLocale().getLanguage().equals(Constants.DEFAULT_LANGUAGE))
                    l.setSelected(true);
            }
        }
        return languageList;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setLanguageList(List<Language> languageList) {
        this.languageList = languageList;
    }

}
