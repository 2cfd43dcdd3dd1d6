// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagIntArray extends NBTBase {
    public int[] field_74749_a;

    public NBTTagIntArray(String name, int[] data) {
        super(name);
        field_74749_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 11;
    }

    @Override
    protected Object value() {
        return field_74749_a;
    }
}
