/*
 * Shows a screen that lists crafting categories on the left and the selected category's recipes as
 * a scrollable grid of result icons on the right, drawn above the player's inventory grid. It
 * reads the shared static config, which must be filled before any categories appear; until then
 * only the inventory grid and its tooltip are drawn. The constructor requests init data through
 * sendCustomData, and each UpdateMessage received replaces the player's main inventory array with
 * the one it carries. Clicking a recipe opens GuiCraftingItem with this screen as its parent, so
 * returning keeps the chosen category and the scroll offset.
 */
package com.norlarel.krafting;

import com.norlarel.krafting.messages.CraftUpdate;
import com.norlarel.krafting.messages.UpdateMessage;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class GuiCraftingCategories extends GuiBase {
    public static final ResourceLocation tex = new ResourceLocation("krafting:textures/gui/container_krafting.png");

    /**
     * Shared by every instance and read each frame. A null config, a null categories array or an
     * empty one makes renderAll stop right after the inventory grid.
     */
    public static CraftingConfig config;
    public static int revId;

    private int selectedCategory;

    // Category recipes grid (scrollable)
    private static final int RECIPE_GRID_X = 100;
    private static final int RECIPE_GRID_Y = 100;
    private static final int RECIPE_GRID_PITCH = 36;
    private static final int RECIPE_GRID_COLS = 6;
    private static final int RECIPE_GRID_VISIBLE_ROWS = 7;
    /**
     * Seven rows on a 36-pixel pitch give a 252-pixel viewport, which sets both the scissor height
     * and the culling bounds.
     */
    private static final int RECIPE_GRID_VISIBLE_H = RECIPE_GRID_VISIBLE_ROWS * RECIPE_GRID_PITCH; // 252

    /**
     * Scroll offset in pixels, kept across frames and passed through scrollByWheel on each render.
     */
    private int recipesScroll = 0;

    public GuiCraftingCategories() {
        this(0);
    }

    public GuiCraftingCategories(int selectedCategory) {
        // Negative indexes are raised to 0 here; the upper bound can only be applied in renderAll,
        // once the category count is known.
        this.selectedCategory = Math.max(0, selectedCategory);
        GuiBase.sendCustomData("request_init");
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
            // The decoded array replaces the main inventory as a whole rather than being merged
            // slot by slot.
            field_73882_e.field_71439_g.field_71071_by.field_70462_a = update.inventory;
        }
    }

    @Override
    public void renderAll() {
        bindGuiTexture(tex);
        drawElement(0, 0, 640, 398, 0, 2);
        drawElement(152, 398, 336, 156, 152, 400, 336, 156);

        drawFrameIcon();

        if(isCloseXClicked()) {
            field_73882_e.field_71439_g.func_71053_j();
            return;
        }

        // This is the inventory stack under the cursor; a hovered recipe later overwrites it, so
        // only one tooltip is drawn per frame.
        ItemStack hovered = renderPlayerInventoryGrid();

        if(config == null || config.categories == null || config.categories.length == 0) {
            if(hovered != null) this.func_74184_a(hovered, mX, mY);
            return;
        }

        // Clamp selection
        selectedCategory = Math.max(0, Math.min(selectedCategory, config.categories.length - 1));
        // The clamp above runs every frame, so a config replaced with fewer categories moves the
        // selection to the last one instead of indexing past the end.
        CraftingConfig.Category selected = config.categories[selectedCategory];

        // Titles
        drawString(selected.name, 320, 63, 0.6f, true);

        // Left: categories list
        int catX = 30, catY = 100, catW = 175, catItemH = 24;
        for(int i = 0; i < config.categories.length; i++) {
            CraftingConfig.Category cat = config.categories[i];
            if(cat == null) continue;
            if(i == selectedCategory) continue; // selected category is shown as the title

            // The row position uses the raw index, so the selected category leaves a blank
            // 24-pixel row; with three categories and the second selected, rows sit at y 100 and
            // 148.
            int cy = catY + i * catItemH;
            boolean hover = isMouseOver(catX, cy - 6, catW, catItemH);
            if(hover) {
                // Use a very light white highlight (alpha ~20%)
                renderColoredQuad(catX, cy - 6, catW, catItemH, 0x33FFFFFF);
                // A click changes the selection at once, but the title and recipe grid drawn this
                // frame still use the category read before the loop.
                if(leftClick) selectedCategory = i;
            }
            drawString(cat.name, 40, cy, 0.45f, false);
        }

        // Right: selected category recipes
        if(selected.recipes != null) {
            // count recipes for scroll
            int recipeCount = 0;
            // Null recipes are skipped both here and in the drawing loop so grid positions and
            // content height agree; 13 recipes give 3 rows and 108 pixels of content.
            for(CraftingConfig.Recipe recipe : selected.recipes) {
                if(recipe != null) recipeCount++;
            }
            int rows = Utils.ceilDiv(recipeCount, RECIPE_GRID_COLS);
            int contentH = rows * RECIPE_GRID_PITCH;
            recipesScroll = scrollByWheel(recipesScroll, RECIPE_GRID_VISIBLE_H, contentH, RECIPE_GRID_PITCH);

            enableScissor(RECIPE_GRID_X - 4, RECIPE_GRID_Y - 4, RECIPE_GRID_COLS * RECIPE_GRID_PITCH + 8, RECIPE_GRID_VISIBLE_H + 8);
            int idx = 0;
            for(CraftingConfig.Recipe recipe : selected.recipes) {
                if(recipe == null) continue;
                int x = RECIPE_GRID_X + (idx % RECIPE_GRID_COLS) * RECIPE_GRID_PITCH;
                // Index 7 lands in column 1, row 1, which gives x 136 and y 136 minus the scroll
                // offset.
                int y = RECIPE_GRID_Y + (idx / RECIPE_GRID_COLS) * RECIPE_GRID_PITCH - recipesScroll;
                idx++;

                // cull
                if(y + 32 < RECIPE_GRID_Y || y > RECIPE_GRID_Y + RECIPE_GRID_VISIBLE_H) continue;

                // A slot is skipped only when it lies wholly above or below the viewport; partly
                // visible slots are drawn and trimmed by the scissor.
                ItemStack result = recipe.resultItem != null ? recipe.resultItem.func_77946_l() : null;
                drawSlotBackground(x, y, 32);
                // Without a result item, the slot still reacts to the mouse over its 28-pixel
                // inner area, but a click then opens nothing.
                boolean rHover = result != null ? drawItemStack(x, y, result, 0.5f) : isMouseOver(x + 2, y + 2, 28, 28);
                if(rHover) {
                    hovered = result;
                    if(leftClick) {
                        if(recipe.resultItem != null) {
                            Minecraft.func_71410_x().func_71373_a(new GuiCraftingItem(this, recipe));
                        }
                    }
                }
            }
            disableScissor();
        }

        if(hovered != null) this.func_74184_a(hovered, mX, mY);
    }


}
