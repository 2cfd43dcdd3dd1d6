/*
 * Lets an admin edit the crafting config on a private copy and send the whole copy back as JSON.
 * renderAll runs every frame. It draws the frame and the inventory grid and waits until
 * GuiCraftingCategories.config is present. It then copies the config into editing once and passes
 * the frame to one of three screen renderers, which switch between each other by setting screen.
 * The renderers share per-frame input (leftClick, rightClick, cursorStack and the hovered
 * inventory stack) and return the stack whose tooltip renderAll draws last, while a pending
 * confirmation blocks clicks on the screen beneath it.
 */
package com.norlarel.krafting;

import com.norlarel.krafting.messages.AdminSaveConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatAllowedCharacters;

/**
 * Admin config editor within the same themed frame as the main GUI.
 *
 * Screen flow:
 *   0 CATEGORIES -> create/select category, save
 *   1 RECIPES    -> recipe grid of the selected category
 *   2 RECIPE_EDITOR -> edit a recipe, pick icons via the inventory grid
 */
public class GuiCraftingAdmin extends GuiBase {

    /**
     * The screen values are only compared in renderAll's switch, where any value other than the
     * recipes or editor screen falls through to the categories screen.
     */
    private static final int SCREEN_CATEGORIES = 0;
    private static final int SCREEN_RECIPES = 1;
    private static final int SCREEN_RECIPE_EDITOR = 2;

    // ---- other states ----
    /** Pending one-question confirmation (create category / create recipe). */
    private static final int CONFIRM_NONE = 0;
    /**
     * The value chooses both the dialog text and the action taken when the admin accepts it;
     * CONFIRM_NONE means no dialog is drawn.
     */
    private static final int CONFIRM_CREATE_CATEGORY = 1;
    private static final int CONFIRM_CREATE_RECIPE = 2;
    /**
     * The cap applies only to characters typed into the category name box; backspace can still
     * shorten a name at any length.
     */
    private static final int MAX_NAME_LENGTH = 20;
    /** Slot being set by the held icon. */
    private static final int PICK_NONE = 0;
    private static final int PICK_RESULT = 1;
    private static final int PICK_BOOSTER = 2;
    /**
     * Set by clicking the booster or result slot in the editor, and read on the next inventory
     * click to decide which field receives the picked item.
     */
    private int pickingSlot = PICK_NONE;

    /**
     * The editor clamps the material grid to between 6 and this many slots, which is three rows of
     * six.
     */
    private static final int MAX_MATERIAL_SLOTS = 18;
    /**
     * This is the number of material slots shown in the editor, not the number of materials
     * filled. Opening a recipe resets it to at least 6, or to the recipe's material count if that
     * is larger.
     */
    private int materialSlotCount = 6;

    /** Local, editable copy of the config. */
    private CraftingConfig editing;

    /**
     * Map boost chance as a percent to a color: red under 25%, orange 25-49,
     * light green 50-74, dark green 75+.
     */
    private static int chanceColor(int percent) {
        // The thresholds are checked from the lowest up, so a value of exactly 25 fails the first
        // test and gets 0xFFAA00.
        if (percent < 25) return 0xFF5555;
        if (percent < 50) return 0xFFAA00;
        if (percent < 75) return 0x55FF55;
        return 0x00AA00;
    }

    private int screen = SCREEN_CATEGORIES;
    private int selectedCategory = 0;
    private CraftingConfig.Recipe editingRecipe;
    private int editingCategoryIndex = -1;
    private int confirmAction = CONFIRM_NONE;
    /**
     * The default name refills the box after each category is created, and addCategory also uses
     * it when the typed name trims to empty.
     */
    private String pendingCategoryName = "Категория";
    private boolean typingCategoryName = false;
    /**
     * The recipe grid origin, pitch and column count match the material grid in the editor (100,
     * 140, 36, 6 columns), so both screens lay out slots the same way.
     */
    private static final int RECIPE_GRID_X = 100;
    private static final int RECIPE_GRID_Y = 140;
    private static final int RECIPE_GRID_PITCH = 36;
    private static final int RECIPE_GRID_COLS = 6;
    private static final int RECIPE_GRID_VISIBLE_ROWS = 5;
    /**
     * The visible band is 5 × 36 = 180 pixels tall. Scrolling and clipping use this height, so a
     * sixth row is only reachable by scrolling.
     */
    private static final int RECIPE_GRID_VISIBLE_H = RECIPE_GRID_VISIBLE_ROWS * RECIPE_GRID_PITCH;

    public GuiCraftingAdmin() {
        // Until the config arrives, renderAll keeps showing the loading text and never creates the
        // editable copy.
        if (GuiCraftingCategories.config == null) {
            sendCustomData("request_init");
        }
    }

    @Override
    public void func_73866_w_() {
        // Both fields are set before the super call so that the super call already sees them.
        field_74194_b = 160;
        field_74195_c = 139;
        super.func_73866_w_();
    }

    @Override
    protected void func_73869_a(char c, int keyCode) {
        // Outside name typing, keys go to the normal handler. While typing, every key is consumed
        // here and never reaches that handler.
        if (!typingCategoryName) {
            super.func_73869_a(c, keyCode);
            return;
        }
        // keyCode 1 or 28 only stops typing and keeps the text. keyCode 14 deletes one trailing
        // character and does nothing on an empty name.
        if (keyCode == 1 || keyCode == 28) {
            typingCategoryName = false;
        } else if (keyCode == 14) {
            if (pendingCategoryName.length() > 0) {
                pendingCategoryName = pendingCategoryName.substring(0, pendingCategoryName.length() - 1);
            }
        } else if (ChatAllowedCharacters.func_71566_a(c) && pendingCategoryName.length() < MAX_NAME_LENGTH) {
            pendingCategoryName = pendingCategoryName + c;
        }
    }

    @Override
    public void renderAll() {
        bindGuiTexture(GuiCraftingCategories.tex);
        drawElement(0, 0, 640, 398, 0, 2);
        // player inventory panel 336x156 at the bottom
        drawElement(152, 398, 336, 156, 152, 400, 336, 156);

        // Closing is checked before anything else, so the rest of the frame is skipped once the
        // window is told to close.
        if (isCloseXClicked()) {
            field_73882_e.field_71439_g.func_71053_j();
            return;
        }

        // icon picking: draw the player inventory and handle click-to-hold
        ItemStack invHovered = renderPlayerInventoryGrid();
        // Picking up an icon is blocked while one is already held or a dialog is open. The held
        // copy always has its size field set to 1, whatever the inventory stack holds.
        if (invHovered != null && leftClick && cursorStack == null && confirmAction == CONFIRM_NONE) {
            cursorStack = invHovered.func_77946_l();
            cursorStack.field_77994_a = 1;
        }

        // The inventory grid is drawn and can be clicked even while loading, because the return
        // comes after it.
        if (GuiCraftingCategories.config == null) {
            drawString("Загрузка...", 320, 260, 0.7F, true);
            return;
        }
        // copy lazily once the config arrives
        if (editing == null) {
            // Round-tripping through Gson builds a new object graph, so edits change editing and
            // leave GuiCraftingCategories.config as it was until the admin saves.
            editing = Crafting.gson.fromJson(Crafting.gson.toJson(GuiCraftingCategories.config), CraftingConfig.class);
        }

        boolean confirmPending = confirmAction != CONFIRM_NONE;

        ItemStack hovered;
        // The real click state is saved so the dialog can still receive this frame's click after
        // the screen beneath has been drawn with clicks turned off.
        boolean savedLeft = leftClick;
        boolean savedRight = rightClick;

        // While a dialog is open, keep underlying screens render-only so their
        // buttons cannot receive this frame's click.
        if (confirmPending) {
            leftClick = false;
            rightClick = false;
        }

        // Each renderer may change screen during its call, but the new screen is only drawn on the
        // next frame.
        switch (screen) {
            case SCREEN_RECIPES:
                hovered = renderRecipesScreen(invHovered);
                break;
            case SCREEN_RECIPE_EDITOR:
                hovered = renderRecipeEditor(invHovered);
                break;
            default:
                hovered = renderCategoriesScreen(invHovered);
                break;
        }

        if (confirmPending) {
            leftClick = savedLeft;
            rightClick = savedRight;
            String message = confirmAction == CONFIRM_CREATE_CATEGORY
                    ? "Создать категорию?" : "Создать рецепт?";
            // A result of 1 runs the pending action and -1 dismisses it. Any other value keeps the
            // dialog open for the next frame.
            int result = drawConfirmDialog(message);
            if (result == 1) {
                applyConfirmedAction();
                confirmAction = CONFIRM_NONE;
            } else if (result == -1) {
                confirmAction = CONFIRM_NONE;
            }
            // Returning here skips the held-icon and tooltip drawing below while the dialog is up.
            return;
        }

        // A held icon is drawn at the cursor in place of a tooltip, so hovering shows no tooltip
        // until the icon is dropped.
        if (cursorStack != null) {
            drawItemStack(mX - 16, mY - 16, cursorStack, 0.5F);
        } else if (hovered != null) {
            func_74184_a(hovered, mX, mY);
        }
    }

    /**
     * Runs only after the dialog is accepted, so the category or recipe is created on
     * confirmation, not when the button is clicked.
     */
    private void applyConfirmedAction() {
        if (confirmAction == CONFIRM_CREATE_CATEGORY) {
            addCategory();
            screen = SCREEN_RECIPES;
        } else if (confirmAction == CONFIRM_CREATE_RECIPE) {
            // The recipe goes into selectedCategory, which the recipes screen has just clamped
            // into range, since that is the only screen offering recipe creation.
            CraftingConfig.Category cat = editing.categories[selectedCategory];
            addRecipe(cat);
            screen = SCREEN_RECIPE_EDITOR;
            cursorStack = null;
            pickingSlot = PICK_NONE;
            // A new recipe has no materials, so the grid starts at the minimum six slots, unlike
            // opening an existing recipe.
            materialSlotCount = 6;
        }
    }

    // ---- HEADER ----

    private void drawHeader() {
        drawFrameIcon();
        drawString("Админский редактор", 320, 63, 0.6F, true, 0xAA0000);
    }

    // ---- ICON PICKER WIDGET ----

    /**
     * Draws a slot-like icon box with the given stack in it. Returns true when
     * the box is hovered and left-clicked.
     */
    private boolean drawPickerSlot(int x, int y, ItemStack contents) {
        drawSlotBackground(x, y, 32);
        // An empty slot uses its inner 28×28 area for hover, and a filled one uses the hover
        // result from drawing the item. Either way, only a left click in this frame counts.
        boolean hovered = contents != null ? drawItemStack(x, y, contents, 0.5F) : isMouseOver(x + 2, y + 2, 28, 28);
        return hovered && leftClick;
    }

    // ---- SCREEN 0: CATEGORIES ----

    private ItemStack renderCategoriesScreen(ItemStack invHovered) {
        drawHeader();
        ItemStack hovered = invHovered;

        int listX = 55;
        int listY = 140;
        int rowH = 24;
        // Each row sits at 140 + i × 24, so a null category leaves a blank gap instead of moving
        // the rows below it up.
        for (int i = 0; i < editing.categories.length; i++) {
            CraftingConfig.Category cat = editing.categories[i];
            if (cat == null) continue;
            int y = listY + i * rowH;
            boolean rowHover = isMouseOver(listX - 10, y - 6, 175, rowH);
            if (rowHover) {
                renderColoredQuad(listX - 10, y - 6, 175, rowH, 0x33_FF_FF_FF);
                // Clicking a row only selects it and switches screens; the recipes screen is drawn
                // from the next frame.
                if (leftClick) {
                    selectedCategory = i;
                    screen = SCREEN_RECIPES;
                }
            }
            drawString(cat.name, listX, y, 0.45F, false);
        }

        // add new category
        drawString("Название категории:", 410, 125, 0.35F, false);
        boolean nameBoxHover = isMouseOver(410, 140, 140, 20);
        renderColoredQuad(410, 140, 140, 20, typingCategoryName ? 0x40_FF_FF_FF : 0x20_FF_FF_FF);
        // The cursor mark toggles every 500 ms, appearing during even half-second intervals while
        // typing is active.
        String nameDisplay = pendingCategoryName + (typingCategoryName && (System.currentTimeMillis() / 500) % 2 == 0 ? "_" : "");
        drawString(nameDisplay, 415, 145, 0.4F, false);
        // Any left click outside the box ends typing, including a click on the Create button in
        // the same frame.
        if (nameBoxHover && leftClick) {
            typingCategoryName = true;
        } else if (leftClick && !nameBoxHover) {
            typingCategoryName = false;
        }
        boolean createCatClicked = drawCustomButton("Создать", 410, 165, 140, 32);
        if (createCatClicked) {
            // The button only arms the dialog; the category is built from pendingCategoryName when
            // the dialog is accepted.
            confirmAction = CONFIRM_CREATE_CATEGORY;
        }

        renderSaveButton();
        return hovered;
    }

    // ---- SCREEN 1: RECIPES of the selected category (with scrolling) ----

    private int recipesScroll = 0;
    /**
     * Both save coordinates are declared but renderSaveButton passes its position as literal
     * values.
     */
    private static final int SAVE_X = 410, SAVE_Y = 340;

    private ItemStack renderRecipesScreen(ItemStack invHovered) {
        // With no categories there is nothing to show, so the screen falls back to the category
        // list on the next frame.
        if (editing.categories.length == 0) {
            screen = SCREEN_CATEGORIES;
            return invHovered;
        }
        // Clamping keeps the index valid after deletions. For example, selectedCategory 4 with 3
        // categories becomes 2.
        selectedCategory = Math.max(0, Math.min(selectedCategory, editing.categories.length - 1));
        CraftingConfig.Category cat = editing.categories[selectedCategory];

        ItemStack hovered = invHovered;
        drawHeader();
        List<CraftingConfig.Recipe> recipes = new ArrayList<>();
        // Null recipes are dropped from the displayed list only; cat.recipes itself is left
        // unchanged.
        if (cat.recipes != null) for (CraftingConfig.Recipe r : cat.recipes) if (r != null) recipes.add(r);

        // Seven recipes give ceilDiv(7, 6) = 2 rows, which is 72 pixels of content, and the scroll
        // is bounded against the 180-pixel visible band.
        int rows = Utils.ceilDiv(recipes.size(), RECIPE_GRID_COLS);
        int totalContentHeight = rows * RECIPE_GRID_PITCH;
        recipesScroll = scrollByWheel(recipesScroll, RECIPE_GRID_VISIBLE_H, totalContentHeight,
                RECIPE_GRID_PITCH);

        enableScissor(RECIPE_GRID_X - 4, RECIPE_GRID_Y - 4,
                RECIPE_GRID_COLS * RECIPE_GRID_PITCH + 8,
                RECIPE_GRID_VISIBLE_H + 8);
        for (int index = 0; index < recipes.size(); index++) {
            CraftingConfig.Recipe r = recipes.get(index);
            int x = RECIPE_GRID_X + (index % RECIPE_GRID_COLS) * RECIPE_GRID_PITCH;
            // Index 7 is drawn at column 1, row 1, so x = 136 and yy = 176 − recipesScroll.
            int yy = RECIPE_GRID_Y + (index / RECIPE_GRID_COLS) * RECIPE_GRID_PITCH - recipesScroll;
            // A slot is skipped once its 32-pixel box lies fully above the band or starts below
            // its lower edge at 320. Partly visible slots are still drawn and clipped by the
            // scissor.
            if (yy + 32 < RECIPE_GRID_Y ||
                    yy > RECIPE_GRID_Y + RECIPE_GRID_VISIBLE_H) continue;
            ItemStack resultIcon = r.resultItem != null ? r.resultItem.func_77946_l() : null;
            drawSlotBackground(x, yy, 32);
            boolean itemHovered = resultIcon != null
                    ? drawItemStack(x, yy, resultIcon, 0.5F)
                    : isMouseOver(x + 2, yy + 2, 28, 28);
            if (itemHovered) {
                hovered = resultIcon;
                // Only a click inside the scissor's band opens the recipe.
                if (leftClick && isMouseOver(RECIPE_GRID_X - 4, RECIPE_GRID_Y - 4,
                        RECIPE_GRID_COLS * RECIPE_GRID_PITCH + 8, RECIPE_GRID_VISIBLE_H + 8)) {
                    // The recipe object is edited in place, so editor changes go straight into
                    // editing's category.
                    editingRecipe = r;
                    editingCategoryIndex = selectedCategory;
                    screen = SCREEN_RECIPE_EDITOR;
                    cursorStack = null;
                    pickingSlot = PICK_NONE;
                    // The grid starts at six slots, or at the recipe's own material count if that
                    // is larger, so no existing material is hidden.
                    materialSlotCount = Math.max(6, r.materials != null ? r.materials.length : 0);
                }
            }
        }
        disableScissor();

        boolean createRecipeClicked = drawCustomButton("Создать рецепт", 410, 100, 140, 32);
        if (createRecipeClicked) {
            confirmAction = CONFIRM_CREATE_RECIPE;
        }
        boolean deleteCatClicked = drawCustomButton("Удалить категорию", 150, 340, 150, 28);
        // The last remaining category cannot be deleted, so the recipes screen always has a
        // category to show.
        if (editing.categories.length > 1 && deleteCatClicked) {
            deleteCategory(selectedCategory);
            screen = SCREEN_CATEGORIES;
            cursorStack = null;
            // Returning early skips the back button and the save button for this frame.
            return hovered;
        }
        boolean backClicked = drawCustomButton("Назад", 310, 340, 90, 28);
        if (backClicked) {
            screen = SCREEN_CATEGORIES;
            cursorStack = null;
        }

        renderSaveButton();
        return hovered;
    }

    // ---- SCREEN 2: RECIPE EDITOR ----

    private ItemStack renderRecipeEditor(ItemStack invHovered) {
        CraftingConfig.Recipe r = editingRecipe;
        // With no recipe being edited, the editor sends the user back to the recipes screen
        // instead of drawing.
        if (r == null) { screen = SCREEN_RECIPES; return invHovered; }

        ItemStack hovered = invHovered;
        drawHeader();

        // an inventory click sets the picked slot, or else adds a new material
        List<CraftingConfig.Material> materials = new ArrayList<>();
        // Materials are rebuilt each frame from the recipe, with nulls dropped, and written back
        // further down, so null entries disappear from the recipe after the first frame in the
        // editor.
        if (r.materials != null) for (CraftingConfig.Material m : r.materials) if (m != null) materials.add(m);

        // A pending pick takes priority. Otherwise the click adds a material with count 1, but
        // only while free slots remain. The same item picked twice becomes two separate materials.
        if (invHovered != null && leftClick) {
            if (pickingSlot == PICK_RESULT) {
                r.resultItem = invHovered.func_77946_l();
                r.resultItem.field_77994_a = 1;
                pickingSlot = PICK_NONE;
            } else if (pickingSlot == PICK_BOOSTER) {
                ItemStack boostPick = invHovered.func_77946_l();
                boostPick.field_77994_a = 1;
                r.boostItem = boostPick;
                pickingSlot = PICK_NONE;
            } else if (materials.size() < materialSlotCount) {
                CraftingConfig.Material m = new CraftingConfig.Material();
                m.item = invHovered.func_77946_l();
                m.item.field_77994_a = 1;
                m.count = 1;
                materials.add(m);
            }
            // The held copy that renderAll made from this click is cleared here, so in the editor
            // an inventory click is used at once and never stays in the cursor.
            cursorStack = null;
        }

        // left: material slot grid; +/- buttons change the number of slots
        int mx = 100, my = 140, pitch = 36;
        // The visible grid is held to 6–18 slots even if materialSlotCount has gone outside that
        // range.
        int slotCount = Math.max(6, Math.min(MAX_MATERIAL_SLOTS, materialSlotCount));
        for (int i = 0; i < slotCount; i++) {
            int sx = mx + (i % 6) * pitch;
            int sy = my + (i / 6) * pitch;
            boolean filled = i < materials.size();
            ItemStack display = null;
            if (filled) {
                CraftingConfig.Material m = materials.get(i);
                display = m.item.func_77946_l();
                display.field_77994_a = m.count;
            }

            drawPickerSlot(sx, sy, display);
            if (filled && isMouseOver(sx + 2, sy + 2, 28, 28)) {
                hovered = display;
                // Left click raises the count by one, and right click lowers it; a material that
                // drops to zero or below is removed.
                if (leftClick) materials.get(i).count++;
                else if (rightClick) {
                    CraftingConfig.Material m = materials.get(i);
                    m.count--;
                    if (m.count <= 0) materials.remove(i);
                }
            }
        }
        // The + button takes the first cell after the slots, and the − button takes the cell after
        // that. With six slots, + sits at index 6, which is x = 100, y = 176.
        int nextSlot = slotCount;
        if (materialSlotCount < MAX_MATERIAL_SLOTS) {
            int sx = mx + (nextSlot % 6) * pitch;
            int sy = my + (nextSlot / 6) * pitch;
            if (drawCustomButton("+", sx, sy, 32, 32)) {
                materialSlotCount = Math.min(MAX_MATERIAL_SLOTS, materialSlotCount + 1);
            }
            nextSlot++;
        }
        // The grid cannot shrink below six or below the number of filled materials, so removing a
        // slot never hides a material.
        int minMaterialSlots = Math.max(6, materials.size());
        if (materialSlotCount > minMaterialSlots) {
            int sx = mx + (nextSlot % 6) * pitch;
            int sy = my + (nextSlot / 6) * pitch;
            if (drawCustomButton("-", sx, sy, 32, 32)) {
                materialSlotCount = Math.max(minMaterialSlots, materialSlotCount - 1);
            }
        }
        // Writing back every frame keeps the recipe in step with the adds, count changes and
        // removals made above.
        r.materials = materials.toArray(new CraftingConfig.Material[0]);

        // booster section
        drawString("Бустер:", 480, 205, 0.35F, false);
        ItemStack boostDisplay = r.boostItem != null ? r.boostItem.func_77946_l() : null;
        // Clicking a filled booster slot clears the booster, and clicking an empty one arms the
        // next inventory click to set it.
        if (drawPickerSlot(480, 216, boostDisplay)) {
            if (boostDisplay != null) {
                r.boostItem = null;
                pickingSlot = PICK_NONE;
            } else {
                pickingSlot = PICK_BOOSTER;
            }
        }
        if (boostDisplay != null && isMouseOver(482, 218, 28, 28)) {
            hovered = boostDisplay;
        }
        drawString("За ед.: " + r.boostChancePerUnit + "%", 370, 208, 0.35F, false);
        if (isMouseOver(370, 208, 90, 16)) {
            renderColoredQuad(370, 208, 90, 16, 0x33_FF_FF_FF);
            if (leftClick) r.boostChancePerUnit++;
            // Right clicks floor the value at 0, while left clicks raise it without any upper
            // limit.
            if (rightClick) r.boostChancePerUnit = Math.max(0, r.boostChancePerUnit - 1);
        }
        drawString("Макс.: " + r.boostMaxUnits, 370, 224, 0.35F, false);
        if (isMouseOver(370, 224, 90, 16)) {
            renderColoredQuad(370, 224, 90, 16, 0x33_FF_FF_FF);
            if (leftClick) r.boostMaxUnits++;
            if (rightClick) r.boostMaxUnits = Math.max(0, r.boostMaxUnits - 1);
        }
        // The displayed total is unclamped; only the color is worked out from a value capped at
        // 100. The defaults 5 × 10 = 50 give 0x55FF55.
        int maxBoostBonus = r.boostChancePerUnit * r.boostMaxUnits;
        drawString("Шанс бустера: " + maxBoostBonus + "%", 370, 240, 0.35F, false, chanceColor(Math.min(100, maxBoostBonus)));

        // result section
        drawString("Результат:", 480, 252, 0.35F, false);
        ItemStack resultIcon = r.resultItem != null ? r.resultItem.func_77946_l() : null;
        // The icon copy shows resultCount as its stack size.
        if (resultIcon != null) resultIcon.field_77994_a = r.resultCount;
        if (drawPickerSlot(480, 263, resultIcon)) {
            // Clicking the result slot always arms picking, even when a result is already set, so
            // a new pick replaces it.
            pickingSlot = PICK_RESULT;
        }
        if (isMouseOver(482, 265, 28, 28)) {
            hovered = resultIcon;
            // Right click lowers the result count but never below 1.
            if (rightClick) r.resultCount = Math.max(1, r.resultCount - 1);
        }
        drawString("Шанс: " + r.successChance + "%", 370, 271, 0.35F, false);
        if (isMouseOver(370, 271, 110, 16)) {
            renderColoredQuad(370, 271, 110, 16, 0x33_FF_FF_FF);
            // The chance moves in steps of 5 and stays within 0–100, so from 97 a left click gives
            // 100.
            if (leftClick) r.successChance = Math.min(100, r.successChance + 5);
            if (rightClick) r.successChance = Math.max(0, r.successChance - 5);
        }

        boolean deleteRecipeClicked = drawCustomButton("Удалить рецепт", 180, 340, 120, 28);
        if (deleteRecipeClicked) {
            // editingCategoryIndex was recorded when the recipe was opened or created, so deletion
            // targets that category even if the selection has changed since.
            deleteRecipe(editingCategoryIndex, r);
            editingRecipe = null;
            cursorStack = null;
            pickingSlot = PICK_NONE;
            screen = SCREEN_RECIPES;
            // Returning early skips the back and save buttons for this frame, as on the recipes
            // screen.
            return hovered;
        }
        boolean backClicked = drawCustomButton("Назад", 310, 340, 90, 28);
        if (backClicked) {
            editingRecipe = null;
            cursorStack = null;
            pickingSlot = PICK_NONE;
            screen = SCREEN_RECIPES;
        }

        renderSaveButton();
        return hovered;
    }

    // ---- shared save button ----

    private void renderSaveButton() {
        boolean saveClicked = drawCustomButton("Сохранить", 410, 340, 120, 28);
        if (saveClicked) {
            // Every screen calls this same method, and the whole edited config is serialized, not
            // just the current category or recipe.
            String json = Crafting.gson.toJson(editing);
            // Sending is the only step that leaves this class, and the JSON goes out in chunks as
            // an AdminSaveConfig message.
            sendCustomDataChunked(new AdminSaveConfig(json));
        }
    }

    // ---- local edit helpers ----

    private int idCounter = 0;

    private void addCategory() {
        String name = pendingCategoryName.trim();
        CraftingConfig.Category cat = new CraftingConfig.Category();
        // The counter goes up on each call, so two ids made in the same millisecond by this GUI
        // still differ.
        cat.id = "category_" + System.currentTimeMillis() + "_" + (idCounter++);
        cat.name = name.isEmpty() ? "Категория" : name;
        cat.recipes = new CraftingConfig.Recipe[0];
        CraftingConfig.Category[] old = editing.categories;
        CraftingConfig.Category[] updated = new CraftingConfig.Category[old.length + 1];
        System.arraycopy(old, 0, updated, 0, old.length);
        updated[old.length] = cat;
        editing.categories = updated;
        // The new category is appended last, so its index is the old length, and the recipes
        // screen opens on it after the dialog is accepted.
        selectedCategory = old.length;
        pendingCategoryName = "Категория";
        // The name box is reset so the next category starts from the default name.
        typingCategoryName = false;
    }

    private void deleteCategory(int index) {
        CraftingConfig.Category[] old = editing.categories;
        // The index must lie within the array, since the two copies take everything before it and
        // everything after it. With 3 categories and index 1, entries 0 and 2 remain.
        CraftingConfig.Category[] updated = new CraftingConfig.Category[old.length - 1];
        System.arraycopy(old, 0, updated, 0, index);
        System.arraycopy(old, index + 1, updated, index, old.length - index - 1);
        editing.categories = updated;
        selectedCategory = Math.max(0, Math.min(selectedCategory, updated.length - 1));
    }

    private void addRecipe(CraftingConfig.Category cat) {
        CraftingConfig.Recipe recipe = new CraftingConfig.Recipe();
        // Recipe ids use the same timestamp-and-counter scheme as category ids and share its
        // counter.
        recipe.id = "recipe_" + System.currentTimeMillis() + "_" + (idCounter++);
        recipe.name = "Новый рецепт";
        recipe.materials = new CraftingConfig.Material[0];
        recipe.resultCount = 1;
        recipe.successChance = 100;
        recipe.boostItem = null;
        recipe.boostChancePerUnit = 5;
        recipe.boostMaxUnits = 10;
        // A null recipe array is treated as empty, so the new recipe becomes the only entry.
        CraftingConfig.Recipe[] old = cat.recipes == null ? new CraftingConfig.Recipe[0] : cat.recipes;
        CraftingConfig.Recipe[] updated = new CraftingConfig.Recipe[old.length + 1];
        System.arraycopy(old, 0, updated, 0, old.length);
        updated[old.length] = recipe;
        cat.recipes = updated;
        // Setting both fields lets applyConfirmedAction open the editor straight on the new
        // recipe.
        editingRecipe = recipe;
        editingCategoryIndex = selectedCategory;
    }

    private void deleteRecipe(int categoryIndex, CraftingConfig.Recipe recipe) {
        // An index outside the current categories, such as one left over after a category was
        // deleted, makes the call do nothing.
        if (categoryIndex < 0 || categoryIndex >= editing.categories.length) {
            return;
        }
        CraftingConfig.Category cat = editing.categories[categoryIndex];
        List<CraftingConfig.Recipe> list = new ArrayList<>();
        for (CraftingConfig.Recipe r : cat.recipes) {
            // Recipes are compared by identity, so only this exact object is removed, even if
            // another recipe holds equal values.
            if (r != recipe) list.add(r);
        }
        cat.recipes = list.toArray(new CraftingConfig.Recipe[0]);
    }

}
