// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector (the game is not available here).
package net.minecraft.commands.arguments.selector;

import java.util.List;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed target ({@code @s}, {@code @a}, {@code @p} or a player name), resolved against a command source. */
public final class EntitySelector {
    private final Function<CommandSourceStack, List<ServerPlayer>> finder;

    public EntitySelector(Function<CommandSourceStack, List<ServerPlayer>> finder) {
        this.finder = finder;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        return finder.apply(source);
    }
}
