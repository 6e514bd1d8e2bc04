/*
 * Pairs a piece of detected text with a mutable selected flag.
 */
package com.velvirel.speechToText.models;

public class DetectedTextModel {
    public String detectedText;
    public boolean selected;

    public DetectedTextModel(String detectedText, boolean selected) {
        this.detectedText = detectedText;
        this.selected = selected;
    }
}
