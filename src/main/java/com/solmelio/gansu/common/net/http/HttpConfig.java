/*
 * Turns relative request paths into full URLs against one base.
 */
package com.solmelio.gansu.common.net.http;

public class HttpConfig {
    private final String baseUrl;

    public HttpConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String resolve(String url) {
        return url.contains("://") ? url : baseUrl + url;
    }
}
