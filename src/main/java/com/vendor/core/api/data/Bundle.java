package com.vendor.core.api.data;

import com.app.core.model.data.filter.Filter;
import com.app.core.model.data.options.LayoutSettings;
import com.app.core.model.data.schema.SchemaBundle;
import com.app.core.model.data.session.Record;
import com.store.catalog.inventory.items.records.Rule;

/** The campaign payload (remote config): tracker, filters, schema, interceptors, the request rule and the address records. */
public class Bundle {
    public Tracker tracker;
    public Filter filters;
    public SchemaBundle rootModule;
    public LayoutSettings[] interceptors;
    public Rule rule;
    public Record[] records;

    public static class Tracker {
        public String id;
    }
}
