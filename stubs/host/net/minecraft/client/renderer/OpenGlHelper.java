// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77478_a = 33984;

    /** Selects the active texture unit; nothing is drawn here. */
    public static void func_77473_a(int unit) {
    }
}
