package org.bririzo.dice.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.bririzo.dice.Dice;
import org.bririzo.dice.DiceClientEvents;

/** Runs the mod in the stand-in host (stubs/): loads it as the game would, then runs each line of
 *  standard input as a console command, ticking the server between lines, e.g.
 *  {@code echo "dice clear" | mvn -q compile exec:java}. */
public final class DiceExample {
    /** The mod's container, with the configs it registered. */
    public static final ModContainer CONTAINER = new ModContainer(Dice.MODID);
    private static MinecraftServer server;

    private DiceExample() {}

    /** Does the host's part once per JVM: one process holds client and integrated server, with
     *  Sable loaded. */
    public static synchronized MinecraftServer boot() {
        if (server != null) return server;
        FMLEnvironment.dist = Dist.CLIENT;
        ModList.get().setLoaded(Dice.MODID, "sable");
        IEventBus modBus = BusBuilder.builder().build();
        new Dice(modBus, CONTAINER);
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) modBus.post(new RegisterEvent(registry));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterMenuScreensEvent());
        // DiceClientEvents is an @EventBusSubscriber for the client dist.
        NeoForge.EVENT_BUS.register(DiceClientEvents.class);
        // The server's command dispatcher posts RegisterCommandsEvent on the game bus.
        server = new MinecraftServer();
        Minecraft.getInstance().level = server.overworld();
        return server;
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
            server.tick();
        }
        server.stop();
    }
}
