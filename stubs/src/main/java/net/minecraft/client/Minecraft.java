// Stand-in for Minecraft's net.minecraft.client.Minecraft (the game is not available here).
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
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
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The client, joined to an integrated server in the same thread. Glue for hosts and tests: {@link #start},
 * {@link #tick}, {@link #frame}, the input methods ({@link #pressKey}, {@link #click}, ...), {@link #close}.
 * The window is 1280x720 pixels at GUI scale 2.
 */
public class Minecraft {
    public static final int GUI_SCALE = 2;
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static @Nullable Minecraft instance;
    private static boolean modsInitialized;

    public final File gameDirectory = FabricLoader.getInstance().getGameDir().toFile();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Gui gui;
    public @Nullable LocalPlayer player;
    public @Nullable Level level;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final MinecraftServer server;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final BufferedImage frame = new BufferedImage(GUI_WIDTH * GUI_SCALE, GUI_HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_RGB);
    private List<Component> tooltip = List.of();
    private volatile boolean running = true;
    private long ticks;
    private int mouseX;
    private int mouseY;

    private Minecraft(MinecraftServer server) {
        instance = this;
        this.server = server;
        this.gui = new Gui(this);
        KeybindResolver.setKeyResolver(KeyMapping::createNameSupplier);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Glue: starts the integrated server, then the client and its mods' client entrypoints (once per JVM), and
     * joins the player {@code name}.
     */
    public static Minecraft start(String name) {
        MinecraftServer server = new MinecraftServer();
        server.start();
        Minecraft minecraft = new Minecraft(server);
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
        }
        minecraft.join(name);
        return minecraft;
    }

    /** Links the joined server player to this client and delivers what it was sent before the link. */
    private void join(String name) {
        ServerPlayer serverPlayer = server.join(name);
        ClientPacketListener connection = new ClientPacketListener(this, serverPlayer);
        player = new LocalPlayer(connection);
        level = serverPlayer.level();
        serverPlayer.connection.client = connection;
        serverPlayer.connection.sent().removeIf(sent -> switch (sent) {
            case CustomPacketPayload payload -> {
                connection.payload(payload);
                yield true;
            }
            case ServerGamePacketListenerImpl.Message message -> {
                connection.message(message.text(), message.overlay());
                yield true;
            }
            default -> false;
        });
        for (AttachmentType<?> type : AttachmentRegistry.all()) {
            if (type.syncCodec() != null) resync(serverPlayer, type);
        }
    }

    private static <A> void resync(ServerPlayer serverPlayer, AttachmentType<A> type) {
        A value = serverPlayer.getAttached(type);
        if (value != null) serverPlayer.setAttached(type, value);
    }

    public @Nullable MinecraftServer getSingleplayerServer() {
        return server;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public void setScreenAndShow(@Nullable Screen screen) {
        gui.setScreen(screen);
    }

    /** Runs the task now when called on the client thread, else at the start of the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** Glue: game time in milliseconds, 50 per tick. */
    public long millis() {
        return ticks * 50;
    }

    /** Glue: runs ticks and frames at 20 a second until {@link #stop()}, then {@link #close()}s. */
    public void run() throws InterruptedException {
        long next = System.nanoTime();
        while (running) {
            tick();
            frame();
            next += 50_000_000L;
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
        close();
    }

    /** Glue: one tick: queued tasks, the server (unless a pause screen is open), the screen, END_CLIENT_TICK, toasts. */
    public void tick() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
        Screen screen = gui.screen();
        if (screen == null || !screen.isPauseScreen()) server.tick();
        if (screen != null) screen.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        gui.toastManager().update();
        ticks++;
    }

    /** Glue: draws a frame and returns it (window-sized: GUI coordinates times {@link #GUI_SCALE}). */
    public BufferedImage frame() {
        tooltip = gui.extractRenderState(new GuiGraphicsExtractor(frame, GUI_SCALE), DeltaTracker.ZERO, mouseX, mouseY);
        return frame;
    }

    /** Glue: the tooltip lines drawn in the last frame, empty if none. */
    public List<Component> tooltip() {
        return tooltip;
    }

    /** Glue: a key press: F3 toggles the debug screen; else the open screen takes it, or the key mappings do. */
    public void pressKey(int key) {
        Screen screen = gui.screen();
        if (key == GLFW.GLFW_KEY_F3) {
            debugOverlay.toggleOverlay();
        } else if (screen != null) {
            screen.keyPressed(new KeyEvent(key, 0, 0));
        } else {
            KeyMapping.press(key);
        }
    }

    /** Glue: moves the mouse to a GUI position. */
    public void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** Glue: a left click (press and release) at a GUI position. */
    public void click(int x, int y) {
        moveMouse(x, y);
        Screen screen = gui.screen();
        if (screen == null) return;
        MouseButtonEvent event = new MouseButtonEvent(x, y, new MouseButtonInfo(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0));
        screen.mouseClicked(event, false);
        screen.mouseReleased(event);
    }

    /** Glue: leaves the server (DISCONNECT fires, open screen closed); {@code player} and {@code level} become null. */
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

    /** Glue: disconnects and stops the integrated server, saving the world. */
    public void close() {
        running = false;
        disconnect();
        server.stop();
    }
}
