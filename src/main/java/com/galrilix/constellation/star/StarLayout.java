package com.galrilix.constellation.star;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * The constellation map's shape: each domain gets its own heading out from the core, spaced
 * evenly around the full turn, and each star sits on the radius of its ring.
 */
public final class StarLayout {

    /** Radius of the core disc at the centre. */
    public static final int CORE_R = 20;

    /** Radius of the first ring. */
    public static final int R0 = 92;

    /** Per-ring radius gain. */
    public static final int R_STEP = 62;

    /** Heading of the first domain, in degrees. */
    private static final double FIRST_HEADING = -90;

    /**
     * Horizontal stretch so the rings fill a canvas wider than tall. Circles become ellipses,
     * radially uniform.
     */
    public static final double X_SCALE = 1.32;

    /**
     * Vertical squash. Ring 0 straight up gives y = round(-92 × 0.86) = -79, and straight right
     * gives x = round(92 × 1.32) = 121.
     */
    public static final double Y_SCALE = 0.86;

    /** Margin around the core and around each star when fitting the content. */
    private static final int FIT_MARGIN = 26;

    private StarLayout() {
    }

    public record Node(Identifier id, int x, int y, double heading) {
    }

    public record Edge(@Nullable Identifier from, Identifier to) {
        /** A link without a prerequisite grows out of the core rather than out of a star. */
        public boolean fromCore() {
            return from == null;
        }
    }

    /** A domain's heading in degrees; domains are spaced evenly around the full turn. */
    public static double headingOf(Identifier domain) {
        // Clamped to 1 so an empty domain list cannot divide by zero. With four domains the
        // headings are -90, 0, 90 and 180.
        int slots = Math.max(1, Constellation.domains().size());
        // An unknown domain (negative index) takes the first heading.
        int index = Math.max(0, Constellation.domainIndex(domain));
        return FIRST_HEADING + index * (360. / slots);
    }

    /** Radius of a ring. */
    public static int radiusOf(int ring) {
        // A negative ring is treated as ring 0. For example, ring 2 gives 92 + 2 × 62 = 216.
        return R0 + Math.max(0, ring) * R_STEP;
    }

    /** A star's layout position, or null if no such star exists. */
    public static @Nullable Node nodeOf(Identifier id) {
        Star star = Constellation.star(id);
        if (star == null) {
            return null;
        }
        double deg = headingOf(star.domain());
        double rad = Math.toRadians(deg);
        double r = radiusOf(Constellation.ringOf(star));
        int x = (int) Math.round(Math.cos(rad) * r * X_SCALE);
        int y = (int) Math.round(Math.sin(rad) * r * Y_SCALE);
        return new Node(id, x, y, deg);
    }

    /** Draw radius by ring; growth stops after five rings. */
    public static int starRadius(Identifier id) {
        Star star = Constellation.star(id);
        int ring = star == null ? 0 : Constellation.ringOf(star);
        // Ring 0 draws at 11 and ring 5 or beyond at 16.
        return 11 + Math.min(5, ring);
    }

    /** The net's shape, derived from prerequisites: links without one grow from the core. */
    public static List<Edge> edges() {
        List<Edge> edges = new ArrayList<>();
        for (Identifier id : Constellation.starIds()) {
            // One edge per star; a null prerequisite makes it a core edge.
            edges.add(new Edge(Constellation.prerequisite(id), id));
        }
        return edges;
    }

    /** Where a node's arcs leave the core ring, matching the hub's own heading. */
    public static int[] coreExit(double heading) {
        double rad = Math.toRadians(heading);
        // FIT_MARGIN (26) is the exit radius here. At heading 0 this is (34, 0), and at -90 it is
        // (0, -22).
        return new int[] { (int) Math.round(Math.cos(rad) * FIT_MARGIN * X_SCALE),
                (int) Math.round(Math.sin(rad) * FIT_MARGIN * Y_SCALE) };
    }

    /**
     * Bounding size of all live nodes plus their draw radius and margin, derived from the
     * definitions.
     */
    public static int contentWidth() {
        return measure()[0];
    }

    public static int contentHeight() {
        return measure()[1];
    }

    /**
     * Recomputed on every call, so the width and the height each walk every star.
     */
    private static int[] measure() {
        int halfW = 0;
        int halfH = 0;
        for (Identifier id : Constellation.starIds()) {
            Node node = nodeOf(id);
            if (node == null) {
                continue;
            }
            int r = starRadius(id) + FIT_MARGIN;
            // The layout is centred on the core, so the widest offset on either side is doubled
            // below.
            halfW = Math.max(halfW, Math.abs(node.x()) + r);
            halfH = Math.max(halfH, Math.abs(node.y()) + r);
        }
        // At least 1 each, so an empty constellation still measures 1 × 1.
        return new int[] { Math.max(1, halfW * 2), Math.max(1, halfH * 2) };
    }
}
