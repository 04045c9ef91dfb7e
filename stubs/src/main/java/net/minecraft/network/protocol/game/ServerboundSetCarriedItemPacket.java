// Stand-in for the packet that tells the server which hotbar slot is selected.
package net.minecraft.network.protocol.game;

public record ServerboundSetCarriedItemPacket(int slot) {}
