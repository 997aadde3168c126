// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns, timed by the level's game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Player player;
    private final Map<Item, Long> until = new HashMap<>();

    public ItemCooldowns(Player player) {
        this.player = player;
    }

    /**
     * Timed by the level's game time here, not by a tick counter of the cooldowns' own as in the
     * game.
     */
    public boolean isOnCooldown(Item item) {
        return until.getOrDefault(item, Long.MIN_VALUE) > player.level().getGameTime();
    }

    public void addCooldown(Item item, int ticks) {
        until.put(item, player.level().getGameTime() + ticks);
    }
}
