/*
 * Name-value pair; HttpRequest treats each value as a file or a download listener, depending on
 * its name.
 */
package com.solmelio.gansu.common.net.http.request;

public class RequestParam {
    public final String name;
    public final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
