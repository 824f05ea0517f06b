// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** A players argument: @s, @a, @p (self, else the first player) or a name. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(Component.literal("No player was found"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR =
            new DynamicCommandExceptionType(type -> Component.literal("Unknown selector type '" + type + "'"));

    public static EntityArgument players() { return new EntityArgument(); }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) throw NO_PLAYERS_FOUND.create();
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != '@') {
            // Names only; the game also accepts a UUID here.
            String playerName = reader.readUnquotedString();
            return new EntitySelector(source -> Stream.ofNullable(
                    source.getServer().getPlayerList().getPlayerByName(playerName)).toList());
        }
        int start = reader.getCursor();
        reader.skip();
        char type = reader.canRead() ? reader.read() : ' ';
        return new EntitySelector(switch (type) {
            case 's' -> source -> source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of();
            case 'a' -> source -> List.copyOf(source.getServer().getPlayerList().getPlayers());
            // Self or the first listed player; the game's @p picks the player nearest the source's
            // position.
            case 'p' -> source -> source.getEntity() instanceof ServerPlayer self ? List.of(self)
                    : source.getServer().getPlayerList().getPlayers().stream().limit(1).toList();
            // @r and options in brackets are rejected here, though the game parses them.
            default -> {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + type);
            }
        });
    }
}
