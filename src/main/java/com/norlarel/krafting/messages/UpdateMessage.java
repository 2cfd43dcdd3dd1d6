/*
 * A JSON payload for the client. The one-argument constructor, used for the config, leaves
 * isInventoryUpdate false, while sendInvUpdate sets it true.
 */
package com.norlarel.krafting.messages;

import java.io.Serializable;

public class UpdateMessage implements Serializable {
	public String data;
	public boolean isInventoryUpdate;

	public UpdateMessage(String data) {
		this.data = data;
	}

	public UpdateMessage(String data, boolean isInventoryUpdate) {
		this.data = data;
		this.isInventoryUpdate = isInventoryUpdate;
	}
}
