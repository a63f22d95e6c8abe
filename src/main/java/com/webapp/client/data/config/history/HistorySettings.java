package com.webapp.client.data.config.history;

/** Whether the pages of the last run are opened again. */
public class HistorySettings {
    public boolean restoreHistory;
}
