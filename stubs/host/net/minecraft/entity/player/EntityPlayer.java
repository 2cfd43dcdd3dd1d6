// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.Player;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.Container;
import net.minecraft.util.ChatMessageComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends Entity implements ICommandSender, Player {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    /** The container of the player's own inventory, open when no other is. */
    public final Container field_71069_bz = new Container() {
        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return true;
        }
    };
    public Container field_71070_bA = field_71069_bz;
    public String field_71092_bJ;

    public EntityPlayer(World world, String username) {
        field_70170_p = world;
        field_71092_bJ = username;
    }

    /** Chat to this player, printed as it comes, without its colour codes. */
    @Override
    public void func_70006_a(ChatMessageComponent message) {
        System.out.println("[to " + field_71092_bJ + "] " + message.toString().replaceAll("§.", ""));
    }

    /** Closes the open container. */
    public void func_71053_j() {
        field_71070_bA = field_71069_bz;
    }

    /** Opens a mod's GUI (Forge). */
    public abstract void openGui(Object mod, int id, World world, int x, int y, int z);
}
