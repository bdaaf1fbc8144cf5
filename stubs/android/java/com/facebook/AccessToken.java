package com.facebook;

import java.util.List;

/** Stand-in for the Facebook SDK's AccessToken: the signed-in account and the permissions it granted. */
public class AccessToken {
    private final String userId;
    private final List<String> permissions;

    public AccessToken(String userId, List<String> permissions) {
        this.userId = userId;
        this.permissions = permissions;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
