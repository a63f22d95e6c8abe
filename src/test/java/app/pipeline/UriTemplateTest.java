/*
 * Builds Catalog objects by hand and resolves them through UriResolverImpl, which is wired to a
 * UriTemplateResolver with the shared store and a UrlBuilder. The test reads the last address the
 * resolver reported. shown and addresses are the resolver's two callbacks, and both lists live for
 * the whole test, so sizes count every resolve so far. Section choice depends on a flag written to
 * the store, so the test sets that flag between resolves.
 */
package app.pipeline;

import static org.junit.Assert.assertEquals;

import app.link.template.UrlBuilder;
import app.resolve.uri.UriResolverImpl;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Catalog;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Group;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Pair;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Section;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Link;
import com.app.core.model.data.Bundle;
import com.app.core.model.data.session.Record;

import java.util.ArrayList;
import java.util.List;

import net.valmedex.uri.UriResolver;
import net.valmedex.uri.UriTemplateResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.KeyValueStore;
import support.text.StringDecoder;

/** The branch is the default one, then the last group whose pairs all match, then the last known section. */
@RunWith(RobolectricTestRunner.class)
public class UriTemplateTest {
    /**
     * SLOT is the key used in every group pair and in the default branch's link.
     */
    private static final String SLOT = StringDecoder.decode(40, "");
    private final KeyValueStore store = new KeyValueStore(RuntimeEnvironment.getApplication());
    private final List<String> shown = new ArrayList<>();
    private final List<String> addresses = new ArrayList<>();

    /**
     * Each group built here has one pair, so it matches only when the request's slot equals the
     * given value.
     */
    private static Group group(String slot, String address) {
        Group group = new Group();
        group.pairs = new Pair[]{new Pair(SLOT, slot)};
        group.branch = new Branch(address, null);
        return group;
    }

    /**
     * The wanted record comes second, behind one with another token, so a match proves the lookup
     * goes by token and not by position. The campaign carries only an empty tracker.
     */
    private String resolve(Catalog catalog, String slot) {
        Bundle campaign = new Bundle();
        campaign.tracker = new Bundle.Tracker();
        Record other = new Record();
        other.token = "other";
        Record record = new Record();
        record.token = "wanted";
        record.bounds = catalog;
        // Only the campaign and the slot are set in the request info; every other part is null.
        UriResolver.RequestInfo info = new UriResolver.RequestInfo(campaign, slot, null, null, null, null, null, null);
        new UriResolverImpl(shown::add, addresses::add, new UriTemplateResolver(store, null, new UrlBuilder()))
                .resolve("wanted", new Record[]{other, record}, info);
        // This reads the last reported address. It throws if no resolve has reported one yet.
        return addresses.get(addresses.size() - 1);
    }

    @Test
    public void choosesBranch() {
        // The default branch has a Link from SLOT to the query name "slot". So s9, which no group
        // matches, gives the default address with ?slot=s9 appended.
        Branch fallback = new Branch("http://localhost/default", new Link[]{new Link(SLOT, "slot")});
        Catalog catalog = new Catalog(fallback, new Group[]{group("s1", "http://localhost/one"), group("s1", "http://localhost/two"), group("s2", "http://localhost/three")}, null);
        assertEquals("http://localhost/default?slot=s9", resolve(catalog, "s9"));
        // Both the first and the second group match s1, and the later one, "two", wins.
        assertEquals("http://localhost/two", resolve(catalog, "s1"));

        Section section = new Section();
        section.name = "tag";
        section.branch = new Branch("http://localhost/section", null);
        catalog.sections = new Section[]{section};
        // A section exists, but its flag is not set in the store, so the group choice stands.
        assertEquals("http://localhost/two", resolve(catalog, "s1"));
        // A store key built from a prefix plus the section name "tag" marks that section. Once it
        // is true, the section's branch wins over the group.
        store.put(StringDecoder.decode(25, "") + "tag", true);
        assertEquals("http://localhost/section", resolve(catalog, "s1"));
        // Four resolves, and each reported to shown exactly once.
        assertEquals(4, shown.size());
    }

    @Test
    public void aGroupWithAnAbsentKeyStillNeedsItsOtherPairsAndAnUnknownIdResolvesNothing() {
        Group absent = group("s2", "http://localhost/absent");
        // The group gains a pair under "missing", a key the request does not carry. It still
        // matches on s2 and not on s9, so the absent key does not block the match, but the SLOT
        // pair still has to match.
        absent.pairs = new Pair[]{new Pair("missing", StringDecoder.decode("", 82)), absent.pairs[0]};
        Catalog catalog = new Catalog(new Branch("http://localhost/default", null), new Group[]{absent}, null);
        // This default branch has no links, so no query is appended.
        assertEquals("http://localhost/default", resolve(catalog, "s9"));
        assertEquals("http://localhost/absent", resolve(catalog, "s2"));

        Record other = new Record();
        other.token = "other";
        // No record has the token "wanted", so nothing is reported. The null template resolver and
        // null info are never reached, and addresses keeps its two entries.
        new UriResolverImpl(shown::add, addresses::add, null).resolve("wanted", new Record[]{other}, null);
        assertEquals(2, addresses.size());
    }
}
