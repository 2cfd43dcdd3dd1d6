/*
 * Holds the player's inventory array, which sendInvUpdate turns into JSON for the inventory
 * channel.
 */
package com.norlarel.krafting.messages;

import net.minecraft.item.ItemStack;

public class CraftUpdate {
	public ItemStack[] inventory;

	public CraftUpdate(ItemStack[] inventory) {
		this.inventory = inventory;
	}
}
