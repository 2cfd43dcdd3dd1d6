// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.inventory.Container;
import net.minecraft.network.NetServerHandler;
import net.minecraft.world.World;

/** A player on the server. */
public class EntityPlayerMP extends EntityPlayer {
    public NetServerHandler field_71135_a;

    public EntityPlayerMP(World world, String username, NetServerHandler handler) {
        super(world, username);
        field_71135_a = handler;
    }

    /** As FML does: the server's container becomes the open one, and the client is told to show the GUI. */
    @Override
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Container container = (Container) NetworkRegistry.instance().getGuiHandler(mod)
                .getServerGuiElement(id, this, world, x, y, z);
        if (container == null) {
            return;
        }
        field_71070_bA = container;
        field_71135_a.connection.toClient(() -> {
            EntityPlayer client = field_71135_a.connection.clientPlayer;
            client.openGui(mod, id, client.field_70170_p, x, y, z);
        });
    }
}
