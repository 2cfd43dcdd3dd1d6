// Stand-in for the game (Minecraft 1.6.4), which cannot be had here: only what the mod uses.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
    /** Orders commands by name. */
    public int func_71525_a(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }
}
