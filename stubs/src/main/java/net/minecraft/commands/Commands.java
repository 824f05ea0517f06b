// Stand-in for Minecraft's net.minecraft.commands.Commands (the game is not available here).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.Locale;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

import org.slf4j.Logger;

/** The server's command dispatcher: the vanilla {@code gamemode} command plus every mod's commands. */
public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_OWNERS = 4;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        LiteralArgumentBuilder<CommandSourceStack> gamemode = literal("gamemode").requires(hasPermission(LEVEL_GAMEMASTERS));
        for (GameType type : GameType.values()) {
            gamemode.then(literal(type.getName()).executes(ctx -> {
                ctx.getSource().getPlayerOrException().setGameMode(type);
                ctx.getSource().sendSuccess(() -> Component.literal("Set own game mode to "
                        + type.getName().substring(0, 1).toUpperCase(Locale.ROOT) + type.getName().substring(1) + " Mode"), true);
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

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command typed with or without its leading slash; a failure is told to the source in red. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(fromMessage(e.getRawMessage()));
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", line, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    private static Component fromMessage(Message message) {
        return message instanceof Component component ? component : Component.literal(message.getString());
    }

    /** Which server kind a command is registered for. */
    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
