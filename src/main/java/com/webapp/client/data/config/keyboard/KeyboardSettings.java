package com.webapp.client.data.config.keyboard;

/** The soft keyboard: how the window makes room for it. */
public class KeyboardSettings {
    public String defaultKeyboard;
}
