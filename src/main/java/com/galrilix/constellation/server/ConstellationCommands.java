/*
 * Builds the /constellation command tree each time the command registration callback fires, and
 * sends every subcommand to a handler that reads or changes progress through ConstellationService
 * and Groups. The bare command and "stars" act only on the player who runs them. The points,
 * light, era and reset subcommands pass the selected players through ConstellationService.byGroup,
 * apply the change once for each value that comes back, and report the number of those values
 * rather than the number of players selected. Star and era arguments are suggested through
 * shortNames and resolved through find, so a bare path works whenever exactly one id has it.
 */
package com.galrilix.constellation.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.galrilix.constellation.Config;
import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.LockText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * {@code /constellation} — read-only player view plus the op levers.
 */
public final class ConstellationCommands {
    /**
     * Holds only static handlers and is never instantiated.
     */
    private ConstellationCommands() {}

    /**
     * Thrown by light when find resolves nothing; the message shows the raw text the player typed.
     */
    private static final DynamicCommandExceptionType UNKNOWN_STAR = new DynamicCommandExceptionType(id ->
            Component.translatable("galrilix_constellation.command.unknown_star", id));
    /**
     * Thrown by era when find resolves nothing; the message shows the raw text the player typed.
     */
    private static final DynamicCommandExceptionType UNKNOWN_ERA = new DynamicCommandExceptionType(id ->
            Component.translatable("galrilix_constellation.command.unknown_era", id));
    /**
     * Thrown by setMode when the uppercased word matches no Config.Mode constant.
     */
    private static final DynamicCommandExceptionType UNKNOWN_MODE = new DynamicCommandExceptionType(mode ->
            Component.translatable("galrilix_constellation.command.unknown_mode", mode));

    /**
     * The registries and environment parameters are ignored, so the command is added in every
     * registration environment.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> registerCommand(dispatcher));
    }

    /**
     * The permission check sits on the points, light, era and reset literals, so players below
     * gamemaster level cannot see or run those subcommands. Under "mode" the check sits on the
     * argument instead, so anyone can read the mode but only gamemasters can change it. The greedy
     * star and era arguments take the rest of the input. The amount argument is any int, negative
     * or zero included.
     */
    private static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("constellation")
                .executes(ConstellationCommands::status)
                .then(Commands.literal("stars").executes(ConstellationCommands::stars))
                .then(Commands.literal("points")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("amount", IntegerArgumentType.integer())
                                        .executes(ConstellationCommands::points))))
                .then(Commands.literal("light")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("star", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                                shortNames(Constellation.starIds()), builder))
                                        .executes(ConstellationCommands::light))))
                .then(Commands.literal("era")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("era", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                                shortNames(Constellation.eraIds()), builder))
                                        .executes(ConstellationCommands::era))))
                .then(Commands.literal("reset")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .executes(ConstellationCommands::reset)))
                .then(Commands.literal("mode")
                        .executes(ConstellationCommands::showMode)
                        .then(Commands.argument("mode", StringArgumentType.word())
                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Config.Mode.values()).map(m -> m.name().toLowerCase(Locale.ROOT)), builder))
                                .executes(ConstellationCommands::setMode))));
    }

    /** Short suggestions drop the namespace when unambiguous; full ids still round-trip through {@link #find}. */
    private static List<String> shortNames(List<Identifier> ids) {
        // Each name is either the bare path or the full id, and names come out in the same order
        // as the ids.
        List<String> names = new ArrayList<>();
        for (Identifier id : ids) {
            // Counts the ids that share this path, which costs quadratic time. For example, the
            // ids a:x, b:x and a:y give the names "a:x", "b:x" and "y".
            long same = ids.stream().filter(o -> o.getPath().equals(id.getPath())).count();
            names.add(same == 1 ? id.getPath() : id.toString());
        }
        return names;
    }

    /** Resolve a star/era argument: the full id, or the bare path when that is unambiguous. */
    private static @Nullable Identifier find(List<Identifier> ids, String name) {
        // An exact full-id match returns at once. Otherwise the method counts matches by path.
        // With a:x and b:x, the name "x" counts 2 matches and gives null, while "b:x" returns on
        // the exact match. An empty list also gives null.
        Identifier byPath = null;
        int matches = 0;
        for (Identifier id : ids) {
            if (id.toString().equals(name)) return id;
            if (id.getPath().equals(name)) {
                byPath = id;
                matches++;
            }
        }
        return matches == 1 ? byPath : null;
    }

    private static int status(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Fails with Brigadier's standard error when the source is not a player, for example the
        // server console.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        ConstellationService.report(player).forEach(ctx.getSource()::sendSystemMessage);
        // The command result is the era index plus one, so a player in era 0 yields 1.
        return ConstellationService.era(player) + 1;
    }

    private static int stars(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // Progress is read once, and every status line below is computed from this same lit set
        // and point total.
        GroupProgress progress = Groups.progress(player);
        // Eras are listed by index from 0 upward, and each era header is followed by its own
        // stars.
        for (int ring = 0; ring < Constellation.eraCount(); ring++) {
            ctx.getSource().sendSystemMessage(Constellation.era(ring).displayName().withStyle(ChatFormatting.BOLD));
            for (Identifier star : Constellation.starsInEra(ring)) {
                Constellation.Status status = Constellation.status(star, progress.lit(), progress.points());
                ctx.getSource().sendSystemMessage(Component.literal("  ")
                        .append(LockText.starName(star))
                        .append(Component.literal("  " + Constellation.star(star).cost() + "✦  ").withStyle(ChatFormatting.DARK_GRAY))
                        .append(Component.translatable("galrilix_constellation.status." + status.name().toLowerCase(Locale.ROOT))
                                .withStyle(statusColor(status))));
            }
        }
        // Returns how many stars are lit in the player's group progress.
        return progress.lit().size();
    }

    private static ChatFormatting statusColor(Constellation.Status status) {
        // The switch expression names every Status constant with no default, so adding a constant
        // breaks compilation until it gets a colour.
        return switch (status) {
            case LIT -> ChatFormatting.GOLD;
            case AVAILABLE -> ChatFormatting.GREEN;
            case NEEDS_POINTS -> ChatFormatting.AQUA;
            case NEEDS_PREREQUISITE, RING_CLOSED -> ChatFormatting.DARK_GRAY;
        };
    }

    private static int points(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The amount is passed to grantPoints unchanged, with no range check.
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        var groups = ConstellationService.byGroup(EntityArgument.getPlayers(ctx, "targets")).values();
        for (ServerPlayer target : groups) ConstellationService.grantPoints(target, amount);
        // The true flag also relays the feedback to other operators and the server log.
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "galrilix_constellation.command.points", amount, groups.size()), true);
        // Returns the number of group values that were changed, not the number of players
        // selected.
        return groups.size();
    }

    private static int light(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "star");
        // The name is resolved before any player is touched, so an unknown star changes nothing.
        Identifier star = find(Constellation.starIds(), name);
        if (star == null) throw UNKNOWN_STAR.create(name);
        var groups = ConstellationService.byGroup(EntityArgument.getPlayers(ctx, "targets")).values();
        // Each target gets a single-element list, so only this one star is lit.
        for (ServerPlayer target : groups) ConstellationService.forceLight(target, List.of(star), true);
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "galrilix_constellation.command.light", LockText.starName(star), groups.size()), true);
        return groups.size();
    }

    private static int era(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "era");
        Identifier eraId = find(Constellation.eraIds(), name);
        if (eraId == null) throw UNKNOWN_ERA.create(name);
        // The id is turned into an index, and that index is used both for advanceTo and, through
        // Constellation.era, for the era's display name.
        int era = Constellation.eraIndex(eraId);
        var groups = ConstellationService.byGroup(EntityArgument.getPlayers(ctx, "targets")).values();
        // Every returned target is advanced to the same era index.
        for (ServerPlayer target : groups) ConstellationService.advanceTo(target, era, true);
        ctx.getSource().sendSuccess(() -> Component.translatable("galrilix_constellation.command.era",
                groups.size(), Constellation.era(era).displayName()), true);
        return groups.size();
    }

    private static int reset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        var groups = ConstellationService.byGroup(EntityArgument.getPlayers(ctx, "targets")).values();
        // Each value returned by byGroup is reset once.
        for (ServerPlayer target : groups) ConstellationService.reset(target);
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "galrilix_constellation.command.reset", groups.size()), true);
        return groups.size();
    }

    /**
     * Needs no permission and no player, so it works from the console as well.
     */
    private static int showMode(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().sendSystemMessage(Component.translatable(
                "galrilix_constellation.command.mode", modeName(Config.mode())).withStyle(ChatFormatting.YELLOW));
        // The command result is the mode's ordinal, so the first constant yields 0.
        return Config.mode().ordinal();
    }

    private static int setMode(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "mode");
        Config.Mode mode;
        try {
            // Uppercasing makes the match case-insensitive, so "strict" and "Strict" both match a
            // STRICT constant. Because the argument is a single word, it cannot contain spaces.
            mode = Config.Mode.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            throw UNKNOWN_MODE.create(name);
        }
        // Config is written before the loop below so that each refresh sees the new mode.
        Config.setMode(mode);
        // Groups change with the mode — refresh every online player.
        for (ServerPlayer player : ctx.getSource().getServer().getPlayerList().getPlayers()) {
            ConstellationService.refresh(player);
        }
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "galrilix_constellation.command.mode_set", modeName(mode)), true);
        return mode.ordinal();
    }

    /**
     * Builds the translation key from the lowercased constant name and renders it in white inside
     * the coloured messages.
     */
    private static Component modeName(Config.Mode mode) {
        return Component.translatable("galrilix_constellation.mode." + mode.name().toLowerCase(Locale.ROOT))
                .withStyle(ChatFormatting.WHITE);
    }
}
