/*
 * Drives free dice as Sable rigid bodies: each die is a sub-level whose plot holds the die block
 * at BlockPos.ZERO, and every routine finds dice by scanning a copy of the level's sub-level list
 * and checking that origin block. Player actions (throw, knock, tumble, drop) and area actions
 * (tumble over bounds, read settled pips, clear) set velocities or remove dice, while tickPhysics
 * bounds velocities, plays clack sounds, sweeps stray dice and advances golden and polyhedral
 * settle state. That per-die state lives in static maps keyed by sub-level UUID, which forgetDie
 * and resetTracking clear. A cleanup generation from DiceCleanupData, stamped into each
 * sub-level's user-data tag, decides which single-block dice tickPhysics sweeps away.
 */
package org.bririzo.dice;

import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.slf4j.Logger;

/**
 * Talks to the Sable physics engine: throwing, knocking, tumbling and dropping free dice held in
 * single-block sub-levels, reading their settled faces, and the per-tick upkeep in {@link #tickPhysics}.
 *
 * <p>Velocities are set by reading the body's current velocity and adding the difference through
 * {@link RigidBodyHandle#addLinearAndAngularVelocity}.
 */
public final class SablePhysics {

    /**
     * Only static members; no instances are made.
     */
    private SablePhysics() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    // --- Release / tumble tuning -------------------------------------------------------------
    private static final double THROW_SPEED = 8.0;
    /**
     * The lift is added to the vertical component after the look vector is scaled by THROW_SPEED;
     * THROW_SPIN is the base magnitude handed to randomTumble.
     */
    private static final double THROW_LIFT = 2.5;
    private static final double THROW_SPIN = 8.0;

    /**
     * Same scheme as the throw constants, applied by knockDie to an already-free die.
     */
    private static final double KNOCK_SPEED = 9.0;
    private static final double KNOCK_LIFT = 2.0;
    private static final double KNOCK_SPIN = 8.0;

    /**
     * tumbleDie and tumbleDiceOver add a random 0 to 3 on top of TUMBLE_LIFT, so the upward speed
     * falls in [5, 8).
     */
    private static final double TUMBLE_LIFT = 5.0;
    private static final double TUMBLE_SPIN = 18.0;

    /** Safety caps on free-die velocity. */
    private static final double MAX_LINEAR = 40.0;
    /**
     * Both caps are passed to DiceMotion.boundedTarget on every tick in tickPhysics.
     */
    private static final double MAX_ANGULAR = 40.0;

    /**
     * The rest thresholds are compared against squared lengths, so no square root is taken per die
     * per tick; isAtRest, tickGolden and tickPolyhedral all apply the same pair.
     */
    private static final double REST_LINEAR_SQ = 0.0064;  // "at rest" below this linear speed (0.08 squared)
    private static final double REST_ANGULAR_SQ = 0.0225; // "at rest" below this spin (0.15 squared)
    /**
     * TARGET_REACH limits how far along the look ray a die may be; DIE_PICK_RADIUS limits how far
     * off the ray its position may lie.
     */
    private static final double TARGET_REACH = 6.0;
    private static final double DIE_PICK_RADIUS = 0.5;

    /** How long a tumbled die stays damped. */
    private static final int TUMBLE_DAMP_TICKS = 100;

    /** Tumble damping passed to {@link DiceMotion#boundedTarget}. */
    private static final double TUMBLE_DESCENT_DAMP = 0.28;
    /**
     * Passed alongside TUMBLE_DESCENT_DAMP only while a die's TUMBLE_UNTIL window is open.
     */
    private static final double TUMBLE_HORIZONTAL_DAMP = 0.30;

    /** gameTime until which each tumbled die is damped, keyed by sub-level id. */
    private static final Map<UUID, Long> TUMBLE_UNTIL = new ConcurrentHashMap<>();

    /** Clack sound while physics throws/knocks dice about. */
    private static final double SOUND_MIN_LINEAR = 2.0;
    /**
     * A die clacks when either its linear speed or its spin reaches its threshold, not only when
     * both do.
     */
    private static final double SOUND_MIN_ANGULAR = 4.0;
    /**
     * Minimum ticks between two clacks from the same die.
     */
    private static final long SOUND_COOLDOWN = 7L;
    /**
     * Last clack tick per sub-level UUID; pruned at the end of tickPhysics only once it holds more
     * than 256 entries.
     */
    private static final Map<UUID, Long> LAST_SOUND = new ConcurrentHashMap<>();

    /** Per-player cooldown, in ticks, between drops. */
    private static final long DROP_COOLDOWN_TICKS = 6L;
    /**
     * Keyed by player UUID rather than die UUID, so forgetDie leaves it alone and only
     * resetTracking or the size-triggered prune in tickPhysics clears it.
     */
    private static final Map<UUID, Long> LAST_DROP = new ConcurrentHashMap<>();

    // --- Golden-ball settle (glints while shuffling, snaps to a chosen face on rest)
    /** Minimum shuffle length, so a slow-rolling ball can't be caught by the rest-check at once. */
    private static final int GOLDEN_SHUFFLE_TICKS = 40;
    /** A golden ball still shuffling this many ticks after its settle was due is force-snapped, so it
     *  can't stay on the shuffle visual forever. */
    private static final int GOLDEN_SHUFFLE_MAX_EXTRA = 200;
    /** Disturbance that *wakes* a settled die: squared linear / angular speed, well above anything a
     *  resting die reports, so only a real nudge re-flips it. */
    private static final double GOLDEN_WAKE_LINEAR_SQ = 0.36;   // ~ |v| 0.6 m/s
    /**
     * These wake thresholds sit well above the rest thresholds, leaving a band of speeds that
     * neither arms nor wakes a golden ball; tickPolyhedral reuses them to start rolls on untracked
     * dice.
     */
    private static final double GOLDEN_WAKE_ANGULAR_SQ = 2.25;  // ~ |w| 1.5 rad/s

    /** Server-side per-ball state. {@code shuffleUntil} {@code <= 0} means "not shuffling";
     *  {@code result} is the face chosen for the current or last shuffle. {@code armed} is the latch
     *  that lets a settled ball be woken again. In-memory only. */
    private record GoldenState(long shuffleUntil, int result, boolean armed) {}

    /**
     * Missing entries are treated by tickGolden as armed and not shuffling, so a ball with no
     * entry starts a shuffle on its first real disturbance.
     */
    private static final Map<UUID, GoldenState> GOLDEN = new ConcurrentHashMap<>();

    // --- Any-sided polyhedral die: brief roll, then exact face settle ----------------------------
    private enum PolyPhase { ROLLING, SETTLED }

    /** Per-die poly state. ROLLING holds a pre-decided result face until the die is at rest (min roll);
     *  SETTLED holds and continuously re-snaps it so physics can't jitter it off. */
    private record PolyState(PolyPhase phase, int result, long rollStart) {}

    /**
     * A die with no entry is read back from its orientation; an entry is created by a disturbance
     * or by releasePolyForReroll and removed only by forgetDie or resetTracking.
     */
    private static final Map<UUID, PolyState> POLY = new ConcurrentHashMap<>();

    /** Minimum ticks a polyhedral rolls before it may settle (lets it look like a roll, not an
     *  insta-snap). */
    private static final int POLY_MIN_ROLL_TICKS = 6;

    /** Sub-level user-data key holding the cleanup generation a die was last stamped with (see {@link DiceCleanupData}). */
    private static final String CLEANUP_GENERATION = "dice:cleanup_generation";

    /**
     * Counts from clearFreeDice: dice removed, and dice whose inspection or removal threw.
     */
    record CleanupResult(int removed, int failed) {}

    /** Removes only single-block physics-die plots; die plots holding more than one block are stamped
     *  with the current cleanup generation instead, so they are not treated as cleanup work. */
    static CleanupResult clearFreeDice(ServerLevel level) {
        // Works on a copy of the sub-level list so removeSubLevel during the loop doesn't change
        // what is being iterated.
        int removed = 0;
        int failed = 0;
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return new CleanupResult(0, 0);
        }
        for (SubLevel sub : List.copyOf(container.getAllSubLevels())) {
            if (!(sub instanceof ServerSubLevel s)) {
                continue;
            }
            try {
                // Only sub-levels whose origin block is a die are candidates; everything else is
                // left untouched.
                if (!isDieBlock(s.getPlot().getEmbeddedLevelAccessor().getBlockState(BlockPos.ZERO))) {
                    continue;
                }
                if (!isSingleDiePlot(s)) {
                    // Stamping with the current generation puts the plot at or above the
                    // generation tickPhysics compares against, so the sweep there skips it.
                    long generation = DiceCleanupData.get(level.getServer()).generation();
                    stampCleanupGeneration(s, generation);
                    continue;
                }
                container.removeSubLevel(s, SubLevelRemovalReason.REMOVED);
                // Drops the die's tumble, sound, golden and poly entries so stale state can't
                // attach to a reused UUID or grow the maps.
                forgetDie(s.getUniqueId());
                removed++;
            } catch (Exception e) {
                failed++;
                LOGGER.warn("Dice: failed to clear physics die {}", sub.getUniqueId(), e);
            }
        }
        return new CleanupResult(removed, failed);
    }

    /**
     * Counts non-air blocks over the plot's loaded chunks only, returning false as soon as a
     * second one is seen; a plot with no non-air blocks also returns false, since the result
     * requires exactly one.
     */
    private static boolean isSingleDiePlot(ServerSubLevel sub) {
        int occupied = 0;
        for (PlotChunkHolder chunk : sub.getPlot().getLoadedChunks()) {
            for (LevelChunkSection section : chunk.getChunk().getSections()) {
                // Skips whole sections with no blocks so the 4096-cell scan runs only where
                // something is present.
                if (section.hasOnlyAir()) {
                    continue;
                }
                for (int y = 0; y < 16; y++) {
                    for (int z = 0; z < 16; z++) {
                        for (int x = 0; x < 16; x++) {
                            if (!section.getBlockState(x, y, z).isAir() && ++occupied > 1) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return occupied == 1;
    }

    private static void stampCleanupGeneration(ServerSubLevel sub, long generation) {
        // Reuses the existing tag when present so other user data stored in it survives;
        // setUserDataTag writes the tag back in both cases.
        CompoundTag tag = sub.getUserDataTag();
        if (tag == null) {
            tag = new CompoundTag();
        }
        tag.putLong(CLEANUP_GENERATION, generation);
        sub.setUserDataTag(tag);
    }

    private static void forgetDie(UUID id) {
        // LAST_DROP is not cleared here because it is keyed by players, not dice.
        TUMBLE_UNTIL.remove(id);
        LAST_SOUND.remove(id);
        GOLDEN.remove(id);
        POLY.remove(id);
    }

    /** Drops all per-die tracking (golden + poly + tumble + cooldowns). In-memory only — a live die
     *  just re-derives its state on the next settle. */
    static void resetTracking() {
        // Unlike forgetDie this also clears the per-player drop cooldowns.
        TUMBLE_UNTIL.clear();
        LAST_SOUND.clear();
        LAST_DROP.clear();
        GOLDEN.clear();
        POLY.clear();
    }

    /** Spawns a Sable sub-level holding one copy of {@code die} at the eye and sets it moving along the
     *  thrower's look with a random spin. Returns {@code false} if there is no sub-level container or
     *  anything fails, so the caller can fall back. Never throws. */
    static boolean throwDie(ServerLevel level, BlockState die, Player thrower, Vec3 eye) {
        try {
            // Any failure below, including a missing handle class or a plot error, lands in the
            // catch and returns false.
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
            if (container == null) {
                return false;
            }
            Pose3d pose = new Pose3d();
            // Shifts the pose by half a block on each axis relative to the eye position.
            pose.position().set(eye.x - 0.5, eye.y - 0.5, eye.z - 0.5);
            SubLevel subLevel = container.allocateNewSubLevel(pose);
            LevelPlot plot = subLevel.getPlot();
            // The plot needs a chunk at its centre before a block can be placed at the origin.
            plot.newEmptyChunk(plot.getCenterChunk());
            // Block.UPDATE_ALL combines a block update and a send to clients.
            plot.getEmbeddedLevelAccessor().setBlock(BlockPos.ZERO, die, Block.UPDATE_ALL);
            // Records the freshly allocated pose as the last pose so the die starts from where it
            // was placed.
            subLevel.updateLastPose();

            if (subLevel instanceof ServerSubLevel server) {
                // Stamping the new die with the current generation keeps tickPhysics from sweeping
                // it straight away as a die from an earlier generation.
                stampCleanupGeneration(server, DiceCleanupData.get(level.getServer()).generation());
                RigidBodyHandle handle = RigidBodyHandle.of(server);
                if (handle != null) {
                    Vec3 look = thrower.getLookAngle();
                    // Example: looking level along +X gives look (1, 0, 0) and a launch of (8,
                    // 2.5, 0); looking straight up gives (0, 10.5, 0).
                    Vector3d linear = new Vector3d(look.x * THROW_SPEED, look.y * THROW_SPEED + THROW_LIFT, look.z * THROW_SPEED);
                    setVelocity(handle, linear, randomTumble(level.getRandom(), THROW_SPIN));
                }
            }
            // Still true when the sub-level isn't a ServerSubLevel or has no handle: the die
            // exists but gets no launch velocity.
            return true;
        } catch (Throwable t) {
            LOGGER.warn("Dice: throwDie failed", t);
            return false;
        }
    }

    /** Knocks the free die the thrower is aiming at along the look. False if not found. */
    static boolean knockDie(ServerLevel level, ServerPlayer thrower) {
        TargetDie target = findTargetDie(level, thrower);
        if (target == null) {
            return false;
        }
        RigidBodyHandle handle = RigidBodyHandle.of(target.sub());
        if (handle == null) {
            return false;
        }
        // Any-sided poly die: re-roll on a fresh random result (the settle pass picks it up once inert).
        if (target.state().getBlock() instanceof PolyhedralDieBlock poly) {
            // Re-rolls before the impulse so the new ROLLING phase starts from this tick and
            // tickPolyhedral stops re-snapping a settled die that would otherwise hold it in
            // place.
            releasePolyForReroll(level, target.sub(), poly.sides());
        }
        Vec3 look = thrower.getLookAngle();
        // Example: looking straight down gives (0, -9 + 2, 0) = (0, -7, 0), driving the die into
        // whatever it rests on.
        Vector3d velocity = new Vector3d(look.x * KNOCK_SPEED, look.y * KNOCK_SPEED + KNOCK_LIFT, look.z * KNOCK_SPEED);
        setVelocity(handle, velocity, randomTumble(level.getRandom(), KNOCK_SPIN));
        playInteractSound(level, target);
        return true;
    }

    /** Pops the free die the thrower is aiming at straight up with a strong random spin and marks it
     *  for tumble damping in {@link #tickPhysics}. Returns false if no such die is found. */
    static boolean tumbleDie(ServerLevel level, ServerPlayer thrower) {
        TargetDie target = findTargetDie(level, thrower);
        if (target == null) {
            return false;
        }
        RigidBodyHandle handle = RigidBodyHandle.of(target.sub());
        if (handle == null) {
            return false;
        }
        // Any-sided poly die: re-roll on a fresh random result (the settle pass picks it up once inert).
        if (target.state().getBlock() instanceof PolyhedralDieBlock poly) {
            releasePolyForReroll(level, target.sub(), poly.sides());
        }
        RandomSource random = level.getRandom();
        // Horizontal drift is kept small, each component in [-0.3, 0.3), so the die mostly pops
        // straight up.
        double lift = TUMBLE_LIFT + random.nextDouble() * 3.0;
        Vector3d velocity = new Vector3d((random.nextDouble() - 0.5) * 0.6, lift, (random.nextDouble() - 0.5) * 0.6);
        setVelocity(handle, velocity, randomTumble(random, TUMBLE_SPIN));
        // The window is inclusive: tickPhysics damps while gameTime is at most this value, so 101
        // ticks counting this one.
        TUMBLE_UNTIL.put(target.sub().getUniqueId(), level.getGameTime() + TUMBLE_DAMP_TICKS);
        playInteractSound(level, target);
        return true;
    }

    /** Drops the free die the thrower is aiming at by breaking it via {@code destroyBlock} (drops the
     *  item, plays the break effect). Throttled per player. False if none found / throttled. */
    static boolean dropDie(ServerLevel level, ServerPlayer thrower) {
        TargetDie target = findTargetDie(level, thrower);
        if (target == null) {
            return false;
        }
        // Example: a drop at tick 100 blocks further drops by that player at 101 to 105; tick 106
        // is allowed. A refused drop does not move the timestamp.
        long now = level.getGameTime();
        Long last = LAST_DROP.get(thrower.getUUID());
        if (last != null && now - last < DROP_COOLDOWN_TICKS) {
            return false;                                                           // per-player cooldown
        }
        LAST_DROP.put(thrower.getUUID(), now);
        // State is forgotten before the block is destroyed; the sub-level itself is not removed
        // here, but once its origin block is gone every scan skips it as not a die.
        forgetDie(target.sub().getUniqueId());                                      // it's dying
        target.sub().getPlot().getEmbeddedLevelAccessor().destroyBlock(BlockPos.ZERO, true, thrower, Block.UPDATE_LIMIT);
        thrower.displayClientMessage(Component.translatable("message.dice.dropped"), true);
        return true;
    }

    /** Reads the top face of every die sub-level that has come to rest inside {@code bounds} (golden
     *  balls still shuffling are excluded), in a single pass over the sub-levels. Order is incidental. */
    static int[] readSettledPips(ServerLevel level, AABB bounds) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            // No container means no dice, so an empty array rather than null.
            return new int[0];
        }
        List<Integer> pips = new ArrayList<>();
        for (SubLevel sub : List.copyOf(container.getAllSubLevels())) {
            try {
                if (!(sub instanceof ServerSubLevel s)) {
                    continue;
                }
                BlockState state = s.getPlot().getEmbeddedLevelAccessor().getBlockState(BlockPos.ZERO);
                if (!isDieBlock(state)) {
                    continue;
                }
                Vector3dc p = s.logicalPose().position();
                if (!bounds.contains(p.x(), p.y(), p.z())) {
                    continue;
                }
                // Only reached for golden dice that also pass isDieBlock; a shuffling ball's
                // orientation does not yet reflect its chosen face.
                if (state.getBlock() instanceof GoldenDieBlock && state.getValue(GoldenDieBlock.SHUFFLING)) {
                    continue; // mid-roll ball: only count it once settled onto its chosen face
                }
                RigidBodyHandle h = RigidBodyHandle.of(s);
                // A die still moving is left out rather than read, so the count can be smaller
                // than the number of dice in bounds.
                if (h != null && isAtRest(h)) {
                    // Polyhedrals use the pre-decided result when tracked; d6-style dice are read
                    // from the current orientation.
                    pips.add(state.getBlock() instanceof PolyhedralDieBlock poly
                            ? polyResult(s, poly.sides()) : upFace(s.logicalPose().orientation()));
                }
            } catch (Throwable t) {
                LOGGER.debug("Dice: skipped a sub-level while reading plate pips", t);
            }
        }
        int[] out = new int[pips.size()];
        // Manual unboxing into a primitive array; the list order follows the container's sub-level
        // order.
        for (int i = 0; i < out.length; i++) out[i] = pips.get(i);
        return out;
    }

    /** Tumbles every die inside {@code bounds} the same way as {@link #tumbleDie}, re-rolling
     *  polyhedrals. */
    static void tumbleDiceOver(ServerLevel level, AABB bounds) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return;
        }
        RandomSource random = level.getRandom();
        for (SubLevel sub : List.copyOf(container.getAllSubLevels())) {
            try {
                if (!(sub instanceof ServerSubLevel s)) {
                    continue;
                }
                BlockState state = s.getPlot().getEmbeddedLevelAccessor().getBlockState(BlockPos.ZERO);
                if (!isDieBlock(state)) {
                    continue;
                }
                Vector3dc p = s.logicalPose().position();
                if (!bounds.contains(p.x(), p.y(), p.z())) {
                    continue;
                }
                RigidBodyHandle h = RigidBodyHandle.of(s);
                if (h == null) {
                    continue;
                }
                // Same re-roll as knockDie and tumbleDie so a settled polyhedral isn't held
                // against the new impulse.
                if (state.getBlock() instanceof PolyhedralDieBlock poly) {
                    releasePolyForReroll(level, s, poly.sides());
                }
                // Matches tumbleDie's lift and drift but plays no interact sound and has no
                // per-player throttle.
                double lift = TUMBLE_LIFT + random.nextDouble() * 3.0;
                Vector3d velocity = new Vector3d((random.nextDouble() - 0.5) * 0.6, lift, (random.nextDouble() - 0.5) * 0.6);
                setVelocity(h, velocity, randomTumble(random, TUMBLE_SPIN));
                // Opens the same 100-tick damping window that tickPhysics reads.
                TUMBLE_UNTIL.put(s.getUniqueId(), level.getGameTime() + TUMBLE_DAMP_TICKS);
            } catch (Throwable t) {
                LOGGER.debug("Dice: skipped a sub-level while tumbling over a plate", t);
            }
        }
    }

    /** The die's top (up) face value 1..6 under its orientation: the face whose rotated normal points
     *  most upward. Opposites: 1↔6, 2↔5, 3↔4. */
    private static int upFace(Quaterniondc q) {
        // Face n and face 7-n sit on opposite normals, so each pair of entries is one axis.
        final double[][] NORMALS = {{0, 1, 0}, {0, -1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        final int[] VALUES = {1, 6, 2, 5, 3, 4};
        int best = 1;
        // Starts below any possible y so the first normal always becomes the initial best.
        double bestY = -Double.MAX_VALUE;
        Vector3d v = new Vector3d();
        for (int i = 0; i < NORMALS.length; i++) {
            v.set(NORMALS[i][0], NORMALS[i][1], NORMALS[i][2]);
            // Rotates the body-frame normal into world space; only its y component matters.
            q.transform(v);
            // Strict comparison keeps the earlier face on an exact tie. Example: identity
            // orientation leaves (0, 1, 0) pointing up, so face 1; rotating pi about X turns (0,
            // -1, 0) up, giving face 6.
            if (v.y > bestY) {
                bestY = v.y;
                best = VALUES[i];
            }
        }
        return best;
    }

    /**
     * Allocates fresh vectors so callers' scratch vectors are untouched.
     */
    private static boolean isAtRest(RigidBodyHandle handle) {
        Vector3d linear = handle.getLinearVelocity(new Vector3d());
        Vector3d angular = handle.getAngularVelocity(new Vector3d());
        return linear.lengthSquared() < REST_LINEAR_SQ && angular.lengthSquared() < REST_ANGULAR_SQ;
    }

    private static boolean isDieBlock(BlockState state) {
        // Golden dice are handled by the same scans only insofar as their block passes this test.
        return state.getBlock() instanceof EighthDieBlock || state.getBlock() instanceof PolyhedralDieBlock;
    }

    /** Golden-ball lifecycle, run per free golden die per tick:
     *  1. shuffling ({@code shuffleUntil > 0}): keep the SHUFFLING state set and glint; once past
     *     {@code shuffleUntil} and at rest (or past the hard cap) snap to {@code result}'s face via
     *     {@link #faceUpQuat}, clear SHUFFLING and become unarmed;
     *  2. unarmed: re-arm once the ball is at rest;
     *  3. armed: a disturbance above the wake thresholds picks a fresh d6 {@code result}, sets
     *     SHUFFLING and starts a new shuffle. */
    private static void tickGolden(ServerLevel level, ServerSubLevel sub, BlockState state, long gameTime,
                                   Vector3d linear, Vector3d angular, RigidBodyHandle handle) {
        // A missing entry defaults to not shuffling, no result yet and armed.
        UUID id = sub.getUniqueId();
        GoldenState s = GOLDEN.get(id);
        if (s == null) {
            s = new GoldenState(-1L, 0, true);
        }
        boolean shuffling = state.getValue(GoldenDieBlock.SHUFFLING);
        // Uses the velocities tickPhysics read this tick, before its bounding adjustment was
        // applied.
        boolean resting = linear.lengthSquared() < REST_LINEAR_SQ && angular.lengthSquared() < REST_ANGULAR_SQ;

        // (1) Shuffling: glint, and either wait for it to come to rest after the minimum shuffle —
        // snapping to the chosen result — or, if it never stops, force-snap at the hard cap.
        if (s.shuffleUntil() > 0L) {
            // Writes the block state only when it differs, avoiding a block update every tick.
            if (!shuffling) {
                setGoldenShuffling(sub, state, true); // keep the block state in step with the shuffle
            }
            spawnGoldenParticles(level, sub);
            boolean timeUp = gameTime >= s.shuffleUntil();
            // Example: woken at tick 1000 gives shuffleUntil 1040; if it rests at 1050 it snaps
            // then, and if it never rests it is force-snapped at 1240.
            boolean forced = gameTime >= s.shuffleUntil() + GOLDEN_SHUFFLE_MAX_EXTRA;
            if ((timeUp && resting) || forced) {
                snapGoldenToFace(handle, sub, s.result());
                setGoldenShuffling(sub, state, false);
                // Unarmed after the snap, so the snap's own motion change cannot be mistaken for a
                // wake on a later tick.
                GOLDEN.put(id, new GoldenState(-1L, s.result(), false)); // settled, now inert (not armed)
            }
            return;
        }

        // (2) Not armed: arm once it is actually resting, so the settle itself isn't read as a disturbance.
        if (!s.armed()) {
            // The result is carried forward so the last chosen face stays recorded.
            if (resting) GOLDEN.put(id, new GoldenState(-1L, s.result(), true));
            return;
        }

        boolean disturbed = linear.lengthSquared() > GOLDEN_WAKE_LINEAR_SQ
                || angular.lengthSquared() > GOLDEN_WAKE_ANGULAR_SQ;
        // Armed and calm, or moving in the band between rest and wake thresholds: nothing changes.
        if (!disturbed) {
            return;
        }
        // (3) A real disturbance while armed → decide a fresh result, flip to SHUFFLING, glint.
        // Physics rolls it from here; the shuffle branch above snaps it once it settles.
        GOLDEN.put(id, new GoldenState(gameTime + GOLDEN_SHUFFLE_TICKS, level.getRandom().nextInt(6) + 1, false));
        setGoldenShuffling(sub, state, true);
        spawnGoldenParticles(level, sub);
    }

    /** Sets the SHUFFLING block state on the die's block. */
    private static void setGoldenShuffling(ServerSubLevel sub, BlockState state, boolean shuffling) {
        try {
            // Block.UPDATE_ALL sends the changed state to clients so the shuffle visual follows it.
            sub.getPlot().getEmbeddedLevelAccessor().setBlock(BlockPos.ZERO, state.setValue(GoldenDieBlock.SHUFFLING, shuffling), Block.UPDATE_ALL);
        } catch (Throwable t) {
            LOGGER.debug("Dice: golden shuffle setBlock failed", t);
        }
    }

    private static void spawnGoldenParticles(ServerLevel level, ServerSubLevel sub) {
        Vector3dc c = sub.logicalPose().position();
        // Four enchant particles spread 0.3 around the pose position each tick the ball shuffles.
        level.sendParticles(ParticleTypes.ENCHANT, c.x(), c.y(), c.z(), 4, 0.3, 0.3, 0.3, 0.04);
    }

    /** Teleports the die in place to {@link #faceUpQuat}({@code face}) and zeroes its velocity so it
     *  sits on that face. Failures are logged, never thrown. */
    private static void snapGoldenToFace(RigidBodyHandle handle, ServerSubLevel sub, int face) {
        if (handle == null) {
            return;
        }
        try {
            // Keeps the current position and replaces the whole orientation, so any yaw the ball
            // had is discarded.
            handle.teleport(sub.logicalPose().position(), faceUpQuat(face));
            // Zero targets become a delta equal to minus the current velocity inside setVelocity.
            setVelocity(handle, new Vector3d(), new Vector3d());
        } catch (Throwable t) {
            LOGGER.debug("Dice: golden snap-to-face failed", t);
        }
    }

    /** The orientation that turns d6 face {@code face}'s normal (as in {@link #upFace}) to point up;
     *  identity for face 1 and any other value. */
    private static Quaterniond faceUpQuat(int face) {
        // Each rotation carries that face's normal onto +Y, so upFace of the result returns face
        // again. Example: for face 4, rotating +X by pi/2 about Z gives (0, 1, 0).
        return switch (face) {
            case 6 -> new Quaterniond().rotateX(Math.PI);          // −Y face up
            case 4 -> new Quaterniond().rotateZ(Math.PI / 2);      // +X face up
            case 3 -> new Quaterniond().rotateZ(-Math.PI / 2);     // −X face up
            case 5 -> new Quaterniond().rotateX(-Math.PI / 2);     // +Z face up
            case 2 -> new Quaterniond().rotateX(Math.PI / 2);      // −Z face up
            default -> new Quaterniond(); // 1 (identity)
        };
    }

    /** Any-sided polyhedral die: an untracked die that is clearly moving starts ROLLING on a fresh
     *  random result; a ROLLING die that is at rest and has rolled at least
     *  {@link #POLY_MIN_ROLL_TICKS} is snapped to its result and becomes SETTLED; a SETTLED die is
     *  re-snapped every tick so physics can't knock it off. Once settled, only
     *  {@link #releasePolyForReroll} starts a new roll. */
    private static void tickPolyhedral(ServerLevel level, ServerSubLevel sub, int sides, long gameTime,
                                       Vector3d linear, Vector3d angular, RigidBodyHandle handle) {
        // Rest is judged from this tick's velocities, read before tickPhysics applied its bound.
        UUID id = sub.getUniqueId();
        PolyState s = POLY.get(id);
        boolean resting = linear.lengthSquared() < REST_LINEAR_SQ && angular.lengthSquared() < REST_ANGULAR_SQ;

        if (s == null) {
            // Untracked: only a clear disturbance starts a roll, so idle dice need no POLY entry and
            // are read from their orientation instead.
            boolean disturbed = linear.lengthSquared() > GOLDEN_WAKE_LINEAR_SQ
                    || angular.lengthSquared() > GOLDEN_WAKE_ANGULAR_SQ;
            if (disturbed) {
                // Result is 1 to sides, and rollStart marks this tick for the minimum-roll check.
                POLY.put(id, new PolyState(PolyPhase.ROLLING, level.getRandom().nextInt(sides) + 1, gameTime));
            }
            return;
        }
        if (s.phase() == PolyPhase.ROLLING) {
            // Engage the hold as soon as it's at rest and past the minimum roll.
            if (resting && gameTime - s.rollStart() >= POLY_MIN_ROLL_TICKS) {
                snapPolyToFace(handle, sub, sides, s.result());
                // The stored tick now marks when the hold began; only the ROLLING branch reads
                // rollStart.
                POLY.put(id, new PolyState(PolyPhase.SETTLED, s.result(), gameTime));
            }
            return;
        }
        // SETTLED: re-assert the result face every tick.
        snapPolyToFace(handle, sub, sides, s.result());
    }

    /** Starts a fresh ROLLING phase on a newly rolled result, replacing any current roll or hold.
     *  Called by the throw/knock/tumble routes. */
    private static void releasePolyForReroll(ServerLevel level, ServerSubLevel sub, int sides) {
        // Overwrites any ROLLING or SETTLED entry, so the next tickPolyhedral call stops holding
        // the die and waits for rest again.
        POLY.put(sub.getUniqueId(), new PolyState(PolyPhase.ROLLING, level.getRandom().nextInt(sides) + 1, level.getGameTime()));
    }

    /** Rotates the die in place so the normal of face {@code result} points up (down for a d4) and
     *  zeroes its velocity. Because the hold re-asserts every tick, this doubles as the resting hold. */
    private static void snapPolyToFace(RigidBodyHandle handle, ServerSubLevel sub, int sides, int result) {
        if (handle == null) {
            return;
        }
        try {
            // A null normal, which this code treats as an unknown side count or face, falls back
            // to the identity orientation below.
            float[] n = PolyhedralFaces.faceNormal(sides, result);
            double target = sides == 4 ? -1.0 : 1.0;
            Quaterniond q = n == null
                    ? new Quaterniond()
                    : new Quaterniond().rotationTo(new Vector3d(n[0], n[1], n[2]), new Vector3d(0, target, 0));
            // The current position is kept; the orientation is replaced every time, so a held die
            // cannot drift.
            handle.teleport(sub.logicalPose().position(), q);
            setVelocity(handle, new Vector3d(), new Vector3d());
        } catch (Throwable t) {
            LOGGER.debug("Dice: poly snap-to-face failed", t);
        }
    }

    /** The settled result for any-sided readback: the pre-decided {@code result} once the die has a
     *  polyhedral state, else derived from its orientation. */
    private static int polyResult(ServerSubLevel sub, int sides) {
        PolyState s = POLY.get(sub.getUniqueId());
        // A result above zero exists whenever an entry exists, since every entry is built with
        // nextInt(sides) + 1.
        if (s != null && s.result() > 0) {
            return s.result();
        }
        return polyUpFace(sub.logicalPose().orientation(), sides);
    }

    /** The face of an any-sided die pointing most upward under {@code q}, via
     *  {@link PolyhedralFaces#normals}; 1 if the side count is unknown. */
    private static int polyUpFace(Quaterniondc q, int sides) {
        // Face numbers are the normal's index plus one, so the order of this array defines the
        // numbering.
        float[][] normals = PolyhedralFaces.normals(sides);
        if (normals == null) {
            return 1;
        }
        int best = 1;
        double bestY = -Double.MAX_VALUE;
        Vector3d v = new Vector3d();
        for (int i = 0; i < normals.length; i++) {
            v.set(normals[i][0], normals[i][1], normals[i][2]);
            q.transform(v);
            // Strict comparison keeps the lower-numbered face on an exact tie, as upFace does.
            if (v.y > bestY) {
                bestY = v.y;
                best = i + 1;
            }
        }
        return best;
    }

    /** Per-tick, for every die sub-level: removes dice from an earlier cleanup generation and dice
     *  with a non-finite or out-of-range position or a non-finite velocity; clamps velocity (damping
     *  tumbled dice); plays a throttled clack (and sparks polyhedrals) while a die moves fast; and runs
     *  the golden and polyhedral settle logic. */
    static void tickPhysics(ServerLevel level) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return;
        }
        // Scratch vectors are allocated once per call and filled per die by the handle getters.
        long now = level.getGameTime();
        Vector3d linear = new Vector3d();
        Vector3d angular = new Vector3d();
        // Read once per tick; a generation of zero or less disables the generation sweep below.
        long cleanupGeneration = DiceCleanupData.get(level.getServer()).generation();
        // Scratch for the bounded-velocity adjustments (reused across dice to cut allocation).
        Vector3d newLinear = new Vector3d();
        Vector3d newAngular = new Vector3d();
        // A die whose height leaves [minY, maxY] is removed.
        double minY = level.getMinBuildHeight() - 64.0;
        // Example: with a build range of -64 to 320, dice survive between heights -128 and 576.
        double maxY = level.getMaxBuildHeight() + 256.0; // well above the build top: only real escapes die
        // Created only when the first stray is found, so a tick with none allocates nothing;
        // strays are removed after the scan finishes.
        List<ServerSubLevel> strays = null;
        for (SubLevel sub : List.copyOf(container.getAllSubLevels())) {
            // Per-sub resilience: one bad die must not abort the rest of the scan or the server tick.
            try {
            if (!(sub instanceof ServerSubLevel s)) {
                continue;
            }
            BlockState state = s.getPlot().getEmbeddedLevelAccessor().getBlockState(BlockPos.ZERO);
            if (!isDieBlock(state)) {
                continue; // not a die
            }
            Vector3dc pos = s.logicalPose().position();
            CompoundTag generationTag = s.getUserDataTag();
            // A missing key reads as 0 from getLong, so an unstamped die counts as older than any
            // positive generation.
            if (cleanupGeneration > 0 && (generationTag == null
                    || generationTag.getLong(CLEANUP_GENERATION) < cleanupGeneration)) {
                if (!isSingleDiePlot(s)) {
                    // Multi-block plots are brought up to date and still get the normal physics
                    // upkeep this tick.
                    stampCleanupGeneration(s, cleanupGeneration);
                } else {
                    if (strays == null) strays = new ArrayList<>();
                    strays.add(s);
                    continue; // a free die from an earlier cleanup generation
                }
            }
            if (!Double.isFinite(pos.x()) || !Double.isFinite(pos.y()) || !Double.isFinite(pos.z())
                    || pos.y() < minY || pos.y() > maxY) {
                if (strays == null) strays = new ArrayList<>();
                strays.add(s); // off the plane can never settle → swept with the other strays
                continue;
            }
            RigidBodyHandle handle = RigidBodyHandle.of(s);
            if (handle == null) {
                continue;
            }
            handle.getLinearVelocity(linear);
            handle.getAngularVelocity(angular);
            // Checked before any arithmetic so infinite or NaN values never reach the caps, sounds
            // or settle logic.
            if (!linear.isFinite() || !angular.isFinite()) {
                if (strays == null) strays = new ArrayList<>();
                strays.add(s); // NaN/inf velocity can never settle — same treatment
                continue;
            }
            double speed = linear.length();
            double spin = angular.length();

            Long until = TUMBLE_UNTIL.get(s.getUniqueId());
            // Inclusive test matches the window set by tumbleDie and tumbleDiceOver.
            boolean damped = until != null && now <= until;
            if (until != null && !damped) {
                // Tumble window over: stop tracking it.
                TUMBLE_UNTIL.remove(s.getUniqueId());
            }

            // Every tick, bound the motion to the caps (a tumbled die also gets the tumble damping),
            // and apply only the delta that actually differs.
            DiceMotion.boundedTarget(linear, MAX_LINEAR,
                    damped, TUMBLE_HORIZONTAL_DAMP, TUMBLE_DESCENT_DAMP, newLinear);
            // Spin is never damped, only capped.
            DiceMotion.boundedTarget(angular, MAX_ANGULAR, false, 0, 0, newAngular);

            // Turns the bounded targets into deltas because the handle only offers an additive
            // velocity call.
            newLinear.sub(linear);
            newAngular.sub(angular);
            // Skips the handle call when both targets equal the current values, the usual case for
            // a die moving within the caps.
            if (newLinear.lengthSquared() > 0.0 || newAngular.lengthSquared() > 0.0) {
                handle.addLinearAndAngularVelocity(newLinear, newAngular);
            }

            // Clack sound off the motion, throttled per die by SOUND_COOLDOWN so a dense roll doesn't
            // read as machine-gun.
            if (speed >= SOUND_MIN_LINEAR || spin >= SOUND_MIN_ANGULAR) {
                // Moving polys crackle with an enchant burst regardless of the clack gate below.
                if (state.getBlock() instanceof PolyhedralDieBlock) {
                    // Sent every qualifying tick for a polyhedral, without the per-die cooldown.
                    level.sendParticles(ParticleTypes.ENCHANT, pos.x(), pos.y(), pos.z(), 1, 0.25, 0.25, 0.25, 0.02);
                }
                UUID id = s.getUniqueId();
                Long lastClack = LAST_SOUND.get(id);
                if (lastClack == null || now - lastClack >= SOUND_COOLDOWN) {
                    LAST_SOUND.put(id, now);
                    SoundType soundType = state.getSoundType();
                    // Example: speed 4 and spin 8 give (4 + 2) / 10 = 0.6 and a final volume of
                    // 0.27; speed 0.5 and spin 4 give 0.15, the floor.
                    float volume = (float) Mth.clamp((speed + spin * 0.25) / 10.0, 0.15, 1.0);
                    // The half-block offsets apply to the sound position only; the pitch falls in
                    // [0.7, 1.0).
                    level.playSound(null, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5,
                            soundType.getStepSound(),
                            SoundSource.BLOCKS, 0.45f * volume,
                            0.7f + level.random.nextFloat() * 0.3f);
                }
            }

            // Golden balls and polyhedrals run their settle logic.
            if (state.getBlock() instanceof GoldenDieBlock) {
                // Settle logic receives the pre-bound velocities read above.
                tickGolden(level, s, state, now, linear, angular, handle);
            } else if (state.getBlock() instanceof PolyhedralDieBlock poly) {
                tickPolyhedral(level, s, poly.sides(), now, linear, angular, handle);
            }
            } catch (Throwable t) {
                LOGGER.debug("Dice: skipped a sub-level during physics tick", t);
            }
        }

        if (strays != null) {
            for (ServerSubLevel s : strays) {
                try {
                    // A failed removal is logged and left for a later tick, which will flag the
                    // same die again if it still qualifies.
                    container.removeSubLevel(s, SubLevelRemovalReason.REMOVED);
                    forgetDie(s.getUniqueId());
                    LOGGER.debug("Dice: removed an out-of-bounds die");
                } catch (Exception e) {
                    LOGGER.debug("Dice: failed to remove out-of-bounds die", e);
                }
            }
        }

        // Expire stale tumble bookkeeping so the map can't grow forever, and cap / expire the
        // cooldown tables the same way.
        TUMBLE_UNTIL.values().removeIf(end -> now > end);
        if (LAST_SOUND.size() > 256) {
            // Only pruned past 256 entries, and then only entries older than 200 ticks, so recent
            // cooldowns survive.
            LAST_SOUND.values().removeIf(t -> now - t > 200L);
        }
        if (LAST_DROP.size() > 256) {
            LAST_DROP.values().removeIf(t -> now - t > 200L);
        }
    }

    /** Overrides the body's linear + angular velocity to fixed values.
     *  Uses the delta-add API ({@code addLinearAndAngularVelocity}) rather than an absolute setter. */
    private static void setVelocity(RigidBodyHandle handle, Vector3d linear, Vector3d angular) {
        // Example: current (1, 0, 0) and target (3, 2, 0) give a delta of (2, 2, 0), which the add
        // call turns into exactly the target.
        Vector3d curLinear = handle.getLinearVelocity(new Vector3d());
        Vector3d curAngular = handle.getAngularVelocity(new Vector3d());
        // sub with a destination vector leaves the caller's target vectors unchanged.
        handle.addLinearAndAngularVelocity(linear.sub(curLinear, new Vector3d()), angular.sub(curAngular, new Vector3d()));
    }

    /** A random spin about a random axis, of at least {@code magnitude} and under {@code magnitude + 8}. */
    private static Vector3d randomTumble(RandomSource random, double magnitude) {
        // Each component lies in [-0.5, 0.5), giving a random axis inside a cube.
        Vector3d spin = new Vector3d(random.nextDouble() - 0.5, random.nextDouble() - 0.5, random.nextDouble() - 0.5);
        if (spin.lengthSquared() < 1e-6) {
            // A near-zero vector would make normalize unreliable, so the X axis stands in.
            spin.set(1, 0, 0);
        }
        return spin.normalize().mul(magnitude + random.nextDouble() * 8.0);
    }

    /** The die's hit sound at the die, slightly randomised in pitch. */
    private static void playInteractSound(ServerLevel level, TargetDie target) {
        SoundType soundType = target.state().getSoundType();
        // Pitch falls in [1.2, 1.5), higher than the clack sound's range.
        level.playSound(null, target.center().x, target.center().y, target.center().z,
                soundType.getHitSound(), SoundSource.BLOCKS, 0.5f,
                1.2f + level.getRandom().nextFloat() * 0.3f);
    }

    private record TargetDie(ServerSubLevel sub, BlockState state, Vec3 center) {}

    /** The nearest free die the player is looking at, by ray vs die-position proximity. */
    private static TargetDie findTargetDie(ServerLevel level, ServerPlayer player) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return null;
        }
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        ServerSubLevel bestSub = null;
        BlockState bestState = null;
        Vec3 bestCenter = null;
        // The smallest distance along the ray found so far; it starts at the maximum so any
        // candidate wins.
        double bestAlong = Double.MAX_VALUE;
        for (SubLevel sub : List.copyOf(container.getAllSubLevels())) {
            try {
                if (!(sub instanceof ServerSubLevel s)) {
                    continue;
                }
                BlockState state = s.getPlot().getEmbeddedLevelAccessor().getBlockState(BlockPos.ZERO);
                if (!isDieBlock(state)) {
                    continue;
                }
                Vector3dc pos = s.logicalPose().position();
                Vec3 center = new Vec3(pos.x(), pos.y(), pos.z());
                Vec3 toDie = center.subtract(eye);
                // getLookAngle is a unit vector, so this dot product is the die's distance along
                // the ray; dice behind the eye or beyond 6 blocks are skipped.
                double along = toDie.dot(look);
                if (along < 0 || along > TARGET_REACH) {
                    continue;
                }
                // Squared distance from the die to the ray by Pythagoras. Example: a die 3 along
                // and 0.4 aside gives 9.16 - 9 = 0.16, within 0.25, so it qualifies.
                double perp = toDie.lengthSqr() - along * along;
                if (perp > DIE_PICK_RADIUS * DIE_PICK_RADIUS) {
                    continue;
                }
                // Among qualifying dice the one nearest along the ray wins, not the one closest to
                // the ray's centre line.
                if (along < bestAlong) {
                    bestAlong = along;
                    bestSub = s;
                    bestState = state;
                    bestCenter = center;
                }
            } catch (Throwable t) {
                LOGGER.debug("Dice: skipped a sub-level during targeting", t);
            }
        }
        return bestSub != null ? new TargetDie(bestSub, bestState, bestCenter) : null;
    }
}
