// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument (the game is not available here).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** A players argument: {@code @s}, {@code @a}, {@code @p} (the player running it, else the first) or a name. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(Component.literal("No player was found"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR =
            new DynamicCommandExceptionType(type -> Component.literal("Unknown selector type '" + type + "'"));

    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != '@') {
            String playerName = reader.readUnquotedString();
            return new EntitySelector(source -> Optional.ofNullable(
                    source.getServer().getPlayerList().getPlayerByName(playerName)).stream().toList());
        }
        int start = reader.getCursor();
        reader.skip();
        char type = reader.canRead() ? reader.read() : ' ';
        return switch (type) {
            case 's' -> new EntitySelector(source ->
                    source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of());
            case 'a' -> new EntitySelector(source -> List.copyOf(source.getServer().getPlayerList().getPlayers()));
            case 'p' -> new EntitySelector(source -> source.getEntity() instanceof ServerPlayer self ? List.of(self)
                    : source.getServer().getPlayerList().getPlayers().stream().limit(1).toList());
            default -> {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + type);
            }
        };
    }
}
