/*
 * Lets the player edit one preset in place: rename it, pick a potion for each slot from a filtered
 * inline list, remove slots and add new ones. Every change writes straight into the Preset passed
 * in. Each structural change calls rebuild, which clears all widgets, lays them out again from top
 * to bottom and records panelBottom for the background drawn in extractRenderState. Which dropdown
 * is open and its filter text live in fields, so they survive rebuilds. Leaving through Back or
 * onClose saves the shared config and returns to the parent screen.
 */
package com.evveren.ps.client.gui;

import com.evveren.ps.client.PotionSplasherClient;
import com.evveren.ps.client.config.ConfigManager;
import com.evveren.ps.client.config.PotionType;
import com.evveren.ps.client.config.Preset;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PresetEditScreen extends Screen {

    // --- Palette ---
    private static final int OUTER_BORDER   = 0xFF4A4A5A;
    /**
     * Colours are packed ARGB; the E8 alpha byte leaves the panel body slightly translucent, while
     * the border and header are fully opaque.
     */
    private static final int PANEL_BG       = 0xE816161E;
    private static final int HEADER_BG      = 0xFF23232E;
    private static final int ACCENT_GOLD    = 0xFFE0B040;

    /**
     * Total panel width in pixels; half of it is laid out on each side of the screen centre.
     */
    private static final int PANEL_WIDTH = 300;

    // --- Layout ---
    private static final int MAX_DROPDOWN_RESULTS = 8;

    private final Screen parent;
    private final Preset preset;

    private EditBox nameBox;

    // Dropdown state: which slot is currently open
    private int openDropdownIndex = -1;
    /**
     * Reset to empty whenever a slot's dropdown is toggled, and copied back into the freshly built
     * search box on every rebuild.
     */
    private String dropdownFilter = "";
    private EditBox dropdownSearchBox;

    /**
     * Written by rebuild and read by extractRenderState, so the drawn background always matches
     * the last layout.
     */
    private int panelTop, panelBottom;

    public PresetEditScreen(Screen parent, Preset preset) {
        super(Component.literal("Edit Preset"));
        this.parent = parent;
        this.preset = preset;
    }

    @Override
    protected void init() {
        rebuild();
    }

    private void rebuild() {
        // Removes the previous layout's widgets, whose lambdas captured old slot indices; without
        // this the old and new buttons would stack.
        clearWidgets();

        int cx = this.width / 2;
        int w = PANEL_WIDTH / 2;
        int left = cx - w;

        panelTop = 30;
        int y = panelTop + 14;

        // Name field
        nameBox = new EditBox(this.font, left + 10, y, w * 2 - 110, 20, Component.literal("Preset name"));
        nameBox.setValue(preset.name);
        // Each keystroke updates preset.name at once, so the title drawn in extractRenderState
        // follows the typing.
        nameBox.setResponder(s -> preset.name = s);
        addRenderableWidget(nameBox);

        // Back button
        addRenderableWidget(Button.builder(Component.literal("Back").withStyle(ChatFormatting.BOLD), btn -> {
            ConfigManager.save(PotionSplasherClient.CONFIG);
            minecraft.setScreen(parent);
        }).bounds(left + w * 2 - 90, y, 80, 20).build());

        y += 32;

        // Potion slot list (max 9)
        for (int i = 0; i < preset.potions.size(); i++) {
            final int slotIndex = i;
            final PotionType current = preset.potions.get(i);
            final int hotbarSlot = preset.computeHotbarSlots()[i];

            // The hotbar slot is shown one-based, so a computed value of 0 reads as "Slot 1".
            String label = "Slot " + (hotbarSlot + 1) + ": " + current.displayName + " ▼";

            addRenderableWidget(Button.builder(Component.literal(label).withStyle(ChatFormatting.AQUA), btn -> {
                // Clicking the slot whose list is open closes it; clicking any other slot moves
                // the list there.
                openDropdownIndex = (openDropdownIndex == slotIndex) ? -1 : slotIndex;
                dropdownFilter = "";
                rebuild();
            }).bounds(left + 10, y, PANEL_WIDTH - 64, 20).build());

            // Remove button
            addRenderableWidget(Button.builder(Component.literal("✕").withStyle(ChatFormatting.GRAY), btn -> {
                preset.potions.remove(slotIndex);
                // Later entries shift down one index after the removal, and an open dropdown
                // shifts with its slot; it is closed only when the removed slot itself was open.
                if (openDropdownIndex == slotIndex) openDropdownIndex = -1;
                else if (openDropdownIndex > slotIndex) openDropdownIndex--;
                rebuild();
            }).bounds(left + PANEL_WIDTH - 50, y, 20, 20).build());

            y += 24;

            // Dropdown list (shown inline when open)
            if (openDropdownIndex == slotIndex) {
                dropdownSearchBox = new EditBox(this.font, left + 10, y, PANEL_WIDTH - 40, 18, Component.literal("Search potions"));
                dropdownSearchBox.setValue(dropdownFilter);
                // Every keystroke rebuilds the whole screen, so the value restored from
                // dropdownFilter and the refocus below keep typing continuous.
                dropdownSearchBox.setResponder(s -> { dropdownFilter = s; rebuild(); });
                addRenderableWidget(dropdownSearchBox);
                setFocused(dropdownSearchBox);             // auto-focus so typing goes into it
                y += 21;

                int shown = 0;
                for (PotionType type : PotionType.values()) {
                    // At most eight matches are listed, in PotionType declaration order; later
                    // matches appear only once the filter narrows the list.
                    if (shown >= MAX_DROPDOWN_RESULTS) break;
                    // Case-insensitive substring match; an empty filter lists the first eight
                    // types.
                    if (!dropdownFilter.isEmpty() &&
                            !type.displayName.toLowerCase().contains(dropdownFilter.toLowerCase()))
                        continue;

                    addRenderableWidget(Button.builder(Component.literal(type.displayName), btn -> {
                        // Replaces this slot's potion with the chosen type and closes the list.
                        preset.potions.set(slotIndex, type);
                        openDropdownIndex = -1;
                        rebuild();
                    }).bounds(left + 16, y, PANEL_WIDTH - 52, 16).build());
                    y += 17;
                    shown++;
                }
                y += 6;
            }
        }

        // Add Potion button
        if (preset.potions.size() < Preset.MAX_POTIONS) {
            addRenderableWidget(Button.builder(Component.literal("+ Add Potion").withStyle(ChatFormatting.GREEN), btn -> {
                preset.potions.add(PotionType.STRENGTH);
                rebuild();
            }).bounds(left + 10, y, PANEL_WIDTH - 40, 20).build());
            y += 24;
        }

        // Leaves a 10-pixel margin below the last widget.
        panelBottom = y + 10;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int cx = this.width / 2;
        int w = PANEL_WIDTH / 2;
        int l = cx - w, r = cx + w;

        // Fills are layered border, body, header band, then a one-pixel divider; super draws the
        // widgets afterwards so they sit on top.
        graphics.fill(l - 2, panelTop - 2, r + 2, panelBottom + 2, OUTER_BORDER);
        graphics.fill(l, panelTop, r, panelBottom, PANEL_BG);
        graphics.fill(l, panelTop, r, panelTop + 38, HEADER_BG);
        graphics.fill(l, panelTop + 38, r, panelTop + 39, 0xFF3A3A46);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        String title = "Editing: " + preset.name;
        int tx = (this.width - this.font.width(title)) / 2;
        // The title is drawn 16 pixels above the panel, at y 14, and shows name edits live.
        graphics.text(this.font, title, tx, panelTop - 16, ACCENT_GOLD, true);
    }

    @Override public boolean isPauseScreen() { return false; }

    /**
     * The Escape path saves the config just as Back does.
     */
    @Override
    public void onClose() {
        ConfigManager.save(PotionSplasherClient.CONFIG);
        minecraft.setScreen(parent);
    }
}
