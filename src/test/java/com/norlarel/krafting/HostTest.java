/*
 * Holds one example host for a whole test class, started without a config file so the server
 * writes its default. It gives subclasses a small command language over the host: run sends host
 * lines, click and rclick press at points of the mod's window, said drains captured stdout and
 * screen joins the last frame's strings. reset puts both sides back to the default config before
 * each test, so tests share the host but not its state.
 */
package com.norlarel.krafting;

import com.norlarel.krafting.server.ServerProxy;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.item.ItemStack;

import org.junit.Before;
import org.junit.BeforeClass;

/** One example host a test class (one JVM each): the server starts with no config file. */
public abstract class HostTest {
    /**
     * The path is relative to the working directory the tests run in.
     */
    static final File CONFIG = new File("config/kraftingmod/krafting_config.json");
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static String configAtStart;
    static Host host;

    @BeforeClass
    public static void startServer() throws Exception {
        // Deleting first makes the server create the file with its default, which configAtStart
        // keeps for a check.
        CONFIG.delete();
        // Every later print from either side lands in out.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        host = new Host("Player");
        configAtStart = read(CONFIG);
    }

    /** No screen open, empty inventories, the default config on both sides. */
    @Before
    public void reset() {
        host.mc.func_71373_a(null);
        host.player.func_71053_j();
        Arrays.fill(host.player.field_71071_by.field_70462_a, null);
        Arrays.fill(host.mc.field_71439_g.field_71071_by.field_70462_a, null);
        // Installs and sends a fresh default config, and said() then drops what the reset printed.
        use(new CraftingConfig());
        said();
    }

    static void use(CraftingConfig config) {
        ServerProxy.config = config;
        ServerProxy.sendDataToPlayer(host.player);
        // settle lets the sent data reach the client before the test goes on.
        host.settle();
    }

    static void run(String... lines) {
        for (String line : lines) host.line(line);
    }

    /** A press at a point of the mod's window. */
    static void click(int x, int y) {
        // Window coordinates are halved and offset by 160, 40, so (116, 116) becomes click 218 98.
        run("click " + (160 + x / 2) + " " + (40 + y / 2));
    }

    static void rclick(int x, int y) {
        run("rclick " + (160 + x / 2) + " " + (40 + y / 2));
    }

    /** What was printed since the last call. */
    static String said() {
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Emptied so the next call returns only newer output.
        out.reset();
        return text;
    }

    /** The strings of the client's last frame, one a line. */
    static String screen() {
        return String.join("\n", host.mc.field_71466_p.drawn);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static CraftingConfig.Recipe recipe(String id, int result, int material, int count) {
        CraftingConfig.Recipe recipe = new CraftingConfig.Recipe();
        recipe.id = id;
        // A result id of 0 gives a recipe without a result.
        recipe.resultItem = result == 0 ? null : new ItemStack(result, 1, 0);
        recipe.materials[0].item = new ItemStack(material, 1, 0);
        recipe.materials[0].count = count;
        return recipe;
    }

    static CraftingConfig.Category category(String id, String name, CraftingConfig.Recipe... recipes) {
        CraftingConfig.Category category = new CraftingConfig.Category();
        category.id = id;
        category.name = name;
        category.recipes = recipes;
        return category;
    }
}
