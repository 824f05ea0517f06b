// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext.
package net.minecraft.commands;

/** What arguments may look up while the tree is built; nothing here. */
public interface CommandBuildContext {
}
