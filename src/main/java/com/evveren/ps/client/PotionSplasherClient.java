/*
 * Runs a tick-driven sequence that, when a preset's key is pressed, moves the preset's potions
 * into hotbar slots, uses each one in turn, then swaps the items back and reselects the slot the
 * player held before. onClientTick runs at the end of every client tick: it handles the config
 * key, polls the preset keys, and advances the sequence while the state is not IDLE. startSequence
 * builds the plan with InventorySwapHelper.buildPlan, swaps at once and queues the entries that
 * were found. tick then uses one entry per step, calls swapOut once the queue is empty, and
 * reselects the old slot one tick later. The state, plan, queue and counters are shared by these
 * methods and cleared together by resetState.
 */
package com.evveren.ps.client;

import com.evveren.ps.client.config.ConfigManager;
import com.evveren.ps.client.config.Preset;
import com.evveren.ps.client.config.SplasherConfig;
import com.evveren.ps.client.gui.SplasherConfigScreen;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

public class PotionSplasherClient implements ClientModInitializer {
    public static final String MOD_ID = "potion-splasher";
    /**
     * Loaded once at startup; the tick code reads the enabled flag, presets and delay from it.
     */
    public static SplasherConfig CONFIG;

    private static KeyMapping openConfigKey;

    /**
     * IDLE waits for preset keys, THROWING uses one queued entry per step, and RESTORING reselects
     * the old slot and then goes back to IDLE.
     */
    private enum State { IDLE, THROWING, RESTORING }

    private State state = State.IDLE;
    private List<InventorySwapHelper.Entry> activePlan;
    /**
     * Holds only the entries that are not skipped, in plan order, so each poll yields the next
     * potion to throw.
     */
    private final Deque<InventorySwapHelper.Entry> pendingThrows = new ArrayDeque<>();
    /**
     * Counts down by one per tick, and tick acts only at zero; with delayTicks 2, two ticks are
     * spent waiting and the next throw comes on the third.
     */
    private int ticksUntilNext = 0;
    private int slotToRestore = -1;

    @Override
    public void onInitializeClient() {
        CONFIG = ConfigManager.load();

        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(MOD_ID, "main")
        );
        // The key has no default binding, so it does nothing until the player assigns one.
        openConfigKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.potion-splasher.open_config",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                category
        ));

        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
    }

    private void onClientTick(Minecraft client) {
        // The loop drains every queued press, but a screen opens only when none is shown, so extra
        // presses are dropped.
        while (openConfigKey.consumeClick()) {
            if (client.screen == null) {
                client.setScreen(new SplasherConfigScreen(null));
            }
        }

        pollPresetKeys(client);

        if (state != State.IDLE) {
            tick(client);
        }
    }

    private void pollPresetKeys(Minecraft client) {
        if (client.screen != null) return;
        // Returning here also leaves wasDownLastTick untouched, so a key still held when a
        // sequence ends does not start it again.
        if (!CONFIG.enabled || state != State.IDLE) return;

        for (Preset preset : CONFIG.presets) {
            // A negative code means the preset is unbound; clearing the flag keeps stale state
            // from a later binding.
            if (preset.keyCode < 0) {
                preset.wasDownLastTick = false;
                continue;
            }
            boolean down = InputConstants.isKeyDown(client.getWindow(), preset.keyCode);
            // Starts only on the tick the key goes from up to down, so holding it runs the preset
            // once.
            if (down && !preset.wasDownLastTick) {
                startSequence(client, preset);
            }
            preset.wasDownLastTick = down;
        }
    }

    private void startSequence(Minecraft client, Preset preset) {
        LocalPlayer player = client.player;
        if (player == null || preset.potions.isEmpty()) return;

        // For three potions this gives slots 6, 7 and 8, the rightmost hotbar slots.
        int[] hotbarSlots = preset.computeHotbarSlots();
        activePlan = InventorySwapHelper.buildPlan(player, preset.potions, hotbarSlots);

        for (InventorySwapHelper.Entry e : activePlan) {
            if (e.skipped) {
                player.sendSystemMessage(Component.literal(
                        "Potion Splasher: no " + e.wanted.displayName + " potion found, skipping that slot"
                ));
            }
        }

        // When every entry is skipped nothing was swapped, so the sequence never leaves IDLE.
        if (activePlan.stream().allMatch(e -> e.skipped)) {
            activePlan = null;
            return;
        }

        // Read before any swap or selection change, so RESTORING can return the player to this
        // slot.
        slotToRestore = player.getInventory().getSelectedSlot();

        InventorySwapHelper.swapIn(client, player, activePlan);

        pendingThrows.clear();
        for (InventorySwapHelper.Entry e : activePlan) {
            if (!e.skipped) pendingThrows.add(e);
        }

        state = State.THROWING;
        ticksUntilNext = 1;
    }

    private void tick(Minecraft client) {
        LocalPlayer player = client.player;
        // If the player is gone, the sequence is dropped without swapping back.
        if (player == null) {
            resetState();
            return;
        }

        if (ticksUntilNext > 0) {
            ticksUntilNext--;
            return;
        }

        if (state == State.THROWING) {
            if (pendingThrows.isEmpty()) {
                // The swap-back clicks use inventory menu slots, so they wait until no other
                // container is open.
                if (player.containerMenu != player.inventoryMenu) return;
                InventorySwapHelper.swapOut(client, player, activePlan);
                state = State.RESTORING;
                ticksUntilNext = 1;
                return;
            }

            InventorySwapHelper.Entry entry = pendingThrows.poll();
            selectSlot(client, player, entry.hotbarSlot);
            throwFromSelectedSlot(client, player);
            // The max keeps a gap of at least one tick even when delayTicks is zero or negative.
            ticksUntilNext = Math.max(1, CONFIG.delayTicks);

        } else if (state == State.RESTORING) {
            if (slotToRestore >= 0) {
                selectSlot(client, player, slotToRestore);
            }
            resetState();
        }
    }

    private void resetState() {
        state = State.IDLE;
        activePlan = null;
        pendingThrows.clear();
        slotToRestore = -1;
    }

    /**
     * The local selection and the server are both updated, so the server uses the same slot for
     * the useItem that follows.
     */
    private void selectSlot(Minecraft client, LocalPlayer player, int slot) {
        player.getInventory().setSelectedSlot(slot);
        if (client.getConnection() != null) {
            client.getConnection().send(new ServerboundSetCarriedItemPacket(slot));
        }
    }

    private void throwFromSelectedSlot(Minecraft client, LocalPlayer player) {
        if (client.gameMode == null) return;
        // Nothing is used if the selected slot turned out empty when its turn came.
        if (player.getMainHandItem().isEmpty()) return;
        client.gameMode.useItem(player, InteractionHand.MAIN_HAND);
    }
}
