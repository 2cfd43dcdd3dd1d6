// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Draws no pixels: it keeps the strings drawn, so that a frame's text can be read back. */
public class FontRenderer {
    public final List<String> drawn = new ArrayList<>();

    /** The width in pixels: 6 a character, colour codes left out. */
    public int func_78256_a(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(text);
        return x + func_78256_a(text);
    }

    /** Draws with a shadow. */
    public int func_78261_a(String text, int x, int y, int color) {
        return func_78276_b(text, x, y, color);
    }
}
