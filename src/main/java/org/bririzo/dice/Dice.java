/*
 * Builds every registry entry of the mod in static initialisers. Each helper registers a block and
 * its item, then appends the item to DICE_ITEMS, and the order of that list becomes the creative
 * tab's order. The constructor attaches the five deferred registers to the mod bus and adds the
 * setup, payload and command listeners. It adds the client and Sable hooks only when their
 * conditions hold. The two client-to-server payloads run on the server thread and are checked
 * before they touch the world, and renderCubeFor maps a die block to the full-sized die drawn for
 * it.
 */
package org.bririzo.dice;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * Mod entry point. Registers the blocks, items, block entities, menus and
 * the creative tab, and wires the Sable physics hooks only when the
 * {@code sable} mod is loaded.
 */
@Mod(Dice.MODID)
public class Dice {
    /**
     * Namespace passed to every deferred register and used for the payload type ids, so entries
     * come out as dice:d4, dice:dice_panel and so on.
     */
    public static final String MODID = "dice";
    private static final Logger LOGGER = LogUtils.getLogger();

    // ── Deferred registers ──────────────────────────────────────────────────
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(MODID);
    /**
     * Each item factory below calls block.get() inside its lambda, so the block is looked up only
     * when the item is built, not during class loading, when no block exists yet.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    /**
     * Block entity suppliers read their block with get() inside the supplier for the same reason.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MODID);

    // ── Die item list (for creative tab) ────────────────────────────────────
    private static final List<DeferredItem<? extends Item>> DICE_ITEMS = new ArrayList<>();

    // ── Plain items ─────────────────────────────────────────────────────────
    public static final DeferredItem<Item> DICE_CORE = ITEMS.registerSimpleItem("dice_core");

    /** Remote item used for dice cleanup. */
    public static final DeferredItem<DiceCleanupRemoteItem> CLEANUP_REMOTE =
            ITEMS.registerItem("cleanup_remote", DiceCleanupRemoteItem::new);

    // ── Material densities ──────────────────────────────────────────────────
    // Stone:    2.5
    // Wood:     0.5
    // Iron:     8.0
    // Diamond:  3.5
    // Gold:    10.0
    private static final double STONE_DENSITY = 2.5;
    private static final double WOOD_DENSITY = 0.5;
    private static final double IRON_DENSITY = 8.0;
    private static final double DIAMOND_DENSITY = 3.5;
    /**
     * Small dice multiply these densities by EIGHTH_VOLUME, so a gold eighth gets 10.0 × 0.125 =
     * 1.25.
     */
    private static final double GOLD_DENSITY = 10.0;

    /** Fraction of a full cube that an eighth die occupies (0.5^3). */
    private static final double EIGHTH_VOLUME = 0.125;

    // ── Full-sized cubes ────────────────────────────────────────────────────
    public static final DeferredBlock<Block> STONE_DIE =
            fullDie("stone_die", stone(), STONE_DENSITY);
    /**
     * Static fields initialise in source order, so DICE_ITEMS, declared above, must stay ahead of
     * the first helper call. If it were declared below STONE_DIE, fullDie would add to a null
     * list.
     */
    public static final DeferredBlock<Block> WOOD_DIE =
            fullDie("wood_die", wood(), WOOD_DENSITY);
    public static final DeferredBlock<Block> IRON_DIE =
            fullDie("iron_die", iron(), IRON_DENSITY);
    public static final DeferredBlock<Block> DIAMOND_DIE =
            fullDie("diamond_die", diamond(), DIAMOND_DENSITY);

    // ── Eighth-sized cubes ──────────────────────────────────────────────────
    public static final DeferredBlock<EighthDieBlock> STONE_DIE_EIGHTH =
            eighthDie("stone_die_eighth", stone().noOcclusion(), STONE_DENSITY);
    /**
     * Each eighth die chains noOcclusion onto a fresh preset, since it does not fill its block
     * space.
     */
    public static final DeferredBlock<EighthDieBlock> WOOD_DIE_EIGHTH =
            eighthDie("wood_die_eighth", wood().noOcclusion(), WOOD_DENSITY);
    public static final DeferredBlock<EighthDieBlock> IRON_DIE_EIGHTH =
            eighthDie("iron_die_eighth", iron().noOcclusion(), IRON_DENSITY);
    public static final DeferredBlock<EighthDieBlock> DIAMOND_DIE_EIGHTH =
            eighthDie("diamond_die_eighth", diamond().noOcclusion(), DIAMOND_DENSITY);

    /** Golden die — highest density, item shown with enchantment glint. */
    public static final DeferredBlock<Block> GOLDEN_DIE = goldenFullDie();

    /** Eighth-sized golden die. */
    public static final DeferredBlock<GoldenDieBlock> GOLDEN_DIE_EIGHTH = goldenEighthDie();

    /**
     * Polyhedral dice with 4, 8, 10 and 12 sides, using deepslate-like
     * block properties. See {@link PolyhedralDieBlock}.
     */
    public static final DeferredBlock<PolyhedralDieBlock> D4 = BLOCKS.registerBlock(
            "d4", props -> new PolyhedralDieBlock(props, 4), deepslateDie());
    /**
     * D4 passes 4 as the side count to PolyhedralDieBlock, and polyhedralDieItem adds its item to
     * DICE_ITEMS right after the golden dice.
     */
    public static final DeferredItem<PolyhedralDieBlockItem> D4_ITEM = polyhedralDieItem("d4", D4);

    public static final DeferredBlock<PolyhedralDieBlock> D8 = BLOCKS.registerBlock(
            "d8", props -> new PolyhedralDieBlock(props, 8), deepslateDie());
    public static final DeferredItem<PolyhedralDieBlockItem> D8_ITEM = polyhedralDieItem("d8", D8);

    public static final DeferredBlock<PolyhedralDieBlock> D10 = BLOCKS.registerBlock(
            "d10", props -> new PolyhedralDieBlock(props, 10), deepslateDie());
    public static final DeferredItem<PolyhedralDieBlockItem> D10_ITEM = polyhedralDieItem("d10", D10);

    public static final DeferredBlock<PolyhedralDieBlock> D12 = BLOCKS.registerBlock(
            "d12", props -> new PolyhedralDieBlock(props, 12), deepslateDie());
    public static final DeferredItem<PolyhedralDieBlockItem> D12_ITEM = polyhedralDieItem("d12", D12);

    // ── Utility blocks ──────────────────────────────────────────────────────
    /** Dice slab with its block entity. See {@link DiceSlabBlock}. */
    public static final DeferredBlock<DiceSlabBlock> DICE_SLAB = BLOCKS.registerBlock(
            "dice_slab", DiceSlabBlock::new, slab());
    /**
     * The slab gets a plain BlockItem, and its tab entry follows all the standard dice.
     */
    public static final DeferredItem<BlockItem> DICE_SLAB_ITEM =
            registerSimpleDiceItem(DICE_SLAB);

    /**
     * build(null) passes no data fixer type. The supplier runs only when the block entity registry
     * fires, and it lists DICE_SLAB as the only valid block for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DiceSlabBlockEntity>> DICE_SLAB_BE =
            BLOCK_ENTITY_TYPES.register("dice_slab",
                    () -> BlockEntityType.Builder.of(DiceSlabBlockEntity::new,
                            DICE_SLAB.get()).build(null));

    /** Dice panel block with its block entity; its menu is registered below. */
    public static final DeferredBlock<DicePanelBlock> DICE_PANEL = BLOCKS.registerBlock(
            "dice_panel", DicePanelBlock::new, machine());
    public static final DeferredItem<BlockItem> DICE_PANEL_ITEM =
            registerSimpleDiceItem(DICE_PANEL);

    /**
     * The panel's block entity type accepts only DICE_PANEL.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DicePanelBlockEntity>> DICE_PANEL_BE =
            BLOCK_ENTITY_TYPES.register("dice_panel",
                    () -> BlockEntityType.Builder.of(DicePanelBlockEntity::new,
                            DICE_PANEL.get()).build(null));

    /** Dice emitter block with its block entity. */
    public static final DeferredBlock<DiceEmitterBlock> DICE_EMITTER = BLOCKS.registerBlock(
            "dice_emitter", DiceEmitterBlock::new, machine());
    public static final DeferredItem<BlockItem> DICE_EMITTER_ITEM =
            registerSimpleDiceItem(DICE_EMITTER);

    /**
     * The emitter's block entity type accepts only DICE_EMITTER.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DiceEmitterBlockEntity>> DICE_EMITTER_BE =
            BLOCK_ENTITY_TYPES.register("dice_emitter",
                    () -> BlockEntityType.Builder.of(DiceEmitterBlockEntity::new,
                            DICE_EMITTER.get()).build(null));

    /** Menu for the dice panel; the panel position is read from the opening buffer. */
    public static final DeferredHolder<MenuType<?>, MenuType<DicePanelMenu>> DICE_PANEL_MENU =
            MENUS.register("dice_panel", () -> IMenuTypeExtension.create(
                    (id, inv, data) -> new DicePanelMenu(id, inv, data.readBlockPos())));

    /** Dice plate block with its block entity. */
    public static final DeferredBlock<DicePlateBlock> DICE_PLATE = BLOCKS.registerBlock(
            "dice_plate", DicePlateBlock::new, plate());
    /**
     * The plate uses its own preset with no tool requirement.
     */
    public static final DeferredItem<BlockItem> DICE_PLATE_ITEM =
            registerSimpleDiceItem(DICE_PLATE);

    /**
     * The plate's block entity type accepts only DICE_PLATE.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DicePlateBlockEntity>> DICE_PLATE_BE =
            BLOCK_ENTITY_TYPES.register("dice_plate",
                    () -> BlockEntityType.Builder.of(DicePlateBlockEntity::new,
                            DICE_PLATE.get()).build(null));

    /** Slot machine block. */
    public static final DeferredBlock<SlotMachineBlock> SLOT_MACHINE = BLOCKS.registerBlock(
            "slot_machine", SlotMachineBlock::new, machine().noOcclusion());

    /**
     * The slot machine uses the machine preset with noOcclusion, unlike the panel and emitter,
     * which keep occlusion.
     */
    public static final DeferredItem<BlockItem> SLOT_MACHINE_ITEM =
            registerSimpleDiceItem(SLOT_MACHINE);

    // ── Classic variants ────────────────────────────────────────────────────
    private record ClassicCube(
            DeferredBlock<? extends Block> full,
            DeferredBlock<? extends Block> eighth) {}

    /**
     * Read by renderCubeFor and filled by the static block below, so it must be declared before
     * that block.
     */
    private static final List<ClassicCube> CLASSIC_CUBES = new ArrayList<>();

    static {
        // Classic cubes reuse the same helpers, so their items join DICE_ITEMS after the slot
        // machine. Their blocks are reachable only through this list.
        CLASSIC_CUBES.add(new ClassicCube(
                fullDie("wood_die_classic", wood(), WOOD_DENSITY),
                eighthDie("wood_die_eighth_classic", wood().noOcclusion(), WOOD_DENSITY)));
        CLASSIC_CUBES.add(new ClassicCube(
                fullDie("stone_die_classic", stone(), STONE_DENSITY),
                eighthDie("stone_die_eighth_classic", stone().noOcclusion(), STONE_DENSITY)));
        CLASSIC_CUBES.add(new ClassicCube(
                fullDie("iron_die_classic", iron(), IRON_DENSITY),
                eighthDie("iron_die_eighth_classic", iron().noOcclusion(), IRON_DENSITY)));
        CLASSIC_CUBES.add(new ClassicCube(
                fullDie("diamond_die_classic", diamond(), DIAMOND_DENSITY),
                eighthDie("diamond_die_eighth_classic", diamond().noOcclusion(), DIAMOND_DENSITY)));
        // The golden classics call the named overloads, so they get the glint and the fixed gold
        // density just like GOLDEN_DIE.
        CLASSIC_CUBES.add(new ClassicCube(
                goldenFullDie("golden_die_classic"),
                goldenEighthDie("golden_die_eighth_classic")));

        // Classic polyhedral dice have no public fields; they are only listed in the tab.
        for (int sides : new int[]{4, 8, 10, 12}) {
            // Names come out as d4_classic, d8_classic, d10_classic and d12_classic. sides is a
            // fresh variable on each pass, so each lambda captures its own count.
            String name = "d" + sides + "_classic";
            // The block holder goes straight to polyhedralDieItem and is not kept anywhere else.
            polyhedralDieItem(name, BLOCKS.registerBlock(
                    name, props -> new PolyhedralDieBlock(props, sides), deepslateDie()));
        }
    }

    // ── Creative tab ────────────────────────────────────────────────────────
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> DICE_TAB =
            CREATIVE_MODE_TABS.register("dice_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.dice"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> DIAMOND_DIE.get().asItem().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Tab order is the core item first, then all 33 DICE_ITEMS entries in
                        // registration order, then the remote last.
                        output.accept(DICE_CORE.get());
                        // displayItems runs when the tab contents are built, after the static
                        // initialisers have filled DICE_ITEMS, so the list is complete here.
                        DICE_ITEMS.forEach(di -> output.accept(di.get()));
                        output.accept(CLEANUP_REMOTE.get());
                    }).build());

    /**
     * By the time this constructor runs, the static initialisers have queued every block, item,
     * block entity, menu and tab entry. Attaching the registers here therefore registers all of
     * them.
     */
    public Dice(IEventBus modEventBus, ModContainer modContainer) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENUS.register(modEventBus);

        // commonSetup and registerPayloads run when the mod bus fires their events.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);

        // Commands are added on the game bus, where RegisterCommandsEvent is posted, not on the
        // mod bus.
        NeoForge.EVENT_BUS.addListener(DiceCleanup::registerCommands);

        // Client setup is reached only on the physical client, so a dedicated server never loads
        // DiceClientSetup.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            DiceClientSetup.init(modEventBus);
        }

        // Physics ticking is only registered when Sable is loaded.
        if (ModList.get().isLoaded("sable")) {
            // The same isLoaded check is repeated in the action handler and in DiceCleanup.clear,
            // so each Sable call site guards itself.
            SablePhysicsTicker.register(NeoForge.EVENT_BUS);
        }

        // Config.SPEC is registered as this mod's common config.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // The count is DICE_ITEMS.size(), which is 33 entries. It includes the five utility block
        // items and the eight polyhedral dice, not only the cubes.
        LOGGER.info("Dice loaded: {} dice blocks registered.",
                DICE_ITEMS.size());
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // One registrar with version "1" handles both payloads below, and both go client to server
        // only.
        final var registrar = event.registrar("1");

        // Die actions (Knock / Tumble / Drop); need Sable on the server.
        registrar.playToServer(
                DiceActionPayload.TYPE, DiceActionPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // Work is queued onto the server thread, and the handler stops silently if the
                    // sender is not a ServerPlayer or is not in a ServerLevel.
                    if (!(ctx.player() instanceof ServerPlayer sp)) return;
                    if (!(sp.level() instanceof ServerLevel level)) return;
                    // Without Sable the action is dropped, even though a client can still send it.
                    if (!ModList.get().isLoaded("sable")) return;
                    try {
                        // The switch needs no default, because DiceAction.byId only ever returns
                        // one of the three constants.
                        switch (payload.action()) {
                            case KNOCK -> SablePhysics.knockDie(level, sp);
                            case TUMBLE -> SablePhysics.tumbleDie(level, sp);
                            case DROP -> SablePhysics.dropDie(level, sp);
                        }
                    } catch (Throwable t) {
                        // Any Throwable from Sable is logged with the action and swallowed, so a
                        // failing action does not escape the queued task.
                        LOGGER.warn("Dice: action {} failed", payload.action(), t);
                    }
                }));

        // Panel config update; only accepted within 8 blocks of the panel.
        registrar.playToServer(
                DicePanelConfigPayload.TYPE, DicePanelConfigPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    if (!(ctx.player() instanceof ServerPlayer sp)) return;
                    if (!(sp.level() instanceof ServerLevel level)) return;
                    // The 64 compared against is the squared distance, so this rejects players
                    // more than 8 blocks from the panel centre; the +0.5 offsets measure from the
                    // middle of the block, not its corner. The check comes before the block entity
                    // lookup, so a far position never loads its chunk.
                    if (sp.distanceToSqr(payload.pos().getX() + 0.5,
                            payload.pos().getY() + 0.5,
                            payload.pos().getZ() + 0.5) > 64) return;
                    // Any position that does not hold a dice panel is ignored without reply.
                    if (!(level.getBlockEntity(payload.pos()) instanceof DicePanelBlockEntity panel)) return;
                    try {
                        // This handler checks only the distance and the block type. factor and
                        // rules reach setConfig exactly as decoded.
                        panel.setConfig(payload.factor(), payload.rules());
                    } catch (Throwable t) {
                        LOGGER.warn("Dice: panel config update failed", t);
                    }
                }));
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private static DeferredBlock<Block> fullDie(
            String name, BlockBehaviour.Properties props, double density) {
        // Full dice are plain Block instances built from the given properties.
        DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(name, props);
        // The third argument is always density × the fourth argument; here the volume is 1.0, so
        // iron gets 8.0 and 1.0.
        DICE_ITEMS.add(ITEMS.registerItem(name,
                p -> new DieBlockItem(block.get(), p, density, 1.0)));
        return block;
    }

    private static DeferredBlock<EighthDieBlock> eighthDie(
            String name, BlockBehaviour.Properties props, double density) {
        // Eighth dice use EighthDieBlock, whose constructor takes only the properties.
        DeferredBlock<EighthDieBlock> block = BLOCKS.registerBlock(
                name, EighthDieBlock::new, props);
        // The arguments are density × 0.125 and 0.125; for stone that gives 2.5 × 0.125 = 0.3125.
        DICE_ITEMS.add(ITEMS.registerItem(name,
                p -> new EighthDieBlockItem(block.get(), p,
                        density * EIGHTH_VOLUME, EIGHTH_VOLUME)));
        return block;
    }

    /** Register a {@link BlockItem} for a block and add it to the creative tab. */
    private static DeferredItem<BlockItem> registerSimpleDiceItem(DeferredBlock<? extends Block> block) {
        // registerSimpleBlockItem names the item after the block's registry name.
        DeferredItem<BlockItem> item = ITEMS.registerSimpleBlockItem(block);
        DICE_ITEMS.add(item);
        return item;
    }

    /** Polyhedral die item — same registration pattern, uses a custom item class. */
    private static DeferredItem<PolyhedralDieBlockItem> polyhedralDieItem(
            String name, DeferredBlock<PolyhedralDieBlock> block) {
        // The item shares the block's name and wraps the block in PolyhedralDieBlockItem, with no
        // density or volume arguments.
        DeferredItem<PolyhedralDieBlockItem> item = ITEMS.registerItem(
                name, p -> new PolyhedralDieBlockItem(block.get(), p));
        DICE_ITEMS.add(item);
        return item;
    }

    /**
     * The full-sized die block used to render {@code block}. Classic
     * variants map to their classic full die, eighth dice map to their
     * full sibling, and anything else falls back to the stone die.
     */
    public static Block renderCubeFor(Block block) {
        // Classic pairs are checked first, comparing block instances by identity. Either block of
        // a pair returns that pair's full die; for example, iron_die_eighth_classic gives
        // iron_die_classic.
        for (ClassicCube cube : CLASSIC_CUBES) {
            if (block == cube.full().get() || block == cube.eighth().get())
                return cube.full().get();
        }
        // For the standard dice, each full die and its eighth map to the full die. Stone needs no
        // line because it is the fallback.
        if (block == WOOD_DIE.get() || block == WOOD_DIE_EIGHTH.get()) return WOOD_DIE.get();
        if (block == IRON_DIE.get() || block == IRON_DIE_EIGHTH.get()) return IRON_DIE.get();
        if (block == DIAMOND_DIE.get() || block == DIAMOND_DIE_EIGHTH.get()) return DIAMOND_DIE.get();
        if (block == GOLDEN_DIE.get() || block == GOLDEN_DIE_EIGHTH.get()) return GOLDEN_DIE.get();
        // Any block not matched above, including STONE_DIE_EIGHTH and every polyhedral or utility
        // block, gets STONE_DIE. Each get() here needs registration to have finished.
        return STONE_DIE.get();
    }

    /**
     * The no-argument overloads name the standard golden dice, and the classic block uses the
     * named overloads.
     */
    private static DeferredBlock<Block> goldenFullDie() {
        return goldenFullDie("golden_die");
    }

    private static DeferredBlock<Block> goldenFullDie(String name) {
        DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(name, golden());
        // Both golden helpers set ENCHANTMENT_GLINT_OVERRIDE to true on the item properties.
        // Density is fixed at GOLD_DENSITY rather than passed in.
        DICE_ITEMS.add(ITEMS.registerItem(name,
                p -> new DieBlockItem(block.get(),
                        p.component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true),
                        GOLD_DENSITY, 1.0)));
        return block;
    }

    private static DeferredBlock<GoldenDieBlock> goldenEighthDie() {
        return goldenEighthDie("golden_die_eighth");
    }

    private static DeferredBlock<GoldenDieBlock> goldenEighthDie(String name) {
        // The eighth golden die uses GoldenDieBlock, not EighthDieBlock, plus noOcclusion.
        DeferredBlock<GoldenDieBlock> block = BLOCKS.registerBlock(
                name, GoldenDieBlock::new, golden().noOcclusion());
        // This gives 10.0 × 0.125 = 1.25 and a volume of 0.125, the same pattern as eighthDie.
        DICE_ITEMS.add(ITEMS.registerItem(name,
                p -> new EighthDieBlockItem(block.get(),
                        p.component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true),
                        GOLD_DENSITY * EIGHTH_VOLUME, EIGHTH_VOLUME)));
        return block;
    }

    // ── Block property presets ──────────────────────────────────────────────

    private static BlockBehaviour.Properties stone() {
        // Each preset returns a new Properties object, so chaining noOcclusion onto one call
        // leaves other callers untouched. Stone has hardness 1.5 and blast resistance 6.0, and it
        // drops only with the correct tool.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .sound(SoundType.STONE)
                .strength(1.5f, 6.0f)
                .requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties wood() {
        // Wood has a lower blast resistance (3.0) than the stone and metal presets, can be set
        // alight by lava, and has no tool requirement.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .sound(SoundType.WOOD)
                .strength(2.0f, 3.0f)
                .ignitedByLava();
    }

    private static BlockBehaviour.Properties iron() {
        // Iron and diamond share strength 5.0/6.0 and the metal sound, and differ only in map
        // colour.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(5.0f, 6.0f)
                .requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties diamond() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.DIAMOND)
                .sound(SoundType.METAL)
                .strength(5.0f, 6.0f)
                .requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties slab() {
        // The one-argument strength sets both hardness and resistance to 1.5, and noOcclusion lets
        // faces behind the slab render.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .sound(SoundType.WOOD)
                .strength(1.5f)
                .noOcclusion();
    }

    private static BlockBehaviour.Properties machine() {
        // This preset serves the panel, the emitter and the slot machine.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .sound(SoundType.STONE)
                .strength(2.0f, 6.0f)
                .requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties plate() {
        // The plate has no tool requirement, so it drops without a correct tool.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .sound(SoundType.WOOD)
                .strength(2.0f, 3.0f);
    }

    private static BlockBehaviour.Properties golden() {
        // At a hardness of 3.0, gold sits between the stone and iron presets.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.GOLD)
                .sound(SoundType.METAL)
                .strength(3.0f, 6.0f)
                .requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties deepslateDie() {
        // All eight polyhedral dice, standard and classic, use this preset. noOcclusion is built
        // in here rather than chained by callers.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.DEEPSLATE)
                .sound(SoundType.DEEPSLATE)
                .strength(2.5f, 6.0f)
                .requiresCorrectToolForDrops()
                .noOcclusion();
    }
}
