/*
 * Replays the README's example session against the example host in a child JVM whose class path
 * holds only the mod, Gson and Guava. It checks the printed output for a save, a successful craft,
 * the item screen with the game's own tooltip text and equal server and client inventories.
 */
package com.norlarel.krafting;

import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The README's session, in the example host on its own, where the external tooltips mod is absent. */
public class ExampleHostTest {
    /**
     * Path of the jar or directory the class was loaded from.
     */
    private static String location(Class<?> type) throws Exception {
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    @Test
    public void readmeSessionEditsTheRecipeCraftsItAndShowsTheGamesTooltip() throws Exception {
        String readme = HostTest.read(new File(System.getProperty("basedir"), "README.md"));
        // Takes the text between the first pair of ``` fences after the heading.
        String session = readme.split("## Example session")[1].split("```")[1];
        String classpath = String.join(File.pathSeparator, location(Crafting.class), location(Gson.class), location(Lists.class));
        Process host = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dfile.encoding=UTF-8", "-cp", classpath, "example.Host")
                .directory(Files.createTempDirectory("server").toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Closing the child's input ends the session, so the host finishes and its output reaches
        // end of stream.
        try (OutputStream in = host.getOutputStream()) {
            in.write(session.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream printed = host.getInputStream()) {
            for (int b; (b = printed.read()) >= 0; ) out.write(b);
        }
        String output = new String(out.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(output, output.contains("[to Player] Конфигурации сохранены!\n"));
        assertTrue(output, output.contains("[to Player] Крафт успешен!\n"));
        assertTrue(output, output.contains("screen: GuiCraftingItem\n"));
        // The text printed after the first "> screen" line must hold the tooltip line of item 266.
        assertTrue(output, output.split("> screen")[1].contains("\n  item 266\n"));
        assertTrue(output, output.contains("inv server:  0=2x276@0 1=4x266@0\ninv client:  0=2x276@0 1=4x266@0\n"));
    }
}
