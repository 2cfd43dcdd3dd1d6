// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

public abstract class GuiContainer extends GuiScreen {
    protected static RenderItem field_74196_a = new RenderItem();
    public Container field_75151_b;
    protected int field_74194_b = 176;
    protected int field_74195_c = 166;

    public GuiContainer(Container container) {
        field_75151_b = container;
    }

    @Override
    public void func_73863_a(int x, int y, float partialTicks) {
        func_74185_a(partialTicks, x, y);
    }

    protected abstract void func_74185_a(float partialTicks, int x, int y);

    /** A key: Escape closes the screen and the container. */
    @Override
    protected void func_73869_a(char c, int keyCode) {
        if (keyCode == 1) {
            field_73882_e.field_71439_g.func_71053_j();
        }
    }

    /** The game's tooltip of an item: its name beside the mouse. */
    protected void func_74184_a(ItemStack stack, int x, int y) {
        field_73886_k.func_78261_a(stack.func_82833_r(), x + 12, y - 12, -1);
    }
}
