package com.evveren.ps.client;

import com.evveren.ps.client.config.PotionType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

public class InventorySwapHelper {

    /**
     * One planned throw. skipped means no matching potion was found. A null sourceMenuIndex with
     * skipped false means the hotbar slot already held the potion, so no swap is needed but it is
     * still thrown.
     */
    public static class Entry {
        public final int hotbarSlot;
        public final PotionType wanted;
        public boolean skipped = false;
        public Integer sourceMenuIndex = null;

        public Entry(int hotbarSlot, PotionType wanted) {
            this.hotbarSlot = hotbarSlot;
            this.wanted = wanted;
        }
    }

    /**
     * Convert a raw player inventory index (0..35, where 0..8 = hotbar)
     * into the menu slot index used by ContainerInput.SWAP clicks.
     */
    private static int toMenuIndex(int rawInventoryIndex) {
        // Example: raw 4 maps to menu slot 40 and raw 20 stays 20. In the player inventory menu
        // the hotbar sits at 36..44 and main storage at 9..35.
        return rawInventoryIndex < 9 ? 36 + rawInventoryIndex : rawInventoryIndex;
    }

    private static boolean matchesPotion(ItemStack stack, PotionType type) {
        if (stack.isEmpty()) return false;
        // The item type is not checked. Any non-empty stack carrying matching potion contents
        // counts.
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) return false;

        // The match is on the exact registry key, so "minecraft:strong_strength" never matches
        // plain strength.
        Identifier id = Identifier.parse(type.potionId);
        ResourceKey<Potion> key = ResourceKey.create(Registries.POTION, id);
        return contents.potion()
                .map(holder -> holder.is(key))
                .orElse(false);
    }

    /**
     * Scans the inventory and builds a swap plan for the given wanted potions.
     */
    public static List<Entry> buildPlan(LocalPlayer player,
                                        List<PotionType> wantedPotions,
                                        int[] hotbarSlots) {
        Inventory inv = player.getInventory();
        // Only hotbar and main storage are searched; toMenuIndex maps no armour or offhand slot.
        int size = Inventory.INVENTORY_SIZE;

        List<Entry> plan = new ArrayList<>();
        // Each inventory index may serve one entry only. Without this, two entries wanting the
        // same potion would both pick the same stack.
        Set<Integer> claimedRawIndices = new HashSet<>();
        // at[i] is the raw index whose stack sits at index i once the swaps planned so far are
        // made, so a later entry looks where an earlier swap moved each stack.
        int[] at = new int[size];
        for (int i = 0; i < size; i++) at[i] = i;

        for (int i = 0; i < wantedPotions.size(); i++) {
            PotionType wanted = wantedPotions.get(i);
            int hotbarSlot = hotbarSlots[i];
            Entry entry = new Entry(hotbarSlot, wanted);

            // A slot already holding the wanted potion is claimed, so a later entry cannot pull it
            // away as its source.
            if (matchesPotion(inv.getItem(at[hotbarSlot]), wanted)) {
                claimedRawIndices.add(hotbarSlot);
                plan.add(entry);
                continue;
            }

            int foundRaw = -1;
            // Lowest index wins, so hotbar stacks are found before main inventory ones.
            for (int raw = 0; raw < size; raw++) {
                if (raw == hotbarSlot) continue;
                if (claimedRawIndices.contains(raw)) continue;
                if (matchesPotion(inv.getItem(at[raw]), wanted)) {
                    foundRaw = raw;
                    break;
                }
            }

            if (foundRaw == -1) {
                entry.skipped = true;
            } else {
                // The claimed stack now sits in the hotbar slot, and the source holds what was there.
                claimedRawIndices.add(hotbarSlot);
                int moved = at[foundRaw];
                at[foundRaw] = at[hotbarSlot];
                at[hotbarSlot] = moved;
                entry.sourceMenuIndex = toMenuIndex(foundRaw);
            }
            plan.add(entry);
        }

        return plan;
    }

    /**
     * Phase 1: move source potions into their designated hotbar slots.
     */
    public static void swapIn(Minecraft client, LocalPlayer player, List<Entry> plan) {
        // Each SWAP exchanges the source slot with the hotbar slot, so the source ends up holding
        // whatever that hotbar slot held.
        int containerId = player.containerMenu.containerId;
        for (Entry e : plan) {
            if (e.skipped || e.sourceMenuIndex == null) continue;
            client.gameMode.handleContainerInput(
                    containerId,
                    e.sourceMenuIndex,
                    e.hotbarSlot,
                    ContainerInput.SWAP,
                    player
            );
        }
    }

    /**
     * Phase 3: undo the swap. Each swap undoes itself, so making them again in reverse order
     * reverses phase 1 as long as the player has not moved items in between.
     */
    public static void swapOut(Minecraft client, LocalPlayer player, List<Entry> plan) {
        int containerId = player.containerMenu.containerId;
        for (int i = plan.size() - 1; i >= 0; i--) {
            Entry e = plan.get(i);
            if (e.skipped || e.sourceMenuIndex == null) continue;
            client.gameMode.handleContainerInput(
                    containerId,
                    e.sourceMenuIndex,
                    e.hotbarSlot,
                    ContainerInput.SWAP,
                    player
            );
        }
    }
}
