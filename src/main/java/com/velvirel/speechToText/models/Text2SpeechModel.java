package com.velvirel.speechToText.models;

public class Text2SpeechModel {
    private final String text;

    public Text2SpeechModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
