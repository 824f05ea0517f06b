// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

/** Paints GUI calls into a window-sized image; icons are placeholders. */
public class GuiGraphicsExtractor {
    private final Graphics2D graphics;
    private final AffineTransform window;
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private List<Component> tooltip = List.of();
    private int tooltipX;
    private int tooltipY;

    /** Stand-in glue. */
    public GuiGraphicsExtractor(BufferedImage image, int scale) {
        this.graphics = image.createGraphics();
        this.window = AffineTransform.getScaleInstance(scale, scale);
        this.width = image.getWidth() / scale;
        this.height = image.getHeight() / scale;
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        graphics.setFont(Font.AWT);
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public Matrix3x2fStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        paint(color);
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, Component.literal(text), x, y, color, shadow);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        float[] pen = {x};
        text.visit((style, piece) -> {
            TextColor own = style.getColor();
            int argb = own == null ? color : color & 0xFF000000 | own.getValue();
            if (argb >>> 24 != 0 && !piece.isEmpty()) {
                if (shadow) {
                    paint(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2);
                    graphics.drawString(piece, pen[0] + 1f, y + 8f);
                }
                paint(argb);
                graphics.drawString(piece, pen[0], y + 7f);
            }
            pen[0] += (float) Font.AWT.getStringBounds(piece, Font.CONTEXT).getWidth();
            return Optional.empty();
        }, Style.EMPTY);
    }

    /**
     * This stub paints a translucent square with a light outline for any non-empty stack instead
     * of the item's icon, so every item looks alike; the game draws the item's own model.
     */
    public void fakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x + 1, y + 1, x + 15, y + 15, 0x40FFFFFF);
        outline(x + 1, y + 1, 14, 14, 0x90FFFFFF);
    }

    /**
     * The pipeline and sprite are ignored: this stub always fills a dark box with a grey border,
     * where the game draws the named sprite's texture over the area.
     */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xE0282830);
        outline(x, y, width, height, 0xFF6A6A78);
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = lines;
        tooltipX = x;
        tooltipY = y;
    }

    /** Stand-in glue: draws this frame's tooltip and returns it. */
    public List<Component> extractDeferredTooltip(Font font) {
        if (tooltip.isEmpty()) return tooltip;
        pose.identity();
        int w = 0;
        for (Component line : tooltip) w = Math.max(w, font.width(line));
        int h = tooltip.size() * 10;
        int x = Math.min(tooltipX + 12, width - w - 4);
        int y = Math.clamp(tooltipY - 12, 4, Math.max(4, height - h - 4));
        fill(x - 3, y - 3, x + w + 3, y + h + 1, 0xF0100010);
        outline(x - 3, y - 3, w + 6, h + 4, 0xFF3C1E78);
        for (Component line : tooltip) {
            text(font, line, x, y, 0xFFFFFFFF, true);
            y += 10;
        }
        return tooltip;
    }

    private void paint(int argb) {
        graphics.setTransform(window);
        graphics.transform(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        graphics.setColor(new Color(argb, true));
    }
}
