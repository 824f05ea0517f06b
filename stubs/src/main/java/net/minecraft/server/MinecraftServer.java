// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

/** The game server: three dimensions, players, data, commands and the tick; saves to run/world. */
public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static boolean modsInitialized;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final PlayerList playerList;
    private final DimensionDataStorage dataStorage;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private RegistryAccess.@Nullable Frozen registryAccess;
    private @Nullable RecipeManager recipeManager;
    private @Nullable Commands commands;
    private @Nullable UUID owner;
    private volatile boolean running;
    private int tickCount;

    public MinecraftServer() {
        Path world = FabricLoader.getInstance().getGameDir().resolve("world");
        playerList = new PlayerList(world.resolve("playerdata"));
        dataStorage = new DimensionDataStorage(world.resolve("data"));
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    /** Stand-in glue: mod init (once per JVM), data packs, recipes, commands and their events. */
    public void start() {
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        registryAccess = WorldLoader.load();
        recipeManager = new RecipeManager();
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(registryAccess, false);
        commands = new Commands(Commands.CommandSelection.ALL, new CommandBuildContext() { });
        running = true;
        LOGGER.info("Server started");
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Stand-in glue: one tick. */
    public void tick() {
        tickCount++;
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
        playerList.getPlayers().forEach(ServerPlayer::tick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Stand-in glue: an offline player joins; the first is the owner (op 4). */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (owner == null) owner = id;
        ServerPlayer player = new ServerPlayer(this, overworld(), new GameProfile(id, name));
        playerList.placeNewPlayer(player);
        return player;
    }

    /** Stand-in glue: the player leaves and is saved. */
    public void leave(ServerPlayer player) { playerList.remove(player); }

    /** Stand-in glue: all leave, data is saved, the server stops. */
    public void stop() {
        playerList.removeAll();
        dataStorage.saveAndJoin();
        running = false;
        LOGGER.info("Server stopped");
    }

    /**
     * The argument is ignored, and nothing is stopped or waited on; this only clears the running
     * flag.
     */
    public void halt(boolean waitForShutdown) { running = false; }
    public boolean isRunning() { return running; }
    /**
     * Always queued until the next tick here, whereas Minecraft runs the task at once when it is
     * called on the server thread.
     */
    public void execute(Runnable task) { tasks.add(task); }
    public int getTickCount() { return tickCount; }
    /**
     * Op level 4 goes only to the first player to join since construction and every other player
     * gets 0; no ops list is read, unlike Minecraft.
     */
    public int getProfilePermissions(GameProfile profile) { return profile.id().equals(owner) ? Commands.LEVEL_OWNERS : 0; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public PlayerList getPlayerList() { return playerList; }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    /**
     * This and the commands stay null until start runs, whereas Minecraft has both once the server
     * is built.
     */
    public RecipeManager getRecipeManager() { return recipeManager; }
    public Commands getCommands() { return commands; }
    public RegistryAccess.Frozen registryAccess() { return registryAccess; }

    /** The console: op 4, feedback to the log. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Commands.LEVEL_OWNERS, this, null);
    }

    @Override
    public void sendSystemMessage(Component message) { LOGGER.info(message.getString()); }
}
