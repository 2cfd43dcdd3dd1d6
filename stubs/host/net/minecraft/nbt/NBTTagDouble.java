// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagDouble extends NBTBase {
    public double field_74755_a;

    public NBTTagDouble(String name, double data) {
        super(name);
        field_74755_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 6;
    }

    @Override
    protected Object value() {
        return field_74755_a;
    }
}
