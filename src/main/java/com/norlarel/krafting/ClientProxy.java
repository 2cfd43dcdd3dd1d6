/*
 * Rebuilds chunked messages on the client and routes each decoded object to the crafting GUI
 * state. pushGuiData appends WrappedMessage pieces to a per-channel buffer until the last index
 * arrives, then gunzips if needed, deserializes through openMessageStream's class filter and hands
 * the result to handleMessage; unwrapped objects go straight there. handleMessage stores a parsed
 * CraftInit in GuiCraftingCategories' static config and revId, asks for a new init on a revision
 * mismatch, or forwards the object to an open GuiBase screen.
 */
package com.norlarel.krafting;

import com.norlarel.krafting.messages.CraftCheckRevision;
import com.norlarel.krafting.messages.CraftInit;
import com.norlarel.krafting.messages.UpdateMessage;
import com.norlarel.krafting.messages.WrappedMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ClientProxy extends CommonProxy {
    /**
     * Partial payloads keyed by channel; an entry lives from a chunk with index 0 until the chunk
     * whose index equals lastIndex.
     */
    private final Map<Integer, ByteArrayOutputStream> buffers = new HashMap<>();

    @Override
    public void pushGuiData(Object data, EntityPlayer player) {
        if (data instanceof WrappedMessage) {
            WrappedMessage wrapped = (WrappedMessage) data;
            ByteArrayOutputStream buffer = buffers.get(wrapped.channel);
            // Index 0 always starts a new buffer, dropping unfinished bytes on that channel; for a
            // message sent as indexes 0, 1, 2, index 0 resets, 1 appends, and 2 appends and
            // triggers decoding.
            if (buffer == null || wrapped.index == 0) {
                buffer = new ByteArrayOutputStream();
                buffers.put(wrapped.channel, buffer);
            }

            try {
                buffer.write(wrapped.data);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (wrapped.index == wrapped.lastIndex) {
                byte[] raw = buffer.toByteArray();
                // channel 0 carries gzip-compressed payloads
                if (wrapped.channel == 0) {
                    raw = gunzip(raw);
                }

                Object reassembled = null;
                try {
                    reassembled = openMessageStream(raw).readObject();
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }

                // Removed even when decoding failed, so no finished bytes stay held for the
                // channel.
                buffers.remove(wrapped.channel);
                handleMessage(reassembled);
            }
        } else {
            handleMessage(data);
        }
    }

    private void handleMessage(Object data) {
        if (data instanceof UpdateMessage && ((UpdateMessage) data).isInventoryUpdate) {
            if (Minecraft.func_71410_x().field_71462_r instanceof GuiBase) {
                ((GuiBase) Minecraft.func_71410_x().field_71462_r).handleCustomData(data);
            }
        } else if (data instanceof UpdateMessage) {
            try {
                String json = ((UpdateMessage) data).data;
                CraftInit init = Crafting.gson.fromJson(json, CraftInit.class);
                GuiCraftingCategories.config = init.config;
                GuiCraftingCategories.revId = init.revId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data instanceof CraftCheckRevision) {
            CraftCheckRevision msg = (CraftCheckRevision) data;
            // Any differing revId, higher or lower, invalidates the cached config.
            if (msg.revId != GuiCraftingCategories.revId) {
                GuiCraftingCategories.config = null;
                GuiBase.sendCustomData("request_init");
            }
        } else if (data != null && Minecraft.func_71410_x().field_71462_r instanceof GuiBase) {
            ((GuiBase) Minecraft.func_71410_x().field_71462_r).handleCustomData(data);
        }
    }

    private static ObjectInputStream openMessageStream(byte[] raw) throws IOException {
        return new ObjectInputStream(new ByteArrayInputStream(raw)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // The class is loaded first; the loop below then strips array levels so that, for
                // example, String[][] is judged as String.
                Class<?> type = super.resolveClass(desc);
                Class<?> base = type;
                while (base.isArray()) {
                    base = base.getComponentType();
                }
                String name = base.getName();
                // Primitive element types pass; otherwise only names under com.norlarel.krafting.,
                // java.lang. or java.util. are accepted, and anything else aborts readObject with
                // InvalidClassException.
                if (!base.isPrimitive()
                        && !name.startsWith("com.norlarel.krafting.")
                        && !name.startsWith("java.lang.")
                        && !name.startsWith("java.util.")) {
                    throw new InvalidClassException(name, "Unexpected class in message");
                }
                return type;
            }
        };
    }

    /**
     * Decompresses the whole gzip stream in 8192-byte reads; on any IOException, including input
     * that is not gzip, the original bytes are returned unchanged and deserialization is tried on
     * them as is.
     */
    private static byte[] gunzip(byte[] input) {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(input))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = gz.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return input;
        }
    }

    @Override
    public Container getContainer(int id, EntityPlayer player) {
        // Crafting.getServerGuiElement returns whatever this gives, which on this side is always
        // null.
        return null;
    }
}
