// Stand-in for authlib's com.mojang.authlib.GameProfile.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

/** A player's account identity. */
public record GameProfile(UUID id, String name) {
    public GameProfile {
        Objects.requireNonNull(id, "Profile ID must not be null");
        Objects.requireNonNull(name, "Profile name must not be null");
    }
}
