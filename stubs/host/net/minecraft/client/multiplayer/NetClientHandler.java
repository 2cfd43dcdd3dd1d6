// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.multiplayer;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.network.MemoryConnection;
import net.minecraft.network.packet.Packet250CustomPayload;

/** The client's end of its connection to the server. */
public class NetClientHandler {
    public final MemoryConnection connection;

    public NetClientHandler(MemoryConnection connection) {
        this.connection = connection;
    }

    /** Sends a packet to the server. */
    public void func_72552_c(Packet250CustomPayload packet) {
        connection.toServer(() -> NetworkRegistry.instance().handlePacket(connection, packet, connection.serverPlayer));
    }
}
