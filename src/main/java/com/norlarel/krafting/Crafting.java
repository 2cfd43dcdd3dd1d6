/*
 * Forge mod entry point tying networking, GUI creation and the side-specific proxy together. After
 * post-init it registers itself as the GUI handler, runs proxy.postInit, then subscribes the proxy
 * to the Forge event bus. GUI requests are answered by the proxy for containers and by a switch on
 * the GUI id for client screens.
 */
package com.norlarel.krafting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

@Mod(modid = "krafting")
@NetworkMod(channels = {"krafting_main"}, packetHandler = NetworkHandler.class)
public class Crafting implements IGuiHandler {
    // Shared JSON codec; ItemStack values are converted through ItemStackAdapter, and ClientProxy
    // uses it to parse CraftInit payloads.
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ItemStack.class, new ItemStackAdapter())
            .create();

    @SidedProxy(clientSide = "com.norlarel.krafting.ClientProxy", serverSide = "com.norlarel.krafting.server.ServerProxy")
    public static CommonProxy proxy;

    @Mod.Instance("krafting")
    public static Crafting instance;

    @Mod.EventHandler
    public void init(FMLPostInitializationEvent event) {
        NetworkRegistry.instance().registerGuiHandler(this, this);
        proxy.postInit();
        MinecraftForge.EVENT_BUS.register(proxy);
    }

    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        return proxy.getContainer(ID, player);
    }

    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // Id 0 passes only the x argument to GuiCraftingCategories; unknown ids give null, so no
        // screen is opened.
        switch (ID) {
            case 0:
                return new GuiCraftingCategories(x);
            case 1:
                return new GuiCraftingAdmin();
            default:
                return null;
        }
    }
}
