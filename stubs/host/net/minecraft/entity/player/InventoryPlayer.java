// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    /** Slots 0 to 8 are the hotbar, 9 to 35 the main inventory. */
    public ItemStack[] field_70462_a = new ItemStack[36];

    /** Adds the stack onto equal stacks, then into empty slots, 64 to a slot; what does not fit stays in it. */
    public boolean func_70441_a(ItemStack stack) {
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            ItemStack slot = field_70462_a[i];
            if (slot != null && (slot.field_77993_c != stack.field_77993_c || slot.func_77960_j() != stack.func_77960_j()
                    || slot.func_77942_o() || stack.func_77942_o())) {
                continue;
            }
            int moved = Math.min(stack.field_77994_a, stack.func_77976_d() - (slot == null ? 0 : slot.field_77994_a));
            if (slot == null) {
                field_70462_a[i] = slot = stack.func_77946_l();
                slot.field_77994_a = 0;
            }
            slot.field_77994_a += moved;
            stack.field_77994_a -= moved;
        }
        return stack.field_77994_a == 0;
    }
}
