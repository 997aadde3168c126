/*
 * Registers the /dice clear command for permission level 2. The command calls advance() on the
 * server's DiceCleanupData, then asks SablePhysics to clear free dice in each level the server
 * returns, summing the removed and failed counts. It reports the removed count, plus a failure
 * message if any removal failed.
 */
package org.bririzo.dice;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Op-only command registration and execution for die cleanup. */
final class DiceCleanup {
    private DiceCleanup() {}

    static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("dice")
                        .then(Commands.literal("clear").requires(source ->
                                        source.hasPermission(2))
                                .executes(context -> clear(context.getSource())))
        );
    }

    static int clear(CommandSourceStack source) {
        // Repeats the command-tree permission check, so a direct call to clear is gated as well.
        if (!source.hasPermission(2)) {
            source.sendFailure(Component.translatable("message.dice.cleanup_denied"));
            return 0;
        }

        if (!ModList.get().isLoaded("sable")) {
            source.sendFailure(Component.translatable("message.dice.sable_required"));
            return 0;
        }

        int removed = 0;
        int failed = 0;

        // advance() runs before any level is scanned, even when nothing ends up removed.
        DiceCleanupData.get(source.getServer()).advance();
        for (ServerLevel level : source.getServer().getAllLevels()) {
            SablePhysics.CleanupResult result = SablePhysics.clearFreeDice(level);
            removed += result.removed();
            failed += result.failed();
        }

        // Copied into a final local because the message lambda cannot capture the reassigned
        // removed.
        final int removedCount = removed;
        source.sendSuccess(
                () -> Component.translatable("message.dice.cleanup_done", removedCount),
                true
        );
        if (failed > 0) {
            source.sendFailure(Component.translatable("message.dice.cleanup_failed", failed));
        }
        // The command result is the removed count, which is also 0 on denial or without Sable.
        return removed;
    }
}
