/*
 * Wraps one saved file as an item for the saved-file list.
 */
package com.velvirel.speechToText.models;

import java.io.File;

public class SavedFileModel {
    private File file;

    public SavedFileModel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
