// Stand-in for Minecraft's LocalPlayer: the client's view of one ServerPlayer.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    /** Host only: the server player this client speaks for. */
    public ServerPlayer getServerPlayer() { return serverPlayer; }
    public boolean isShiftKeyDown() { return serverPlayer.isShiftKeyDown(); }
    public ItemStack getMainHandItem() { return serverPlayer.getMainHandItem(); }
    public Inventory getInventory() { return serverPlayer.getInventory(); }
    public UUID getUUID() { return serverPlayer.getUUID(); }
}
