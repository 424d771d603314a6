/*
 * Request kinds; HttpRequest.call gives a body only to POST and POSTFILE.
 */
package com.solmelio.gansu.common.net.http.request;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
