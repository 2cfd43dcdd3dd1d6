// Stand-in for FML (Forge Mod Loader, Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package cpw.mods.fml.common.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.packet.Packet250CustomPayload;

public class PacketDispatcher {
    public static void sendPacketToPlayer(Packet250CustomPayload packet, Player player) {
        ((EntityPlayerMP) player).field_71135_a.func_72567_b(packet);
    }
}
