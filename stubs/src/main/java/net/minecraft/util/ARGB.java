// Stand-in for Minecraft's net.minecraft.util.ARGB.
package net.minecraft.util;

/** Packing and blending of 0xAARRGGBB colours. */
public final class ARGB {
    public static int red(int color) {
        return color >> 16 & 0xFF;
    }

    public static int green(int color) {
        return color >> 8 & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    public static int color(int alpha, int rgb) {
        return (alpha & 0xFF) << 24 | rgb & 0xFFFFFF;
    }

    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    /** Channel by channel from {@code from} (t = 0) to {@code to} (t = 1). */
    public static int srgbLerp(float t, int from, int to) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF;
            result |= a + (int) Math.floor(t * ((to >>> shift & 0xFF) - a)) << shift;
        }
        return result;
    }
}
