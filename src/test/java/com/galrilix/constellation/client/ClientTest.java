/*
 * Runs the client end to end against its own integrated server. startClient wipes the run folder,
 * starts the client, and keeps the client, its server and the first listed player in statics that
 * every test shares. Before each test, resetProgress closes any screen, resets the player's
 * progress by command and lets twenty ticks pass, so each test starts from reset progress. Tests
 * act through commands, key presses, clicks, mouse moves and rendered frames, then check
 * server-side progress, the ClientState mirror, toasts, tooltips or pixels. Unannotated tests get
 * JUnit's middle default order, so the disconnect test, at Integer.MAX_VALUE, runs after all of
 * them and ends the shared session last.
 */
package com.galrilix.constellation.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrilix.constellation.ConstellationMod;
import com.galrilix.constellation.ServerHarness;
import com.galrilix.constellation.mixin.AbstractContainerScreenAccessor;
import com.galrilix.constellation.server.Groups;
import com.galrilix.constellation.star.Constellation;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

/** The client's jobs, driven through the stand-in client's keys, mouse and frames. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientTest extends ServerHarness {
    /**
     * The star the first test selects on the chart and lights, looked up by this id.
     */
    private static final Identifier FIREMAKING = ConstellationMod.id("forge_firemaking");
    /**
     * Set once in startClient and reused by every test. The reset in resetProgress is what keeps
     * one test's progress out of the next.
     */
    private static Minecraft client;
    private static ServerPlayer player;

    @BeforeAll
    static void startClient() {
        wipe(Path.of("run"));
        client = Minecraft.start("Tester");
        // Fills the server field inherited from ServerHarness with the integrated server that the
        // client started.
        server = client.getSingleplayerServer();
        // List.getFirst throws if the player list is still empty here.
        player = server.getPlayerList().getPlayers().getFirst();
    }

    @BeforeEach
    void resetProgress() {
        // Closes any screen a previous test left open, such as the chart or the crafting screen.
        client.setScreenAndShow(null);
        type("constellation reset @s");
        // Ticks so the reset can reach the client before the test reads ClientState.
        for (int i = 0; i < 20; i++) client.tick();
    }

    /**
     * Sends the command without a leading slash, then runs one tick. The assertions that follow a
     * call rely on that single tick.
     */
    private static void type(String command) {
        client.player.connection.sendCommand(command);
        client.tick();
    }

    /**
     * Clicks one pixel right of and below the box's top-left corner, given by box[0] and box[1],
     * so the click lands inside the box rather than on its edge; then ticks.
     */
    private static void click(int[] box) {
        client.click(box[0] + 1, box[1] + 1);
        client.tick();
    }

    /**
     * Presses N and ticks so the key is handled. Fails the test unless the open screen is a
     * StarChartScreen, which it returns.
     */
    private static StarChartScreen openChart() {
        client.pressKey(GLFW.GLFW_KEY_N);
        client.tick();
        return assertInstanceOf(StarChartScreen.class, client.gui.screen());
    }

    @Test
    void theKeyOpensTheChartWhereAClickLightsAStar() {
        type("constellation points @s 3");
        StarChartScreen chart = openChart();
        int[] star = chart.starCentre(FIREMAKING);
        // The star is clicked at its exact centre with no tick; only the light-button click after
        // it ticks.
        client.click(star[0], star[1]);
        click(chart.lightButton());
        // With 3 points given and one star lit, the server marks it lit, the client mirror lists
        // it, 2 points remain and a StarToast shows.
        assertTrue(Groups.progress(player).isLit(FIREMAKING));
        assertTrue(ClientState.lit().contains(FIREMAKING));
        assertEquals(2, ClientState.points());
        assertTrue(client.gui.toastManager().visibleToasts().stream().anyMatch(StarToast.class::isInstance));
    }

    @Test
    void deedsAndErasCelebrateWithToasts() {
        // Thirty-two logs are broken, and the ticks give the resulting DeedToast time to appear
        // before the era command.
        breakLogs(player, 32);
        for (int i = 0; i < 20; i++) client.tick();
        type("constellation era @s iron");
        var toasts = client.gui.toastManager().visibleToasts();
        assertTrue(toasts.stream().anyMatch(DeedToast.class::isInstance), toasts::toString);
        assertTrue(toasts.stream().anyMatch(EraToast.class::isInstance), toasts::toString);
        // Reaching the era also plays the item-activation animation with era 1's icon item.
        assertTrue(client.gameRenderer.itemActivationItem().is(Constellation.era(1).iconStack().getItem()));
    }

    @Test
    void aPinnedDeedShowsOnTheTracker() {
        // Copied so that the later frame() call cannot alter these pixels, even if it hands back
        // the same image.
        BufferedImage before = copy(client.frame());
        StarChartScreen chart = openChart();
        // Pins the first deed in the chart's list.
        click(chart.pinBox(0));
        assertEquals(1, ClientState.pinned().size());
        client.setScreenAndShow(null);
        BufferedImage after = client.frame();
        // The tracker should draw over pixel (20, 20), so its colour must differ from the frame
        // taken with nothing pinned.
        assertNotEquals(before.getRGB(20, 20), after.getRGB(20, 20));
    }

    /**
     * Makes an image of the same size and type and draws the source onto it at the origin, giving
     * a pixel copy that is independent of the source.
     */
    private static BufferedImage copy(BufferedImage image) {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
        copy.getGraphics().drawImage(image, 0, 0, null);
        return copy;
    }

    @Test
    void aLockedCraftShowsTheOverlayAndALockedItemSaysWhy() {
        // A crafting-table menu with container id 7 at the world origin, built by hand rather than
        // opened from a block.
        CraftingMenu menu = new CraftingMenu(7, player.getInventory(), ContainerLevelAccess.create(player.level(), BlockPos.ZERO));
        // Set as the player's open container, as opening a menu normally would.
        player.containerMenu = menu;
        CraftingScreen screen = new CraftingScreen(menu, player.getInventory(), Component.literal("Crafting"));
        client.setScreenAndShow(screen);
        // Slot 0 is the result and slots 1 to 9 are the 3 by 3 grid. Diamonds in 1 to 3 and sticks
        // in 5 and 8 lay out a diamond pickaxe.
        for (int slot = 1; slot <= 3; slot++) menu.getSlot(slot).set(new ItemStack(Items.DIAMOND));
        menu.getSlot(5).set(new ItemStack(Items.STICK));
        menu.getSlot(8).set(new ItemStack(Items.STICK));
        client.tick();
        // After a tick the result is still empty, because the freshly reset player has not
        // unlocked the pickaxe.
        assertTrue(menu.getSlot(0).getItem().isEmpty());

        Slot result = menu.getSlot(0);
        var accessor = (AbstractContainerScreenAccessor) screen;
        // Slot x and y are relative to the screen's left and top, so adding those plus 8 puts the
        // mouse at the middle of the 16-pixel result slot.
        client.moveMouse(accessor.galrilix_constellation$leftPos() + result.x + 8,
                accessor.galrilix_constellation$topPos() + result.y + 8);
        // Renders a frame so the tooltip for the hovered slot is gathered.
        client.frame();
        String tooltip = client.tooltip().stream().map(Component::getString).toList().toString();
        // The locked result's tooltip names both the pickaxe and Diamond Arms.
        assertTrue(tooltip.contains("Diamond Pickaxe") && tooltip.contains("Diamond Arms"), tooltip);

        // Any diamond pickaxe tooltip, outside the crafting grid too, names Diamond Arms.
        List<Component> lines = Screen.getTooltipFromItem(client, new ItemStack(Items.DIAMOND_PICKAXE));
        assertTrue(lines.stream().anyMatch(line -> line.getString().contains("Diamond Arms")), lines::toString);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void disconnectingForgetsTheSnapshot() {
        // Sets 4 points so that the drop to 0 on disconnect is visible.
        type("constellation points @s 4");
        assertEquals(4, ClientState.points());
        // Disconnecting clears the client's snapshot: points fall to 0 and no deeds stay pinned.
        client.disconnect();
        assertEquals(0, ClientState.points());
        assertTrue(ClientState.pinned().isEmpty());
    }
}
