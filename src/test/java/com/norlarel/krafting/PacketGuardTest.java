/*
 * Feeds hand-made payloads to the network handler and to both proxies' pushGuiData, and checks
 * which of them are turned into objects. Objects go in serialized by ContainerBase.objectToArray
 * and are split into WrappedMessages by the chunks helper. Foreign.reads staying at 0 shows that
 * the Foreign bytes were refused. The server test reassembles plain chunks into an admin save, and
 * the client test reassembles gzipped chunks into a config and its revision.
 */
package com.norlarel.krafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norlarel.krafting.messages.AdminSaveConfig;
import com.norlarel.krafting.messages.CraftAction;
import com.norlarel.krafting.messages.CraftInit;
import com.norlarel.krafting.messages.UpdateMessage;
import com.norlarel.krafting.messages.WrappedMessage;
import com.norlarel.krafting.server.ContainerBase;
import com.norlarel.krafting.server.ContainerCraftingAdmin;
import com.norlarel.krafting.server.ServerProxy;

import foreign.Foreign;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.network.MemoryConnection;
import net.minecraft.network.NetServerHandler;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.Test;

/** Job 14: what the packet handler and both sides' reassembly read, and what they refuse. */
public class PacketGuardTest {
    /** The bytes cut into pieces of at most size, each wrapped for the channel. */
    private static List<WrappedMessage> chunks(byte[] bytes, int size, int channel) {
        // Each chunk records the last index and its own, so the receiver knows when it has them
        // all.
        List<WrappedMessage> chunks = new ArrayList<>();
        // This is the index of the last piece: 10 bytes at size 4 give (10 - 1) / 4 = 2, pieces
        // 0..3, 4..7 and 8..9.
        int last = (bytes.length - 1) / size;
        for (int i = 0; i <= last; i++) {
            chunks.add(new WrappedMessage(last, i, Arrays.copyOfRange(bytes, i * size, Math.min(bytes.length, (i + 1) * size)), channel));
        }
        return chunks;
    }

    @Test
    public void networkHandlerReadsOnlyMessagesStringsBoxedPrimitivesAndPrimitiveArrays() {
        List<Object> read = new ArrayList<>();
        // A proxy that records whatever the handler passes on, instead of acting on it.
        Crafting.proxy = new CommonProxy() {
            @Override
            public void pushGuiData(Object data, EntityPlayer player) {
                read.add(data);
            }

            @Override
            public Container getContainer(int id, EntityPlayer player) {
                return null;
            }
        };
        // Nine objects of mixed kinds; six of them must come through.
        Serializable[] sent = {"request_init", 5, 2.5, new int[][]{{1}}, new CraftAction("r", 1),
                new Foreign(), new ArrayList<>(), new Object[]{"a"}, new String[][]{{new String()}}};
        for (Serializable object : sent) {
            // Each object travels alone in a payload on the krafting_main channel.
            new NetworkHandler().onPacketData(null, new Packet250CustomPayload("krafting_main", ContainerBase.objectToArray(object)), null);
        }
        // Six of the nine are read, and the Foreign counter shows that no Foreign object was.
        assertEquals(6, read.size());
        assertEquals(0, Foreign.reads);
    }

    @Test
    public void serverReassemblesChunksOfMessagesAndRefusesOtherClasses() {
        new MinecraftServer();
        EntityPlayerMP player = new EntityPlayerMP(new World(), "Player", new NetServerHandler(new MemoryConnection()));
        player.field_71070_bA = new ContainerCraftingAdmin(player);
        CraftingConfig saved = new CraftingConfig();
        saved.failRefundPercent = 30;
        // The admin save carries a config whose refund percent of 30 marks it once installed.
        byte[] bytes = ContainerBase.objectToArray(new AdminSaveConfig(Crafting.gson.toJson(saved)));
        // A size of about a third splits the message into several chunks, sent one after another
        // on channel 0.
        for (WrappedMessage chunk : chunks(bytes, bytes.length / 3 + 1, 0)) {
            new ServerProxy().pushGuiData(chunk, player);
        }
        assertEquals(30, ServerProxy.config.failRefundPercent);
        // A lone chunk of a Foreign object must install nothing and read nothing.
        new ServerProxy().pushGuiData(chunks(ContainerBase.objectToArray(new Foreign()), 1000, 0).get(0), player);
        assertEquals(0, Foreign.reads);
    }

    @Test
    public void clientReassemblesGzippedConfigChunksAndRefusesOtherClasses() throws IOException {
        CraftingConfig sent = new CraftingConfig();
        sent.failRefundPercent = 20;
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            // The client's config data is a serialized UpdateMessage carrying the CraftInit JSON
            // with revision 7, gzipped as a whole before chunking.
            gzip.write(ContainerBase.objectToArray(new UpdateMessage(Crafting.gson.toJson(new CraftInit(sent, 7)))));
        }
        List<WrappedMessage> chunks = chunks(zipped.toByteArray(), zipped.size() / 3 + 1, WrappedMessage.CHANNEL_CONFIG);
        assertEquals(3, chunks.size());
        ClientProxy client = new ClientProxy();
        for (WrappedMessage chunk : chunks) {
            // There is no config before the last chunk arrives.
            assertNull(GuiCraftingCategories.config);
            client.pushGuiData(chunk, null);
        }
        assertEquals(20, GuiCraftingCategories.config.failRefundPercent);
        assertEquals(7, GuiCraftingCategories.revId);
        // A Foreign chunk on channel 1 is refused as well.
        client.pushGuiData(chunks(ContainerBase.objectToArray(new Foreign()), 1000, 1).get(0), null);
        assertEquals(0, Foreign.reads);
    }
}
