/*
 * Drives the client half of the example host through the mod's network sync and its screens. Each
 * test installs a config with use, runs host command lines and presses at points of the mod's
 * window. It then asserts on the strings the client font drew, on which screen is open and on both
 * sides' inventories. The host is shared across the class, so each test starts from HostTest.reset
 * and builds the config it needs.
 */
package com.norlarel.krafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norlarel.krafting.server.ServerProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeSubscribe;

import org.junit.Test;

import ru.kriperOok.customtooltips.RenderTooltipEvent;

/** Jobs 7 to 12 and 16: the config sync and the screens, driven with the mouse and keys. */
public class ClientJobsTest extends HostTest {
    /**
     * Uses ItemStack's own text, count x id @ damage, with null for an empty slot, so two
     * inventories compare as one string.
     */
    private static String inventory(ItemStack[] slots) {
        return Arrays.toString(slots);
    }

    @Test
    public void aNewRevisionFetchesTheConfigInGzippedChunksOnePerTick() {
        // Builds a config big enough to need several chunks: 250 recipes whose names are each at
        // least 500 characters of base-36 text from a seeded Random, text that compresses poorly
        // and is the same on every run, so the chunk count stays fixed.
        CraftingConfig big = new CraftingConfig();
        Random random = new Random(1);
        big.categories[0].recipes = new CraftingConfig.Recipe[250];
        for (int i = 0; i < 250; i++) {
            big.categories[0].recipes[i] = recipe("r" + i, 1, 2, 1);
            StringBuilder name = new StringBuilder();
            while (name.length() < 500) name.append(Long.toString(random.nextLong(), 36));
            big.categories[0].recipes[i].name = name.toString();
        }
        ServerProxy.config = big;
        // This gives a revision the client does not hold, so the revision message makes it fetch.
        ServerProxy.revId += 2;
        new ServerProxy().sendRevision(host.player);
        host.connection.deliver();
        // Delivering the new revision leaves the client with no config until the fetch completes.
        assertNull(GuiCraftingCategories.config);
        int ticks = 0;
        // Each server tick must send something (deliver returns true), and the loop ends once the
        // last chunk is in; three ticks means the config crossed in three chunks.
        while (GuiCraftingCategories.config == null) {
            host.server.tick();
            assertTrue(host.connection.deliver());
            ticks++;
        }
        assertEquals(3, ticks);
        assertEquals(ServerProxy.revId, GuiCraftingCategories.revId);
        // The last recipe's name checks the tail of the reassembled data.
        assertEquals(big.categories[0].recipes[249].name, GuiCraftingCategories.config.categories[0].recipes[249].name);
        // the same revision again: the client keeps its config and asks nothing
        new ServerProxy().sendRevision(host.player);
        host.connection.deliver();
        host.server.tick();
        assertFalse(host.connection.deliver());
        assertNotNull(GuiCraftingCategories.config);
    }

    @Test
    public void categoriesScreenSelectsScrollsOpensAndCloses() {
        CraftingConfig config = new CraftingConfig();
        CraftingConfig.Recipe[] recipes = new CraftingConfig.Recipe[50];
        // Fifty weapons recipes w0 to w49 have results 1001 + i, so w6 has result 1007; the armor
        // category's single recipe has result 0, which recipe() turns into no result.
        for (int i = 0; i < 50; i++) recipes[i] = recipe("w" + i, 1001 + i, 266, 1);
        config.categories = new CraftingConfig.Category[]{category("weapons", "Ковка оружия", recipes),
                category("armor", "Броня", recipe("a", 0, 266, 1))};
        use(config);
        run("give 266 3", "krafting open Player weapons");
        // The first three drawn strings are "3" and then the category names in their array order.
        assertEquals(Arrays.asList("3", "Ковка оружия", "Броня"), host.mc.field_71466_p.drawn.subList(0, 3));
        click(60, 130);
        assertEquals(Arrays.asList("3", "Броня", "Ковка оружия"), host.mc.field_71466_p.drawn.subList(0, 3));
        click(116, 116);
        assertTrue("a recipe without a result opens nothing", host.mc.field_71462_r instanceof GuiCraftingCategories);
        // This returns to weapons and scrolls one wheel notch down; the same point as before now
        // opens w6, result 1001 + 6 = 1007.
        click(60, 106);
        run("wheel -120");
        click(116, 116);
        assertTrue(host.mc.field_71462_r instanceof GuiCraftingItem);
        assertTrue(screen().contains("item 1007"));
        run("krafting open Player weapons");
        // The close point shuts the screen, and the server side closes too: the player's two
        // container fields hold the same object again.
        click(564, 54);
        assertNull(host.mc.field_71462_r);
        assertSame(host.player.field_71069_bz, host.player.field_71070_bA);
    }

    @Test
    public void recipeScreenCountsBoostersAndCraftsOnlyWithEveryMaterial() {
        CraftingConfig config = new CraftingConfig();
        CraftingConfig.Recipe recipe = recipe("sword", 276, 266, 2);
        // Adds a second material, one of item 265, taken from a throwaway recipe; the player is
        // never given any 265.
        recipe.materials = new CraftingConfig.Material[]{recipe.materials[0], recipe("", 0, 265, 1).materials[0]};
        recipe.successChance = 50;
        recipe.boostItem = new ItemStack(264, 1, 0);
        recipe.boostChancePerUnit = 10;
        recipe.boostMaxUnits = 3;
        config.categories[0].recipes = new CraftingConfig.Recipe[]{recipe};
        use(config);
        // Two boosters are held, fewer than the recipe's maximum of three.
        run("give 266 2", "give 264 2", "krafting open Player weapons");
        GuiScreen categories = host.mc.field_71462_r;
        click(116, 116);
        assertTrue(screen().contains("Бустер шанса: \n0%\nШанс на успех: \n50%"));
        // Three presses ask for three boosters, but only two are held: 2 × 10 = 20% booster and 50
        // + 20 = 70% success.
        click(496, 232);
        click(496, 232);
        click(496, 232);
        assertTrue(screen().contains("Бустер шанса: \n20%\nШанс на успех: \n70%"));
        // A right press takes one booster off, giving 10% and 60%.
        rclick(496, 232);
        assertTrue(screen().contains("Бустер шанса: \n10%\nШанс на успех: \n60%"));
        click(454, 356);
        assertEquals("no craft while item 265 is missing", "", said());
        // The back press returns to the very categories screen object that was open before.
        click(354, 356);
        assertSame(categories, host.mc.field_71462_r);
    }

    /**
     * Opens a recipe of two 266 for three 276 with five 266 held, empties the output captured so
     * far and presses craft.
     */
    private void craftSword() {
        CraftingConfig config = new CraftingConfig();
        CraftingConfig.Recipe recipe = recipe("sword", 276, 266, 2);
        recipe.resultCount = 3;
        config.categories[0].recipes = new CraftingConfig.Recipe[]{recipe};
        use(config);
        run("give 266 5", "krafting open Player weapons");
        click(116, 116);
        said();
        click(454, 356);
    }

    @Test
    public void craftingConsumesMaterialsAndGivesTheResult() {
        craftSword();
        assertEquals("[to Player] Крафт успешен!\n", said());
        // Five minus two leaves 3x266 in slot 0, and the three results go to slot 1; the 23
        // characters cover the first two slots and the start of the third.
        assertEquals("[3x266@0, 3x276@0, null", inventory(host.player.field_71071_by.field_70462_a).substring(0, 23));
    }

    @Test
    public void theOpenScreenTakesTheServersInventoryAfterACraft() {
        craftSword();
        ItemStack[] client = host.mc.field_71439_g.field_71071_by.field_70462_a;
        // The arrays differ but their text is equal: the client's copy was given the server's
        // contents, not shared with it.
        assertNotSame(host.player.field_71071_by.field_70462_a, client);
        assertEquals(inventory(host.player.field_71071_by.field_70462_a), inventory(client));
    }

    @Test
    public void adminEditorBuildsACategoryAndRecipeAndSavesThem() {
        run("give 276 1", "give 266 2", "give 264 4", "/krafting open admin");
        click(480, 150);
        // Nine backspaces erase the name field's text before the new name is typed.
        for (int i = 0; i < 9; i++) run("backspace");
        run("type Мечи", "enter");
        click(480, 180);
        click(272, 304);
        click(480, 116);
        click(272, 304);
        click(216, 530);
        click(116, 156);
        click(116, 156);
        rclick(116, 156);
        click(116, 192);
        assertTrue(host.mc.field_71466_p.drawn.contains("-"));
        click(188, 192);
        assertFalse(host.mc.field_71466_p.drawn.contains("-"));
        click(496, 232);
        click(250, 530);
        click(414, 216);
        rclick(414, 232);
        click(496, 278);
        click(180, 530);
        rclick(424, 278);
        click(470, 354);
        // The saved result is read back from ServerProxy.config: the new category follows the
        // default one at index 1 and holds the recipe built above.
        assertTrue(said().contains("[to Player] Конфигурации сохранены!"));
        CraftingConfig.Category category = ServerProxy.config.categories[1];
        assertEquals("Мечи", category.name);
        CraftingConfig.Recipe recipe = category.recipes[0];
        assertEquals(1, recipe.materials.length);
        assertEquals(266, recipe.materials[0].item.field_77993_c);
        assertEquals(2, recipe.materials[0].count);
        assertEquals(264, recipe.boostItem.field_77993_c);
        assertEquals(6, recipe.boostChancePerUnit);
        assertEquals(9, recipe.boostMaxUnits);
        assertEquals(276, recipe.resultItem.field_77993_c);
        assertEquals(95, recipe.successChance);
    }

    @Test
    public void adminEditorDeletesRecipesAndCategoriesButNeverTheLast() {
        run("/krafting open admin");
        click(130, 146);
        click(224, 354);
        // Deleting the only category is refused, and the screen still offers to create a recipe.
        assertTrue("the last category stays", screen().contains("Создать рецепт"));
        click(116, 156);
        click(240, 354);
        click(354, 354);
        click(480, 180);
        click(272, 304);
        click(224, 354);
        click(470, 354);
        // After deleting the one recipe and saving, a single category with no recipes remains.
        assertEquals(1, ServerProxy.config.categories.length);
        assertEquals(0, ServerProxy.config.categories[0].recipes.length);
    }

    /**
     * Records the stack of each RenderTooltipEvent posted on the Forge bus, in order.
     */
    public static class Tooltips {
        final List<ItemStack> shown = new ArrayList<>();

        @ForgeSubscribe
        public void onTooltip(RenderTooltipEvent event) {
            shown.add(event.stack);
        }
    }

    @Test
    public void hoverPostsTheTooltipsModsEvent() {
        Tooltips tooltips = new Tooltips();
        MinecraftForge.EVENT_BUS.register(tooltips);
        run("krafting open Player weapons");
        // The result is set after the screen opens, and use() resends the config, so the client
        // draws the recipe with result 276.
        ServerProxy.config.categories[0].recipes[0].resultItem = new ItemStack(276, 1, 0);
        use(ServerProxy.config);
        // Point 218, 98 is where click(116, 116) presses, the first recipe's slot.
        run("move 218 98");
        assertEquals(276, tooltips.shown.get(tooltips.shown.size() - 1).field_77993_c);
        // The last tooltip event carries the hovered result, and the screen draws no "item 276"
        // line itself.
        assertFalse(screen().contains("item 276"));
    }
}
