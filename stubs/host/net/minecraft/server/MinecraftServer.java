// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.server;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.ChatMessageComponent;
import net.minecraft.world.World;

/** The dedicated server; it is also the console's command sender. */
public class MinecraftServer implements ICommandSender {
    private static MinecraftServer server;
    private final ServerCommandManager commandManager = new ServerCommandManager();
    private final ServerConfigurationManager configurationManager = new ServerConfigurationManager();
    public final World world = new World();

    public MinecraftServer() {
        server = this;
    }

    public static MinecraftServer func_71276_C() {
        return server;
    }

    public ServerCommandManager func_71187_D() {
        return commandManager;
    }

    public ServerConfigurationManager func_71203_ab() {
        return configurationManager;
    }

    @Override
    public void func_70006_a(ChatMessageComponent message) {
        System.out.println("[to console] " + message.toString().replaceAll("§.", ""));
    }

    /** One server tick. */
    public void tick() {
        // Only the registered server tick handlers run here, after the side is set; the game's own
        // server tick also updates its worlds and players.
        Loader.side(Side.SERVER);
        TickRegistry.tick(Side.SERVER, TickType.SERVER);
    }
}
