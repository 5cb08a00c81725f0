// Stand-in for the nusdk login/pay SDK's signed-in user (a host service).
package com.netease.nusdk.helper;

public class NEOnlineUser {
    private final String channelUserId;
    private final String token;
    private final String channelId;

    public NEOnlineUser(String channelUserId, String token, String channelId) {
        this.channelUserId = channelUserId;
        this.token = token;
        this.channelId = channelId;
    }

    public String getChannelUserId() { return channelUserId; }

    public String getToken() { return token; }

    public String getChannelId() { return channelId; }
}
