package com.app.core.model.data;

/** The remote-config payload: the campaign bundle under this package's name. */
public class Bundle extends com.vendor.core.api.data.Bundle {
}
