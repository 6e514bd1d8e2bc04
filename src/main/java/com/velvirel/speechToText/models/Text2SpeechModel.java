/*
 * Declares an empty class with no fields or methods.
 */
package com.velvirel.speechToText.models;

public class Text2SpeechModel {
}
