// Stand-in for FML (Forge Mod Loader, Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;

/**
 * Loads a @Mod class as FML does. One JVM here plays both the dedicated server and the client, so
 * the mod is loaded for both sides, and the @SidedProxy field holds the proxy of the side that has
 * control: side() is called whenever control passes to a side.
 */
public class Loader {
    private static Field proxyField;
    private static final Map<Side, Object> proxies = new EnumMap<>(Side.class);

    public static Object load(String modClassName) throws Exception {
        Class<?> modClass = Class.forName(modClassName);
        Object mod = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            }
            SidedProxy sided = field.getAnnotation(SidedProxy.class);
            if (sided != null) {
                proxyField = field;
                proxies.put(Side.CLIENT, Class.forName(sided.clientSide()).newInstance());
                proxies.put(Side.SERVER, Class.forName(sided.serverSide()).newInstance());
            }
        }
        NetworkMod network = modClass.getAnnotation(NetworkMod.class);
        if (network != null) {
            IPacketHandler handler = network.packetHandler().newInstance();
            for (String channel : network.channels()) {
                NetworkRegistry.instance().registerChannel(handler, channel);
            }
        }
        for (Side side : Side.values()) {
            side(side);
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class)
                        && method.getParameterTypes()[0] == FMLPostInitializationEvent.class) {
                    method.invoke(mod, new FMLPostInitializationEvent());
                }
            }
        }
        return mod;
    }

    /** Gives control to a side: the @SidedProxy field gets that side's proxy. */
    public static void side(Side side) {
        try {
            if (proxyField != null) {
                proxyField.set(null, proxies.get(side));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
