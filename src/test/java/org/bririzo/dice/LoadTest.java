/*
 * JUnit checks that the mod loads in TestHost as the game would: registered blocks, items, block
 * entity types, menu, config, payloads and renderer, and a working dice clear command; then the
 * creative tab's order and the die tooltip. All tests share the one booted server and its
 * registries, so a count here changes whenever an entry is added to the mod.
 */
package org.bririzo.dice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.bririzo.dice.example.DiceExample;
import org.junit.jupiter.api.Test;

/** Loading, the creative tab and the die tooltip. */
class LoadTest {
    /**
     * Reading a static field of TestHost initializes that class when LoadTest loads, so the host
     * is booted before any test runs.
     */
    private static final Object BOOTED = TestHost.SERVER;

    /** The paths of the registry's entries in the dice namespace, in registration order. */
    private static <T> List<String> diceIds(Registry<T> registry) {
        // Filtering by namespace skips vanilla entries in the same registry; the order is the
        // registry's iteration order.
        List<String> ids = new ArrayList<>();
        for (T value : registry.values()) {
            ResourceLocation id = registry.getKey(value);
            if (id.getNamespace().equals(Dice.MODID)) ids.add(id.getPath());
        }
        return ids;
    }

    @Test
    void loadsBlocksItemsAndHooks() {
        // The boot log must carry the mod's load message, with the same count the block check
        // below expects.
        assertTrue(TestHost.BOOT_LOG.toString().contains("Dice loaded: 33 dice blocks registered."));
        List<String> blocks = diceIds(BuiltInRegistries.BLOCK);
        assertEquals(33, blocks.size());
        for (String b : blocks) {
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(Dice.MODID, b));
            // Each block's item must have the block's own path, so every dice block has a block
            // item of the same name.
            assertEquals(b, BuiltInRegistries.ITEM.getKey(block.asItem()).getPath());
        }
        List<String> items = diceIds(BuiltInRegistries.ITEM);
        // 35 items: the 33 block items plus two items with no block, checked by name on the next
        // line.
        assertEquals(35, items.size());
        assertTrue(items.containsAll(List.of("dice_core", "cleanup_remote")));
        assertEquals(4, diceIds(BuiltInRegistries.BLOCK_ENTITY_TYPE).size());
        assertNotNull(Dice.DICE_PANEL_MENU.get());
        // The first config the container holds must be Config's COMMON spec, as registered by
        // Dice.
        ModConfig config = DiceExample.CONTAINER.getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertEquals(Config.SPEC, config.getSpec());
        assertTrue(PayloadRegistrar.TO_SERVER.keySet().containsAll(List.of(DiceActionPayload.TYPE, DicePanelConfigPayload.TYPE)));
        assertNotNull(BlockEntityRenderers.get(Dice.DICE_SLAB_BE.get()));
        // Free dice are cleared first so the count is known: with none left, dice clear reports 0.
        TestHost.clearDice();
        List<Component> out = new ArrayList<>();
        // A source at permission level 4 whose feedback goes into out, so the first message can be
        // read back.
        TestHost.SERVER.getCommands().performPrefixedCommand(
                new CommandSourceStack(out::add, TestHost.LEVEL, 4), "dice clear");
        assertEquals("Removed 0 free dice", out.get(0).getString());
    }

    @Test
    void creativeTabListsCoreThenDiceInOrderThenRemote() {
        CreativeModeTab tab = Dice.DICE_TAB.get();
        // Contents must be built before getDisplayItems has anything to return.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        List<String> shown = tab.getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals("Dice", tab.getDisplayName().getString());
        // The tab shows as many entries as the mod registers items.
        assertEquals(35, shown.size());
        // Only slices are checked, entries 0 to 5, 9 to 20 and 33 to 34; a subList end index is
        // exclusive.
        assertEquals(List.of("dice_core", "stone_die", "wood_die", "iron_die", "diamond_die", "stone_die_eighth"),
                shown.subList(0, 6));
        assertEquals(List.of("golden_die", "golden_die_eighth", "d4", "d8", "d10", "d12", "dice_slab", "dice_panel",
                "dice_emitter", "dice_plate", "slot_machine", "wood_die_classic"), shown.subList(9, 21));
        assertEquals(List.of("d12_classic", "cleanup_remote"), shown.subList(33, 35));
    }

    @Test
    void dieTooltipShowsMassVolumeAndDensity() {
        // Density is mass over volume: 1 / 0.125 = 8, 1.25 / 0.125 = 10, 0.5 / 1 = 0.5.
        assertEquals(List.of("Mass: 1", "Volume: 0.125", "Density: 8"), tooltip(Dice.IRON_DIE_EIGHTH.get()));
        assertEquals(List.of("Mass: 1.25", "Volume: 0.125", "Density: 10"), tooltip(Dice.GOLDEN_DIE_EIGHTH.get()));
        assertEquals(List.of("Mass: 0.5", "Volume: 1", "Density: 0.5"), tooltip(Dice.WOOD_DIE.get()));
    }

    /**
     * Collects the hover lines of a die's item as plain strings, with an empty tooltip context and
     * the normal flag.
     */
    private static List<String> tooltip(Block die) {
        List<Component> tip = new ArrayList<>();
        die.asItem().appendHoverText(new ItemStack(die), Item.TooltipContext.EMPTY, tip, TooltipFlag.NORMAL);
        return tip.stream().map(Component::getString).toList();
    }
}
