// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagByteArray extends NBTBase {
    public byte[] field_74754_a;

    public NBTTagByteArray(String name, byte[] data) {
        super(name);
        field_74754_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 7;
    }

    @Override
    protected Object value() {
        return field_74754_a;
    }
}
