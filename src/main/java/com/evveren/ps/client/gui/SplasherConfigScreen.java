/*
 * Main settings screen for the shared config: toggles enabling, cycles a tick delay, and lists
 * presets in a scrolling window of up to seven rows. Each row has an edit button, a key-binding
 * button and a two-click delete button. Each state change goes through rebuild, which clamps the
 * scroll offset, recreates every widget and stores listStartY, visibleRowCount and hasErrorRow;
 * extractRenderState uses these to draw row backgrounds and the scrollbar behind the widgets. Key
 * binding is modal: a key button sets listeningIndex, then keyPressed consumes the next key and
 * refuses one already bound to another preset. Done or onClose saves the config and returns to the
 * parent.
 */
package com.evveren.ps.client.gui;

import com.evveren.ps.client.PotionSplasherClient;
import com.evveren.ps.client.config.ConfigManager;
import com.evveren.ps.client.config.Preset;
import com.evveren.ps.client.config.SplasherConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class SplasherConfigScreen extends Screen {

    // --- Palette ---
    private static final int OUTER_BORDER   = 0xFF4A4A5A;
    private static final int PANEL_BG       = 0xE816161E;
    private static final int HEADER_BG      = 0xFF23232E;
    /**
     * Row backgrounds alternate by visible position and use low alpha, so the panel body shows
     * through.
     */
    private static final int ROW_BG_A       = 0x50242430;
    private static final int ROW_BG_B       = 0x501C1C26;
    private static final int DIVIDER        = 0xFF3A3A46;
    private static final int ACCENT_GOLD    = 0xFFE0B040;
    private static final int ERROR_RED      = 0xFFFF5555;
    private static final int SCROLLBAR_TRACK = 0xFF1A1A20;
    private static final int SCROLLBAR_THUMB = 0xFF5A5A6A;

    private static final int PANEL_WIDTH = 340;
    /**
     * Each row is 30 pixels tall; its 20-pixel buttons sit 6 pixels below the row top.
     */
    private static final int ROW_HEIGHT  = 30;
    private static final int MAX_VISIBLE_ROWS = 7;

    private final Screen parent;
    private final SplasherConfig cfg;
    /**
     * Absolute preset index waiting for a key press, or -1 when no row is listening.
     */
    private int listeningIndex = -1;
    /**
     * The first click on a delete button arms it with this index and the second click deletes;
     * most other buttons disarm it through cancelPendingDelete.
     */
    private int confirmDeleteIndex = -1;
    /**
     * Index of the first visible preset, kept between 0 and maxScroll.
     */
    private int scrollOffset = 0;
    /**
     * When non-null, rebuild reserves a 16-pixel row above the list for this text.
     */
    private String errorMessage = null;

    private int panelTop, listStartY;
    private int visibleRowCount;
    private boolean hasErrorRow;

    public SplasherConfigScreen(Screen parent) {
        super(Component.literal("Potion Splasher"));
        this.parent = parent;
        this.cfg = PotionSplasherClient.CONFIG;
    }

    @Override
    protected void init() {
        rebuild();
    }

    private void cancelPendingDelete() {
        confirmDeleteIndex = -1;
    }

    /**
     * For example, 10 presets give 3, so offsets 0 to 3 show presets 0-6 up to 3-9; seven or fewer
     * presets give 0.
     */
    private int maxScroll() {
        return Math.max(0, cfg.presets.size() - MAX_VISIBLE_ROWS);
    }

    private void scrollBy(int delta) {
        scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset + delta));
    }

    /** Returns the name of the preset that already owns this keyCode, or null if free.
     *  excludingIndex lets you skip the preset you're currently rebinding. */
    private String findKeyConflict(int keyCode, int excludingIndex) {
        // The first preset holding the key wins, so only one conflicting name is reported.
        for (int i = 0; i < cfg.presets.size(); i++) {
            if (i == excludingIndex) continue;
            if (cfg.presets.get(i).keyCode == keyCode) return cfg.presets.get(i).name;
        }
        return null;
    }

    private void rebuild() {
        clearWidgets();

        // Clamped again because a deletion can shrink the list, e.g. 10 presets at offset 3
        // dropping to 9 pull the offset to 2.
        scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset));

        int cx = this.width / 2;
        int w = PANEL_WIDTH / 2;
        int left = cx - w;

        panelTop = 30;
        int y = panelTop + 14;

        addRenderableWidget(Button.builder(coloredEnabled(cfg.enabled), btn -> {
            cancelPendingDelete();
            cfg.enabled = !cfg.enabled;
            // The label is updated in place, so this toggle needs no rebuild.
            btn.setMessage(coloredEnabled(cfg.enabled));
        }).bounds(left + 10, y, 104, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Delay: " + cfg.delayTicks + "t"), btn -> {
            cancelPendingDelete();
            // Cycles through 1 to 10 ticks: 3 becomes 4, and 10 wraps to 1 because 10 % 10 + 1 =
            // 1.
            cfg.delayTicks = (cfg.delayTicks % 10) + 1;
            btn.setMessage(Component.literal("Delay: " + cfg.delayTicks + "t"));
        }).bounds(left + 118, y, 104, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Done").withStyle(ChatFormatting.BOLD), btn -> {
            ConfigManager.save(cfg);
            minecraft.setScreen(parent);
        }).bounds(left + 226, y, 104, 20).build());

        y += 30;

        hasErrorRow = errorMessage != null;
        if (hasErrorRow) y += 16;

        listStartY = y;
        visibleRowCount = Math.min(cfg.presets.size(), MAX_VISIBLE_ROWS);

        int listBottom = y + visibleRowCount * ROW_HEIGHT;

        for (int slot = 0; slot < visibleRowCount; slot++) {
            // Absolute preset index; the button lambdas below capture it, so their indices go
            // stale after any list change until the next rebuild.
            final int i = scrollOffset + slot;
            final Preset preset = cfg.presets.get(i);
            int rowY = y + slot * ROW_HEIGHT + 6;

            // Edit button
            addRenderableWidget(Button.builder(Component.literal(preset.name), btn -> {
                cancelPendingDelete();
                // The editor gets the same Preset object, so its edits land directly in cfg.
                minecraft.setScreen(new PresetEditScreen(this, preset));
            }).bounds(left + 10, rowY, 162, 20).build());

            // Keybind button
            Component keyLabel;
            // Listening takes precedence over the unbound and bound labels; a negative keyCode
            // means unbound.
            if (listeningIndex == i) {
                keyLabel = Component.literal("> Press a key <").withStyle(ChatFormatting.YELLOW);
            } else if (preset.keyCode < 0) {
                keyLabel = Component.literal("Set Key").withStyle(ChatFormatting.GRAY);
            } else {
                keyLabel = Component.literal(keyName(preset.keyCode)).withStyle(ChatFormatting.GOLD);
            }
            addRenderableWidget(Button.builder(keyLabel, btn -> {
                cancelPendingDelete();
                errorMessage = null;
                // Clicking the listening row again cancels listening; it also clears any earlier
                // conflict message.
                listeningIndex = (listeningIndex == i) ? -1 : i;
                rebuild();
            }).bounds(left + 176, rowY, 92, 20).build());

            // Delete button
            Component deleteLabel;
            if (confirmDeleteIndex == i) {
                deleteLabel = Component.literal("Sure?").withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
            } else {
                deleteLabel = Component.literal("✕").withStyle(ChatFormatting.GRAY);
            }
            addRenderableWidget(Button.builder(deleteLabel, btn -> {
                // With one preset left, the second click does nothing and the button stays armed,
                // so the last preset can never be deleted.
                if (confirmDeleteIndex != i) {
                    confirmDeleteIndex = i;
                    // Arming a delete also cancels any pending key capture.
                    listeningIndex = -1;
                    rebuild();
                } else if (cfg.presets.size() > 1) {
                    cfg.presets.remove(i);
                    confirmDeleteIndex = -1;
                    rebuild();
                }
            }).bounds(left + 272, rowY, 34, 20).build());
        }

        // Scroll arrows
        int listAreaHeight = visibleRowCount * ROW_HEIGHT;
        // Arrows appear only when presets overflow the window, at the top and bottom of the list
        // area in the right-hand column.
        if (cfg.presets.size() > MAX_VISIBLE_ROWS) {
            addRenderableWidget(Button.builder(Component.literal("▲"), btn -> {
                scrollBy(-1);
                rebuild();
            }).bounds(left + PANEL_WIDTH - 24, y, 20, 20).build());

            addRenderableWidget(Button.builder(Component.literal("▼"), btn -> {
                scrollBy(1);
                rebuild();
            }).bounds(left + PANEL_WIDTH - 24, y + listAreaHeight - 20, 20, 20).build());
        }

        y = listBottom + 10;

        addRenderableWidget(Button.builder(Component.literal("+ New Preset").withStyle(ChatFormatting.GREEN), btn -> {
            cancelPendingDelete();
            cfg.presets.add(new Preset("New Preset", new ArrayList<>()));
            // Jumps to the end so the new row is visible, e.g. 8 presets after the add give offset
            // 1.
            scrollOffset = maxScroll();
            rebuild();
        }).bounds(left + 10, y, w * 2 - 20, 20).build());
    }

    private Component coloredEnabled(boolean enabled) {
        return Component.literal("Enabled: " + enabled)
                .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    private String keyName(int keyCode) {
        try {
            // Any failure while looking up the key's display name falls back to a plain "Key "
            // label with the number.
            return InputConstants.Type.KEYSYM.getOrCreate(keyCode).getDisplayName().getString();
        } catch (Exception e) {
            return "Key " + keyCode;
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While listening, every key is consumed, including Escape, so the screen does not close.
        if (listeningIndex >= 0) {
            if (event.key() == InputConstants.KEY_ESCAPE) { // ESC to clear
                // Unbinds the preset; the -1 makes its button show "Set Key".
                cfg.presets.get(listeningIndex).keyCode = -1;
                listeningIndex = -1;
                errorMessage = null;
            } else {
                // The listening preset is excluded, so pressing its current key again is accepted.
                String conflict = findKeyConflict(event.key(), listeningIndex);
                if (conflict != null) {
                    errorMessage = "\"" + keyName(event.key()) + "\" is already used by \"" + conflict + "\" - try another key";
                    // keep listeningIndex so the user can press a different key immediately
                } else {
                    cfg.presets.get(listeningIndex).keyCode = event.key();
                    listeningIndex = -1;
                    errorMessage = null;
                }
            }
            rebuild();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int cx = this.width / 2;
        int w = PANEL_WIDTH / 2;
        int l = cx - w, r = cx + w;

        int listAreaHeight = visibleRowCount * ROW_HEIGHT;
        // The extra 40 pixels cover the 10-pixel gap, the 20-pixel New Preset button and a
        // 10-pixel margin.
        int bottom = listStartY + listAreaHeight + 40;

        graphics.fill(l - 2, panelTop - 2, r + 2, bottom + 2, OUTER_BORDER);
        graphics.fill(l, panelTop, r, bottom, PANEL_BG);
        graphics.fill(l, panelTop, r, panelTop + 38, HEADER_BG);
        graphics.fill(l, panelTop + 38, r, panelTop + 39, DIVIDER);

        int currentY = listStartY;
        for (int i = 0; i < visibleRowCount; i++) {
            int bg = (i % 2 == 0) ? ROW_BG_A : ROW_BG_B;
            graphics.fill(l + 4, currentY, r - 30, currentY + ROW_HEIGHT - 4, bg);
            currentY += ROW_HEIGHT;
        }

        if (cfg.presets.size() > MAX_VISIBLE_ROWS) {
            int trackX = r - 24;
            int trackTop = listStartY;
            int trackBottom = listStartY + listAreaHeight;
            graphics.fill(trackX, trackTop, trackX + 20, trackBottom, SCROLLBAR_TRACK);

            int maxScroll = maxScroll();
            // The maxScroll == 0 guard avoids a division by zero.
            float scrollFraction = maxScroll == 0 ? 0f : (float) scrollOffset / maxScroll;
            int trackHeight = trackBottom - trackTop;
            // The thumb is proportional to the visible share but at least 16 pixels: with 14
            // presets the 210-pixel track gets a 105-pixel thumb, which reaches trackTop + 105 at
            // offset 7, the maximum.
            int thumbHeight = Math.max(16, (trackHeight * MAX_VISIBLE_ROWS) / cfg.presets.size());
            int thumbY = trackTop + (int) ((trackHeight - thumbHeight) * scrollFraction);
            graphics.fill(trackX + 2, thumbY, trackX + 18, thumbY + thumbHeight, SCROLLBAR_THUMB);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        drawCentered(graphics, title.getString(), panelTop - 16, ACCENT_GOLD);
        // The message is drawn inside the 16-pixel row reserved above the list.
        if (hasErrorRow && errorMessage != null) {
            drawCentered(graphics, errorMessage, listStartY - 12, ERROR_RED);
        }
    }

    /**
     * Centres horizontally on the whole screen, which is also the panel's centre, and draws with a
     * shadow.
     */
    private void drawCentered(GuiGraphicsExtractor graphics, String text, int y, int argbColor) {
        int textX = (this.width - this.font.width(text)) / 2;
        graphics.text(this.font, text, textX, y, argbColor, true);
    }

    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() {
        ConfigManager.save(cfg);
        minecraft.setScreen(parent);
    }
}
