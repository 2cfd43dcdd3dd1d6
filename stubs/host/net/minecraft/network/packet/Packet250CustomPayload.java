// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.network.packet;

public class Packet250CustomPayload {
    public String field_73630_a;
    public byte[] field_73629_c;

    public Packet250CustomPayload(String channel, byte[] data) {
        if (data != null && data.length > 32767) {
            throw new IllegalArgumentException("Payload may not be larger than 32k");
        }
        field_73630_a = channel;
        field_73629_c = data;
    }
}
