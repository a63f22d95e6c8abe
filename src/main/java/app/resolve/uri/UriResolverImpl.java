/*
 * Finds the first record whose token matches an id, resolves that record's bounds to a Uri through
 * UriResolver, and passes the Uri string to a UriConsumer. Before resolving, it shows a text
 * decoded by StringDecoder.f with 167 through the ReportSink. The three collaborators are set once
 * in the constructor and are used in the order sink, resolver, consumer.
 */
package app.resolve.uri;

import android.net.Uri;
import net.valmedex.uri.UriResolver;
import app.analytics.events.ReportSink;
import app.util.StringDecoder;
import com.app.core.model.data.session.Record;

public class UriResolverImpl implements Notifier {
    public final ReportSink reportSink;
    public final UriConsumer uriConsumer;
    public final UriResolver resolver;

    public UriResolverImpl(ReportSink reportSink, UriConsumer uriConsumer, UriResolver uriResolver) {
        this.reportSink = reportSink;
        this.uriConsumer = uriConsumer;
        this.resolver = uriResolver;
    }

    @Override
    public void resolve(String id, Record[] elements, UriResolver.RequestInfo requestInfo) {
        // Linear scan where the first match wins; with an empty array or no match, match ends up
        // null and nothing happens. A record with a null token throws NullPointerException from
        // equals.
        int count = elements.length;
        int pos = 0;
        Record match;
        // First record whose token equals the id, or null: then there is nothing to resolve
        while (true) {
            if (pos >= count) {
                match = null;
                break;
            }
            match = elements[pos];
            if (match.token.equals(id)) {
                break;
            }
            pos++;
        }
        if (match != null) {
            resolveUri(match, requestInfo);
        }
    }

    public final void resolveUri(Record record, UriResolver.RequestInfo requestInfo) {
        ReportSink sink = this.reportSink;
        String flag = "0";
        // guard parses to 0, so key is 167, step is 6 and stepFlag is "0"; next then becomes 8 and
        // flag stays "0", so every step below runs.
        int guard = Integer.parseInt("0");
        String altFlag = "0";
        int step;
        int key;
        String stepFlag;
        if (guard != 0) {
            step = 4;
            key = 1;
            stepFlag = "0";
        } else {
            key = 167;
            step = 6;
            stepFlag = "0";
        }
        Uri uri = null;
        String message;
        int next;
        if (step != 0) {
            message = StringDecoder.f(key, "");
            next = 0;
            stepFlag = "0";
        } else {
            next = step + 8;
            message = null;
        }
        UriResolver uriResolver;
        if (Integer.parseInt(stepFlag) != 0) {
            next += 12;
            altFlag = stepFlag;
            uriResolver = null;
        } else {
            // The text is shown before resolving, so it appears even if resolve then throws.
            sink.showText(message);
            uriResolver = this.resolver;
            next += 8;
        }
        Uri resolved;
        if (next != 0) {
            // record.bounds and requestInfo are passed to the resolver unchanged.
            resolved = uriResolver.resolve(record.bounds, requestInfo);
        } else {
            flag = altFlag;
            resolved = null;
        }
        UriConsumer consumer;
        if (Integer.parseInt(flag) != 0) {
            consumer = null;
        } else {
            consumer = this.uriConsumer;
            uri = resolved;
        }
        // If the resolver returns null, toString throws NullPointerException and the consumer is
        // not called.
        consumer.onUriReady(uri.toString());
    }
}
