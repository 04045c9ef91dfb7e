// Stand-in for the connection to the server: the server side only keeps the carried (selected) slot.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;

public class ClientPacketListener {
    public int serverSelectedSlot;

    public void send(ServerboundSetCarriedItemPacket packet) {
        // The game sends the packet to the server; this stub only records the slot.
        serverSelectedSlot = packet.slot();
    }
}
