// Stand-in for Minecraft Forge (for Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraftforge.common;

import net.minecraftforge.event.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
