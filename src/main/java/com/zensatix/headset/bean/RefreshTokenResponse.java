package com.zensatix.headset.bean;

/**
 * Answer of GET user/refreshToken: the new access token and the refresh token to use next time.
 */
public class RefreshTokenResponse {

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
