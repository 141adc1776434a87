/*
 * Checks the feed parsers against the transit stop-detail feed. It covers a crossing's full text
 * under both the events parser and the by-all parser, the by-all parser's attribute check on an
 * unknown stop, and a URL that cannot be read. Each test builds a parser with the keys to pull,
 * calls createFeed and reads the first map of getParseResult.
 */
package com.ralrevel.generalParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Phone;
import com.ralrevel.Utils;

/** The RSS-style feed parsers, read against the stand-in's monorail stop feed (its crossings carry "&amp;"). */
@RunWith(RobolectricTestRunner.class)
public class FeedParsersTest {

	/**
	 * Stop 1's expected crossing contains an ampersand, which the feed carries escaped, so the
	 * whole text must survive decoding and not stop at the entity.
	 */
	static final String CROSSINGS = Utils.TRANSIT_STOP_DETAIL + "stop_id=1";

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void eventsParserKeepsTheWholeTextWithItsAmpersand() throws Exception {
		CPForEvents p = new CPForEvents(new String[] { "intersection_stop" });
		p.createFeed(CROSSINGS);
		assertEquals("Las Vegas Blvd S & Tropicana Ave", p.getParseResult().get(0).get("intersection_stop"));
	}

	@Test
	public void parserByAllKeepsTheWholeText() throws Exception {
		CommonParserByAll p = new CommonParserByAll(new String[] { "intersection_stop" }, "item");
		p.createFeed(null, new URL(CROSSINGS));
		assertEquals("Las Vegas Blvd S & Tropicana Ave", p.getParseResult().get(0).get("intersection_stop"));
	}

	/** The stop's id is taken when its name matches; a stop the service does not know comes without a name. */
	@Test
	public void parserByAllPassesAnElementLackingTheCheckedAttribute() throws Exception {
		CommonParserByAll p = new CommonParserByAll(new String[] { "intersection_stop" }, "stop", "stop", "id", "name",
				"MGM Grand Station");
		p.createFeed(null, new URL(Utils.TRANSIT_STOP_DETAIL + "stop_id=99"));
		assertEquals(1, p.getParseResult().size());
		assertFalse(p.getParseResult().get(0).containsKey("id"));
	}

	@Test(expected = IOException.class)
	public void parserByAllReportsAFeedItCannotRead() throws Exception {
		// createFeed is expected to throw IOException for a URL it cannot read, rather than return
		// an empty result.
		new CommonParserByAll(new String[] { "intersection_stop" }, "item").createFeed(null, new URL(
				"http://dev.stopfinder.example/los_vegas_transit/getroutes.php"));
	}
}
