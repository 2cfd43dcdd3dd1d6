// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.command;

import net.minecraft.util.ChatMessageComponent;

public interface ICommandSender {
    void func_70006_a(ChatMessageComponent message);
}
