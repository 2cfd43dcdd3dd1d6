// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTBase {
    public float field_74750_a;

    public NBTTagFloat(String name, float data) {
        super(name);
        field_74750_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 5;
    }

    @Override
    protected Object value() {
        return field_74750_a;
    }
}
