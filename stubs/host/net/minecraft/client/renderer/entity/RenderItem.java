// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public float field_77023_b;

    /** Draws the item's icon; nothing is drawn here. */
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
    }

    /** Writes the stack's size on it when over one, or the given text. */
    public void func_94148_a(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y, String text) {
        if (stack != null && (stack.field_77994_a > 1 || text != null)) {
            font.func_78261_a(text == null ? String.valueOf(stack.field_77994_a) : text, x, y, 0xFFFFFF);
        }
    }
}
