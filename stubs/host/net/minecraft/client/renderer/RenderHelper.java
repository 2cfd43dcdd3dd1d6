// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.renderer;

public class RenderHelper {
    /** Lights items in a GUI; nothing is drawn here. */
    public static void func_74520_c() {
    }
}
