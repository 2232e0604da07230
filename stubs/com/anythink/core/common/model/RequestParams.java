// Stand-in for the ad SDK's stored request: request type, headers (JSON object text), URL and body.
package com.anythink.core.common.model;

public class RequestParams {

    public int requestType;
    public String headers;
    public String url;
    public String body;
}
