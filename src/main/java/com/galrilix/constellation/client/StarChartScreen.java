package com.galrilix.constellation.client;

import com.galrilix.constellation.star.Constellation;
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

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * The star chart: the era rings around the core with each domain's stars on its heading, and a
 * side panel with the selected star, the eras' deeds or the rules. Scroll zooms, dragging pans.
 */
final class StarChartScreen extends Screen {
    private static final String KEY = "galrilix_constellation.chart.";
    private static final int HEADER = 18;
    private static final int MARGIN = 4;
    private static final int PANEL_Y = HEADER + MARGIN;
    private static final int LINE = 10;
    private static final int ROW = 24;
    private static final float MAX_ZOOM = 4.0f;
    private static final long FLASH_MS = 1_500L;

    private static final int SKY = 0xFF07070E;
    private static final int BAR = 0xC0000000;
    private static final int PANEL = 0xE0101018;
    private static final int HOVER = 0xFF1C1A28;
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

    /** What the panel shows while no star is selected; the ordinal is the tab's index. */
    private enum View { DEEDS, RULES }

    private final Map<Identifier, ItemStack> starIcons = new HashMap<>();
    private final Map<Objective, ItemStack> deedIcons = new HashMap<>();
    private View view = View.DEEDS;
    private @Nullable Identifier selected;
    /** The era whose deeds are listed, or -1 to follow the current era. */
    private int deedEra = -1;
    private float zoom = 1.0f;
    private double panX;
    private double panY;

    // The layout, set by init(): the panel on the right, the map left of it, both under the header.
    private int panelX;
    private int panelW;
    private int mapRight;
    private double centreX;
    private double centreY;
    private double fit;

    StarChartScreen() {
        super(Component.translatable(KEY + "title"));
    }

    /** Starts the burst drawn around a star that was just lit. */
    static void flash(Identifier star) {
        FLASHES.put(star, System.currentTimeMillis());
    }

    @Override
    protected void init() {
        ClientState.request();
        panelW = Math.clamp(width / 3, 150, 200);
        panelX = width - panelW - MARGIN;
        mapRight = panelX - MARGIN;
        centreX = mapRight / 2.0;
        centreY = HEADER + (height - HEADER - LINE) / 2.0;
        fit = Math.max(0.01, Math.min((mapRight - 2.0 * MARGIN) / StarLayout.contentWidth(),
                (height - HEADER - LINE - 2.0 * MARGIN) / StarLayout.contentHeight()));
        clampPan();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    void selectForShowcase(Identifier star) {
        selected = star;
        // Pan as close as allowed to centring it.
        StarLayout.Node node = StarLayout.nodeOf(star);
        if (node == null) return;
        panX = -node.x() * scale();
        panY = -node.y() * scale();
        clampPan();
    }

    void showRulesForShowcase() {
        selected = null;
        view = View.RULES;
    }

    void zoomForShowcase(float value) {
        zoomAt(value, centreX, centreY);
    }

    // --- Geometry ---

    /** Pixels per layout unit. */
    private double scale() {
        return fit * zoom;
    }

    private int[] toScreen(double x, double y) {
        return new int[] {(int) Math.round(centreX + panX + x * scale()), (int) Math.round(centreY + panY + y * scale())};
    }

    /** Where a star is drawn, or {@code null} for an unknown star. */
    int @Nullable [] starCentre(Identifier id) {
        StarLayout.Node node = StarLayout.nodeOf(id);
        return node == null ? null : toScreen(node.x(), node.y());
    }

    private int radius(Identifier id) {
        return Math.clamp(Math.round(StarLayout.starRadius(id) * scale()), 4, 40);
    }

    private boolean inMap(double x, double y) {
        return x >= 0 && x < mapRight && y >= HEADER && y < height;
    }

    /** The panel tab with this index: x, y, width, height (as are the boxes below). */
    private int[] tab(int index) {
        int w = (panelW - 12) / 2;
        return new int[] {panelX + 4 + index * (w + 4), PANEL_Y + 4, w, 13};
    }

    /** The light action at the foot of the details panel. */
    int[] lightButton() {
        return new int[] {panelX + 6, height - MARGIN - 22, panelW - 12, 16};
    }

    /** The deeds view's previous (-1) or next (+1) era arrow. */
    private int[] eraArrow(int direction) {
        return new int[] {direction < 0 ? panelX + 4 : panelX + panelW - 16, PANEL_Y + 22, 12, 12};
    }

    /** The pin toggle of deed row {@code deed}, or {@code null} when the row does not fit. */
    int @Nullable [] pinBox(int deed) {
        int y = PANEL_Y + 40 + deed * ROW;
        return y + ROW > height - MARGIN ? null : new int[] {panelX + panelW - 16, y + 3, 10, 10};
    }

    private static boolean hit(int @Nullable [] box, double x, double y) {
        return box != null && x >= box[0] && x < box[0] + box[2] && y >= box[1] && y < box[1] + box[3];
    }

    /** Zooms keeping the point under {@code (x, y)} in place. */
    private void zoomAt(double value, double x, double y) {
        double ratio = 1 / zoom;
        zoom = (float) Math.clamp(value, 1.0, MAX_ZOOM);
        ratio *= zoom;
        panX = x - centreX - (x - centreX - panX) * ratio;
        panY = y - centreY - (y - centreY - panY) * ratio;
        clampPan();
    }

    /** Keeps the layout covering the map: no panning while it all fits. */
    private void clampPan() {
        double maxX = Math.max(0, (StarLayout.contentWidth() * scale() - mapRight) / 2);
        double maxY = Math.max(0, (StarLayout.contentHeight() * scale() - (height - HEADER - LINE)) / 2);
        panX = Math.clamp(panX, -maxX, maxX);
        panY = Math.clamp(panY, -maxY, maxY);
    }

    /** The star under a point of the map, the nearest if several, or {@code null}. */
    private @Nullable Identifier starAt(double x, double y) {
        Identifier best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Identifier id : Constellation.starIds()) {
            int[] c = starCentre(id);
            double distance = c == null ? Double.MAX_VALUE : Math.hypot(x - c[0], y - c[1]);
            if (distance <= radius(id) + 2 && distance < bestDistance) {
                best = id;
                bestDistance = distance;
            }
        }
        return best;
    }

    // --- Input ---

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double x = event.x();
        double y = event.y();
        for (View tabView : View.values()) {
            if (hit(tab(tabView.ordinal()), x, y)) {
                selected = null;
                view = tabView;
                return true;
            }
        }
        if (selected != null && Constellation.star(selected) != null) {
            if (hit(lightButton(), x, y) && ClientState.status(selected) == Constellation.Status.AVAILABLE) {
                ClientState.light(selected);
                return true;
            }
        } else if (view == View.DEEDS && clickDeeds(x, y)) {
            return true;
        }
        Identifier star = inMap(x, y) ? starAt(x, y) : null;
        if (star != null) selected = star;
        return star != null;
    }

    private boolean clickDeeds(double x, double y) {
        int era = shownEra();
        Era shown = Constellation.era(era);
        if (shown == null) return false;
        for (int step = -1; step <= 1; step += 2) {
            if (hit(eraArrow(step), x, y)) {
                deedEra = Math.clamp(era + step, 0, Constellation.eraCount() - 1);
                return true;
            }
        }
        for (int deed = 0; deed < shown.deeds().size(); deed++) {
            if (!hit(pinBox(deed), x, y)) continue;
            // A sixth pin is refused; unpinning always works.
            if (ClientState.isPinned(era, deed) || !ClientState.pinsFull()) ClientState.togglePin(era, deed);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY == 0 || !inMap(mouseX, mouseY)) return false;
        zoomAt(zoom * Math.pow(1.15, scrollY), mouseX, mouseY);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (!inMap(event.x(), event.y())) return false;
        panX += dragX;
        panY += dragY;
        clampPan();
        return true;
    }

    /** The key that opens the chart closes it again. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!ConstellationClient.OPEN_CHART.matches(event)) return super.keyPressed(event);
        onClose();
        return true;
    }

    // --- The map ---

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        long now = System.currentTimeMillis();
        FLASHES.values().removeIf(start -> now - start > FLASH_MS);
        g.fill(0, 0, width, height, SKY);
        drawRings(g);
        drawLinks(g, ClientState.lit());
        int[] core = toScreen(0, 0);
        int coreR = Math.clamp(Math.round(StarLayout.CORE_R * scale()), 3, 40);
        Draw.disc(g, core[0], core[1], coreR + 3, Draw.alpha(CORE, 0x30));
        Draw.disc(g, core[0], core[1], coreR, Draw.deep(CORE));
        Draw.annulus(g, core[0], core[1], coreR, coreR - 1, CORE);
        Identifier hovered = inMap(mouseX, mouseY) ? starAt(mouseX, mouseY) : null;
        for (Identifier id : Constellation.starIds()) drawStar(g, id, id.equals(hovered), now);
        drawDomainNames(g);
        g.text(font, Component.translatable(KEY + "hint"), MARGIN + 2, height - LINE, FAINT, false);

        drawHeader(g);
        drawPanel(g, mouseX, mouseY);
        if (hovered != null) {
            g.setComponentTooltipForNextFrame(font, List.of(LockText.starName(hovered),
                    statusText(ClientState.status(hovered)).withStyle(ChatFormatting.GRAY)), mouseX, mouseY);
        }
    }

    /** The era rings, dotted; the open ones in their era's colour. */
    private void drawRings(GuiGraphicsExtractor g) {
        int[] core = toScreen(0, 0);
        g.pose().pushMatrix();
        g.pose().translate(core[0], core[1]);
        for (int ring = 0; ring < Constellation.eraCount(); ring++) {
            double rx = StarLayout.radiusOf(ring) * StarLayout.X_SCALE * scale();
            double ry = StarLayout.radiusOf(ring) * StarLayout.Y_SCALE * scale();
            int color = ring <= ClientState.era()
                    ? Draw.alpha(Constellation.era(ring).color().getValue(), 0xC0) : Draw.alpha(FAINT, 0x90);
            Draw.dottedEllipse(g, rx, ry, Math.max(24, (int) (Math.PI * (rx + ry) / 3)), color);
        }
        g.pose().popMatrix();
    }

    /** Each link grows out of the core, or out of the star before it in its domain. */
    private void drawLinks(GuiGraphicsExtractor g, Set<Identifier> lit) {
        for (StarLayout.Edge edge : StarLayout.edges()) {
            StarLayout.Node to = StarLayout.nodeOf(edge.to());
            Star star = Constellation.star(edge.to());
            if (to == null || star == null) continue;
            int[] exit = StarLayout.coreExit(to.heading());
            int[] start = edge.fromCore() ? toScreen(exit[0], exit[1]) : starCentre(edge.from());
            if (start == null) continue;
            int[] end = toScreen(to.x(), to.y());
            boolean bright = (edge.fromCore() || lit.contains(edge.from())) && lit.contains(edge.to());
            int color = domainColor(star);
            Draw.line(g, start[0], start[1], end[0], end[1],
                    bright ? Draw.alpha(color, 0xC0) : Draw.alpha(Draw.dim(color), 0x90));
        }
    }

    /** A star in its domain's colour, brighter the closer it is to being lit. */
    private void drawStar(GuiGraphicsExtractor g, Identifier id, boolean hovered, long now) {
        Star star = Constellation.star(id);
        int[] c = starCentre(id);
        if (star == null || c == null) return;
        int x = c[0];
        int y = c[1];
        int r = radius(id);
        int color = domainColor(star);
        Long flashStart = FLASHES.get(id);
        float flash = flashStart == null ? -1 : (now - flashStart) / (float) FLASH_MS;
        if (flash >= 0) Draw.disc(g, x, y, r + 2 + (int) (6 * flash), Draw.alpha(color, (int) (0x80 * (1 - flash))));

        Constellation.Status status = ClientState.status(id);
        if (status == Constellation.Status.LIT) {
            Draw.starburst(g, x, y, r, Math.max(2, r / 2), Draw.alpha(color, 0xB0));
            Draw.disc(g, x, y, r + 2, Draw.alpha(color, 0x50));
        } else if (status == Constellation.Status.AVAILABLE) {
            double pulse = 0.5 + 0.5 * Math.sin(now / 250.0);
            Draw.disc(g, x, y, r + 3, Draw.alpha(color, 0x20 + (int) (0x50 * pulse)));
        }
        Draw.disc(g, x, y, r, switch (status) {
            case LIT -> Draw.dim(color);
            case AVAILABLE, NEEDS_POINTS -> Draw.deep(color);
            case NEEDS_PREREQUISITE -> Draw.alpha(Draw.deep(color), 0xC0);
            case RING_CLOSED -> Draw.alpha(Draw.deep(color), 0x70);
        });
        Draw.annulus(g, x, y, r, status == Constellation.Status.LIT ? r - 2 : r - 1, switch (status) {
            case LIT, AVAILABLE -> color;
            case NEEDS_POINTS -> Draw.dim(color);
            case NEEDS_PREREQUISITE -> Draw.alpha(Draw.dim(color), 0xA0);
            case RING_CLOSED -> Draw.alpha(Draw.dim(color), 0x60);
        });
        if (id.equals(selected)) Draw.annulus(g, x, y, r + 3, r + 2, TITLE);
        else if (hovered) Draw.annulus(g, x, y, r + 2, r + 1, Draw.alpha(TITLE, 0x90));
        if (flash >= 0) Draw.starburst(g, x, y, r + 2, 3 + (int) (10 * flash), Draw.alpha(TITLE, (int) (255 * (1 - flash))));

        // The icon, shrunk to fit the disc; left out when too small, out of reach or off the map.
        float size = Math.min(16f, 2f * r - 4f);
        float half = size / 2f;
        boolean reachable = status != Constellation.Status.NEEDS_PREREQUISITE && status != Constellation.Status.RING_CLOSED;
        if (!reachable || size < 7f || !inMap(x - half, y - half) || !inMap(x + half, y + half)) return;
        g.pose().pushMatrix();
        g.pose().translate(x - half, y - half);
        g.pose().scale(size / 16f, size / 16f);
        g.fakeItem(starIcons.computeIfAbsent(id, key -> star.iconStack()), 0, 0);
        g.pose().popMatrix();
    }

    /** Each domain's name just beyond its outermost star, along the domain's heading. */
    private void drawDomainNames(GuiGraphicsExtractor g) {
        List<Identifier> ids = Constellation.domainIds();
        for (int i = 0; i < ids.size(); i++) {
            List<Identifier> stars = Constellation.starsInDomain(ids.get(i));
            int[] c = stars.isEmpty() ? null : starCentre(stars.getLast());
            if (c == null || !inMap(c[0], c[1])) continue;
            double heading = Math.toRadians(StarLayout.headingOf(ids.get(i)));
            Component name = Constellation.domains().get(i).displayName();
            int w = font.width(name);
            int gap = radius(stars.getLast()) + 6;
            int x = (int) Math.round(c[0] + Math.cos(heading) * (gap + w / 2.0)) - w / 2;
            int y = (int) Math.round(c[1] + Math.sin(heading) * (gap + 4)) - 4;
            g.text(font, name, Math.max(MARGIN, Math.min(x, mapRight - w - MARGIN)),
                    Math.max(HEADER + 2, Math.min(y, height - 2 * LINE)), TITLE, false);
        }
    }

    // --- The header and the panel ---

    /** The title on the left; the points, bounty and group from the right while there is room. */
    private void drawHeader(GuiGraphicsExtractor g) {
        g.fill(0, 0, width, HEADER, BAR);
        g.fill(0, HEADER - 1, width, HEADER, BORDER);
        g.text(font, title, MARGIN + 2, 5, GOLD, false);
        int right = rightText(g, Component.translatable(KEY + "points", ClientState.points()), width - MARGIN - 2, AQUA);
        if (ClientState.bountyGoal() > 0) {
            right = rightText(g, Component.translatable(KEY + "bounty", ClientState.bounty(), ClientState.bountyGoal()),
                    right, SUBTLE);
        }
        var group = ClientState.group();
        if (group.isPresent()) rightText(g, Component.translatable(KEY + "group", group.get()), right, TITLE);
    }

    private int rightText(GuiGraphicsExtractor g, Component text, int right, int color) {
        int w = font.width(text);
        if (right - w < MARGIN + font.width(title) + 12) return right;
        g.text(font, text, right - w, 5, color, false);
        return right - w - 10;
    }

    private void drawPanel(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        Draw.box(g, panelX, PANEL_Y, panelW, height - MARGIN - PANEL_Y, BORDER, PANEL);
        for (View tabView : View.values()) {
            int[] box = tab(tabView.ordinal());
            boolean active = selected == null && view == tabView;
            Draw.box(g, box[0], box[1], box[2], box[3], active ? GOLD : BORDER,
                    active ? Draw.deep(GOLD) : hit(box, mouseX, mouseY) ? HOVER : PANEL);
            Component label = Component.translatable(KEY + "tab." + tabView.name().toLowerCase(Locale.ROOT));
            g.text(font, label, box[0] + (box[2] - font.width(label)) / 2, box[1] + 3, active ? GOLD : SUBTLE, false);
        }
        Star star = selected == null ? null : Constellation.star(selected);
        if (star != null) drawDetails(g, selected, star, mouseX, mouseY);
        else if (view == View.RULES) drawRules(g);
        else drawDeeds(g, mouseX, mouseY);
    }

    /** Name, domain and era, cost, status, lore and unlocks; the light action when it can be lit. */
    private void drawDetails(GuiGraphicsExtractor g, Identifier id, Star star, int mouseX, int mouseY) {
        int x = panelX + 6;
        int w = panelW - 12;
        int[] button = lightButton();
        int bottom = button[1] - 4;
        Constellation.Status status = ClientState.status(id);
        int statusColor = switch (status) {
            case LIT -> GOLD;
            case AVAILABLE -> COMPLETE;
            case NEEDS_POINTS -> AQUA;
            case NEEDS_PREREQUISITE -> SUBTLE;
            case RING_CLOSED -> FAINT;
        };
        int domain = Constellation.domainIndex(star.domain());
        Era era = Constellation.era(Constellation.ringOf(star));

        int y = wrap(g, LockText.starName(id), x, PANEL_Y + 22, w, domainColor(star), bottom) + 2;
        y = wrap(g, Component.translatable(KEY + "domain_era",
                domain < 0 ? star.domain().toString() : Constellation.domains().get(domain).displayName(),
                era == null ? star.era().toString() : era.displayName()), x, y, w, SUBTLE, bottom);
        y = wrap(g, Component.translatable(KEY + "cost", star.cost()), x, y, w, AQUA, bottom);
        y = wrap(g, Component.translatable(KEY + "status", statusText(status)), x, y, w, statusColor, bottom);
        if (!star.lore().getString().isEmpty()) {
            y = wrap(g, star.lore(), x, y + 4, w, SUBTLE, bottom);
        }
        y = wrap(g, Component.translatable(KEY + "unlocks"), x, y + 4, w, GOLD, bottom);
        List<Component> unlocks = LockText.unlockLines(star, ClientState.locks());
        if (unlocks.isEmpty()) unlocks = List.of(Component.translatable(KEY + "unlocks.none"));
        for (Component line : unlocks) y = wrap(g, line, x + 4, y, w - 4, TITLE, bottom);

        if (status != Constellation.Status.AVAILABLE) return;
        Draw.box(g, button[0], button[1], button[2], button[3], COMPLETE,
                Draw.deep(hit(button, mouseX, mouseY) ? 0xFF9FE07A : COMPLETE));
        Component label = Component.translatable(KEY + "light", star.cost());
        g.text(font, label, button[0] + (button[2] - font.width(label)) / 2, button[1] + 4, TITLE, false);
    }

    private int shownEra() {
        return Math.min(deedEra < 0 ? ClientState.era() : deedEra, Constellation.eraCount() - 1);
    }

    /** One era's deeds with their progress and pin toggles; the arrows step through the eras. */
    private void drawDeeds(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        int era = shownEra();
        Era shown = Constellation.era(era);
        if (shown == null) return;
        for (int step = -1; step <= 1; step += 2) {
            int[] box = eraArrow(step);
            boolean enabled = step < 0 ? era > 0 : era < Constellation.eraCount() - 1;
            Draw.box(g, box[0], box[1], box[2], box[3], BORDER, enabled && hit(box, mouseX, mouseY) ? HOVER : PANEL);
            g.text(font, step < 0 ? "<" : ">", box[0] + 4, box[1] + 2, enabled ? GOLD : FAINT, false);
        }
        Component heading = Component.translatable(KEY + "deeds.era", shown.displayName(), era + 1, Constellation.eraCount());
        g.text(font, heading, Math.max(panelX + 18, panelX + (panelW - font.width(heading)) / 2), PANEL_Y + 24, TITLE, false);

        List<Deed> deeds = shown.deeds();
        if (deeds.isEmpty()) g.text(font, Component.translatable(KEY + "deeds.none"), panelX + 6, PANEL_Y + 42, SUBTLE, false);
        for (int i = 0; i < deeds.size() && pinBox(i) != null; i++) drawDeed(g, era, i, deeds.get(i), mouseX, mouseY);
    }

    /** A deed row in the pinned tracker's style, with its pin toggle on the right. */
    private void drawDeed(GuiGraphicsExtractor g, int era, int index, Deed deed, int mouseX, int mouseY) {
        Objective objective = deed.objective();
        int[] pin = pinBox(index);
        int x = panelX + 6;
        int y = pin[1] - 3;
        int have = ClientState.have(era, index);
        int goal = ClientState.goal(era, index);
        boolean done = ClientState.done(era, index);
        boolean open = era <= ClientState.era();

        g.pose().pushMatrix();
        g.pose().translate(x, y + 2);
        g.pose().scale(0.75f, 0.75f);
        g.fakeItem(deedIcons.computeIfAbsent(objective, Objective::icon), 0, 0);
        g.pose().popMatrix();

        int textX = x + 16;
        int room = pin[0] - 4 - textX;
        String reward = "+" + deed.points() + "✦";
        g.text(font, font.plainSubstrByWidth(objective.label(), room - font.width(reward) - 4), textX, y + 1,
                open ? TITLE : SUBTLE, false);
        g.text(font, reward, textX + room - font.width(reward), y + 1, AQUA, false);
        Component progress = !open
                ? Component.translatable("galrilix_constellation.tracker.locked", Constellation.era(era).nameText())
                : done ? Component.translatable(KEY + "deed.done")
                : Component.translatable(KEY + (objective instanceof Objective.PlayTime ? "deed.minutes" : "deed.progress"),
                        have, goal);
        g.text(font, font.plainSubstrByWidth(progress.getString(), room), textX, y + 11, done ? COMPLETE : SUBTLE, false);
        g.fill(textX, y + 20, textX + room, y + 21, TRACK);
        if (goal > 0 && have > 0) {
            g.fill(textX, y + 20, textX + (int) (room * Math.min(1.0, (double) have / goal)), y + 21, done ? COMPLETE : AQUA);
        }

        boolean pinned = ClientState.isPinned(era, index);
        boolean hover = hit(pin, mouseX, mouseY);
        Draw.box(g, pin[0], pin[1], pin[2], pin[3], pinned ? GOLD : hover ? SUBTLE : FAINT, PANEL);
        if (pinned) g.fill(pin[0] + 2, pin[1] + 2, pin[0] + pin[2] - 2, pin[1] + pin[3] - 2, GOLD);
        if (hover) {
            String tip = pinned ? "unpin" : ClientState.pinsFull() ? "pins_full" : "pin";
            g.setComponentTooltipForNextFrame(font, List.of(Component.translatable(KEY + tip)), mouseX, mouseY);
        }
    }

    private void drawRules(GuiGraphicsExtractor g) {
        int bottom = height - 2 * MARGIN;
        int y = wrap(g, Component.translatable(KEY + "rules"), panelX + 6, PANEL_Y + 24, panelW - 12, GOLD, bottom) + 2;
        for (Component line : LockText.rules(ClientState.locks())) {
            y = wrap(g, line, panelX + 6, y, panelW - 12, TITLE, bottom) + 3;
        }
    }

    /** Draws {@code text} word-wrapped to {@code w}, stopping above {@code bottom}; returns the next line's y. */
    private int wrap(GuiGraphicsExtractor g, Component text, int x, int y, int w, int color, int bottom) {
        for (String rest : text.getString().split("\n")) {
            while (!rest.isEmpty() && y + LINE <= bottom) {
                String line = font.plainSubstrByWidth(rest, w);
                int space = line.length() < rest.length() ? line.lastIndexOf(' ') : -1;
                if (space > 0) line = line.substring(0, space);
                if (line.isEmpty()) line = rest.substring(0, rest.offsetByCodePoints(0, 1));
                g.text(font, line, x, y, color, false);
                rest = rest.substring(line.length()).stripLeading();
                y += LINE;
            }
        }
        return y;
    }

    private static int domainColor(Star star) {
        return 0xFF000000 | LockText.domainColor(star).getValue();
    }

    private static MutableComponent statusText(Constellation.Status status) {
        return Component.translatable("galrilix_constellation.status." + status.name().toLowerCase(Locale.ROOT));
    }
}
