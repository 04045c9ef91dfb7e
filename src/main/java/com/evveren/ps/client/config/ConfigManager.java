package com.evveren.ps.client.config;

import com.evveren.ps.client.PotionSplasherClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the config as potion-splasher.json in the loader's config folder. Gson leaves out the
 * transient per-tick key state of each preset.
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(PotionSplasherClient.MOD_ID + ".json");
    }

    /**
     * A missing file gives the default preset, which is written out; a file that cannot be read or
     * parsed gives the default too, but is left as it is.
     */
    public static SplasherConfig load() {
        Path path = file();
        if (Files.notExists(path)) {
            SplasherConfig cfg = SplasherConfig.withDefaultPreset();
            // A failed save is only logged, so the default is still returned.
            save(cfg);
            return cfg;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            SplasherConfig cfg = GSON.fromJson(reader, SplasherConfig.class);
            // Gson gives null rather than throwing on an empty file, so that also falls back to
            // the default.
            return cfg != null ? cfg : SplasherConfig.withDefaultPreset();
        } catch (IOException | RuntimeException e) {
            System.err.println("Potion Splasher: could not read " + path + ", using the default config: " + e);
            return SplasherConfig.withDefaultPreset();
        }
    }

    public static void save(SplasherConfig cfg) {
        Path path = file();
        try {
            // The config folder may not exist on a first run; this creates it and does nothing if
            // it already exists.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(cfg, writer);
            }
        } catch (IOException e) {
            System.err.println("Potion Splasher: could not save " + path + ": " + e);
        }
    }
}
