// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor (the game is not available here).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

/**
 * Paints GUI calls straight into a window-sized image: coordinates are GUI units, scaled by the
 * GUI scale and then by {@link #pose()}. Item icons and sprites are blank placeholder squares.
 */
public class GuiGraphicsExtractor {
    private final Graphics2D graphics;
    private final AffineTransform window;
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private List<Component> tooltip = List.of();
    private int tooltipX;
    private int tooltipY;

    /** Glue: paints into {@code image}, which is {@code scale} times the GUI size. */
    public GuiGraphicsExtractor(BufferedImage image, int scale) {
        this.graphics = image.createGraphics();
        this.window = AffineTransform.getScaleInstance(scale, scale);
        this.width = image.getWidth() / scale;
        this.height = image.getHeight() / scale;
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        graphics.setFont(Font.AWT);
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        paint(color);
        graphics.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void fill(RenderPipeline pipeline, int x1, int y1, int x2, int y2, int color) {
        fill(x1, y1, x2, y2, color);
    }

    /** A one-unit border inside the box at {@code (x, y)} of the given size. */
    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawString(text, x, y, color, shadow);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    /** Each piece of the text in its style's colour, or in {@code color} where the style sets none. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        float[] pen = {x};
        text.visit((style, piece) -> {
            TextColor own = style.getColor();
            int argb = own == null ? color : color & 0xFF000000 | own.getValue();
            drawString(piece, pen[0], y, argb, shadow);
            pen[0] += (float) Font.AWT.getStringBounds(piece, Font.CONTEXT).getWidth();
            return Optional.empty();
        }, Style.EMPTY);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void item(ItemStack stack, int x, int y) {
        fakeItem(stack, x, y);
    }

    /** A 16x16 placeholder square for the item's icon. */
    public void fakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x + 1, y + 1, x + 15, y + 15, 0x40FFFFFF);
        outline(x + 1, y + 1, 14, 14, 0x90FFFFFF);
    }

    /** A placeholder panel for the sprite. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xE0282830);
        outline(x, y, width, height, 0xFF6A6A78);
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = List.copyOf(lines);
        tooltipX = x;
        tooltipY = y;
    }

    /** Glue: draws the tooltip set this frame, on top of everything, and returns its lines. */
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

    /** Text with its cap line at {@code y}; nothing is drawn when the colour's alpha is zero. */
    private void drawString(String text, float x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0 || text.isEmpty()) return;
        if (shadow) {
            paint(color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
            graphics.drawString(text, x + 1f, y + 8f);
        }
        paint(color);
        graphics.drawString(text, x, y + 7f);
    }

    private void paint(int argb) {
        Matrix3x2f m = pose;
        AffineTransform transform = new AffineTransform(window);
        transform.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
        graphics.setTransform(transform);
        graphics.setColor(new Color(argb, true));
    }
}
