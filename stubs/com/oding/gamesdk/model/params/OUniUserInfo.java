package com.oding.gamesdk.model.params;

import lombok.Data;

/** Stand-in for the channel SDK's signed-in user. */
@Data
public class OUniUserInfo {
    private final String userName;
    private final String token;
}
