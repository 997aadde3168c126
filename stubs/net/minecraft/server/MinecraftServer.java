// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one overworld, the command
// dispatcher, ticking (each level, then Sable's post-physics event when Sable is loaded) and stop.
package net.minecraft.server;

import java.util.List;

import dev.ryanhcode.sable.neoforge.event.ForgeSablePostPhysicsTickEvent;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer implements CommandSource {
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();

    public ServerLevel overworld() { return overworld; }

    /**
     * This holds only the overworld, while the game's server also holds the nether, the end and
     * any other loaded dimensions.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    public Commands getCommands() { return commands; }

    public HolderLookup.Provider registryAccess() { return registries; }

    /** The console: permission level 4, its messages printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, 4);
    }

    @Override
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }

    public void tick() {
        for (ServerLevel level : getAllLevels()) level.tick();
        if (ModList.get().isLoaded("sable")) {
            for (ServerLevel level : getAllLevels()) {
                NeoForge.EVENT_BUS.post(new ForgeSablePostPhysicsTickEvent(new SubLevelPhysicsSystem(level)));
            }
        }
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
