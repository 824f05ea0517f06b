/*
 * Draws and drives the star chart. Each frame fills the sky and draws the era rings, the links and
 * every star, placing StarLayout positions through the shared fit, zoom and pan. It then draws the
 * header and a side panel, which shows the selected star's details, the rules or one era's deeds.
 * init() must run before any drawing or hit test, because it sets the panel and map geometry that
 * every screen position depends on. Clicks go to the panel tabs first, then to the light button or
 * the deed controls, then to the stars on the map. Scrolling zooms about the cursor.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Constellation.Status;
import com.galrilix.constellation.star.Deed;
import com.galrilix.constellation.star.Era;
import com.galrilix.constellation.star.LockText;
import com.galrilix.constellation.star.Objective;
import com.galrilix.constellation.star.Star;
import com.galrilix.constellation.star.StarLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** The star chart: the era rings with each domain's stars, and a panel with a star, the deeds or the rules. */
final class StarChartScreen extends Screen {
    /**
     * Prefix that tr() puts before every translation key this screen uses.
     */
    private static final String KEY = "galrilix_constellation.chart.";
    /**
     * Height of the top bar; the map and the panel both start below it.
     */
    private static final int HEADER = 18;
    private static final int MARGIN = 4;
    private static final int PANEL_Y = HEADER + MARGIN;
    /**
     * Vertical step of one text line in wrap() and in the header layout.
     */
    private static final int LINE = 10;
    /**
     * Height of one deed row; pinBox() spaces the rows by this and stops when a row would pass the
     * bottom margin.
     */
    private static final int ROW = 24;
    /**
     * How long a lighting flash lasts; older entries are dropped at the start of every frame.
     */
    private static final long FLASH_MS = 1_500L;

    /**
     * ARGB colours; the high byte is alpha, so BAR is black at alpha 0xC0 and lets the map show
     * through faintly.
     */
    private static final int SKY = 0xFF07070E;
    private static final int BAR = 0xC0000000;
    private static final int PANEL = 0xE0101018;
    private static final int BORDER = 0xFF3A3550;
    private static final int GOLD = 0xFFFFD27A;
    private static final int CORE = 0xFFD9A43A;
    private static final int TITLE = 0xFFFFFFFF;
    private static final int SUBTLE = 0xFFA8A8A8;
    private static final int FAINT = 0xFF5E5A6E;
    private static final int TRACK = 0x60FFFFFF;
    private static final int AQUA = 0xFF6FD3E0;
    private static final int COMPLETE = 0xFF6FBF4A;

    /** Stars lit lately, with the time each one's flash started. */
    private static final Map<Identifier, Long> FLASHES = new HashMap<>();

    /**
     * Shows the rules tab instead of the deeds tab, but only while no star is selected, because
     * drawPanel() checks the selection first.
     */
    private boolean rules;
    /**
     * Star whose details fill the panel; null shows the rules or deeds tab instead.
     */
    private @Nullable Identifier selected;
    /** The era whose deeds are listed, or -1 to follow the current era. */
    private int deedEra = -1;
    /**
     * Extra magnification on top of fit, kept between 1 and 4 by zoomAt().
     */
    private float zoom = 1.0f;
    /**
     * Offset in screen pixels of the layout origin (the core) from the map centre, bounded by
     * clampPan().
     */
    private double panX;
    private double panY;

    // Set by init(): the panel on the right, the map left of it, both under the header.
    private int panelX;
    private int panelW;
    private int mapRight;
    private double centreX;
    private double centreY;
    /**
     * Pixels per layout unit at zoom 1, chosen so the whole layout fits the map.
     */
    private double fit;

    StarChartScreen() {
        // The title component is drawn in the header.
        super(tr("title"));
    }

    /**
     * The map is static, so a flash started here survives closing and reopening the screen.
     * Lighting the same star again restarts its flash.
     */
    static void flash(Identifier star) {
        FLASHES.put(star, System.currentTimeMillis());
    }

    @Override
    protected void init() {
        ClientState.request();
        // Panel takes a third of the width, kept between 150 and 200 pixels; for example, width
        // 480 gives 160 and width 900 gives 200.
        panelW = Math.clamp(width / 3, 150, 200);
        panelX = width - panelW - MARGIN;
        mapRight = panelX - MARGIN;
        centreX = mapRight / 2.0;
        centreY = HEADER + (height - HEADER) / 2.0;
        // Takes the smaller of the horizontal and vertical ratios so the layout fits both ways
        // inside the margins; the 0.01 floor keeps the scale positive on a tiny window.
        fit = Math.max(0.01, Math.min((mapRight - 2.0 * MARGIN) / StarLayout.contentWidth(),
                (height - HEADER - 2.0 * MARGIN) / StarLayout.contentHeight()));
        // The map size and the scale may have changed, so the old pan is clamped again.
        clampPan();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Selects the star and pans as close as allowed to centring it. */
    void selectForShowcase(Identifier star) {
        // The star stays selected even when it has no layout node and no pan happens.
        selected = star;
        StarLayout.Node node = StarLayout.nodeOf(star);
        if (node == null) return;
        // toScreen() gives centreX + panX + x * scale, so a pan of -x * scale puts the star at the
        // centre; clampPan() may then pull it back.
        panX = -node.x() * scale();
        panY = -node.y() * scale();
        clampPan();
    }

    void showRulesForShowcase() {
        // A selection hides the rules tab, so it is cleared here.
        selected = null;
        rules = true;
    }

    void zoomForShowcase(float value) {
        // Zooms about the map centre, so the point drawn there stays put.
        zoomAt(value, centreX, centreY);
    }

    /** Pixels per layout unit. */
    private double scale() {
        return fit * zoom;
    }

    private int[] toScreen(double x, double y) {
        // The layout origin is drawn at the map centre plus the pan. For example, centreX 200,
        // panX -30, x 10 and scale 2 give 190.
        return new int[] {(int) Math.round(centreX + panX + x * scale()),
                (int) Math.round(centreY + panY + y * scale())};
    }

    int @Nullable [] starCentre(Identifier id) {
        StarLayout.Node node = StarLayout.nodeOf(id);
        // Null when the star has no layout node.
        return node == null ? null : toScreen(node.x(), node.y());
    }

    private int radius(Identifier id) {
        // Layout radius times scale, rounded and kept between 4 and 40 pixels; for example, radius
        // 3 at scale 2 gives 6.
        return Math.clamp(Math.round(StarLayout.starRadius(id) * scale()), 4, 40);
    }

    private boolean inMap(double x, double y) {
        // The map is left of the panel's gap and below the header.
        return x >= 0 && x < mapRight && y >= HEADER && y < height;
    }

    /** Tab 0 (deeds) or 1 (rules): x, y, width, height, as are the boxes below. */
    private int[] tab(int index) {
        // The two tabs split the panel width minus 12 pixels of gaps. For example, panelW 160
        // gives w 74, with tab 0 at panelX + 4 and tab 1 at panelX + 82.
        int w = (panelW - 12) / 2;
        return new int[] {panelX + 4 + index * (w + 4), PANEL_Y + 4, w, 13};
    }

    int[] lightButton() {
        // Also serves as the lower limit of the details text, so the text never runs under the
        // button.
        return new int[] {panelX + 6, height - MARGIN - 22, panelW - 12, 16};
    }

    /** The previous (-1) or next (+1) era arrow. */
    private int[] eraArrow(int direction) {
        // Placed beside the era heading: the left arrow for a negative direction, the right arrow
        // otherwise.
        return new int[] {direction < 0 ? panelX + 4 : panelX + panelW - 16, PANEL_Y + 22, 12, 12};
    }

    /** The pin toggle of deed row {@code deed}, or {@code null} when the row does not fit. */
    int @Nullable [] pinBox(int deed) {
        // Rows start 40 pixels below the panel top. With height 240 the limit is 236: row 6 (y
        // 206) fits, and row 7 (y 230, bottom 254) gives null.
        int y = PANEL_Y + 40 + deed * ROW;
        return y + ROW > height - MARGIN ? null : new int[] {panelX + panelW - 16, y + 3, 10, 10};
    }

    private static boolean hit(int @Nullable [] box, double x, double y) {
        // Half-open box test; a null box never hits, so rows that don't fit can't be clicked.
        return box != null && x >= box[0] && x < box[0] + box[2] && y >= box[1] && y < box[1] + box[3];
    }

    /** Zooms keeping the point under {@code (x, y)} in place. */
    private void zoomAt(double value, double x, double y) {
        // ratio becomes new zoom / old zoom after clamping. The pan is then rescaled about the
        // cursor: zooming from 1 to 2 with the cursor 40 pixels right of centre and no pan gives
        // panX -40, so the point stays under the cursor unless clampPan() moves it.
        double ratio = 1 / zoom;
        zoom = (float) Math.clamp(value, 1.0, 4.0);
        ratio *= zoom;
        panX = x - centreX - (x - centreX - panX) * ratio;
        panY = y - centreY - (y - centreY - panY) * ratio;
        clampPan();
    }

    /** Keeps the layout covering the map: no panning while it all fits. */
    private void clampPan() {
        // The pan limit is half the amount by which the scaled content exceeds the map. For
        // example, 300 units at scale 1.5 is 450 pixels on a 350-pixel map, giving ±50; content
        // that fits gives 0.
        double maxX = Math.max(0, (StarLayout.contentWidth() * scale() - mapRight) / 2);
        double maxY = Math.max(0, (StarLayout.contentHeight() * scale() - (height - HEADER)) / 2);
        panX = Math.clamp(panX, -maxX, maxX);
        panY = Math.clamp(panY, -maxY, maxY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double x = event.x();
        double y = event.y();
        // Tabs come first; choosing one clears the selection, so the chosen tab actually shows.
        for (int i = 0; i < 2; i++) {
            if (hit(tab(i), x, y)) {
                selected = null;
                rules = i == 1;
                return true;
            }
        }
        if (selected != null) {
            // With a star selected, only the light button is live, and only for an available star.
            if (hit(lightButton(), x, y) && ClientState.status(selected) == Status.AVAILABLE) {
                ClientState.light(selected);
                return true;
            }
        } else if (!rules && clickDeeds(x, y)) {
            return true;
        }
        // Panel and header clicks that reached here are not handled.
        if (!inMap(x, y)) return false;
        // The first star in starIds() order within its drawn radius plus 2 pixels is selected.
        for (Identifier id : Constellation.starIds()) {
            int[] c = starCentre(id);
            if (Math.hypot(x - c[0], y - c[1]) > radius(id) + 2) continue;
            selected = id;
            return true;
        }
        return false;
    }

    private boolean clickDeeds(double x, double y) {
        int era = shownEra();
        Era shown = Constellation.era(era);
        if (shown == null) return false;
        for (int step = -1; step <= 1; step += 2) {
            if (hit(eraArrow(step), x, y)) {
                // Picking an era stops following the current one. The clamp keeps the index valid:
                // step -1 at era 0 stays 0.
                deedEra = Math.clamp(era + step, 0, Constellation.eraCount() - 1);
                return true;
            }
        }
        for (int deed = 0; deed < shown.deeds().size(); deed++) {
            // Rows with no pin box (those that don't fit) never match.
            if (!hit(pinBox(deed), x, y)) continue;
            // A sixth pin is refused; unpinning always works.
            if (ClientState.isPinned(era, deed) || !ClientState.pinsFull()) ClientState.togglePin(era, deed);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Returning false leaves the scroll unhandled when there is no vertical scroll or the
        // cursor is off the map.
        if (scrollY == 0 || !inMap(mouseX, mouseY)) return false;
        // Each notch multiplies the zoom by 1.15, or divides by it when scrolling down; for
        // example, 2 becomes 2.3. zoomAt() clamps the result.
        zoomAt(zoom * Math.pow(1.15, scrollY), mouseX, mouseY);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        long now = System.currentTimeMillis();
        // Expired flashes are pruned first, so every flash drawn below has a fraction of at most
        // 1.
        FLASHES.values().removeIf(start -> now - start > FLASH_MS);
        // Drawn back to front, so the header and panel cover any map content under them.
        g.fill(0, 0, width, height, SKY);
        drawRings(g);
        drawLinks(g, ClientState.lit());
        int[] core = toScreen(0, 0);
        // Core radius is kept between 3 and 40 pixels and drawn as a deep disc with a 1-pixel rim.
        int coreR = Math.clamp(Math.round(StarLayout.CORE_R * scale()), 3, 40);
        Draw.disc(g, core[0], core[1], coreR, Draw.deep(CORE));
        Draw.annulus(g, core[0], core[1], coreR, coreR - 1, CORE);
        for (Identifier id : Constellation.starIds()) drawStar(g, id, now);
        drawDomainNames(g);
        drawHeader(g);
        drawPanel(g);
    }

    /** The era rings, dotted; the open ones in their era's colour. */
    private void drawRings(GuiGraphicsExtractor g) {
        int[] core = toScreen(0, 0);
        // The ellipses are drawn in a pose moved to the core so they centre on it; popMatrix()
        // restores the pose for later drawing.
        g.pose().pushMatrix();
        g.pose().translate(core[0], core[1]);
        for (int ring = 0; ring < Constellation.eraCount(); ring++) {
            double rx = StarLayout.radiusOf(ring) * StarLayout.X_SCALE * scale();
            double ry = StarLayout.radiusOf(ring) * StarLayout.Y_SCALE * scale();
            // Rings up to the current era take their era's colour; later rings are faint.
            int color = ring <= ClientState.era()
                    ? Draw.alpha(Constellation.era(ring).color().getValue(), 0xC0) : Draw.alpha(FAINT, 0x90);
            // About one dot per 3 pixels of perimeter (π(rx + ry)), with at least 24; for example,
            // rx 100 and ry 60 give 167 dots.
            Draw.dottedEllipse(g, rx, ry, Math.max(24, (int) (Math.PI * (rx + ry) / 3)), color);
        }
        g.pose().popMatrix();
    }

    /** Each link grows out of the core, or out of the star before it in its domain. */
    private void drawLinks(GuiGraphicsExtractor g, Set<Identifier> lit) {
        for (StarLayout.Edge edge : StarLayout.edges()) {
            StarLayout.Node to = StarLayout.nodeOf(edge.to());
            // For core edges, the line starts where the core's edge meets the target star's
            // heading rather than at the core centre.
            int[] exit = StarLayout.coreExit(to.heading());
            int[] start = edge.fromCore() ? toScreen(exit[0], exit[1]) : starCentre(edge.from());
            int[] end = toScreen(to.x(), to.y());
            // A link is bright only when both ends are lit; the core counts as lit.
            boolean bright = (edge.fromCore() || lit.contains(edge.from())) && lit.contains(edge.to());
            int color = domainColor(Constellation.star(edge.to()));
            Draw.line(g, start[0], start[1], end[0], end[1],
                    bright ? Draw.alpha(color, 0xC0) : Draw.alpha(Draw.dim(color), 0x90));
        }
    }

    /** A star in its domain's colour, brighter the closer it is to being lit. */
    private void drawStar(GuiGraphicsExtractor g, Identifier id, long now) {
        int[] c = starCentre(id);
        int r = radius(id);
        int color = domainColor(Constellation.star(id));
        Status status = ClientState.status(id);
        // Layers go starburst for lit stars, a halo for lit and available ones, the body, the rim
        // (2 pixels thick when lit), the selection ring, then any flash.
        if (status == Status.LIT) Draw.starburst(g, c[0], c[1], r, Math.max(2, r / 2), Draw.alpha(color, 0xB0));
        if (status == Status.LIT || status == Status.AVAILABLE) {
            Draw.disc(g, c[0], c[1], r + 2, Draw.alpha(color, 0x50));
        }
        // The switch expressions cover every Status, so a new status fails to compile until it
        // gets a case here.
        Draw.disc(g, c[0], c[1], r, switch (status) {
            case LIT -> Draw.dim(color);
            case AVAILABLE, NEEDS_POINTS -> Draw.deep(color);
            case NEEDS_PREREQUISITE -> Draw.alpha(Draw.deep(color), 0xC0);
            case RING_CLOSED -> Draw.alpha(Draw.deep(color), 0x70);
        });
        Draw.annulus(g, c[0], c[1], r, status == Status.LIT ? r - 2 : r - 1, switch (status) {
            case LIT, AVAILABLE -> color;
            case NEEDS_POINTS -> Draw.dim(color);
            case NEEDS_PREREQUISITE -> Draw.alpha(Draw.dim(color), 0xA0);
            case RING_CLOSED -> Draw.alpha(Draw.dim(color), 0x60);
        });
        if (id.equals(selected)) Draw.annulus(g, c[0], c[1], r + 3, r + 2, TITLE);
        Long flashStart = FLASHES.get(id);
        if (flashStart == null) return;
        // Fraction of the flash elapsed, from 0 to 1. Halfway through, the burst size is 3 + 5 = 8
        // and the alpha is 127.
        float flash = (now - flashStart) / (float) FLASH_MS;
        Draw.starburst(g, c[0], c[1], r + 2, 3 + (int) (10 * flash), Draw.alpha(TITLE, (int) (255 * (1 - flash))));
    }

    /** Each domain's name just beyond its outermost star, along the domain's heading, on the map. */
    private void drawDomainNames(GuiGraphicsExtractor g) {
        // Index i pairs domainIds() with domains(), so both lists are read in the same order.
        List<Identifier> ids = Constellation.domainIds();
        for (int i = 0; i < ids.size(); i++) {
            List<Identifier> stars = Constellation.starsInDomain(ids.get(i));
            // The name goes beyond the domain's last star. Domains with no stars, or whose last
            // star is off the map, get no name.
            int[] c = stars.isEmpty() ? null : starCentre(stars.getLast());
            if (c == null || !inMap(c[0], c[1])) continue;
            double heading = Math.toRadians(StarLayout.headingOf(ids.get(i)));
            Component name = Constellation.domains().get(i).displayName();
            int w = font.width(name);
            int gap = radius(stars.getLast()) + 6;
            // Adding half the text width before subtracting it centres the text at that distance
            // along the heading; the 4 is about half a text line vertically.
            int x = (int) Math.round(c[0] + Math.cos(heading) * (gap + w / 2.0)) - w / 2;
            int y = (int) Math.round(c[1] + Math.sin(heading) * (gap + 4)) - 4;
            // The position is clamped so the name stays inside the map, below the header.
            g.text(font, name, Math.max(MARGIN, Math.min(x, mapRight - w - MARGIN)),
                    Math.max(HEADER + 2, Math.min(y, height - LINE)), TITLE, false);
        }
    }

    /** The title on the left; the points, bounty and group from the right. */
    private void drawHeader(GuiGraphicsExtractor g) {
        g.fill(0, 0, width, HEADER, BAR);
        g.fill(0, HEADER - 1, width, HEADER, BORDER);
        g.text(font, title, MARGIN + 2, 5, GOLD, false);
        // Right-hand items are laid from right to left, each starting 10 pixels left of the one
        // before.
        int right = rightText(g, tr("points", ClientState.points()), width - MARGIN - 2, AQUA);
        // Bounty shows only with a positive goal; group shows only when present.
        if (ClientState.bountyGoal() > 0) {
            right = rightText(g, tr("bounty", ClientState.bounty(), ClientState.bountyGoal()), right, SUBTLE);
        }
        if (ClientState.group().isPresent()) {
            rightText(g, tr("group", ClientState.group().get()), right, TITLE);
        }
    }

    private int rightText(GuiGraphicsExtractor g, Component text, int right, int color) {
        int w = font.width(text);
        g.text(font, text, right - w, 5, color, false);
        return right - w - 10;
    }

    /** A box with its label centred. */
    private void button(GuiGraphicsExtractor g, int[] box, int border, int fill, Component label, int color) {
        Draw.box(g, box[0], box[1], box[2], box[3], border, fill);
        // Centred horizontally by font width; vertically the code uses a text height of 7.
        g.text(font, label, box[0] + (box[2] - font.width(label)) / 2, box[1] + (box[3] - 7) / 2, color, false);
    }

    private void drawPanel(GuiGraphicsExtractor g) {
        Draw.box(g, panelX, PANEL_Y, panelW, height - MARGIN - PANEL_Y, BORDER, PANEL);
        for (int i = 0; i < 2; i++) {
            // A tab is highlighted only when no star is selected.
            boolean active = selected == null && rules == (i == 1);
            button(g, tab(i), active ? GOLD : BORDER, active ? Draw.deep(GOLD) : PANEL,
                    tr(i == 0 ? "tab.deeds" : "tab.rules"), active ? GOLD : SUBTLE);
        }
        Star star = selected == null ? null : Constellation.star(selected);
        // A selection that Constellation.star() doesn't know falls back to the rules or deeds tab.
        if (star != null) drawDetails(g, selected, star);
        else if (rules) drawRules(g);
        else drawDeeds(g);
    }

    /** Name, domain and era, cost, status, lore and unlocks; the light action when it can be lit. */
    private void drawDetails(GuiGraphicsExtractor g, Identifier id, Star star) {
        int x = panelX + 6;
        int w = panelW - 12;
        // Each wrap() returns the next y, so the lines chain. Text that would reach this bottom is
        // dropped, even when the light button isn't drawn.
        int bottom = lightButton()[1] - 4;
        Status status = ClientState.status(id);
        int y = wrap(g, LockText.starName(id), x, PANEL_Y + 22, w, domainColor(star), bottom) + 2;
        y = wrap(g, tr("domain_era",
                Constellation.domains().get(Constellation.domainIndex(star.domain())).displayName(),
                Constellation.era(Constellation.ringOf(star)).displayName()), x, y, w, SUBTLE, bottom);
        y = wrap(g, tr("cost", star.cost()), x, y, w, AQUA, bottom);
        y = wrap(g, tr("status", Component.translatable(
                "galrilix_constellation.status." + status.name().toLowerCase(Locale.ROOT))), x, y, w, TITLE, bottom);
        y = wrap(g, star.lore(), x, y + 4, w, SUBTLE, bottom);
        y = wrap(g, tr("unlocks"), x, y + 4, w, GOLD, bottom);
        List<Component> unlocks = LockText.unlockLines(star, ClientState.locks());
        // An empty unlock list shows a single "none" line.
        if (unlocks.isEmpty()) unlocks = List.of(tr("unlocks.none"));
        for (Component line : unlocks) y = wrap(g, line, x + 4, y, w - 4, TITLE, bottom);
        if (status == Status.AVAILABLE) {
            button(g, lightButton(), COMPLETE, Draw.deep(COMPLETE), tr("light", star.cost()), TITLE);
        }
    }

    private int shownEra() {
        // -1 follows the client's current era; the result is capped at the last era.
        return Math.min(deedEra < 0 ? ClientState.era() : deedEra, Constellation.eraCount() - 1);
    }

    /** One era's deeds with their progress and pin toggles; the arrows step through the eras. */
    private void drawDeeds(GuiGraphicsExtractor g) {
        int era = shownEra();
        Era shown = Constellation.era(era);
        if (shown == null) return;
        for (int step = -1; step <= 1; step += 2) {
            // Arrows at the ends are dimmed but stay clickable; clickDeeds() clamps the step.
            boolean enabled = step < 0 ? era > 0 : era < Constellation.eraCount() - 1;
            button(g, eraArrow(step), BORDER, PANEL, Component.literal(step < 0 ? "<" : ">"), enabled ? GOLD : FAINT);
        }
        Component heading = tr("deeds.era", shown.displayName(), era + 1, Constellation.eraCount());
        // At least 18 pixels in, so a wide heading clears the left arrow, which ends at panelX +
        // 16.
        g.text(font, heading, Math.max(panelX + 18, panelX + (panelW - font.width(heading)) / 2), PANEL_Y + 24,
                TITLE, false);
        List<Deed> deeds = shown.deeds();
        if (deeds.isEmpty()) g.text(font, tr("deeds.none"), panelX + 6, PANEL_Y + 42, SUBTLE, false);
        // Rows stop at the first one that doesn't fit, as clickDeeds() does via pinBox().
        for (int i = 0; i < deeds.size() && pinBox(i) != null; i++) drawDeed(g, era, i, deeds.get(i));
    }

    /** A deed row as in the pinned tracker, with its pin toggle on the right. */
    private void drawDeed(GuiGraphicsExtractor g, int era, int index, Deed deed) {
        Objective objective = deed.objective();
        int[] pin = pinBox(index);
        int x = panelX + 6;
        int y = pin[1] - 3;
        // Text width left of the pin box, with a 4-pixel gap; the label and progress are cut to
        // it.
        int room = pin[0] - 4 - x;
        int have = ClientState.have(era, index);
        int goal = ClientState.goal(era, index);
        boolean done = ClientState.done(era, index);
        // Eras up to the current one are open; later eras show their locked text instead of
        // progress.
        boolean open = era <= ClientState.era();

        g.text(font, font.plainSubstrByWidth(objective.label(), room), x, y + 1, open ? TITLE : SUBTLE, false);
        Component progress = !open
                ? Component.translatable("galrilix_constellation.tracker.locked", Constellation.era(era).nameText())
                : done ? tr("deed.done")
                : tr(objective instanceof Objective.PlayTime ? "deed.minutes" : "deed.progress", have, goal);
        g.text(font, font.plainSubstrByWidth(progress.getString(), room), x, y + 11, done ? COMPLETE : SUBTLE, false);
        g.fill(x, y + 20, x + room, y + 21, TRACK);
        // No bar fill when goal or have is 0, which also avoids dividing by zero. The fraction is
        // capped at 1: have 3 and goal 4 over room 120 gives 90 pixels.
        if (goal > 0 && have > 0) {
            g.fill(x, y + 20, x + (int) (room * Math.min(1.0, (double) have / goal)), y + 21, done ? COMPLETE : AQUA);
        }

        boolean pinned = ClientState.isPinned(era, index);
        Draw.box(g, pin[0], pin[1], pin[2], pin[3], pinned ? GOLD : FAINT, PANEL);
        if (pinned) g.fill(pin[0] + 2, pin[1] + 2, pin[0] + pin[2] - 2, pin[1] + pin[3] - 2, GOLD);
    }

    private void drawRules(GuiGraphicsExtractor g) {
        // Leaves 2 margins at the bottom, and 3 pixels between rules.
        int bottom = height - 2 * MARGIN;
        int y = wrap(g, tr("rules"), panelX + 6, PANEL_Y + 24, panelW - 12, GOLD, bottom) + 2;
        for (Component line : LockText.rules(ClientState.locks())) {
            y = wrap(g, line, panelX + 6, y, panelW - 12, TITLE, bottom) + 3;
        }
    }

    /** Draws {@code text} word-wrapped to {@code w}, stopping above {@code bottom}; returns the next line's y. */
    private int wrap(GuiGraphicsExtractor g, Component text, int x, int y, int w, int color, int bottom) {
        // Each newline-separated paragraph wraps on its own. An empty paragraph draws nothing and
        // leaves y unchanged, so blank lines add no gap.
        for (String rest : text.getString().split("\n")) {
            while (!rest.isEmpty() && y + LINE <= bottom) {
                String line = font.plainSubstrByWidth(rest, w);
                // When the text was cut, it backs off to the last space; index 0 is excluded, so a
                // leading space never gives an empty line.
                int space = line.length() < rest.length() ? line.lastIndexOf(' ') : -1;
                if (space > 0) line = line.substring(0, space);
                // When not even one character fits, one code point is taken anyway, so the loop
                // always advances.
                if (line.isEmpty()) line = rest.substring(0, rest.offsetByCodePoints(0, 1));
                g.text(font, line, x, y, color, false);
                // Leading spaces of the rest are stripped. For example, when "alpha be" fits from
                // "alpha beta", the line is "alpha" and the rest is "beta".
                rest = rest.substring(line.length()).stripLeading();
                y += LINE;
            }
        }
        return y;
    }

    private static Component tr(String key, Object... args) {
        return Component.translatable(KEY + key, args);
    }

    private static int domainColor(Star star) {
        // Forces full alpha, so fills draw the domain colour opaque.
        return 0xFF000000 | LockText.domainColor(star).getValue();
    }
}
