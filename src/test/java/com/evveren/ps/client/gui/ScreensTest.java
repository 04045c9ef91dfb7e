/*
 * Exercises the config screens through the key, click and type input of the command client. Each
 * test opens SplasherConfigScreen by binding the open-config key to 79 and pressing it. It then
 * clicks widgets by label and reads labels and rendered text. Finally it checks
 * PotionSplasherClient.CONFIG and the saved JSON file.
 */
package com.evveren.ps.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.evveren.ps.client.PotionSplasherClient;
import com.evveren.ps.client.config.ConfigManager;
import com.evveren.ps.client.config.PotionType;
import com.evveren.ps.client.config.SplasherConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {
    @TempDir Path gameDir;
    private Minecraft client;
    private SplasherConfig cfg;

    @BeforeEach
    void openConfigScreen() throws Exception {
        client = Main.start(gameDir);
        cfg = PotionSplasherClient.CONFIG;
        Main.run(client, "bind", "key.potion-splasher.open_config", "79");
        // With no screen open, the press counts a click on the bound mapping; the following tick
        // lets the mod consume it and open the screen.
        key(79);
        Main.run(client, "tick");
        assertInstanceOf(SplasherConfigScreen.class, client.screen);
    }

    private void key(int code) {
        // Down then up: with a screen open the press goes to that screen, and the release keeps
        // the key from staying held.
        client.keyDown(code);
        client.keyUp(code);
    }

    private List<String> labels() {
        // Labels come in widget order, so tests also pick by index: 3 is the first preset's name
        // and 7 the second preset's key button.
        return client.screen.widgets.stream().map(w -> w.getMessage().getString()).toList();
    }

    /** Clicks the nth widget (from 0) whose label is this one, as the click command does. */
    private void click(String label, int nth) {
        // get throws if fewer than nth + 1 widgets carry the label, which fails the test.
        List<AbstractWidget> found = client.screen.widgets.stream()
                .filter(w -> w.getMessage().getString().equals(label)).toList();
        client.screen.click(found.get(nth));
    }

    private void click(String label) {
        click(label, 0);
    }

    private String texts() {
        // Each rendered text becomes a quoted line with its position, so checks use contains.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.screen.extractRenderState(graphics, 0, 0, 0);
        return String.join("\n", graphics.texts);
    }

    private String savedConfig() throws Exception {
        return Files.readString(gameDir.resolve("config/potion-splasher.json"));
    }

    @Test
    void configScreenTogglesSetsKeyAddsPresetAndSavesOnDone() throws Exception {
        // One click flips Enabled and raises the delay by one tick. Set Key at index 1 belongs to
        // the new preset, since Default's button comes first.
        click("Enabled: true");
        click("Delay: 2t");
        click("+ New Preset");
        click("Set Key", 1);
        key(81);
        // Enabled, Delay and Done come first. Each preset row follows as name, key and ✕, and a
        // key set to 81 shows as Q.
        assertEquals(List.of("Enabled: false", "Delay: 3t", "Done", "Default", "Set Key", "✕",
                "New Preset", "Q", "✕", "+ New Preset"), labels());

        // Done closes the screen and writes the changes to the config file.
        click("Done");
        assertNull(client.screen);
        String saved = savedConfig();
        assertTrue(saved.contains("\"enabled\": false"));
        assertTrue(saved.contains("\"delayTicks\": 3"));
        assertTrue(saved.contains("\"keyCode\": 81"));
    }

    @Test
    void usedKeyKeepsListeningAndEscapeUnbindsThenCloses() throws Exception {
        cfg.presets.get(0).keyCode = 81;
        click("+ New Preset");
        // Default already shows Q, so the only Set Key button is the new preset's.
        click("Set Key");
        key(81);
        assertTrue(texts().contains("\"Q\" is already used by \"Default\" - try another key"));
        // A key already used by another preset leaves the button listening with a message instead
        // of binding it.
        assertEquals("> Press a key <", labels().get(7));
        key(82);
        assertEquals("R", labels().get(7));
        assertFalse(texts().contains("already used"));

        click("R");
        // Escape while a key button listens unbinds that preset to -1 and keeps the screen open. A
        // second Escape closes it and saves.
        key(256);
        assertEquals(-1, cfg.presets.get(1).keyCode);
        assertInstanceOf(SplasherConfigScreen.class, client.screen);
        key(256);
        assertNull(client.screen);
        assertTrue(savedConfig().contains("\"name\": \"New Preset\""));
    }

    @Test
    void deleteTakesTwoClicksAndKeepsLastPresetAndDelayWraps() {
        click("+ New Preset");
        // The first ✕ only turns into Sure?; the preset goes on the second click.
        click("✕", 0);
        assertEquals(2, cfg.presets.size());
        click("Sure?");
        assertEquals("New Preset", cfg.presets.get(0).name);
        click("✕");
        click("Sure?");
        // Deleting the last preset is refused, and its button stays at Sure?.
        assertEquals(1, cfg.presets.size());
        assertTrue(labels().contains("Sure?"));

        cfg.delayTicks = 9;
        // Reopened so the delay button is built from the new value; after 10 the next click wraps
        // to 1.
        client.setScreen(new SplasherConfigScreen(null));
        click("Delay: 9t");
        click("Delay: 10t");
        assertEquals(1, cfg.delayTicks);
    }

    @Test
    void editScreenRenamesPicksRemovesAndSavesOnBack() throws Exception {
        // Clicking a preset's name opens its edit screen.
        click("Default");
        click("Preset name");
        // Seven Backspaces clear the name, and the title follows each character as Fight is typed.
        for (int i = 0; i < "Default".length(); i++) key(259);
        Main.run(client, "type", "Fight");
        assertTrue(texts().contains("Editing: Fight"));

        // Typed text filters the slot's dropdown, and choosing Strength II replaces Fire
        // Resistance. The second ✕ then removes one of the two Strength II entries.
        click("Slot 7: Fire Resistance ▼");
        Main.run(client, "type", "str");
        click("Strength II");
        click("✕", 1);
        assertEquals(List.of(PotionType.STRONG_STRENGTH, PotionType.STRONG_SWIFTNESS), cfg.presets.get(0).potions);

        // Back returns to the list and saves, and the new name shows as the first preset's label.
        click("Back");
        assertInstanceOf(SplasherConfigScreen.class, client.screen);
        assertEquals("Fight", labels().get(3));
        assertTrue(savedConfig().contains("\"name\": \"Fight\""));
    }

    @Test
    void dropdownShowsAtMostEightMatchesAndPresetTakesAtMostNinePotions() {
        click("Default");
        click("Slot 8: Strength II ▼");
        // Result rows are told apart by their height of 16; unfiltered, eight are shown.
        long results = client.screen.widgets.stream().filter(w -> w.height == 16).count();
        assertEquals(8, results);
        Main.run(client, "type", "str");
        assertEquals(List.of("Strength", "Strength II"), client.screen.widgets.stream()
                .filter(w -> w.height == 16).map(w -> w.getMessage().getString()).toList());

        // Six adds take the three potions to nine, after which the add button is gone.
        for (int i = 0; i < 6; i++) click("+ Add Potion");
        assertEquals(9, cfg.presets.get(0).potions.size());
        assertFalse(labels().contains("+ Add Potion"));
        // Escape on the edit screen goes back to the list rather than closing, and the file
        // already holds nine potions.
        key(256);
        assertInstanceOf(SplasherConfigScreen.class, client.screen);
        assertEquals(9, ConfigManager.load().presets.get(0).potions.size());
    }
}
