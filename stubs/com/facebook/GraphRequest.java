// Stand-in for the Facebook SDK: no Graph server here, so every list comes back empty.
package com.facebook;

public class GraphRequest {
    private final Callback mCallback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private GraphRequest(Callback callback) {
        mCallback = callback;
    }
    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(callback);
    }
    /**
     * Calls back at once, not asynchronously.
     */
    public void executeAsync() {
        mCallback.onCompleted(new GraphResponse("{\"data\":[]}"));
    }
}
