/*
 * Checks the JSON config round trip through ConfigManager. It covers the default file that a fresh
 * start writes, saved values coming back, the per-tick key state staying out of the file, and a
 * broken file falling back to the default preset.
 */
package com.evveren.ps.client.config;

import static org.junit.jupiter.api.Assertions.*;

import com.evveren.ps.client.PotionSplasherClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagerTest {
    @TempDir Path gameDir;

    @Test
    void startLoadsModWritesDefaultConfigAndRegistersOpenConfigKey() throws Exception {
        Minecraft client = Main.start(gameDir);

        String json = Files.readString(gameDir.resolve("config/potion-splasher.json"));
        assertTrue(json.contains("\"Default\""));
        assertTrue(json.contains("STRONG_STRENGTH"));
        assertEquals(List.of(PotionType.FIRE_RESISTANCE, PotionType.STRONG_STRENGTH, PotionType.STRONG_SWIFTNESS),
                PotionSplasherClient.CONFIG.presets.get(0).potions);
        // The open-config key mapping is registered first and starts unbound at -1.
        assertEquals("key.potion-splasher.open_config", client.keyMappings.get(0).name);
        assertEquals(-1, client.keyMappings.get(0).key);
    }

    @Test
    void savedConfigComesBackAndUnreadableFileGivesDefault() throws Exception {
        // Points the loader at the temporary folder without a full start, so save has to create
        // the missing config folder itself.
        FabricLoader.getInstance().gameDir = gameDir;
        SplasherConfig cfg = new SplasherConfig();
        cfg.enabled = false;
        cfg.delayTicks = 7;
        Preset preset = new Preset("Fight", new ArrayList<>(List.of(PotionType.LUCK, PotionType.HEALING)));
        preset.keyCode = 82;
        // Set to true so the test can show that it is neither written nor read back.
        preset.wasDownLastTick = true;
        cfg.presets.add(preset);
        ConfigManager.save(cfg);

        Path file = gameDir.resolve("config/potion-splasher.json");
        assertFalse(Files.readString(file).contains("wasDownLastTick"));
        SplasherConfig loaded = ConfigManager.load();
        assertFalse(loaded.enabled);
        assertEquals(7, loaded.delayTicks);
        assertEquals(1, loaded.presets.size());
        assertEquals("Fight", loaded.presets.get(0).name);
        assertEquals(82, loaded.presets.get(0).keyCode);
        assertEquals(List.of(PotionType.LUCK, PotionType.HEALING), loaded.presets.get(0).potions);
        assertFalse(loaded.presets.get(0).wasDownLastTick);

        // Cut-off JSON makes Gson throw, and load then returns the default preset instead of
        // failing.
        Files.writeString(file, "{\"presets\": [ not json");
        SplasherConfig fallback = ConfigManager.load();
        assertEquals("Default", fallback.presets.get(0).name);
        assertEquals(3, fallback.presets.get(0).potions.size());
    }
}
