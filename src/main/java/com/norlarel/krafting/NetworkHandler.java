/*
 * Turns incoming custom payload packets into objects through Java deserialization and hands each
 * one to Crafting.proxy.pushGuiData. The sending player is passed along when it is an
 * EntityPlayerMP, and null otherwise. The object stream checks every class name against
 * isAllowedClass before resolving it and refuses proxy classes outright. A rejected class or any
 * read error prints the exception and drops the packet.
 */
package com.norlarel.krafting;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

public class NetworkHandler implements IPacketHandler {
    @Override
    public void onPacketData(INetworkManager manager, Packet250CustomPayload packet, Player p) {
        if (packet.field_73629_c == null)
            return;

        Object object = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(packet.field_73629_c)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isAllowedClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "Unexpected class in packet");
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Proxy", "Unexpected class in packet");
                }
            };
            object = ois.readObject();
        } catch (IOException | ClassNotFoundException exception) {
            exception.printStackTrace();
            return;
        }

        // A payload that decodes to null is ignored.
        if(object == null) return;

        if(p instanceof EntityPlayerMP)
            Crafting.proxy.pushGuiData(object, (EntityPlayerMP) p);
        else
            Crafting.proxy.pushGuiData(object, null);
    }

    private static boolean isAllowedClass(String name) {
        if (name.startsWith("[")) {
            String element = name.replaceFirst("^\\[+", "");
            if (element.length() == 1)
                return "ZBCSIJFD".indexOf(element.charAt(0)) >= 0;
            if (element.startsWith("L") && element.endsWith(";"))
                return isAllowedClass(element.substring(1, element.length() - 1));
            return false;
        }
        // Every class under the messages package is accepted by prefix alone.
        if (name.startsWith("com.norlarel.krafting.messages."))
            return true;
        switch (name) {
            case "java.lang.String":
            case "java.lang.Number":
            case "java.lang.Enum":
            case "java.lang.Boolean":
            case "java.lang.Byte":
            case "java.lang.Character":
            case "java.lang.Short":
            case "java.lang.Integer":
            case "java.lang.Long":
            case "java.lang.Float":
            case "java.lang.Double":
                return true;
            default:
                return false;
        }
    }
}
