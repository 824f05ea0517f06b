// Stand-in for Minecraft's net.minecraft.commands.CommandSource.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Whoever receives a command's feedback: a player or the server console. */
public interface CommandSource {
    void sendSystemMessage(Component message);
}
