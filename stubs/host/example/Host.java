// The example host: it plays the game's part, a dedicated server with its console and one client
// player, on the stand-in of the game in stubs/host, so that each job of the mod runs from its start.
package example;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.NetClientHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.MemoryConnection;
import net.minecraft.network.NetServerHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import org.lwjgl.input.Mouse;

public class Host {
    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft mc = new Minecraft();
    public final EntityPlayerMP player;
    public final MemoryConnection connection = new MemoryConnection();

    /** Starts the server in the working folder, loads the mod on both sides and joins one player. */
    public Host(String username) throws Exception {
        Loader.load("com.norlarel.krafting.Crafting");
        player = new EntityPlayerMP(server.world, username, new NetServerHandler(connection));
        mc.field_71439_g = new EntityClientPlayerMP(mc, new World(), username, new NetClientHandler(connection));
        connection.serverPlayer = player;
        connection.clientPlayer = mc.field_71439_g;
        server.func_71203_ab().field_72404_b.add(player);
        Loader.side(Side.SERVER);
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(player, server.world));
        settle();
    }

    /** Runs one line of input (see the README), then settles. */
    public void line(String line) {
        String[] words = line.trim().split(" +");
        // Only the words after the first that are whole integers are kept, so "give 1 x 5" yields
        // the numbers 1 and 5.
        int[] numbers = Arrays.stream(words).skip(1).filter(w -> w.matches("-?\\d+")).mapToInt(Integer::parseInt).toArray();
        GuiScreen screen = mc.field_71462_r;
        Loader.side(Side.CLIENT);
        switch (words[0]) {
            case "":
                return;
            case "give":
                player.field_71071_by.func_70441_a(new ItemStack(numbers[0], numbers[1], numbers.length > 2 ? numbers[2] : 0));
                syncInventory();
                break;
            case "click":
            case "rclick":
                int button = words[0].equals("click") ? 0 : 1;
                mouse(numbers[0], numbers[1]);
                Mouse.setButton(button, true);
                mc.drawFrame();
                Mouse.setButton(button, false);
                mc.drawFrame();
                break;
            case "move":
                mouse(numbers[0], numbers[1]);
                break;
            case "wheel":
                Mouse.setEventDWheel(numbers[0]);
                if (screen != null) screen.func_73867_d();
                Mouse.setEventDWheel(0);
                break;
            case "type":
                for (char c : line.trim().substring(4).trim().toCharArray()) key(c, 0);
                break;
            case "enter":
                key('\r', 28);
                break;
            case "backspace":
                key('\b', 14);
                break;
            case "esc":
                key((char) 27, 1);
                break;
            case "screen":
                System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
                for (String text : mc.field_71466_p.drawn) System.out.println("  " + text.replaceAll("§.", ""));
                break;
            case "inv":
                System.out.println("inv server: " + slots(player.field_71071_by.field_70462_a));
                System.out.println("inv client: " + slots(mc.field_71439_g.field_71071_by.field_70462_a));
                break;
            default:
                // A line that starts with a slash runs as the player's command; any other line
                // runs as the server console's. Both are given the whole line.
                server.func_71187_D().func_71556_a(line.startsWith("/") ? player : server, line);
        }
        settle();
    }

    /** Server ticks and deliveries both ways until nothing is pending, then one frame of the client's screen. */
    public void settle() {
        do {
            server.tick();
        } while (connection.deliver());
        mc.drawFrame();
    }

    /** The mouse at a position in GUI pixels, which the display holds twice over. */
    private void mouse(int x, int y) {
        // Cursor y counts up from the bottom of the display, as drawFrame reads it back. At
        // 1280x720 the GUI point (10, 20) becomes (20, 720 - 21*2 = 678), and drawFrame turns that
        // back into (20*640/1280, 360 - 678*360/720 - 1) = (10, 20).
        Mouse.setCursorPosition(x * mc.field_71443_c / 640, mc.field_71440_d - (y + 1) * mc.field_71440_d / 360);
    }

    private void key(char c, int keyCode) {
        if (mc.field_71462_r != null) mc.field_71462_r.handleKey(c, keyCode);
    }

    /** As the game does while only the player's own inventory is open: the client gets the server's inventory. */
    private void syncInventory() {
        if (player.field_71070_bA != player.field_71069_bz) return;
        ItemStack[] copy = new ItemStack[player.field_71071_by.field_70462_a.length];
        for (int i = 0; i < copy.length; i++) {
            ItemStack stack = player.field_71071_by.field_70462_a[i];
            copy[i] = stack == null ? null : stack.func_77946_l();
        }
        connection.toClient(() -> mc.field_71439_g.field_71071_by.field_70462_a = copy);
    }

    private static String slots(ItemStack[] inventory) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] != null) text.append(' ').append(i).append('=').append(inventory[i]);
        }
        return text.length() == 0 ? " empty" : text.toString();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Host host = new Host(args.length > 0 ? args[0] : "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            host.line(line);
        }
    }
}
