// Stand-in for FML (Forge Mod Loader, Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {
}
