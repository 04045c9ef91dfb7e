// Stand-in for the game's client-side game mode: inventory swaps and using the held item.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    /** SWAP exchanges menu slot slotId (36-44 hotbar 0-8, 9-35 main storage) with hotbar slot button. */
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, LocalPlayer player) {
        // Unlike the game, containerId and input are ignored, the swap is done locally, and no
        // packet is sent.
        Inventory inv = player.getInventory();
        int raw = slotId >= 36 ? slotId - 36 : slotId;
        ItemStack moved = inv.getItem(raw);
        inv.setItem(raw, inv.getItem(button));
        inv.setItem(button, moved);
    }

    /** Uses the stack in the slot the server holds as selected: a potion is thrown, one off the stack. */
    public void useItem(LocalPlayer player, InteractionHand hand) {
        int slot = connection.serverSelectedSlot;
        ItemStack stack = player.getInventory().getItem(slot);
        if (stack.isEmpty() || stack.contents == null) return;
        System.out.println("Threw " + stack.contents.potion().get().key().location() + " from slot " + slot);
        stack.count--;
    }
}
