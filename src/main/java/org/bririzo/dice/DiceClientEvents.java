/*
 * Turns client mouse presses into dice action packets for the server. With no screen open, the
 * attack button sends TUMBLE while sneaking and KNOCK otherwise, and the use button sends DROP
 * only while sneaking with an empty main hand. The event is not cancelled, so normal attack and
 * use handling still follows.
 */
package org.bririzo.dice;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client-side input -> server actions. */
@EventBusSubscriber(modid = Dice.MODID, value = Dist.CLIENT)
public final class DiceClientEvents {
    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        // Releases are ignored, so each click sends at most one packet.
        if (event.getAction() != InputConstants.PRESS) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // A null player means no world is loaded, and an open screen means the click belongs to
        // the GUI.
        if (player == null || mc.screen != null) return;
        // Wraps the raw button index as a key so it can be matched against the current attack and
        // use bindings.
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(event.getButton());
        if (mc.options.keyAttack.isActiveAndMatches(key)) {
            DiceAction action = player.isShiftKeyDown() ? DiceAction.TUMBLE : DiceAction.KNOCK;
            PacketDistributor.sendToServer(new DiceActionPayload(action));
        } else if (mc.options.keyUse.isActiveAndMatches(key)
                && player.isShiftKeyDown() && player.getMainHandItem().isEmpty()) {
            // Only while sneaking with an empty main hand.
            PacketDistributor.sendToServer(new DiceActionPayload(DiceAction.DROP));
        }
    }
}
