/*
 * Shows one recipe: its result with the configured count, a grid of required materials, an
 * optional chance booster, and back and craft buttons. Each frame it recounts materials and
 * booster items in the player's main inventory, which handleCustomData replaces when an
 * UpdateMessage arrives, so the missing-material overlays, the booster limit and canCraft follow
 * the latest data. The booster count chosen with left and right clicks is sent with the recipe id
 * in a CraftAction, and the back button returns to the same parent categories screen instance.
 */
package com.norlarel.krafting;

import com.norlarel.krafting.messages.CraftAction;
import com.norlarel.krafting.messages.CraftUpdate;
import com.norlarel.krafting.messages.UpdateMessage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

public class GuiCraftingItem extends GuiBase {
    private final GuiCraftingCategories parent;
    private final CraftingConfig.Recipe recipe;
    private int boostCount = 0;

    public GuiCraftingItem(GuiCraftingCategories parent, CraftingConfig.Recipe recipe) {
        this.parent = parent;
        this.recipe = recipe;
    }

    @Override
    public void func_73866_w_() {
        field_74194_b = 160;
        field_74195_c = 139;
        super.func_73866_w_();
    }

    @Override
    public void handleCustomData(Object object) {
        if(object instanceof UpdateMessage) {
            CraftUpdate update = Crafting.gson.fromJson(((UpdateMessage)object).data, CraftUpdate.class);
            field_73882_e.field_71439_g.field_71071_by.field_70462_a = update.inventory;
        }
    }

    @Override
    public void renderAll() {
        bindGuiTexture(GuiCraftingCategories.tex);
        drawElement(0, 0, 640, 398, 0, 2);
        drawElement(152, 398, 336, 156, 152, 400, 336, 156);

        drawFrameIcon();

        if(isCloseXClicked()) {
            field_73882_e.field_71439_g.func_71053_j();
            return;
        }

        ItemStack hovered = renderPlayerInventoryGrid();

        // Title
        String title = recipe.resultItem != null ? recipe.resultItem.func_82833_r() : recipe.name;
        drawString(title, 320, 63, 0.6f, true);

        // Result slot
        ItemStack result = recipe.resultItem != null ? recipe.resultItem.func_77946_l() : null;
        // The count is set on the stack from func_77946_l, so recipe.resultItem's own count is
        // left unchanged.
        if(result != null) result.field_77994_a = recipe.resultCount;
        drawSlotBackground(480, 263, 32);
        boolean resultHover = result != null ? drawItemStack(480, 263, result, 0.5f) : isMouseOver(482, 265, 28, 28);
        if(resultHover) hovered = result;
        // Booster hover is assigned later, so it takes precedence over the result if both report
        // hover; kind 0 falls back to the plain item tooltip.
        int hoverKind = 0; // 0=none, 1=result, 2=booster
        if(resultHover) hoverKind = 1;

        // Materials grid 6 in a row, with overlay if missing (player inventory only)
        ItemStack[] mainInv = this.field_73882_e.field_71439_g.field_71071_by.field_70462_a;
        // Starts false when there is no result item, and any material with too few items turns it
        // false in the loop below.
        boolean canCraft = recipe.resultItem != null;

        int gx = 100, gy = 140, gp = 36;
        if(recipe.materials != null) {
            for(int i = 0; i < recipe.materials.length; i++) {
                CraftingConfig.Material mat = recipe.materials[i];
                // Materials sit six per row on a 36-pixel pitch from (100, 140), so material 7 is
                // drawn at x 136, y 176.
                int x = gx + (i % 6) * gp;
                int y = gy + (i / 6) * gp;
                ItemStack st = mat.item.func_77946_l();
                st.field_77994_a = mat.count;

                // countItemStack matches item and damage, plus an equal tag when the material has
                // one; a tagless material also counts tagged stacks.
                boolean ok = Utils.countItemStack(mat.item, mainInv) >= mat.count;
                if(!ok) canCraft = false;

                drawSlotBackground(x, y, 32);
                boolean hover = drawItemStack(x, y, st, 0.5f);
                if(hover) hovered = st;
                if(!ok) {
                    // The missing mark is drawn from texture position 52, 640 and only for
                    // materials the player lacks.
                    drawElementBlended(x + 8, y + 24, 16, 16, 52, 640);
                }
            }
        }

        // Booster
        boolean hasBooster = recipe.boostItem != null;
        // Without a booster, the base chance is shown as is, with no cap at 100.
        int totalChance = recipe.successChance;
        if(hasBooster) {
            int available = Utils.countItemStack(recipe.boostItem, mainInv);
            // Re-clamping every frame keeps the chosen count within both boostMaxUnits and what
            // the player holds, so spending or losing boosters lowers it automatically; with a
            // maximum of 5 and 3 held, a chosen 5 becomes 3.
            boostCount = Math.max(0, Math.min(boostCount, Math.min(recipe.boostMaxUnits, available)));

            ItemStack boost = recipe.boostItem.func_77946_l();
            // With nothing chosen, the icon still shows a count of 1.
            boost.field_77994_a = Math.max(1, boostCount);
            int bx = 480, by = 216;
            drawSlotBackground(bx, by, 32);
            boolean boostHover = drawItemStack(bx, by, boost, 0.5f);
            if(boostHover) {
                hovered = boost;
                hoverKind = 2;
                // Left click adds one unit up to the same cap; right click removes one unit, down
                // to 0.
                if(leftClick) boostCount = Math.min(Math.min(recipe.boostMaxUnits, available), boostCount + 1);
                if(rightClick) boostCount = Math.max(0, boostCount - 1);
            }

            // Example: a boostCount of 3 and a boostChancePerUnit of 15 give a 45% bonus; with a
            // 40% base, the total below is min(100, 85) = 85, shown in dark green.
            int bonus = boostCount * recipe.boostChancePerUnit;
            drawString("Бустер шанса: ", bx, by + 34, 0.35f, false, 0xFFFFFF);
            // The label's measured width is scaled by the same 0.35 text scale and by 4, so the
            // percentage starts where the label ends.
            int w1 = (int)(field_73886_k.func_78256_a("Бустер шанса: ") * 0.35f * 4f);
            drawString(bonus + "%", bx + w1, by + 34, 0.35f, false, chanceColor(Math.min(100, bonus)));

            totalChance = Math.min(100, recipe.successChance + bonus);
        }

        // Base chance text
        drawString("Шанс на успех: ", 480, 297, 0.35f, false, 0xFFFFFF);
        int w0 = (int)(field_73886_k.func_78256_a("Шанс на успех: ") * 0.35f * 4f);
        drawString(totalChance + "%", 480 + w0, 297, 0.35f, false, chanceColor(totalChance));

        // Buttons
        int bx0 = 310, by0 = 340;
        boolean backHover = drawCustomButton("Назад", bx0, by0, 90, 32);
        if(backHover) {
            Minecraft.func_71410_x().func_71373_a(parent);
        }

        int bx1 = 410, by1 = 340;
        boolean craftHover = drawCustomButton("Скрафтить", bx1, by1, 90, 32);
        if(canCraft && craftHover) {
            // boostCount is sent as it stands; with no booster it keeps its initial value of 0.
            GuiBase.sendCustomData(new CraftAction(recipe.id, boostCount));
        }

        if(hoverKind == 2) {
            List<String> lines = new ArrayList<>();
            lines.add("");
            lines.add("§fНажмите §aЛКМ §fчтобы использовать бустер");
            lines.add("§fНажмите §cПКМ §fчтобы убрать бустер");
            drawItemStackTooltipExtra(hovered, mX, mY, lines);
        } else if(hoverKind == 1) {
            List<String> lines = new ArrayList<>();
            lines.add("");
            // The § code comes from chanceCode, which uses the same thresholds as chanceColor, so
            // the tooltip and the label agree.
            lines.add("§fШанс на успешный крафт: §" + chanceCode(totalChance) + totalChance + "%");
            drawItemStackTooltipExtra(hovered, mX, mY, lines);
        } else if(hovered != null) {
            this.func_74184_a(hovered, mX, mY);
        }
    }

    /**
     * Keep these thresholds aligned with chanceCode. The booster label passes a bonus already
     * capped at 100, and 24 maps to red while 25 maps to orange.
     */
    private static int chanceColor(int percent) {
        // 0..24 red, 25..49 orange, 50..74 light green, 75+ dark green
        if(percent < 25) return 0xFF5555;
        if(percent < 50) return 0xFFAA00;
        if(percent < 75) return 0x55FF55;
        return 0x00AA00;
    }

    /**
     * Returns the formatting character placed after § in tooltip text, with one band per 25
     * points, as in chanceColor.
     */
    private static char chanceCode(int percent) {
        // color codes: c red, 6 orange(gold), a green, 2 dark green
        if(percent < 25) return 'c';
        if(percent < 50) return '6';
        if(percent < 75) return 'a';
        return '2';
    }
}
