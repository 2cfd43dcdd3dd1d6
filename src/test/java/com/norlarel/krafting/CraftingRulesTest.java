/*
 * Runs the server's craft handler directly on a player with an in-memory connection, with no
 * client involved. Each test edits the inventory array and calls craft to send a CraftAction with
 * a fixed roll. It then compares the chat line the player was sent, read back from captured
 * stdout, and the slots that changed.
 */
package com.norlarel.krafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norlarel.krafting.messages.CraftAction;
import com.norlarel.krafting.server.ContainerCrafting;
import com.norlarel.krafting.server.ServerProxy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.MemoryConnection;
import net.minecraft.network.NetServerHandler;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Test;

/** The server's craft: checks, boosters, the roll and refunds, with the world's Random fixed. */
public class CraftingRulesTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final EntityPlayerMP player = new EntityPlayerMP(new World(), "Player", new NetServerHandler(new MemoryConnection()));
    /**
     * Aliases the player's main slots, so edits here are what the craft sees, and what the craft
     * changes shows here.
     */
    private final ItemStack[] inv = player.field_71071_by.field_70462_a;
    private final CraftingConfig.Recipe recipe = new CraftingConfig.Recipe();

    @Before
    public void setUp() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // The recipe under test needs three of the first material, has a 40% chance and takes
        // boosters of item 264 at 10% each, at most three.
        recipe.materials[0].count = 3;
        recipe.resultItem = new ItemStack(276, 1, 0);
        recipe.successChance = 40;
        recipe.boostItem = new ItemStack(264, 1, 0);
        recipe.boostChancePerUnit = 10;
        recipe.boostMaxUnits = 3;
        ServerProxy.config = new CraftingConfig();
        // Replaces the default first recipe so the action's id finds this one.
        ServerProxy.config.categories[0].recipes[0] = recipe;
        inv[0] = new ItemStack(266, 3, 0);
    }

    /** Crafts with nextInt(100) giving roll; what the player was told. */
    private String craft(int boosters, int roll) {
        // Every nextInt returns roll, so the craft's roll is exactly the one given.
        player.field_70170_p.field_73012_v = new Random() {
            @Override
            public int nextInt(int bound) {
                return roll;
            }
        };
        // Keeps only what this craft prints.
        out.reset();
        new ContainerCrafting(player).handleCustomData(new CraftAction(recipe.id, boosters));
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    @Test
    public void missingMaterialsOrNoRoomChangeNothing() {
        // First two of three materials, then enough materials but every other slot full of item 1
        // at 64; neither craft takes anything.
        inv[0].field_77994_a = 2;
        assertEquals("[to Player] Не хватает материалов.", craft(0, 0));
        inv[0].field_77994_a = 3;
        for (int i = 1; i < inv.length; i++) inv[i] = new ItemStack(1, 64, 0);
        assertEquals("[to Player] Недостаточно места в инвентаре.", craft(0, 0));
        assertEquals(3, inv[0].field_77994_a);
    }

    @Test
    public void boostersAreClampedToTheMaxAndToWhatIsHeld() {
        inv[1] = new ItemStack(264, 2, 0);
        // Five are asked and two held: 40 + 2 × 10 = 60, and a roll of 60 fails, so success needs
        // a roll below the chance; both boosters are used up on failure.
        assertEquals("held 2: chance 60", "[to Player] Крафт провален.", craft(5, 60));
        assertNull(inv[1]);
        inv[0] = new ItemStack(266, 3, 0);
        inv[1] = new ItemStack(264, 10, 0);
        // Ten are held and five asked, clamped to three: 70, and 69 succeeds; 10 - 3 = 7 boosters
        // remain.
        assertEquals("max 3: chance 70", "[to Player] Крафт успешен!", craft(5, 69));
        assertEquals(7, inv[1].field_77994_a);
    }

    @Test
    public void failureRefundsThePercentOnlyWhenEnabled() {
        recipe.boostItem = null;
        // A roll equal to the chance fails; with the refund at its default, two of the three
        // materials come back.
        assertEquals("[to Player] Крафт провален.", craft(0, 40));
        assertEquals("[2x266@0, null]", Arrays.toString(Arrays.copyOf(inv, 2)));
        ServerProxy.config.failRefundEnabled = false;
        inv[0] = new ItemStack(266, 3, 0);
        // With the refund off, a failed craft gives nothing back.
        craft(0, 99);
        assertNull(inv[0]);
    }
}
