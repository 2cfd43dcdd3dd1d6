// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.util;

public class ChatAllowedCharacters {
    /** Whether chat may hold the character: printable, and not the colour code sign. */
    public static boolean func_71566_a(char c) {
        return c != '§' && c >= ' ' && c != 127;
    }
}
