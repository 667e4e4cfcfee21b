/*
 * Single callback that passes a string value when a button is clicked.
 */
package com.lorravel.skylinelib.listener;

public interface ButtonClickListener {
    void onButtonClick(String value);
}
