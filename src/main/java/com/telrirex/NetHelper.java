/*
 * Performs a blocking HTTP GET and returns the whole response body as UTF-8 text, with 10-second
 * connect and read timeouts.
 */
package com.telrirex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP 请求工具。
 */
public class NetHelper {
    private static final int TIMEOUT = 10000;

    // GET 请求，返回响应正文（UTF-8）；HTTP 错误或网络错误时抛出 IOException
    public static String httpStringGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // HttpURLConnection throws IOException here for error status codes, so callers get an
            // exception rather than the error body.
            InputStream is = conn.getInputStream();
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
                return baos.toString("UTF-8");
            } finally {
                is.close();
            }
        } finally {
            // Releases the connection on every exit, including a failed read.
            conn.disconnect();
        }
    }
}
