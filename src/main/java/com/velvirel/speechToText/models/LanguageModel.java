/*
 * Holds a language's display name and recognizer code. Being Serializable lets it travel as an
 * intent extra, as LanguageChooseController sends it.
 */
package com.velvirel.speechToText.models;

import java.io.Serializable;

public class LanguageModel implements Serializable {
    private String languageName;
    private String languageCode;

    public LanguageModel(String languageName, String languageCode) {
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
