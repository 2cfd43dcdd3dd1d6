// Stand-in for the event of the external tooltips mod that the mod's tooltip bridge posts; it
// cannot be had here, so it stands on the test classpath only, and the example host runs without it.
package ru.kriperOok.customtooltips;

import net.minecraft.item.ItemStack;
import net.minecraftforge.event.Event;

public class RenderTooltipEvent extends Event {
    public final ItemStack stack;
    public final int x;
    public final int y;

    public RenderTooltipEvent(ItemStack stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }
}
