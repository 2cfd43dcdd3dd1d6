/*
 * Carries the server's config revision stamp, which is sent on join, on reload and on admin save.
 */
package com.norlarel.krafting.messages;

import java.io.Serializable;

public class CraftCheckRevision implements Serializable {
	public int revId;

	public CraftCheckRevision(int revId) {
		this.revId = revId;
	}
}
