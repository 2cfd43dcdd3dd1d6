// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    /** The tags; the first declared field, as in the game. */
    private final List<NBTBase> tagList = new ArrayList<>();

    public NBTTagList() {
        super("");
    }

    public void func_74742_a(NBTBase tag) {
        tagList.add(tag);
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    protected Object value() {
        return tagList;
    }
}
