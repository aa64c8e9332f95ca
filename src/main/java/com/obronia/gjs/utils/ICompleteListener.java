/*
 * drawComplete receives the pattern's value as a string, while drawLittle carries no value.
 */
package com.obronia.gjs.utils;

/**
 * Told by the nine-point gesture view when a pattern is drawn: the pattern's value string, or that
 * too few points were drawn.
 */
public interface ICompleteListener {

    void drawComplete(String passString);

    void drawLittle();
}
