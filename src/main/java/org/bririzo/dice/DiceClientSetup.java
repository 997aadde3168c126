/*
 * Adds client-only registrations to the mod event bus: the dice slab block entity gets its
 * renderer and the panel menu gets its screen. init must be called before the bus posts these
 * registration events, or the listeners never receive them.
 */
package org.bririzo.dice;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Client-only registrations (renderer, screen). */
public final class DiceClientSetup {
    private DiceClientSetup() {}

    static void init(IEventBus modBus) {
        modBus.addListener(DiceClientSetup::registerRenderers);
        modBus.addListener(DiceClientSetup::registerScreens);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(Dice.DICE_SLAB_BE.get(), DiceSlabRenderer::new);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(Dice.DICE_PANEL_MENU.get(), DicePanelScreen::new);
    }
}
