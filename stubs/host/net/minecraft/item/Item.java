// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

/** One Item for each item id. */
public class Item {
    private static final Map<Integer, Item> items = new HashMap<>();
    public final int field_77779_bT;

    private Item(int id) {
        field_77779_bT = id;
    }

    public static synchronized Item byId(int id) {
        return items.computeIfAbsent(id, Item::new);
    }
}
