// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext (the game is not available here).
package net.minecraft.commands;

/** What command arguments may look up while the tree is built; no argument here needs anything from it. */
public interface CommandBuildContext {
}
