/*
 * Sends one form POST and reports only its status. The params become a URL-encoded body, and the
 * headers are added after the content type. The connection is disconnected in every case. Any
 * exception, from a bad URL to a timeout, ends as -1 instead of propagating.
 */
package com.elrevia.mobads.plugin.pi.util.http;

import com.elrevia.mobads.plugin.pi.util.IOUtils;
import com.elrevia.mobads.plugin.pi.util.executor.Result;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
    /** Posts the params as a URL-encoded form with the headers; the code is -1 when the post fails. */
    public static Result postForm(String url, Map<String, String> headers, Map<String, String> params) {
        // Pairs follow the map's iteration order, with '&' only between them; for example {a=x y,
        // b=null} gives a=x+y&b=, and an empty map gives an empty body.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0)
                form.append('&');
            form.append(HttpRequestTool.urlEncode(e.getKey())).append('=').append(HttpRequestTool.urlEncode(e.getValue()));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // These are set after Content-Type, so a header of that name in the map replaces it.
            for (Map.Entry<String, String> e : headers.entrySet())
                conn.setRequestProperty(e.getKey(), e.getValue());
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            IOUtils.closeQuietly(out);
            int code = conn.getResponseCode();
            // The body is never read, only closed. getInputStream throws for error statuses, and
            // getErrorStream may be null, which closeQuietly ignores.
            IOUtils.closeQuietly(code < 400 ? conn.getInputStream() : conn.getErrorStream());
            return new Result(code);
        } catch (Exception e) {
            return new Result(-1);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
