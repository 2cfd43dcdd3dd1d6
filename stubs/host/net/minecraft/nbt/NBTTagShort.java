// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagShort extends NBTBase {
    public short field_74752_a;

    public NBTTagShort(String name, short data) {
        super(name);
        field_74752_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 2;
    }

    @Override
    protected Object value() {
        return field_74752_a;
    }
}
