/*
 * Checks how the router matches a link to a route format and how query parameters become a Bundle.
 * Path.create builds a path from either a format string or a Uri, and Path.match compares the two.
 * ExtraTypes is given the parameter names to read as long, int or boolean, plus a rename map, and
 * parseExtras applies these to a Uri's query.
 */
package com.tencent.bible.router;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How a route format of the router tables ("home_game", "article/article_detail") matches a link
 * and how the link's parameters reach the opened page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterPathTest {

    @Test
    public void formatMatchesHostAndPathButNotSchemeOrQuery() {
        Path format = Path.create("article/article_detail");

        assertTrue(Path.match(format, Path.create(Uri.parse("tgpmobile://article/article_detail?article_id=3"))));
        assertTrue(Path.match(format, Path.create(Uri.parse("other://article/article_detail/"))));
        assertFalse(Path.match(format, Path.create(Uri.parse("tgpmobile://article"))));
        assertFalse(Path.match(format, Path.create(Uri.parse("tgpmobile://article/publish_article"))));
        assertTrue(Path.match(Path.create("home_game"), Path.create(Uri.parse("tgpmobile://home_game"))));
    }

    @Test
    public void declaredParamsAreTypedAndOthersStayStrings() {
        // show_id and feed_id are read as long, count as int and show_pub_edit as boolean. The
        // value of feed_id is then stored under feedId instead.
        ExtraTypes types = new ExtraTypes();
        types.setLongExtra("show_id,feed_id".split(","));
        types.setIntExtra(new String[]{"count"});
        types.setBooleanExtra(new String[]{"show_pub_edit"});
        types.setTransfer(Collections.singletonMap("feed_id", "feedId"));

        Bundle extras = types.parseExtras(
                Uri.parse("tgpmobile://photo_show_details?show_id=7&feed_id=9&count=2&show_pub_edit=true&show_title_name=abc"));

        assertEquals(7L, extras.getLong("show_id"));
        assertEquals(9L, extras.getLong("feedId"));
        assertFalse(extras.containsKey("feed_id"));
        assertEquals(2, extras.getInt("count"));
        assertTrue(extras.getBoolean("show_pub_edit"));
        // A parameter that was never declared keeps its value as a plain string.
        assertEquals("abc", extras.getString("show_title_name"));
    }

    @Test(expected = NumberFormatException.class)
    public void aDeclaredNumberThatIsNotANumberIsRejected() {
        ExtraTypes types = new ExtraTypes();
        types.setLongExtra(new String[]{"gameid"});
        // The parameter is declared long but given abc, so parsing throws instead of falling back
        // to a string.
        types.parseExtras(Uri.parse("tgpmobile://gamedetail?gameid=abc"));
    }
}
