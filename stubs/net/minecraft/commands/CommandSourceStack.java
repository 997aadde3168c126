// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command, with what
// permission, in which level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel) {
        this.source = source;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public ServerLevel getLevel() { return level; }

    /**
     * The broadcastToAdmins flag is ignored here, while the game also relays such a message to
     * other operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
