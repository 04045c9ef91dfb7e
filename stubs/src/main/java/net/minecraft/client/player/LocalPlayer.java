// Stand-in for the game's player: a 41-slot inventory, its menu (container 0) and a chat that prints.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    public final Menu inventoryMenu = new Menu();
    public Menu containerMenu = inventoryMenu;
    private final Inventory inventory = new Inventory();

    /** The player's own inventory menu. */
    public static class Menu {
        public final int containerId = 0;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.getSelectedSlot());
    }

    public void sendSystemMessage(Component message) {
        // This prints to standard output, where the game shows it in chat.
        System.out.println("[Chat] " + message.getString());
    }
}
