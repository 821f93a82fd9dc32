// Stand-in for the Facebook SDK.
package com.facebook;

/**
 * Keeps only the raw text; the SDK's GraphResponse also parses JSON and errors.
 */
public class GraphResponse {
    private final String mRawResponse;

    GraphResponse(String rawResponse) {
        mRawResponse = rawResponse;
    }
    public String getRawResponse() {
        return mRawResponse;
    }
}
