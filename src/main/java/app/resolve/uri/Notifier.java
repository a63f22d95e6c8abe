/*
 * Contract for resolving the record that matches an id, using request info.
 */
package app.resolve.uri;

import net.valmedex.uri.UriResolver;
import com.app.core.model.data.session.Record;

public interface Notifier {
    void resolve(String id, Record[] records, UriResolver.RequestInfo requestInfo);
}
