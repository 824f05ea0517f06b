// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector.
package net.minecraft.commands.arguments.selector;

import java.util.List;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed players target, resolved against a command source. */
public record EntitySelector(Function<CommandSourceStack, List<ServerPlayer>> finder) {
    public List<ServerPlayer> findPlayers(CommandSourceStack source) { return finder.apply(source); }
}
