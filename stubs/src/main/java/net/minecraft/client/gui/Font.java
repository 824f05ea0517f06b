// Stand-in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.FormattedText;

/** The GUI font: an AWT font in GUI units, as {@link GuiGraphicsExtractor} draws it. */
public class Font {
    static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 1).deriveFont(8.5f);
    static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    public int width(String text) { return (int) Math.ceil(AWT.getStringBounds(text, CONTEXT).getWidth()); }

    public int width(FormattedText text) { return width(text.getString()); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && width(text.substring(0, end)) > maxWidth) end = text.offsetByCodePoints(end, -1);
        return text.substring(0, end);
    }
}
