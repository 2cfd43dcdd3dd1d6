/*
 * Side-specific hooks: each proxy handles incoming GUI data and supplies containers; postInit does
 * nothing unless overridden.
 */
package com.norlarel.krafting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public abstract class CommonProxy {
    public abstract void pushGuiData(Object data, EntityPlayer player);

    public abstract Container getContainer(int id, EntityPlayer player);

    public void postInit() {
    }
}
