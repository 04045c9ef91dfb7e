// Stand-in for the game's kinds of inventory click; only the hotbar swap is used.
package net.minecraft.world.inventory;

public enum ContainerInput { SWAP }
