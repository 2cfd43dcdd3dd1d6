// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    public Minecraft field_73882_e;
    protected FontRenderer field_73886_k;
    public int field_73880_f;
    public int field_73881_g;
    protected float field_73735_i;

    /** Sets the client, the font and the size, then lays the screen out. */
    public void func_73872_a(Minecraft mc, int width, int height) {
        field_73882_e = mc;
        field_73886_k = mc.field_71466_p;
        field_73880_f = width;
        field_73881_g = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    /** Draws the screen, the mouse at (x, y). */
    public void func_73863_a(int x, int y, float partialTicks) {
    }

    /** A key typed. */
    protected void func_73869_a(char c, int keyCode) {
    }

    /** Hands a key typed on the keyboard to the screen. */
    public void handleKey(char c, int keyCode) {
        func_73869_a(c, keyCode);
    }

    /** Reads the current mouse event. */
    public void func_73867_d() {
    }

    /** Fills a rectangle with a gradient. */
    protected void func_73733_a(int left, int top, int right, int bottom, int colorTop, int colorBottom) {
    }
}
