/*
 * Checks the item helpers on plain arrays, with no host involved. It covers the JSON round trip of
 * inventories through Crafting.gson and NbtJsonUtil, the validation of tag JSON, and the Utils
 * rules for matching, counting, consuming, free space and giving. The inventory assertions fix the
 * order in which slots are used, lowest index first.
 */
package com.norlarel.krafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norlarel.krafting.messages.CraftUpdate;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagByteArray;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagEnd;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;

import org.junit.Test;

/** Job 15, items as JSON, and the item rules of NbtJsonUtil and Utils. */
public class ItemsTest {
    private static ItemStack stack(int id, int size) {
        return new ItemStack(id, size, 0);
    }

    @Test
    public void stacksWithEveryTagTypeAndNullSlotsRoundTrip() {
        NBTTagCompound tag = new NBTTagCompound();
        // The tag holds one entry of each tag type, with edge values: a negative byte, a long
        // beyond int range, a double that binary cannot hold exactly, a string with quotes and
        // Cyrillic, a list holding an end tag and a nested compound.
        tag.func_74782_a("byte", new NBTTagByte("", (byte) -3));
        tag.func_74782_a("short", new NBTTagShort("", (short) 300));
        tag.func_74782_a("int", new NBTTagInt("", 70000));
        tag.func_74782_a("long", new NBTTagLong("", 1L << 40));
        tag.func_74782_a("float", new NBTTagFloat("", 1.5f));
        tag.func_74782_a("double", new NBTTagDouble("", 0.1));
        tag.func_74782_a("bytes", new NBTTagByteArray("", new byte[]{1, -2}));
        tag.func_74782_a("string", new NBTTagString("", "Меч \"1\""));
        tag.func_74782_a("ints", new NBTTagIntArray("", new int[]{5, -6}));
        NBTTagList list = new NBTTagList();
        list.func_74742_a(new NBTTagInt("", 1));
        list.func_74742_a(new NBTTagEnd());
        tag.func_74782_a("list", list);
        NBTTagCompound inner = new NBTTagCompound();
        inner.func_74782_a("name", new NBTTagString("", "x"));
        tag.func_74782_a("compound", inner);
        ItemStack sword = new ItemStack(276, 2, 7);
        sword.func_77982_d(tag);

        // Serializes a CraftUpdate holding an empty slot, the tagged sword and a plain stack, then
        // reads it back.
        CraftUpdate back = Crafting.gson.fromJson(Crafting.gson.toJson(new CraftUpdate(new ItemStack[]{null, sword, stack(1, 1)})), CraftUpdate.class);
        assertNull(back.inventory[0]);
        // Count, id, damage and a tag survive, and the tag compares equal to the original.
        assertEquals("2x276@7+tag", back.inventory[1].toString());
        assertEquals(tag, back.inventory[1].func_77978_p());
        assertFalse(back.inventory[2].func_77942_o());
    }

    @Test
    public void tagsWithKeysOutOfOrderOrAnUnknownTypeAreInvalid() {
        // Three bad tags: the data key before the type key, a type of 12 that is not accepted, and
        // a long key name instead of t; each must fail with the message "Data invalid".
        for (String json : new String[]{"\"a\":{\"d\":1,\"t\":3}", "\"a\":{\"t\":12,\"d\":1}", "\"a\":{\"type\":3,\"d\":1}"}) {
            try {
                NbtJsonUtil.fromString(json);
                fail(json);
            } catch (RuntimeException e) {
                assertEquals("Data invalid", e.getMessage());
            }
        }
    }

    @Test
    public void countingAndConsumingTakeFromTheLowestMatchingSlotsFirst() {
        ItemStack[] inv = {stack(1, 5), null, stack(2, 9), stack(1, 4), new ItemStack(1, 8, 1)};
        // Only id 1 with damage 0 counts, 5 + 4 = 9; slot 4 has damage 1.
        assertEquals(9, Utils.countItemStack(stack(1, 1), inv));
        // Taking 7 empties slot 0 (its 5, leaving null) and takes the other 2 from slot 3, leaving
        // 2.
        Utils.consumeItemStack(stack(1, 1), inv, 7);
        assertNull(inv[0]);
        assertEquals(2, inv[3].field_77994_a);
        assertEquals(8, inv[4].field_77994_a);
    }

    @Test
    public void freeSpaceAndGivingFillMatchingAndEmptySlotsUpToTheMaxStack() {
        ItemStack[] inv = {stack(1, 50), stack(2, 1), null};
        // The room is 64 - 50 = 14 in slot 0 plus 64 in the empty slot 2, 78 in all; slot 1 holds
        // another item.
        assertTrue(Utils.hasFreeSpace(stack(1, 1), inv, 78));
        assertFalse(Utils.hasFreeSpace(stack(1, 1), inv, 79));
        // The 70 go 14 to slot 0 and the remaining 56 to slot 2.
        Utils.giveStacks(stack(1, 1), inv, 70);
        assertEquals(64, inv[0].field_77994_a);
        assertEquals(1, inv[1].field_77994_a);
        assertEquals(56, inv[2].field_77994_a);
        // a result without a tag does not join a stack that holds one
        ItemStack named = stack(1, 5);
        named.func_77982_d(new NBTTagCompound());
        inv = new ItemStack[]{named, null};
        // Only the empty slot counts, and 64 < 65.
        assertFalse(Utils.hasFreeSpace(stack(1, 1), inv, 65));
        // All ten go to the empty slot, which gets no tag.
        Utils.giveStacks(stack(1, 1), inv, 10);
        assertEquals(5, inv[0].field_77994_a);
        assertEquals(10, inv[1].field_77994_a);
        assertFalse(inv[1].func_77942_o());
    }

    @Test
    public void aStackWithoutATagMatchesAnyTagButNotTheOtherWayRound() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("a", new NBTTagInt("", 1));
        ItemStack tagged = stack(1, 1);
        tagged.func_77982_d(tag);
        // itemStackEquals(a, b) is one-sided: an untagged a matches a tagged b, but a tagged a
        // does not match an untagged b; a copy matches, while another damage, another id or a null
        // b do not.
        assertTrue(Utils.itemStackEquals(stack(1, 1), tagged));
        assertFalse(Utils.itemStackEquals(tagged, stack(1, 1)));
        assertTrue(Utils.itemStackEquals(tagged, tagged.func_77946_l()));
        assertFalse(Utils.itemStackEquals(stack(1, 1), new ItemStack(1, 1, 2)));
        assertFalse(Utils.itemStackEquals(stack(1, 1), stack(2, 1)));
        assertFalse(Utils.itemStackEquals(stack(1, 1), null));
    }
}
