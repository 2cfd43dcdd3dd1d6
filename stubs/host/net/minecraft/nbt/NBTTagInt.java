// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagInt extends NBTBase {
    public int field_74748_a;

    public NBTTagInt(String name, int data) {
        super(name);
        field_74748_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 3;
    }

    @Override
    protected Object value() {
        return field_74748_a;
    }
}
