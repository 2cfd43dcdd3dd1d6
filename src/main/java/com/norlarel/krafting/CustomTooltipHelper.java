package com.norlarel.krafting;

import java.lang.reflect.Constructor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.Event;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Optional bridge to an external custom tooltips mod.
 *
 * <p>Best-effort only: if the mod is absent or posting its event fails, the call
 * returns {@code false} and the caller can fall back to its own tooltip.
 */
public final class CustomTooltipHelper {

    private CustomTooltipHelper() { }

    private static boolean lookupDone;
    private static Constructor<?> eventConstructor;

    private static void resolve() {
        if (lookupDone) return;
        lookupDone = true;
        try {
            Class<?> eventClass = Class.forName("ru.kriperOok.customtooltips.RenderTooltipEvent");
            eventConstructor = eventClass.getConstructor(
                    ItemStack.class, int.class, int.class);
        } catch (Throwable t) {
            eventConstructor = null;
        }
    }

    /**
     * Posts a {@code RenderTooltipEvent} so the tooltips mod can draw its own tooltip.
     *
     * @param stack the item whose tooltip should be drawn; {@code null} returns {@code false}
     * @param x unused; the position is read from the mouse
     * @param y unused; the position is read from the mouse
     * @return {@code true} if the event was posted, {@code false} if the mod is absent or posting failed.
     */
    public static boolean draw(ItemStack stack, int x, int y) {
        resolve();
        if (eventConstructor == null || stack == null) return false;

        boolean pushedState = false;
        try {
            Minecraft mc = Minecraft.func_71410_x();
            ScaledResolution sr = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
            int realX, realY;
            if (Mouse.isGrabbed()) {
                realX = sr.func_78326_a() / 2;
                realY = sr.func_78328_b() / 2;
            } else {
                realX = Mouse.getX() * sr.func_78326_a() / mc.field_71443_c;
                realY = sr.func_78328_b() - Mouse.getY() * sr.func_78328_b() / mc.field_71440_d - 1;
            }

            Event event = (Event)
                    eventConstructor.newInstance(stack, realX, realY);

            // Swap matrices so the posted renderer draws in screen space.
            GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glPushMatrix();
            GL11.glLoadIdentity();
            GL11.glOrtho(0.0D, sr.func_78327_c(), sr.func_78324_d(), 0.0D, 1000.0D, 3000.0D);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glPushMatrix();
            pushedState = true;
            GL11.glLoadIdentity();
            GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            MinecraftForge.EVENT_BUS.post(event);
            return true;
        } catch (Throwable t) {
            // Any failure is swallowed; the caller sees false.
            return false;
        } finally {
            if (pushedState) {
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPopMatrix();
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPopAttrib();
            }
        }
    }
}
