/*
 * Applies a config sent from the admin editor. JSON that fails to parse, or that yields no
 * categories, is refused with a chat message. Otherwise the config replaces ServerProxy.config, is
 * written to disk, gets a new revision, and that revision is sent to every online player, the
 * sender included.
 */
package com.norlarel.krafting.server;

import com.norlarel.krafting.Crafting;
import com.norlarel.krafting.CraftingConfig;
import com.norlarel.krafting.messages.AdminSaveConfig;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatMessageComponent;

/** Сохранение и рассылка изменённого конфига с админ-редактора. */
public class ContainerCraftingAdmin extends ContainerBase {
	public ContainerCraftingAdmin(EntityPlayer player) {
		super(player);
	}

	@Override
	public void handleCustomData(Object data) {
		if (!(data instanceof AdminSaveConfig)) {
			return;
		}
		CraftingConfig parsed;
		try {
			parsed = Crafting.gson.fromJson(((AdminSaveConfig) data).configJson, CraftingConfig.class);
		} catch (Exception e) {
			e.printStackTrace();
			player.func_70006_a(ChatMessageComponent.func_111066_d("§cОшибка сохранения конфига."));
			return;
		}
		// categories is the only field checked; the rest of the parsed config is taken as sent.
		if (parsed == null || parsed.categories == null) {
			player.func_70006_a(ChatMessageComponent.func_111066_d("§cОшибка сохранения конфига."));
			return;
		}
		ServerProxy.config = parsed;
		ServerProxy.saveConfig();
		// The new revision is set even if saveConfig failed, because that method only prints its
		// errors. ORing in 1 keeps the stamp odd and never zero.
		ServerProxy.revId = (int) System.currentTimeMillis() | 1;
		for (Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
			((ServerProxy) Crafting.proxy).sendRevision((EntityPlayerMP) o);
		}
		player.func_70006_a(ChatMessageComponent.func_111066_d("§2Конфигурации сохранены!"));
	}
}
