// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    public String field_74751_a;

    public NBTTagString(String name, String data) {
        super(name);
        field_74751_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 8;
    }

    @Override
    protected Object value() {
        return field_74751_a;
    }
}
