// Stand-in for the game's potion type; potions are told apart by their registry key.
package net.minecraft.world.item.alchemy;

public class Potion {}
