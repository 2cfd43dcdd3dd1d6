// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.network;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/** The connection between the server and its one client, in one JVM: what is sent waits until deliver(). */
public class MemoryConnection implements INetworkManager {
    public EntityPlayerMP serverPlayer;
    public EntityPlayer clientPlayer;
    private final Queue<Runnable> pending = new ArrayDeque<>();

    public void toClient(Runnable received) {
        pending.add(() -> {
            Loader.side(Side.CLIENT);
            received.run();
        });
    }

    public void toServer(Runnable received) {
        pending.add(() -> {
            Loader.side(Side.SERVER);
            received.run();
        });
    }

    /** Delivers all that is pending, and all that is sent meanwhile; false when there was nothing. */
    public boolean deliver() {
        boolean any = false;
        for (Runnable next; (next = pending.poll()) != null; any = true) {
            next.run();
        }
        return any;
    }
}
