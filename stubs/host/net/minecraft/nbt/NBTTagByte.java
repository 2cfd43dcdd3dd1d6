// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

public class NBTTagByte extends NBTBase {
    public byte field_74756_a;

    public NBTTagByte(String name, byte data) {
        super(name);
        field_74756_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 1;
    }

    @Override
    protected Object value() {
        return field_74756_a;
    }
}
