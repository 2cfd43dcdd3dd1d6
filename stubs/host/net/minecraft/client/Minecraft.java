// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;

import org.lwjgl.input.Mouse;

/** The client: its player, its open screen and a 1280x720 display at GUI scale 2. */
public class Minecraft {
    private static Minecraft minecraft;
    public EntityClientPlayerMP field_71439_g;
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public int field_71443_c = 1280;
    public int field_71440_d = 720;
    public FontRenderer field_71466_p = new FontRenderer();
    private final TextureManager textureManager = new TextureManager();

    public Minecraft() {
        minecraft = this;
    }

    public static Minecraft func_71410_x() {
        return minecraft;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** Shows a screen, or none. */
    public void func_71373_a(GuiScreen screen) {
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
            screen.func_73872_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /** Draws one frame of the open screen, with the mouse where Mouse says, as the game's renderer does. */
    public void drawFrame() {
        Loader.side(Side.CLIENT);
        field_71466_p.drawn.clear();
        if (field_71462_r == null) {
            return;
        }
        ScaledResolution resolution = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
        int x = Mouse.getX() * resolution.func_78326_a() / field_71443_c;
        int y = resolution.func_78328_b() - Mouse.getY() * resolution.func_78328_b() / field_71440_d - 1;
        field_71462_r.func_73863_a(x, y, 0);
    }
}
