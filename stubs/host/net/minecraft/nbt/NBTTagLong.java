// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagLong extends NBTBase {
    public long field_74753_a;

    public NBTTagLong(String name, long data) {
        super(name);
        field_74753_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 4;
    }

    @Override
    protected Object value() {
        return field_74753_a;
    }
}
