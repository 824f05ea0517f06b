// Stand-in for Brigadier's com.mojang.brigadier.Message.
package com.mojang.brigadier;

/** Text shown to the user; Minecraft's Component implements it. */
public interface Message {
    String getString();
}
