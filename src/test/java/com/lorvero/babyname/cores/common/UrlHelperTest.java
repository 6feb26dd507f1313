/*
 * Plain JUnit tests of UrlHelper's static URL functions: reading a query into a map, taking the
 * page part before the query, deciding which schemes count as valid links, and joining a body map
 * into query parameters.
 */
package com.lorvero.babyname.cores.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The URL rules the web screens route their intercepted links by. */
public class UrlHelperTest {

    @Test
    public void queryParametersAreReadAsTheLinkRoutingExpects() {
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("a", "1");
        expected.put("b", "");
        expected.put("c", "2");
        // A key with no = maps to "", and for c=2=3 only the text between the first and second =
        // is kept, so c is "2".
        assertEquals(expected, UrlHelper.URLRequest("http://sns.babyname.example/index.php?a=1&b&c=2=3"));
        expected.remove("b");
        // An empty "=" pair adds no entry, and a URL with no query or with an empty one gives an
        // empty map.
        assertEquals(expected, UrlHelper.URLRequest("http://sns.babyname.example/index.php?a=1&=&c=2"));
        assertTrue(UrlHelper.URLRequest("http://sns.babyname.example/index.php").isEmpty());
        assertTrue(UrlHelper.URLRequest("http://sns.babyname.example/index.php?").isEmpty());
        // UrlPage returns the text before ?, and null when there is no query.
        assertEquals("http://x/p", UrlHelper.UrlPage("http://x/p?id=3"));
        assertEquals(null, UrlHelper.UrlPage("http://x/p"));
    }

    @Test
    public void onlyHttpHttpsAndFileLinksAreValid() {
        assertTrue(UrlHelper.isValidUrl("http://www.babyname.example/a?b=1"));
        assertTrue(UrlHelper.isValidUrl("file:///android_asset/etc/content.html"));
        assertFalse(UrlHelper.isValidUrl("ftp://www.babyname.example/a"));
        assertFalse(UrlHelper.isValidUrl("javascript:void(0)"));
    }

    @Test
    public void bodyBecomesParamsInMapOrder() {
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("firstName", "李");
        body.put("gender", "1");
        // Pairs are joined with & in the map's iteration order, which a LinkedHashMap fixes as
        // insertion order; an empty map gives "".
        assertEquals("firstName=李&gender=1", UrlHelper.bodyToaUrlParams(body));
        assertEquals("", UrlHelper.bodyToaUrlParams(new LinkedHashMap<String, String>()));
    }
}
