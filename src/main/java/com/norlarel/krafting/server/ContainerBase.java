/*
 * Shared base for the mod's server containers: it keeps the player, returns true for any player in
 * func_75145_c, and leaves handleCustomData for subclasses to override. objectToArray produces
 * Java serialization bytes, and ServerProxy uses it both for each payload and for each chunk
 * wrapper.
 */
package com.norlarel.krafting.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.network.packet.Packet250CustomPayload;

public abstract class ContainerBase extends Container {
	public EntityPlayer player;

	public ContainerBase(EntityPlayer player) {
		this.player = player;
	}

	@Override
	public boolean func_75145_c(EntityPlayer entityplayer) {
		return true;
	}

	public void handleCustomData(Object data) {
	}

	/**
	 * Casts player to EntityPlayerMP, so it needs a server-side player, and sends the whole object
	 * in one packet without chunking.
	 */
	public void sendCustomData(Serializable data) {
		((EntityPlayerMP) player).field_71135_a.func_72567_b(new Packet250CustomPayload("krafting_main",
				objectToArray(data)));
	}

	/**
	 * On an IOException the trace is printed and whatever bytes were already written are returned,
	 * possibly none.
	 */
	public static byte[] objectToArray(Serializable data) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(stream);
			oos.writeObject(data);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stream.toByteArray();
	}

}
