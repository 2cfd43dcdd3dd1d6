// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.network;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.network.packet.Packet250CustomPayload;

/** The server's end of a player's connection. */
public class NetServerHandler {
    public final MemoryConnection connection;

    public NetServerHandler(MemoryConnection connection) {
        this.connection = connection;
    }

    /** Sends a packet to the player's client. */
    public void func_72567_b(Packet250CustomPayload packet) {
        connection.toClient(() -> NetworkRegistry.instance().handlePacket(connection, packet, connection.clientPlayer));
    }
}
