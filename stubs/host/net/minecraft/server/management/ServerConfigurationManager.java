// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerConfigurationManager {
    /** The players online. */
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<>();

    public EntityPlayerMP func_72361_f(String username) {
        for (EntityPlayerMP player : field_72404_b) {
            if (player.field_71092_bJ.equalsIgnoreCase(username)) {
                return player;
            }
        }
        return null;
    }
}
