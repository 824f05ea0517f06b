/*
 * Draws a greyed-out preview of a result held back by the server into an empty slot of the open
 * container screen, with a lock sprite and a tooltip on hover. Payloads arrive through accept,
 * which keeps at most one in a static field. register hooks each container screen so that render
 * reads that field after the foreground is drawn, and clears it when the screen is removed. A
 * payload is drawn only while its container id matches the open menu.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.mixin.AbstractContainerScreenAccessor;
import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.server.LockedResults;
import com.galrilix.constellation.star.LockText;

import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Greys out and tooltips guarded craft/trade results in open containers. */
final class LockedResultOverlay {
    private LockedResultOverlay() {}

    private static final Identifier LOCK =
            Identifier.withDefaultNamespace("container/cartography_table/locked");

    /**
     * Packed ARGB colour whose high byte 0xA8 makes the grey wash partly transparent over the
     * preview item.
     */
    private static final int DIM = 0xA88B8B8B;

    /** The locked result currently shown, or {@code null} when there is none. */
    private static Payloads.@Nullable LockedResult shown;

    /**
     * Non-container screens get no listeners. Clearing on removal keeps a payload from outliving
     * the screen it was sent for.
     */
    static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (!(screen instanceof AbstractContainerScreen)) return;
            ScreenEvents.afterForeground(screen).register(LockedResultOverlay::render);
            ScreenEvents.remove(screen).register(s -> shown = null);
        });
    }

    /**
     * A payload with an empty result stack counts as no lock and clears the overlay.
     */
    static void accept(Payloads.LockedResult payload) {
        shown = payload.result().isEmpty() ? null : payload;
    }

    private static void render(Screen screen, GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Read the field once so every check and draw below uses the same payload.
        Payloads.LockedResult locked = shown;
        if (locked == null || !(screen instanceof AbstractContainerScreen<?> containerScreen)) return;
        AbstractContainerMenu menu = containerScreen.getMenu();
        // The size check keeps getSlot in range: slot 5 in a 3-slot menu is ignored.
        if (menu.containerId != locked.containerId() || locked.slot() >= menu.slots.size()) return;
        Slot slot = menu.getSlot(locked.slot());
        // Something already sits in the slot: nothing to overlay.
        if (slot.hasItem()) return;
        // Slot positions are relative to the GUI's top-left corner, so the screen offsets are
        // added to get screen pixels.
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
        int x = accessor.galrilix_constellation$leftPos() + slot.x;
        int y = accessor.galrilix_constellation$topPos() + slot.y;
        ItemStack result = locked.result();

        g.fakeItem(result, x, y);
        // The fill covers the 16×16 item square, and the 6×8 lock at offset (10,8) ends exactly at
        // its lower-right corner.
        g.fill(x, y, x + 16, y + 16, DIM);
        g.blitSprite(RenderPipelines.GUI_TEXTURED, LOCK, x + 10, y + 8, 6, 8);

        // The half-open ranges match the 16-pixel square. No tooltip shows while the cursor
        // carries a stack.
        if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16
                && menu.getCarried().isEmpty()) {
            Minecraft minecraft = Minecraft.getInstance();
            // The middle line compares the payload's kind number with the TRADE ordinal, and any
            // other value gets the craft text.
            g.setComponentTooltipForNextFrame(minecraft.font, List.of(
                    result.getHoverName(),
                    locked.kind() == LockedResults.Kind.TRADE.ordinal()
                            ? LockText.trade(locked.star())
                            : LockText.craft(locked.star()),
                    Component.translatable("galrilix_constellation.locked.hint").withStyle(ChatFormatting.GRAY)),
                    mouseX, mouseY);
        }
    }
}
