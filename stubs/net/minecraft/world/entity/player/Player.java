// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory and hands, creative
// flag, item cooldowns, permission level and received messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    /** Messages shown to the player, in order (chat and action bar alike). */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * Read from the instabuild flag here, whereas the game's Player leaves this to each subclass.
     */
    public boolean isCreative() { return abilities.instabuild; }

    @Override
    public boolean hasInfiniteMaterials() { return isCreative(); }

    /**
     * Fixed at standing height here even when sneaking, whereas in the game a crouching player's
     * eyes sit lower.
     */
    @Override
    public float getEyeHeight() { return 1.62f; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items[inventory.selected] = stack;
        else inventory.offhand = stack;
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    /** NeoForge's IPlayerExtension.openMenu; only a server player opens menus. */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return OptionalInt.empty(); }
}
