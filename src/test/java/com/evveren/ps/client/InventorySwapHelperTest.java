/*
 * Checks which slot buildPlan takes each wanted potion from, and when it skips an entry, on a
 * fixed inventory.
 */
package com.evveren.ps.client;

import static org.junit.jupiter.api.Assertions.*;

import com.evveren.ps.client.config.PotionType;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class InventorySwapHelperTest {
    @Test
    void planKeepsPotionInPlaceGivesEachStackOneEntryAndTakesLowestIndex() {
        Minecraft client = new Minecraft();
        Main.run(client, "give", "7", "minecraft:splash_potion", "1", "minecraft:luck");
        Main.run(client, "give", "3", "minecraft:splash_potion", "1", "minecraft:healing");
        Main.run(client, "give", "20", "minecraft:splash_potion", "1", "minecraft:healing");

        List<InventorySwapHelper.Entry> plan = InventorySwapHelper.buildPlan(client.player,
                List.of(PotionType.LUCK, PotionType.HEALING, PotionType.HEALING, PotionType.HEALING),
                new int[] {7, 8, 5, 6});

        // Luck already sits in its target slot 7, so its entry needs no source.
        assertFalse(plan.get(0).skipped);
        assertNull(plan.get(0).sourceMenuIndex);
        // Healing is taken lowest slot first: slot 3 is expected as menu index 39 (36 + 3), slot
        // 20 stays 20. The third Healing finds no stack left and is skipped.
        assertEquals(39, plan.get(1).sourceMenuIndex);
        assertEquals(20, plan.get(2).sourceMenuIndex);
        assertTrue(plan.get(3).skipped);
    }
}
