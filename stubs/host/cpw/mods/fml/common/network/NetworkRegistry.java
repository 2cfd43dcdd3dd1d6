// Stand-in for FML (Forge Mod Loader, Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

/** The mods' GUI handlers, and the packet handlers of their channels. */
public class NetworkRegistry {
    private static final NetworkRegistry INSTANCE = new NetworkRegistry();
    private final Map<Object, IGuiHandler> guiHandlers = new HashMap<>();
    private final Map<String, IPacketHandler> packetHandlers = new HashMap<>();

    public static NetworkRegistry instance() {
        return INSTANCE;
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    public IGuiHandler getGuiHandler(Object mod) {
        return guiHandlers.get(mod);
    }

    public void registerChannel(IPacketHandler handler, String channel) {
        packetHandlers.put(channel, handler);
    }

    /** Hands a received packet to its channel's handler, with the receiving side's player. */
    public void handlePacket(INetworkManager manager, Packet250CustomPayload packet, Player player) {
        IPacketHandler handler = packetHandlers.get(packet.field_73630_a);
        if (handler != null) {
            handler.onPacketData(manager, packet, player);
        }
    }
}
