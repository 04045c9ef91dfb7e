// Stand-in for the game's item stack: an item id, a count and, for a potion, its contents.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.alchemy.PotionContents;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0, null);

    public final String item;
    public int count;
    public final PotionContents contents;

    public ItemStack(String item, int count, PotionContents contents) {
        this.item = item;
        this.count = count;
        this.contents = contents;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    /** POTION_CONTENTS is the one component here: the potion's contents, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponents.Type<T> type) {
        // The type is ignored; the game looks up the requested component.
        return (T) contents;
    }

    @Override
    public String toString() {
        return count + " " + item + (contents == null ? "" : " " + contents.potion().get().key().location());
    }
}
