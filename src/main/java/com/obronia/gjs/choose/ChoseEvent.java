/*
 * Carries the index of the row tapped in the picker list.
 */
package com.obronia.gjs.choose;

public class ChoseEvent {

    int choseIndex;

    public ChoseEvent(int selectedIndex){
        choseIndex = selectedIndex;
    }
}
