// Stand-in for Minecraft's net.minecraft.commands.Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.Locale;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

import org.slf4j.Logger;

/** The dispatcher: vanilla's gamemode plus the mods' commands. */
public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_OWNERS = 4;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        LiteralArgumentBuilder<CommandSourceStack> gamemode = literal("gamemode").requires(hasPermission(LEVEL_GAMEMASTERS));
        for (GameType type : GameType.values()) {
            String name = type.getName();
            // One literal per game type and no target; the game takes a game mode argument and
            // optional players.
            gamemode.then(literal(name).executes(ctx -> {
                ctx.getSource().getPlayerOrException().gameMode.changeGameModeForPlayer(type);
                ctx.getSource().sendSuccess(() -> Component.literal("Set own game mode to "
                        + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1) + " Mode"), true);
                // Always returns 1 and reports success, even if the mode did not change, unlike
                // the game.
                return 1;
            }));
        }
        dispatcher.register(gamemode);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    /** Runs a command, slash optional; failures go to the source in red. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            // Only the raw message is sent; the game also shows the input up to the error
            // position.
            source.sendFailure(e.getRawMessage() instanceof Component message ? message
                    : Component.literal(e.getRawMessage().getString()));
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", line, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    /** Which server kind a command is registered for. */
    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
