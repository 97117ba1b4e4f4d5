package com.LandeTo.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import adserver.AdServer;

/** The ad client's request: the server's JSON as strings, or null when it fails. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
	@Test
	public void readsTheAnswersJsonOrGivesNull() throws Exception {
		// The server offers its ad; the 3000 shows up as the last part of "art" below.
		AdServer server = new AdServer(true, 3000);
		server.useAsProxy();
		Map<String, String> ad = HttpClient.doRequest2Object(CCHomeAds.ServerUrl);
		assertEquals("1", ad.get("flag"));
		assertEquals(AdServer.AD_PICTURE_URL, ad.get("adurl"));
		assertEquals("1,1,3000", ad.get("art"));
		// an answer that is no JSON object
		assertNull(HttpClient.doRequest2Object("http://counter.example/w/BasCount/inlineflow"));
		// With the server stopped, the same request fails to connect and must give null, not
		// throw.
		server.stop();
		// no server
		assertNull(HttpClient.doRequest2Object(CCHomeAds.ServerUrl));
	}
}
