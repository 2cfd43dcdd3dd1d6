// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

/** The display's size in GUI pixels: the largest scale up to the GUI scale that leaves 320x240. */
public class ScaledResolution {
    private final double scaledWidth;
    private final double scaledHeight;
    private final int scaleFactor;

    public ScaledResolution(GameSettings settings, int width, int height) {
        int limit = settings.field_74335_Z == 0 ? 1000 : settings.field_74335_Z;
        int factor = 1;
        while (factor < limit && width / (factor + 1) >= 320 && height / (factor + 1) >= 240) {
            factor++;
        }
        scaleFactor = factor;
        scaledWidth = (double) width / factor;
        scaledHeight = (double) height / factor;
    }

    public int func_78326_a() {
        return (int) Math.ceil(scaledWidth);
    }

    public int func_78328_b() {
        return (int) Math.ceil(scaledHeight);
    }

    public double func_78327_c() {
        return scaledWidth;
    }

    public double func_78324_d() {
        return scaledHeight;
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
