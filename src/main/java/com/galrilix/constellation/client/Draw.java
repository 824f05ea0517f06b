/*
 * Rasterises shapes for GUI rendering using only axis-aligned rectangle fills. Discs and annuli
 * are drawn row by row from a precomputed half-width table. Lines are walked one pixel at a time
 * along their longer axis and merged into runs, and starbursts are built from eight such lines.
 * Small integer helpers darken an ARGB colour or replace its alpha, and box frames a filled panel.
 * The only state is the static table, which is filled once at class load and only read after that.
 */
package com.galrilix.constellation.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Vector-ish drawing helpers over {@link GuiGraphicsExtractor#fill}: discs, annuli, rings, lines and burst rays. */
final class Draw {
    private Draw() {}

    /**
     * Largest radius the table covers. Disc and annulus draw nothing for an outer radius above it,
     * and an annulus inner radius must also stay within it to index SPANS.
     */
    private static final int MAX_R = 48;
    /** {@code SPANS[r][dy + r]} = half-width of a disc of radius {@code r} at row offset {@code dy}. */
    private static final int[][] SPANS = new int[MAX_R + 1][];
    static {
        for (int r = 0; r <= MAX_R; r++) {
            int[] row = new int[2 * r + 1];
            for (int dy = -r; dy <= r; dy++) {
                // Rounded circle half-width. For r = 2 the row is 0, 2, 2, 2, 0 (sqrt 3 rounds to
                // 2), so a disc's top and bottom rows have zero width and are skipped when drawn.
                row[dy + r] = (int) Math.round(Math.sqrt(Math.max(0, r * r - dy * dy)));
            }
            SPANS[r] = row;
        }
    }

    /** A filled disc centred on {@code (cx, cy)}. */
    static void disc(GuiGraphicsExtractor g, int cx, int cy, int r, int color) {
        if (r <= 0 || r > MAX_R) return;
        int[] s = SPANS[r];
        for (int dy = -r; dy <= r; dy++) {
            int half = s[dy + r];
            // Each row spans 2 * half pixels, from cx - half inclusive to cx + half exclusive.
            if (half > 0) g.fill(cx - half, cy + dy, cx + half, cy + dy + 1, color);
        }
    }

    /** A filled ring between {@code inner} and {@code outer}. */
    static void annulus(GuiGraphicsExtractor g, int cx, int cy, int outer, int inner, int color) {
        if (outer <= 0 || outer > MAX_R) return;
        int[] s = SPANS[outer];
        int[] si = inner > 0 ? SPANS[inner] : null;
        for (int dy = -outer; dy <= outer; dy++) {
            int ho = s[dy + outer];
            if (ho <= 0) continue;
            // Rows beyond the inner radius get no hole. With outer 11 and inner 9, row 0 has ho 11
            // and hi 9, which leaves two-pixel sides. Row 10 (ho 5) lies outside the hole and is
            // filled solid.
            int hi = si != null && Math.abs(dy) <= inner ? si[dy + inner] : 0;
            if (hi <= 0) g.fill(cx - ho, cy + dy, cx + ho, cy + dy + 1, color);
            else {
                g.fill(cx - ho, cy + dy, cx - hi, cy + dy + 1, color);
                g.fill(cx + hi, cy + dy, cx + ho, cy + dy + 1, color);
            }
        }
    }

    /** Eight short rays around a centre. */
    static void starburst(GuiGraphicsExtractor g, int cx, int cy, int r, int length, int color) {
        for (int k = 0; k < 8; k++) {
            // Angles step by 45 degrees from +x. Because screen y grows downward, k = 2 points
            // straight down. Each ray starts one pixel outside r and ends at r + length.
            double a = Math.PI / 4.0 * k;
            int x1 = cx + (int) Math.round(Math.cos(a) * (r + 1));
            int y1 = cy + (int) Math.round(Math.sin(a) * (r + 1));
            int x2 = cx + (int) Math.round(Math.cos(a) * (r + length));
            int y2 = cy + (int) Math.round(Math.sin(a) * (r + length));
            line(g, x1, y1, x2, y2, color);
        }
    }

    /** Ellipse outline approximated by dots. */
    static void dottedEllipse(GuiGraphicsExtractor g, double rx, double ry, int dots, int color) {
        // Dots are placed around the origin, so the caller positions the ellipse through the pose.
        // A dots value of zero draws nothing, because the division is only reached inside the
        // loop.
        for (int i = 0; i < dots; i++) {
            double a = Math.PI * 2 * i / dots;
            int x = (int) Math.round(Math.cos(a) * rx);
            int y = (int) Math.round(Math.sin(a) * ry);
            g.fill(x, y, x + 1, y + 1, color);
        }
    }

    /** A simple line. */
    static void line(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int color) {
        int dx = x2 - x1, dy = y2 - y1;
        // Steps one pixel at a time along the longer axis so no gaps appear, rounding the other
        // coordinate. Consecutive pixels on the same row or column are merged into a single fill.
        if (Math.abs(dx) >= Math.abs(dy)) {
            // Swapping the endpoints lets the loop always run forward.
            if (x1 > x2) { int t = x1; x1 = x2; x2 = t; t = y1; y1 = y2; y2 = t; }
            int span = x2 - x1;
            // A zero span here means dy is zero too, since |dx| >= |dy|, so this draws a single
            // point.
            if (span == 0) { g.fill(x1, Math.min(y1, y2), x1 + 1, Math.max(y1, y2) + 1, color); return; }
            int runStart = x1, runY = y1;
            for (int x = x1; x <= x2; x++) {
                // From (0,0) to (4,2), x = 0..4 gives y = 0, 1, 1, 2, 2 (Math.round rounds 0.5
                // up). This produces fills [0,1), [1,3) and [3,5) on rows 0, 1 and 2.
                int y = y1 + (int) Math.round((float) (y2 - y1) * (x - x1) / span);
                if (y != runY) { g.fill(runStart, runY, x, runY + 1, color); runStart = x; runY = y; }
            }
            // Flushes the last run, extending it to include x2.
            g.fill(runStart, runY, x2 + 1, runY + 1, color);
        } else {
            if (y1 > y2) { int t = x1; x1 = x2; x2 = t; t = y1; y1 = y2; y2 = t; }
            // The span is positive here because |dy| > |dx|.
            int span = y2 - y1;
            int runStart = y1, runX = x1;
            for (int y = y1; y <= y2; y++) {
                int x = x1 + (int) Math.round((float) (x2 - x1) * (y - y1) / span);
                if (x != runX) { g.fill(runX, runStart, runX + 1, y, color); runStart = y; runX = x; }
            }
            g.fill(runX, runStart, runX + 1, y2 + 1, color);
        }
    }

    /** Darken an ARGB colour to 45% brightness, keeping its alpha. */
    static int dim(int argb) {
        // Integer scaling truncates, so a full 0xFF channel becomes 114.
        int r = ((argb >> 16) & 0xFF) * 45 / 100;
        int g = ((argb >> 8) & 0xFF) * 45 / 100;
        int b = (argb & 0xFF) * 45 / 100;
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    /** The colour at 28% brightness, opaque. */
    static int deep(int argb) {
        // A full channel becomes 71, and alpha is forced to 0xFF whatever the input.
        int r = ((argb >> 16) & 0xFF) * 28 / 100;
        int g = ((argb >> 8) & 0xFF) * 28 / 100;
        int b = (argb & 0xFF) * 28 / 100;
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** {@code argb} with its alpha replaced by {@code alpha} (0-255). */
    static int alpha(int argb, int alpha) {
        // Out-of-range alpha is clamped before it is shifted into the top byte, so 300 becomes
        // 255.
        return (Math.clamp(alpha, 0, 255) << 24) | (argb & 0x00FFFFFF);
    }

    /** A filled panel with a one-pixel border. */
    static void box(GuiGraphicsExtractor g, int x, int y, int w, int h, int border, int fill) {
        // The fill goes first so the four one-pixel edges paint over it. w and h include the
        // border.
        g.fill(x, y, x + w, y + h, fill);
        g.fill(x, y, x + w, y + 1, border);
        g.fill(x, y + h - 1, x + w, y + h, border);
        g.fill(x, y, x + 1, y + h, border);
        g.fill(x + w - 1, y, x + w, y + h, border);
    }
}
