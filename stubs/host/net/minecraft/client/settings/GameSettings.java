// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.settings;

public class GameSettings {
    /** The GUI scale; 0 is as large as the display allows. */
    public int field_74335_Z = 2;
}
