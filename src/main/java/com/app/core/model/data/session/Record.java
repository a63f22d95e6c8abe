package com.app.core.model.data.session;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Catalog;

/** A template catalog found by its token. */
public class Record {
    public String token;
    public Catalog bounds;
}
