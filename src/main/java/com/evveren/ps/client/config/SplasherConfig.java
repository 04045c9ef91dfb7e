/*
 * Holds the settings the client reads: an on/off switch, the pause in ticks between throws, where
 * tick enforces at least one, and the key presets.
 */
package com.evveren.ps.client.config;

import java.util.ArrayList;
import java.util.List;

public class SplasherConfig {
    public boolean enabled = true;
    public int delayTicks = 2;
    public List<Preset> presets = new ArrayList<>();

    public static SplasherConfig withDefaultPreset() {
        SplasherConfig cfg = new SplasherConfig();
        Preset def = new Preset("Default", new ArrayList<>(List.of(
                PotionType.FIRE_RESISTANCE,
                PotionType.STRONG_STRENGTH,
                PotionType.STRONG_SWIFTNESS
        )));
        cfg.presets.add(def);
        return cfg;
    }
}
