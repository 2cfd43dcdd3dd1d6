/*
 * One slice of a serialized message. index runs from 0 to lastIndex, so a message in a single
 * slice has both at 0, and channel keeps the config, revision and inventory sequences in separate
 * reassembly buffers.
 */
package com.norlarel.krafting.messages;

import java.io.Serializable;

public class WrappedMessage implements Serializable {
	public int lastIndex;
	public int index;
	public static final int CHANNEL_CONFIG = 0;
	public static final int CHANNEL_REVISION = 1;
	public static final int CHANNEL_INVENTORY = 2;
	public int channel;
	public byte[] data;

	public WrappedMessage(int lastIndex, int index, byte[] data, int channel) {
		this.lastIndex = lastIndex;
		this.index = index;
		this.data = data;
		this.channel = channel;
	}
}
