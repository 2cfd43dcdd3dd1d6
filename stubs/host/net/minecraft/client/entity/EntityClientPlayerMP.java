// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.entity;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.NetClientHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** The client's own player. */
public class EntityClientPlayerMP extends EntityPlayer {
    public NetClientHandler field_71174_a;
    private final Minecraft mc;

    public EntityClientPlayerMP(Minecraft mc, World world, String username, NetClientHandler handler) {
        super(world, username);
        this.mc = mc;
        field_71174_a = handler;
    }

    /** Closes the screen here and the container on the server. */
    @Override
    public void func_71053_j() {
        field_71174_a.connection.toServer(() -> field_71174_a.connection.serverPlayer.func_71053_j());
        mc.func_71373_a(null);
    }

    /** As FML does on the client: shows the mod's GUI. */
    @Override
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        mc.func_71373_a((GuiScreen) NetworkRegistry.instance().getGuiHandler(mod).getClientGuiElement(id, this, world, x, y, z));
    }
}
