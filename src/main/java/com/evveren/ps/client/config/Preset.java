package com.evveren.ps.client.config;

import java.util.ArrayList;
import java.util.List;

public class Preset {
    /**
     * Equals the 9 hotbar slots that computeHotbarSlots fills.
     */
    public static final int MAX_POTIONS = 9;

    public String name;
    public List<PotionType> potions = new ArrayList<>();
    /**
     * -1 means unbound. The key poller ignores any negative code.
     */
    public int keyCode = -1;
    /**
     * transient keeps this per-tick key state out of serialized config.
     */
    public transient boolean wasDownLastTick = false;

    public Preset() {
        this.name = "New Preset";
    }

    public Preset(String name, List<PotionType> potions) {
        this.name = name;
        this.potions = potions;
    }

    /**
     * Returns an array of hotbar slot indices to use for this many potions.
     * Always occupies the rightmost N slots of the hotbar.
     */
    public int[] computeHotbarSlots() {
        int n = potions.size();
        int[] slots = new int[n];
        // Example: 3 potions give start 6 and slots 6, 7, 8.
        int start = MAX_POTIONS - n;
        for (int i = 0; i < n; i++) {
            slots[i] = start + i;
        }
        return slots;
    }
}
