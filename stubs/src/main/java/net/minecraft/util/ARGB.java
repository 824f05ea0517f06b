// Stand-in for Minecraft's net.minecraft.util.ARGB.
package net.minecraft.util;

/** Packing and blending of 0xAARRGGBB colours. */
public final class ARGB {
    private ARGB() {
    }

    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return color >> 16 & 0xFF;
    }

    public static int green(int color) {
        return color >> 8 & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    public static int color(int alpha, int red, int green, int blue) {
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }

    public static int color(int alpha, int rgb) {
        return (alpha & 0xFF) << 24 | rgb & 0xFFFFFF;
    }

    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    /** Channel by channel from {@code from} ({@code t = 0}) to {@code to} ({@code t = 1}). */
    public static int srgbLerp(float t, int from, int to) {
        return color(lerp(t, alpha(from), alpha(to)), lerp(t, red(from), red(to)), lerp(t, green(from), green(to)),
                lerp(t, blue(from), blue(to)));
    }

    private static int lerp(float t, int from, int to) {
        return from + (int) Math.floor(t * (to - from));
    }
}
