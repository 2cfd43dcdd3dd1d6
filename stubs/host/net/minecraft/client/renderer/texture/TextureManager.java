// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<String, Boolean> loaded = new HashMap<>();

    /** Binds a texture, loading it from assets/domain/path on the classpath the first time, and says so when it is missing. */
    public void func_110577_a(ResourceLocation location) {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        loaded.computeIfAbsent(path, p -> {
            try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(p)) {
                if (in != null && ImageIO.read(in) != null) {
                    return true;
                }
            } catch (IOException ignored) {
            }
            System.out.println("Missing texture: " + p);
            return false;
        });
    }
}
