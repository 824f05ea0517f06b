// Stand-in for authlib's com.mojang.authlib.GameProfile.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account identity. */
public record GameProfile(UUID id, String name) {}
