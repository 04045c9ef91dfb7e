// Stand-in for the game's registry key: a registry's name and an entry's id, compared by value.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<T> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }
}
