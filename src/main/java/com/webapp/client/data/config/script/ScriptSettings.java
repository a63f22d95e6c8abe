package com.webapp.client.data.config.script;

/** A script run in every page once it has loaded ({name} values are filled in). */
public class ScriptSettings {
    public String script;
}
