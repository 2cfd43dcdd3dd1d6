/*
 * Container that adds no slots and whose func_75145_c returns true for every player.
 */
package com.norlarel.krafting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ContainerPlaceholder extends Container {
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
