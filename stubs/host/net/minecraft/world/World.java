// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.world;

import java.util.Random;

public class World {
    public Random field_73012_v = new Random();
}
