// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /** Name to tag; the first declared field, as in the game. */
    private final Map<String, NBTBase> tagMap = new HashMap<>();

    public NBTTagCompound() {
        super("");
    }

    public void func_74782_a(String name, NBTBase tag) {
        tagMap.put(name, tag);
    }

    @Override
    public byte func_74732_a() {
        return 10;
    }

    @Override
    protected Object value() {
        return tagMap;
    }
}
