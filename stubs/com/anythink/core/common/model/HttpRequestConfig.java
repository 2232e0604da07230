// Stand-in for the ad SDK's HTTP request config: request type, headers (JSON object text) and URL.
package com.anythink.core.common.model;

public class HttpRequestConfig {

    public int requestType;
    public String headers;
    public String url;
}
