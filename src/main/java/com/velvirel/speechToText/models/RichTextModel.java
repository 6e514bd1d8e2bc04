/*
 * Keeps the editor's text in two forms that start empty rather than null, and keeps the editor
 * separately.
 */
package com.velvirel.speechToText.models;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The editor's content as plain text and as HTML, plus the editor itself for PDF printing.
 */
public class RichTextModel {
    private String plainText = "";
    private String htmlText = "";
    private RichEditor richEditor;

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public void appendPlainText(String text) {
        // Appending concatenates: "Hi" plus " there" gives "Hi there", and a null argument appends
        // the four letters "null".
        plainText = plainText + text;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public RichEditor getRichEditor() {
        // Null until setRichEditor is called.
        return richEditor;
    }

    public void setRichEditor(RichEditor richEditor) {
        this.richEditor = richEditor;
    }
}
