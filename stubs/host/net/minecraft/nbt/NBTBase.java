// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

/** A named binary tag. Two tags are equal when they have the same type and value. */
public abstract class NBTBase {
    public NBTBase(String name) {
    }

    /** The tag's type id. */
    public abstract byte func_74732_a();

    /** What equals() compares. */
    protected abstract Object value();

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.deepEquals(value(), ((NBTBase) other).value());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{value()});
    }
}
