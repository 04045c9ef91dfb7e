/*
 * Drives the whole mod through the command client. Potions are placed with give, and the first
 * preset's key 82 is held and released across ticks. The printed "Threw" and "[Chat]" lines and
 * the final inventory then show what was thrown, skipped and put back. Each test starts a fresh
 * client in its own temporary game folder.
 */
package com.evveren.ps.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PotionSplasherClientTest {
    @TempDir Path gameDir;
    /**
     * Never cleared within a test, so counts of printed lines add up across presses.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Minecraft client;
    private Inventory inv;

    @BeforeEach
    void start() throws Exception {
        client = Main.start(gameDir);
        inv = client.player.getInventory();
        // Bound here, after start has loaded the config, to the code that press sends.
        PotionSplasherClient.CONFIG.presets.get(0).keyCode = 82;
        // Redirected only after start, so the start-up messages are not captured.
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(stdout);
    }

    private void run(String command) {
        Main.run(client, command.split(" "));
    }

    /**
     * Holds the key for the given ticks, then runs one more tick with it released, so the next
     * press starts from a key that is up.
     */
    private void press(int ticks) {
        run("down 82");
        run("tick " + ticks);
        run("up 82");
        run("tick");
    }

    private List<String> printed(String prefix) {
        // Only whole lines that begin with the prefix count.
        return out.toString().lines().filter(l -> l.startsWith(prefix)).toList();
    }

    @Test
    void presetKeyThrowsEachPotionAndPutsEverythingBack() {
        run("give 20 minecraft:splash_potion 2 minecraft:strong_strength");
        run("give 25 minecraft:splash_potion 1 minecraft:fire_resistance");
        // Speed II sits in Fire Resistance's slot, so the swaps chain.
        run("give 6 minecraft:splash_potion 3 minecraft:strong_swiftness");
        run("give 8 minecraft:bread 5");
        run("select 2");

        // Preset order maps to hotbar slots 6, 7 and 8, as the printed slots show, and the
        // selected slot 2 is expected back afterwards.
        press(20);

        assertEquals(List.of("Threw minecraft:fire_resistance from slot 6",
                "Threw minecraft:strong_strength from slot 7",
                "Threw minecraft:strong_swiftness from slot 8"), printed("Threw"));
        // Every swapped stack comes back. Slot 6 keeps Speed II less the one thrown, slot 7 is
        // empty again and bread returns to 8. Slot 20 keeps one Strength II, and the single Fire
        // Resistance leaves 25 empty.
        assertEquals("2 minecraft:splash_potion minecraft:strong_swiftness", inv.getItem(6).toString());
        assertTrue(inv.getItem(7).isEmpty());
        assertEquals("5 minecraft:bread", inv.getItem(8).toString());
        assertEquals("1 minecraft:splash_potion minecraft:strong_strength", inv.getItem(20).toString());
        assertTrue(inv.getItem(25).isEmpty());
        assertEquals(2, inv.getSelectedSlot());
    }

    @Test
    void missingPotionIsSkippedWithItsMessageAndAllMissingMovesNothing() {
        // A potion in the offhand is not searched.
        run("give 40 minecraft:splash_potion 1 minecraft:fire_resistance");
        run("give 4 minecraft:splash_potion 1 minecraft:strength");
        run("give 6 minecraft:stone");
        press(20);
        // One chat line per missing potion. Plain Strength in slot 4 does not count as Strength
        // II, and nothing is thrown or moved.
        assertEquals(3, printed("[Chat]").size());
        assertTrue(printed("[Chat]").get(1).contains("no Strength II potion found"));
        assertTrue(printed("Threw").isEmpty());
        assertEquals("1 minecraft:stone", inv.getItem(6).toString());
        assertEquals(1, inv.getItem(4).count);

        // With only Strength II still missing, the other two are thrown, the stone returns to slot
        // 6 and slot 9 keeps one of its two potions.
        run("give 8 minecraft:splash_potion 2 minecraft:strong_swiftness");
        run("give 9 minecraft:splash_potion 2 minecraft:fire_resistance");
        press(20);
        assertEquals(List.of("[Chat] Potion Splasher: no Strength II potion found, skipping that slot"),
                printed("[Chat]").subList(3, 4));
        assertEquals(List.of("Threw minecraft:fire_resistance from slot 6",
                "Threw minecraft:strong_swiftness from slot 8"), printed("Threw"));
        assertEquals("1 minecraft:stone", inv.getItem(6).toString());
        assertEquals(1, inv.getItem(9).count);
    }

    @Test
    void throwsAreDelayTicksApartAndHeldOrDisabledKeyStartsNothingMore() {
        // With 4, throws land on ticks 2, 7 and 12: each later throw comes 4 + 1 = 5 ticks after
        // the one before.
        PotionSplasherClient.CONFIG.delayTicks = 4;
        run("give 20 minecraft:splash_potion 9 minecraft:fire_resistance");
        run("give 21 minecraft:splash_potion 9 minecraft:strong_strength");
        run("give 22 minecraft:splash_potion 9 minecraft:strong_swiftness");
        run("down 82");
        int[] throwTicks = new int[3];
        for (int tick = 1, n = 0; tick <= 40; tick++) {
            // A new press while the sequence runs is ignored.
            if (tick == 4) run("up 82");
            if (tick == 5) run("down 82");
            run("tick");
            // Records the first tick on which the count of Threw lines grows.
            if (printed("Threw").size() > n) throwTicks[n++] = tick;
        }
        // One tick after the press the first throw, then delayTicks idle ticks between throws.
        assertArrayEquals(new int[] {2, 7, 12}, throwTicks);
        // The key is still held after the sequence ends at tick 12, yet no fourth throw follows.
        assertEquals(3, printed("Threw").size());

        run("up 82");
        run("tick");
        // A full press with the mod disabled adds no Threw line.
        PotionSplasherClient.CONFIG.enabled = false;
        press(20);
        assertEquals(3, printed("Threw").size());
    }
}
