// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.KeybindResolver;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/** The client, with an integrated server on the same thread; 1280x720 at GUI scale 2. */
public class Minecraft {
    public static final int GUI_SCALE = 2;
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static @Nullable Minecraft instance;
    private static boolean modsInitialized;

    public final File gameDirectory = FabricLoader.getInstance().getGameDir().toFile();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Gui gui = new Gui(this);
    public @Nullable LocalPlayer player;
    public @Nullable Level level;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final MinecraftServer server = new MinecraftServer();
    private final BufferedImage frame = new BufferedImage(GUI_WIDTH * GUI_SCALE, GUI_HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_RGB);
    private List<Component> tooltip = List.of();
    private boolean running = true;
    private long ticks;
    private int mouseX;
    private int mouseY;

    private Minecraft(String name) {
        instance = this;
        server.start();
        KeybindResolver.setKeyResolver(KeyMapping::createNameSupplier);
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        ClientPacketListener connection = new ClientPacketListener(server.join(name));
        player = new LocalPlayer(connection);
        level = player.level();
        connection.link();
    }

    public static Minecraft getInstance() { return instance; }

    /** Stand-in glue: starts a server and joins it as {@code name}. */
    public static Minecraft start(String name) { return new Minecraft(name); }

    public @Nullable MinecraftServer getSingleplayerServer() { return server; }

    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }

    public void setScreenAndShow(@Nullable Screen screen) { gui.setScreen(screen); }

    /** The server runs on the client thread, so tasks run at once. */
    public void execute(Runnable task) { task.run(); }

    public void stop() { running = false; }

    /** Stand-in glue: game time, 50 ms a tick. */
    public long millis() { return ticks * 50; }

    /** Stand-in glue: 20 ticks and frames a second until {@link #stop()}. */
    public void run() throws InterruptedException {
        for (long next = System.nanoTime() + 50_000_000L; running; next += 50_000_000L) {
            tick();
            frame();
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
        close();
    }

    /** Stand-in glue: one tick; a pause screen stops the server. */
    public void tick() {
        Screen screen = gui.screen();
        if (screen == null || !screen.isPauseScreen()) server.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        gui.toastManager().update();
        ticks++;
    }

    /** Stand-in glue: draws and returns a frame. */
    public BufferedImage frame() {
        tooltip = gui.extractRenderState(new GuiGraphicsExtractor(frame, GUI_SCALE), DeltaTracker.ZERO, mouseX, mouseY);
        return frame;
    }

    /** Stand-in glue: the last frame's tooltip. */
    public List<Component> tooltip() { return tooltip; }

    /** Stand-in glue: a key press. */
    public void pressKey(int key) {
        Screen screen = gui.screen();
        if (screen != null) screen.keyPressed(new KeyEvent(key, 0, 0));
        else KeyMapping.press(key);
    }

    /** Stand-in glue. */
    public void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** Stand-in glue: a left click at a GUI position. */
    public void click(int x, int y) {
        moveMouse(x, y);
        Screen screen = gui.screen();
        if (screen != null) screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0)), false);
    }

    /** Stand-in glue: leaves the server. */
    public void disconnect() {
        if (player == null) return;
        gui.setScreen(null);
        ClientPacketListener connection = player.connection;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        connection.serverPlayer().connection.client = null;
        server.leave(connection.serverPlayer());
        player = null;
        level = null;
    }

    /** Stand-in glue: leaves and stops the server. */
    public void close() {
        disconnect();
        server.stop();
    }
}
