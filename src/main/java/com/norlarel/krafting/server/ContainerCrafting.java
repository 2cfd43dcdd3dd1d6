/*
 * Runs one crafting attempt on the server when a client sends a CraftAction to the open container.
 * craft reads the recipe from ServerProxy.config and changes the player's inventory array in
 * place: it checks materials, clamps boosts and checks free space, then consumes, rolls the chance
 * and gives either the result or a partial refund. Each outcome past the recipe lookup ends in
 * sendInvUpdate, which pushes the whole inventory to the client as JSON on the inventory channel.
 */
package com.norlarel.krafting.server;

import com.norlarel.krafting.Crafting;
import com.norlarel.krafting.CraftingConfig;
import com.norlarel.krafting.Utils;
import com.norlarel.krafting.messages.CraftAction;
import com.norlarel.krafting.messages.CraftUpdate;
import com.norlarel.krafting.messages.UpdateMessage;
import com.norlarel.krafting.messages.WrappedMessage;

import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.network.Player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.util.ChatMessageComponent;

public class ContainerCrafting extends ContainerBase {
	public ContainerCrafting(EntityPlayer player) {
		super(player);
	}

	@Override
	public void handleCustomData(Object data) {
		if (data instanceof CraftAction) {
			craft((CraftAction) data);
		}
	}

	/**
	 * All checks run before anything is taken, so a failed check leaves the inventory as it was.
	 * An unknown recipe, or one with no resultItem, returns with no message and no update.
	 */
	private void craft(CraftAction action) {
		CraftingConfig.Recipe recipe = ServerProxy.config.findRecipe(action.recipeId);
		if (recipe == null) {
			return;
		}
		if (recipe.resultItem == null) {
			return;
		}

		ItemStack[] inv = player.field_71071_by.field_70462_a;

		// проверяем наличие всех ингредиентов
		for (CraftingConfig.Material m : recipe.materials) {
			// Each material is counted on its own against the whole inventory.
			if (Utils.countItemStack(m.item, inv) < m.count) {
				player.func_70006_a(ChatMessageComponent.func_111066_d("§cНе хватает материалов."));
				sendInvUpdate();
				return;
			}
		}

		// ускорители
		int boostCount = 0;
		if (recipe.boostItem != null) {
			int have = Utils.countItemStack(recipe.boostItem, inv);
			// Clamps the client's value to 0..min(boostMaxUnits, boosts held): asking for 5 with a
			// cap of 3 and 2 held gives 2, and a negative request gives 0. Without a boostItem the
			// request is ignored and boostCount stays 0.
			boostCount = Math.max(0, Math.min(action.boostCount, Math.min(recipe.boostMaxUnits, have)));
		}

		// проверка свободного места под результат
		ItemStack result = recipe.resultItem.func_77946_l();
		// The stack from func_77946_l gets resultCount as its field_77994_a. That amount is used
		// for both the space check and the give.
		result.field_77994_a = recipe.resultCount;
		if (!Utils.hasFreeSpace(result, inv, result.field_77994_a)) {
			player.func_70006_a(ChatMessageComponent.func_111066_d("§cНедостаточно места в инвентаре."));
			sendInvUpdate();
			return;
		}

		// списываем материалы
		for (CraftingConfig.Material m : recipe.materials) {
			Utils.consumeItemStack(m.item, inv, m.count);
		}

		// списываем бусты
		if (boostCount > 0) {
			// Boosts are taken after the materials and are not returned on failure.
			Utils.consumeItemStack(recipe.boostItem, inv, boostCount);
		}

		// шанс
		int chance = Math.min(100, recipe.successChance + boostCount * recipe.boostChancePerUnit);
		// nextInt(100) gives 0 to 99, so the craft succeeds when the roll is below chance. With 40
		// base plus 2 boosts at 15 each, chance is 70: a roll of 69 succeeds and 70 fails. A
		// chance of 100 always succeeds and 0 never does.
		boolean success = player.field_70170_p.field_73012_v.nextInt(100) < chance;

		if (success) {
			Utils.giveStacks(result, inv, result.field_77994_a);
			player.func_70006_a(ChatMessageComponent.func_111066_d("§aКрафт успешен!"));
		} else {
			if (ServerProxy.config.failRefundEnabled) {
				for (CraftingConfig.Material m : recipe.materials) {
					// Rounds a float share of each material: 3 items at 50 percent gives 1.5,
					// rounded to 2, while 1 item at 40 percent gives 0.4, rounded to 0 and
					// skipped.
					int refund = Math.round(m.count * (ServerProxy.config.failRefundPercent / 100.0f));
					if (refund > 0) {
						Utils.giveStacks(m.item, inv, refund);
					}
				}
			}
			player.func_70006_a(ChatMessageComponent.func_111066_d("§cКрафт провален."));
		}

		sendInvUpdate();
	}

	/**
	 * Serializes the full inventory with Crafting.gson and sets isInventoryUpdate. The inventory
	 * channel is not gzipped, and all its chunks go out at once instead of through the tick queue.
	 */
	public void sendInvUpdate() {
		String json = Crafting.gson.toJson(new CraftUpdate(player.field_71071_by.field_70462_a));
		for (Packet250CustomPayload packet : ServerProxy.wrappedData(new UpdateMessage(json, true),
				WrappedMessage.CHANNEL_INVENTORY))
			PacketDispatcher.sendPacketToPlayer(packet, (Player) player);
	}
}
