// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public int field_77994_a;
    public int field_77993_c;
    private int field_77991_e;
    private NBTTagCompound field_77990_d;

    public ItemStack(int id, int size, int damage) {
        field_77993_c = id;
        field_77994_a = size;
        field_77991_e = damage;
    }

    public Item func_77973_b() {
        return Item.byId(field_77993_c);
    }

    public int func_77960_j() {
        return field_77991_e;
    }

    public boolean func_77942_o() {
        return field_77990_d != null;
    }

    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound tag) {
        field_77990_d = tag;
    }

    /** The max stack size: 64 for every item here. */
    public int func_77976_d() {
        return 64;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(field_77993_c, field_77994_a, field_77991_e);
        copy.field_77990_d = field_77990_d;
        return copy;
    }

    /** The name shown to the player; items here have no names, so it tells the id and damage. */
    public String func_82833_r() {
        return "item " + field_77993_c + (field_77991_e != 0 ? ":" + field_77991_e : "");
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + field_77993_c + "@" + field_77991_e + (field_77990_d != null ? "+tag" : "");
    }
}
