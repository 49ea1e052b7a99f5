/*
 * Checks the request layer's helpers without the network: UrlUtils signing and query parsing,
 * BaseRequest's parseObject and parseList, and StreamUtils' blank and integer rules. Each test
 * feeds fixed strings and compares exact results.
 */
package com.obvomex.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.bean.ArticleList;
import com.obvomex.lib.bean.Simple;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.urlsign.UrlUtils;
import com.obvomex.lib.util.StreamUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the request layer rests on: signing, query parsing, answer parsing and number text.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    /**
     * Any concrete request would do here; only the parse methods inherited from BaseRequest are
     * used.
     */
    private final BaseRequest request =
            new ArticleListRequest((AppContext) RuntimeEnvironment.getApplication(), 1, 1);

    @Test
    public void signSortsKeysAndAppendsTheKey() throws Exception {
        HashMap params = new HashMap();
        params.put("b", "2");
        params.put("a", "1");
        // Keys are taken in sorted order, whatever order they were put in, and the key k is
        // appended before hashing. The fixed expected value holds only while both rules stay as
        // they are.
        assertEquals("9f4d7d26a8c4a771dee7990dbd5fd7e0", UrlUtils.sign(params, "k"));
    }

    @Test
    public void parseParamsLowercasesAndKeepsBareKeys() {
        // Keys and values are lowercased, and a value stops at the next '='. A bare key maps to
        // the empty string, and the empty pair between && is dropped, which leaves three entries.
        HashMap kv = UrlUtils.parseParams("http://h/p?A=B=C&flag&&x=1");
        assertEquals("b", kv.get("a"));
        assertEquals("", kv.get("flag"));
        assertEquals("1", kv.get("x"));
        assertEquals(3, kv.size());
        assertTrue(UrlUtils.parseParams("http://h/p").isEmpty());
    }

    @Test
    public void parseObjectReadsContentOrError() throws Exception {
        Article article = (Article) request.parseObject(
                "{\"error\":{\"error_message\":\"\"},\"content\":{\"id\":7,\"title\":\"t\"}}", Article.class);
        assertEquals(7, article.getId());
        // An empty error_message counts as no error, so getError_message is null on success.
        assertNull(article.getError_message());
        Simple simple = (Simple) request.parseObject("{\"error\":{\"error_message\":\"\"},\"content\":\"3\"}", Simple.class);
        assertEquals("3", simple.toString());
        Article failed = (Article) request.parseObject("{\"error\":{\"error_message\":\"gone\"},\"content\":\"\"}", Article.class);
        assertEquals("gone", failed.getError_message());
        Article broken = (Article) request.parseObject("<html>", Article.class);
        // Text that is not JSON gives the fixed server-error message instead of throwing.
        assertEquals("服务器返回错误.", broken.getError_message());
    }

    @Test
    public void parseListReadsContentOrError() throws Exception {
        ArticleList list = (ArticleList) request.parseList(
                "{\"error\":{\"error_message\":\"\"},\"content\":[{\"id\":1},{\"id\":2}]}", ArticleList.class);
        assertEquals(2, ((Article) list.getList().get(1)).getId());
        // A content that is an empty string parses as an empty list, not as an error.
        ArticleList empty = (ArticleList) request.parseList("{\"error\":{\"error_message\":\"\"},\"content\":\"\"}", ArticleList.class);
        assertEquals(0, empty.getList().size());
        assertNull(empty.getError_message());
        ArticleList failed = (ArticleList) request.parseList("{\"error\":{\"error_message\":\"no\"},\"content\":[]}", ArticleList.class);
        assertEquals("no", failed.getError_message());
        ArticleList broken = (ArticleList) request.parseList("not json", ArticleList.class);
        assertEquals("服务器返回错误.", broken.getError_message());
    }

    @Test
    public void blankAndNumberRules() {
        assertTrue(StreamUtils.isBlank(null));
        // The text "-1" counts as blank, as do null and whitespace-only strings.
        assertTrue(StreamUtils.isBlank("-1"));
        assertTrue(StreamUtils.isBlank(" \t\r\n"));
        assertEquals(false, StreamUtils.isBlank(" a "));
        assertEquals(5, StreamUtils.toIntOrZero(5));
        // Only Integer values convert: a Double 5.0, the text 2147483648 (2^31, one past
        // Integer.MAX_VALUE) and null all give 0.
        assertEquals(0, StreamUtils.toIntOrZero(5.0));
        assertEquals(0, StreamUtils.toIntOrZero("2147483648"));
        assertEquals(0, StreamUtils.toIntOrZero(null));
    }
}
