// Stand-in for Minecraft's net.minecraft.commands.CommandSource (the game is not available here).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Whoever receives the feedback of a command: a player or the server console. */
public interface CommandSource {
    void sendSystemMessage(Component message);
}
