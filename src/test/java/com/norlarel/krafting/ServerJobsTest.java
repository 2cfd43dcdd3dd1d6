/*
 * Runs server-side behaviour through the shared example host: the mod's start and default config
 * file, each /krafting subcommand from the console and as the player, reload from file, and the
 * admin save that arrives from the client. Assertions read the console and player lines from
 * said(), ServerProxy.config, the file and what the client received, so each server change is
 * checked to reach the client too.
 */
package com.norlarel.krafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norlarel.krafting.messages.AdminSaveConfig;
import com.norlarel.krafting.server.ContainerCrafting;
import com.norlarel.krafting.server.ContainerCraftingAdmin;
import com.norlarel.krafting.server.ServerProxy;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import org.junit.Test;

/** Jobs 1 to 6 and 13: the mod's start, its command and the admin save, on the server. */
public class ServerJobsTest extends HostTest {
    /**
     * Two categories without recipes, installed on both sides.
     */
    private static void useWeaponsAndArmor() {
        CraftingConfig config = new CraftingConfig();
        config.categories = new CraftingConfig.Category[]{category("weapons", "Ковка оружия"), category("armor", "Броня")};
        use(config);
    }

    @Test
    public void loadWritesTheDefaultConfigRegistersAllAndSyncsTheJoinedPlayer() {
        // configAtStart is the file the server wrote when it started without one.
        CraftingConfig written = Crafting.gson.fromJson(configAtStart, CraftingConfig.class);
        assertEquals("weapons", written.categories[0].id);
        assertEquals(266, written.categories[0].recipes[0].materials[0].item.field_77993_c);
        assertNotEquals(0, ServerProxy.revId);
        // The mod instance is registered as its own GUI handler.
        assertSame(Crafting.instance, NetworkRegistry.instance().getGuiHandler(Crafting.instance));
        // the proxy is on the event bus: a join sends the revision
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(host.player, host.server.world));
        assertTrue(host.connection.deliver());
        run("krafting list");
        assertTrue(said().contains("(weapons)"));
    }

    @Test
    public void helpTellsTheFourSubcommands() {
        run("krafting");
        // From the console, the help goes to the console, one line per subcommand, in this order.
        assertEquals("[to console] /krafting reload: Перезагрузить конфигурации.\n"
                + "[to console] /krafting open <player> <categories>: Открыть игроку интерфейс категории.\n"
                + "[to console] /krafting open admin: Открыть админский редактор.\n"
                + "[to console] /krafting list: Список всех категорий.\n", said());
        // With the leading slash the line runs as the player, and the help is sent to the player.
        run("/krafting");
        assertTrue(said().startsWith("[to Player] /krafting reload"));
    }

    @Test
    public void listNamesEachCategory() {
        useWeaponsAndArmor();
        run("krafting list");
        // One line per category, name then id in parentheses, in array order.
        assertEquals("[to console] Ковка оружия (weapons)\n[to console] Броня (armor)\n", said());
    }

    @Test
    public void reloadReadsTheFileAndSendsTheNewRevisionToPlayers() throws IOException {
        CraftingConfig edited = new CraftingConfig();
        edited.categories[0].name = "Мечи";
        // The file is changed directly; reload reads it, installs it and sends the new revision,
        // so the client ends up with that revision and config.
        Files.write(CONFIG.toPath(), Crafting.gson.toJson(edited).getBytes(StandardCharsets.UTF_8));
        run("krafting reload");
        assertEquals("[to console] Конфигурации перезагружены!\n", said());
        assertEquals("Мечи", ServerProxy.config.categories[0].name);
        assertEquals(ServerProxy.revId, GuiCraftingCategories.revId);
        assertEquals("Мечи", GuiCraftingCategories.config.categories[0].name);
    }

    @Test
    public void missingOrEmptyConfigGivesTheDefaultWrittenBack() throws IOException {
        // null stands for a deleted file and "" for an empty one; in both cases reload installs
        // the default and writes it to the file.
        for (String content : new String[]{null, ""}) {
            if (content == null) CONFIG.delete();
            else Files.write(CONFIG.toPath(), content.getBytes(StandardCharsets.UTF_8));
            // Cleared so the assertion shows that reload set it.
            ServerProxy.config = null;
            run("krafting reload");
            assertEquals("weapons", ServerProxy.config.categories[0].id);
            assertEquals("weapons", Crafting.gson.fromJson(read(CONFIG), CraftingConfig.class).categories[0].id);
        }
    }

    @Test
    public void reloadOfAFileWithASyntaxErrorKeepsTheFileAndTheConfig() throws IOException {
        useWeaponsAndArmor();
        // With a truncated JSON file, reload reports the failure, leaves the file as it was and
        // keeps the config installed before.
        Files.write(CONFIG.toPath(), "{\"categories\": [{".getBytes(StandardCharsets.UTF_8));
        run("krafting reload");
        assertEquals("[to console] Не удалось прочитать конфигурацию.\n", said());
        assertEquals("{\"categories\": [{", read(CONFIG));
        assertEquals("armor", ServerProxy.config.categories[1].id);
    }

    @Test
    public void openShowsThatCategoryToThatPlayer() {
        useWeaponsAndArmor();
        // Player and category given in another case still match: "player" opens for Player and
        // "ARMOR" for armor, whose name is drawn first.
        run("krafting open player ARMOR");
        assertTrue(host.player.field_71070_bA instanceof ContainerCrafting);
        assertTrue(host.mc.field_71462_r instanceof GuiCraftingCategories);
        assertEquals("Броня", host.mc.field_71466_p.drawn.get(0));
    }

    @Test
    public void openForAnUnknownPlayerOrCategoryOrTooFewWordsDoesNothing() {
        // An unknown player, an unknown category and a missing category: no screen opens on the
        // client, the player's open container stays the one in field_71069_bz, and nothing is
        // printed.
        run("krafting open Nobody weapons", "krafting open Player nothing", "krafting open Player");
        assertNull(host.mc.field_71462_r);
        assertSame(host.player.field_71069_bz, host.player.field_71070_bA);
        assertEquals("", said());
    }

    @Test
    public void openAdminOpensTheEditorForAPlayerOnly() {
        // From the console there is no player to open the editor for, so nothing opens; the
        // slashed line opens it for the player.
        run("krafting open admin");
        assertNull(host.mc.field_71462_r);
        assertSame(host.player.field_71069_bz, host.player.field_71070_bA);
        run("/krafting open admin");
        assertTrue(host.player.field_71070_bA instanceof ContainerCraftingAdmin);
        assertTrue(host.mc.field_71462_r instanceof GuiCraftingAdmin);
    }

    @Test
    public void adminSaveInstallsWritesAndBroadcastsTheConfig() throws IOException {
        run("/krafting open admin");
        int revision = ServerProxy.revId;
        CraftingConfig edited = new CraftingConfig();
        edited.failRefundPercent = 70;
        // Sent from the client side as the editor does; settle carries it to the server and the
        // resulting broadcast back.
        GuiBase.sendCustomDataChunked(new AdminSaveConfig(Crafting.gson.toJson(edited)));
        host.settle();
        assertEquals("[to Player] Конфигурации сохранены!\n", said());
        assertEquals(70, ServerProxy.config.failRefundPercent);
        assertEquals(70, Crafting.gson.fromJson(read(CONFIG), CraftingConfig.class).failRefundPercent);
        // A save changes the revision, and the client gets the new revision with the saved config.
        assertNotEquals(revision, ServerProxy.revId);
        assertEquals(ServerProxy.revId, GuiCraftingCategories.revId);
        assertEquals(70, GuiCraftingCategories.config.failRefundPercent);
    }

    @Test
    public void adminSaveOfBadJsonOrNoCategoriesKeepsTheConfig() {
        run("/krafting open admin");
        CraftingConfig before = ServerProxy.config;
        // Truncated JSON, a JSON null and a config whose categories are null: each is reported as
        // an error, and the installed config object stays the same.
        for (String json : new String[]{"{\"categories\": [", "null", "{\"categories\": null}"}) {
            GuiBase.sendCustomDataChunked(new AdminSaveConfig(json));
            host.settle();
            assertEquals("[to Player] Ошибка сохранения конфига.\n", said());
            assertSame(before, ServerProxy.config);
        }
    }
}
