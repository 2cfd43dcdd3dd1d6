/*
 * Carries the admin editor's whole config as JSON, which ContainerCraftingAdmin parses and
 * applies.
 */
package com.norlarel.krafting.messages;

import java.io.Serializable;

public class AdminSaveConfig implements Serializable {
	public String configJson;

	public AdminSaveConfig(String configJson) {
		this.configJson = configJson;
	}
}
