/*
 * Checks that expand adds derived entries only for names listed in the record set, and that it
 * leaves the input request's params untouched. Here link and path are listed, while other is
 * present but not listed.
 */
package app.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.params.ParamResolver;

import base.text.StringDecoder;

import com.store.catalog.inventory.items.records.settings.FlaggedText;
import com.store.catalog.inventory.items.records.settings.Flags;
import com.store.catalog.inventory.items.records.settings.RecordSet;
import com.vendor.core.api.model.request.BaseRequest;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ParamResolver derives query parameters, the address before '?', numbered split parts and an encoded copy. */
@RunWith(RobolectricTestRunner.class)
public class ParamResolverTest {
    @Test
    public void derivesParametersOfNamedEntriesOnly() {
        BaseRequest request = new BaseRequest("u", "m", new HashMap<>());
        request.params.put("link", "http://h/p?a=1&b=x y");
        request.params.put("path", "one,two");
        request.params.put("other", "http://h/?c=3");
        RecordSet set = new RecordSet();
        set.names = new String[]{"link", "path"};
        set.options = new Flags();
        set.options.primary = true;
        set.meta = new FlaggedText();
        set.meta.flag = true;
        set.meta.delimiter = ",";
        set.enabled = true;

        BaseRequest expanded = new ParamResolver().expand(request, set);

        // Each query parameter becomes the entry name plus its key: a=1 in link gives linka = "1",
        // and b keeps its decoded space.
        assertEquals("1", expanded.params.get("linka"));
        assertEquals("x y", expanded.params.get("linkb"));
        // The suffixes of these keys are produced by StringDecoder at run time.
        assertEquals("http://h/p", expanded.params.get("link" + StringDecoder.decode(23, "")));
        // The whole address is form-encoded, with the space written as '+'.
        assertEquals("http%3A%2F%2Fh%2Fp%3Fa%3D1%26b%3Dx+y", expanded.params.get("link" + StringDecoder.decode(135, "")));
        // path is split on the "," delimiter, and its parts are numbered from 1.
        assertEquals("one", expanded.params.get("path" + StringDecoder.decodeWith("", 243) + 1));
        assertEquals("two", expanded.params.get("path" + StringDecoder.decodeWith("", 243) + 2));
        assertFalse(expanded.params.containsKey("otherc"));
        assertFalse(request.params.containsKey("linka"));
    }
}
