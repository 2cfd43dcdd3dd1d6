/*
 * Holds the config and its revision for a client that asks for it. It is not Serializable and
 * travels as Gson JSON inside an UpdateMessage.
 */
package com.norlarel.krafting.messages;

import com.norlarel.krafting.CraftingConfig;

public class CraftInit {
	public CraftingConfig config;
	public int revId;

	public CraftInit(CraftingConfig config, int revId) {
		this.config = config;
		this.revId = revId;
	}
}
