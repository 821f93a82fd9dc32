// Stand-in for the Facebook SDK.
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;
    private final String mToken;
    private final String mUserId;

    /**
     * applicationId is dropped here, unlike the SDK's AccessToken, which keeps it.
     */
    public AccessToken(String token, String applicationId, String userId) {
        mToken = token;
        mUserId = userId;
    }
    public String getToken() {
        return mToken;
    }
    public String getUserId() {
        return mUserId;
    }
    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }
    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }
}
