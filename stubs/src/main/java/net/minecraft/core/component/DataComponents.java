// Stand-in for the game's item components; potion contents are the only one.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    public static final Type<PotionContents> POTION_CONTENTS = new Type<>();

    public static final class Type<T> {}
}
