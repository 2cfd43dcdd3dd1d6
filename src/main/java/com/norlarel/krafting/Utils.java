/*
 * Inventory helpers over plain ItemStack arrays in which null marks an empty slot. They count,
 * remove and add stacks that match through itemStackEquals, check for room before adding, and
 * provide the integer ceiling division used for grid layout.
 */
package com.norlarel.krafting;

import net.minecraft.item.ItemStack;

@SuppressWarnings("WeakerAccess")
public class Utils {
    public static int countItemStack(ItemStack stack, ItemStack[] inv) {
        int ret = 0;
        for (ItemStack slot : inv) {
            // The match runs one way only: a tagless stack also counts slots whose stack has any
            // tag.
            if (itemStackEquals(stack, slot))
                ret += slot.field_77994_a;
        }
        return ret;
    }

    public static void consumeItemStack(ItemStack stack, ItemStack[] inv, int count) {
        // Takes items from slots in array order until count reaches 0, and emptied slots become
        // null. With a count of 10 and matching slots of 6 and 8, the first slot is cleared and
        // the second keeps 4; if too few items exist, the rest is left unconsumed.
        for (int i = 0; i < inv.length && count > 0; i++) {
            ItemStack slot = inv[i];
            if (itemStackEquals(stack, slot)) {
                int consume = Math.min(count, slot.field_77994_a);
                slot.field_77994_a -= consume;
                count -= consume;
                if (slot.field_77994_a <= 0)
                    inv[i] = null;
            }
        }
    }

    public static boolean hasFreeSpace(ItemStack stack, ItemStack[] inv, int count) {
        int freeSpace = 0;
        // Count free space
        for (ItemStack slot : inv) {
            // An empty slot adds a full func_77976_d of room, and a matching slot adds whatever is
            // left below that limit; matching is checked both ways, so tags must agree exactly.
            if (slot == null)
                freeSpace += stack.func_77976_d();
            else if (itemStackEquals(stack, slot) && itemStackEquals(slot, stack))
                freeSpace += stack.func_77976_d() - slot.field_77994_a;
        }
        return freeSpace >= count;
    }

    public static void giveStacks(ItemStack stack, ItemStack[] inv, int count) {
        // Fills slots in array order, so an early empty slot is used before a later partial stack.
        // With a limit of 64 and a count of 100 over [null, 60], slot 0 gets 64, slot 1 gets 4,
        // and the remaining 32 are not placed.
        for (int i = 0; i < inv.length && count > 0; i++) {
            ItemStack slot = inv[i];
            if (slot == null) {
                ItemStack copy = stack.func_77946_l();
                copy.field_77994_a = Math.min(stack.func_77976_d(), count);
                count -= copy.field_77994_a;
                inv[i] = copy;
            } else if (itemStackEquals(stack, slot) && itemStackEquals(slot, stack)) {
                int items = Math.min(stack.func_77976_d() - slot.field_77994_a, count);
                slot.field_77994_a += items;
                count -= items;
            }
        }
    }

    public static boolean itemStackEquals(ItemStack a, ItemStack b) {
        // Null on either side never matches, so every helper skips empty slots.
        if (a == null || b == null)
            return false;
        if (b.func_77973_b() != a.func_77973_b() ||
                b.func_77960_j() != a.func_77960_j())
            return false;
        // When a has no tag, b's tag is ignored; this is why the helpers that add items call the
        // check in both directions.
        if (!a.func_77942_o())
            return true;
        return b.func_77942_o() && b.func_77978_p().equals(a.func_77978_p());
    }

    public static int ceilDiv(int x, int y) {
        // Rounds up for a positive y: 13 and 6 give 18 / 6 = 3, and 0 gives 0.
        return (x + y - 1) / y;
    }
}
