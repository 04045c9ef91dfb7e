// Stand-in for the game's registry keys.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.alchemy.Potion;

/**
 * Holds only the potion key, unlike the game's Registries, which has keys for many registries.
 */
public final class Registries {
    public static final ResourceKey<Potion> POTION = new ResourceKey<>(Identifier.parse("root"), Identifier.parse("potion"));
}
