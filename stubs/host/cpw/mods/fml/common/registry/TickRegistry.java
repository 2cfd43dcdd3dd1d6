// Stand-in for FML (Forge Mod Loader, Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class TickRegistry {
    private static final Map<Side, List<ITickHandler>> handlers = new EnumMap<>(Side.class);

    public static void registerTickHandler(ITickHandler handler, Side side) {
        handlers.computeIfAbsent(side, s -> new ArrayList<>()).add(handler);
    }

    /** Runs one tick of that type on that side: every handler that asks for it, start then end. */
    public static void tick(Side side, TickType type) {
        EnumSet<TickType> ticks = EnumSet.of(type);
        for (ITickHandler handler : new ArrayList<>(handlers.getOrDefault(side, Collections.<ITickHandler>emptyList()))) {
            if (handler.ticks().contains(type)) {
                handler.tickStart(ticks);
                handler.tickEnd(ticks);
            }
        }
    }
}
