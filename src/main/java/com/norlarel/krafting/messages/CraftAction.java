/*
 * A client's request to craft one recipe by id and to spend boostCount boost items on it.
 * ContainerCrafting clamps boostCount before using it, so negative or oversized values are reduced
 * there.
 */
package com.norlarel.krafting.messages;

import java.io.Serializable;

public class CraftAction implements Serializable {
	public String recipeId;
	public int boostCount;

	public CraftAction(String recipeId, int boostCount) {
		this.recipeId = recipeId;
		this.boostCount = boostCount;
	}
}
