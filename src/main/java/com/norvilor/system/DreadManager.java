/*
 * Runs a per-player horror system on the server, keyed by player UUID. Once per server tick,
 * tick() walks every online player to track dimension changes, respawns, sleep, standing still and
 * escape attempts, and to run per-dimension ambience, spawns and mob clearing. The same loop also
 * counts down the per-UUID timers held in the maps below. On every 40th server tick a second pass
 * updates each tracked player's PlayerDreadState: dread rises from ambient pressure or decays,
 * fear stages derived from play time are handled, and an anomaly is rolled once the state's
 * cooldown reaches zero. The public sendTo, force, calm and anchor methods feed the same state,
 * and teleports go through ModDimensions, whose success results decide whether any bookkeeping
 * here changes.
 */
package com.norvilor.system;

import com.norvilor.entity.CatacombStalkerEntity;
import com.norvilor.entity.CrawlerEntity;
import com.norvilor.entity.EchoShadeEntity;
import com.norvilor.entity.GrinEntity;
import com.norvilor.entity.HallWardenEntity;
import com.norvilor.entity.HollowEntity;
import com.norvilor.entity.MimicEntity;
import com.norvilor.entity.NullMassEntity;
import com.norvilor.entity.PaleLurkerEntity;
import com.norvilor.entity.VeilStalkerEntity;
import com.norvilor.entity.WatcherEntity;
import com.norvilor.registry.ModBlocks;
import com.norvilor.registry.ModDimensions;
import com.norvilor.registry.ModEntities;
import com.norvilor.registry.ModItems;
import com.norvilor.registry.ModSounds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3468;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Every per-player timer is an instance field, so the public entry points only line up with the
 * tick() of the same instance.
 */
public class DreadManager {
    /**
     * Spacing of the dread pass in tick(). Each pass lowers cooldownTicks and watchTicks by this
     * amount, and tickFracturePressure uses it as the width of its modulo windows.
     */
    private static final int CHECK_INTERVAL_TICKS = 40;
    /**
     * Cooldown in ticks set by every successful sendTo method. trigger() derives a shorter
     * stage-scaled value from it, e.g. 600 - 3*100 = 300 at stage 3, before adding its random
     * extra.
     */
    private static final int BASE_COOLDOWN_TICKS = 600;
    /**
     * Base spacing for tickWatchedPresence, which subtracts 20 per stage down to a floor of 60.
     */
    private static final int WATCH_INTERVAL_TICKS = 160;
    /**
     * Play-tick boundaries for fear stages 0–3. getFearStage counts how many are reached and
     * subtracts one, so the leading 0 makes any non-negative play time at least stage 0. At 20
     * ticks per second they fall at 0, 30, 90 and 180 minutes.
     */
    private static final int[] STAGE_THRESHOLDS = new int[]{0, 36000, 108000, 216000};

    /**
     * Dread state per player UUID, created lazily with computeIfAbsent. calm() removes it, so the
     * next pass starts again from a fresh state with announcedStage -1.
     */
    private final Map<UUID, PlayerDreadState> states = new HashMap<>();
    private final Map<UUID, Boolean> sleeping = new HashMap<>();
    /**
     * Dimension seen on the previous tick. put() returns the old value, so one call both records
     * and compares, and a null return (the first tick a player is seen) counts as a change.
     */
    private final Map<UUID, class_5321<class_1937>> lastDimension = new HashMap<>();
    /**
     * Remaining No-Clip arrival ticks. Every path into No-Clip in this class sets it to 140, and
     * only tickNoClipWake consumes it, and only while the player is in that dimension.
     */
    private final Map<UUID, Integer> noclipWakeTicks = new HashMap<>();
    /**
     * Blocks a second escape-to-Stillness for 200 ticks after one succeeds. It is decremented
     * every tick in tick().
     */
    private final Map<UUID, Integer> stillnessCooldown = new HashMap<>();
    private final Map<UUID, Integer> anchorSearchTicks = new HashMap<>();
    /**
     * Escape-check grace: 240 ticks after entering any veil dimension, or 200 ticks after a
     * Stillness transfer.
     */
    private final Map<UUID, Integer> escapeGraceTicks = new HashMap<>();
    /**
     * Shared by torch snuffing and Catacomb Stalker spawns in tickTorchMaze, so setting it for one
     * also holds back the other.
     */
    private final Map<UUID, Integer> torchMazeCooldown = new HashMap<>();
    /**
     * Overworld stillness tracking: the block position on the last tick, and how many consecutive
     * ticks it stayed the same.
     */
    private final Map<UUID, class_2338> lastPos = new HashMap<>();
    private final Map<UUID, Integer> stillTicks = new HashMap<>();
    /**
     * Countdown anomaly state: the number still to count and the ticks until the next decrement.
     * Entries exist only while a countdown runs, and calm() clears both.
     */
    private final Map<UUID, Integer> countdownValue = new HashMap<>();
    private final Map<UUID, Integer> countdownTicks = new HashMap<>();
    private final Map<UUID, Boolean> wasSleepingInVeil = new HashMap<>();
    /**
     * Anchor-touch grace after entering a veil dimension, so tickAnchorTouch ignores anchors for
     * the first 80 ticks.
     */
    private final Map<UUID, Integer> anchorGraceTicks = new HashMap<>();
    private final Map<UUID, Integer> mortuaryRespawnCooldown = new java.util.HashMap<>();
    private final Set<UUID> discoveredDimensions = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Holds whether the player was not alive on the previous tick. A true value followed by a
     * living tick is treated as a respawn.
     */
    private final Map<UUID, Boolean> wasDeadLastTick = new java.util.HashMap<>();
    /**
     * Look-behind sampling: the yaw and age at the last sample, plus the remaining cooldown in
     * ticks.
     */
    private final Map<UUID, Float> lastYawSample = new java.util.HashMap<>();
    private final Map<UUID, Integer> lastYawSampleTick = new java.util.HashMap<>();
    private final Map<UUID, Integer> lookBehindCooldown = new java.util.HashMap<>();
    private final Map<UUID, Integer> hollowCooldown = new java.util.HashMap<>();
    private final Map<UUID, Integer> hallucinationCooldown = new java.util.HashMap<>();
    private final Map<UUID, Integer> visionCorruptCooldown = new java.util.HashMap<>();
    private final Map<UUID, Integer> caveInCooldown = new java.util.HashMap<>();
    /**
     * Notes left to play in the Level Fun jingle. 0 means idle, and 8 starts a new run.
     */
    private final Map<UUID, Integer> levelFunJingleTick = new java.util.HashMap<>();
    private final Map<UUID, Integer> paleFigureCooldown = new java.util.HashMap<>();
    private final Map<UUID, Integer> watcherMimicCooldown = new java.util.HashMap<>();
    /**
     * Current radius of a closing torch-snuff ring. An absent entry or 0 means no ring is running.
     */
    private final Map<UUID, Integer> torchSnuffRadius = new java.util.HashMap<>();

    /**
     * Runs once per server tick. The first loop handles everything that needs tick resolution for
     * every online player, including dead or excluded ones. After it, all but every 40th tick
     * return early, and the second loop does the dread arithmetic only for players that
     * shouldTrack accepts.
     */
    public void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_5321<class_1937> currentDimension = player.method_51469().method_27983();
            class_5321<class_1937> previousDimension = lastDimension.put(player.method_5667(), currentDimension);
            // On any change into a veil dimension this plays the arrival sound and opens both
            // grace windows. That stops the escape check and anchor touches from firing on the
            // arrival tick itself.
            if (previousDimension == null || !previousDimension.equals(currentDimension)) {
                if (ModDimensions.isVeilDimension(currentDimension)) {
                    player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.BURNING_MEMORY, player.method_5634(), 0.35F, 1.0F);
                    escapeGraceTicks.put(player.method_5667(), 240);
                    anchorGraceTicks.put(player.method_5667(), 80);
                }
            }

            // Death detection — chance to send to Mortuary on respawn
            boolean wasDead = wasDeadLastTick.getOrDefault(player.method_5667(), false);
            boolean isAliveNow = player.method_5805();
            // Stores the inverse of liveness for the next tick. The respawn test below needs the
            // value from before this overwrite, which is why wasDead is read first.
            wasDeadLastTick.put(player.method_5667(), !isAliveNow);
            int mortuaryCooldown = mortuaryRespawnCooldown.getOrDefault(player.method_5667(), 0);
            // The cooldown drops every tick, but the respawn check uses the value read before the
            // decrement, so a stored 1 still blocks this tick.
            if (mortuaryCooldown > 0) mortuaryRespawnCooldown.put(player.method_5667(), mortuaryCooldown - 1);
            // Fires on the first living tick after a dead tick, only in the field_25179 dimension
            // and with no active cooldown. It also needs both player flags that shouldTrack
            // excludes to be false.
            if (wasDead && isAliveNow
                && currentDimension == class_1937.field_25179
                && mortuaryCooldown <= 0
                && !player.method_68878() && !player.method_7325()) {
                // 20% chance to be sent to Mortuary on respawn
                if (player.method_59922().method_43048(100) < 20) {
                    // The cooldown is stored before the teleport, so it holds even if
                    // sendToMortuary's transfer does not succeed.
                    mortuaryRespawnCooldown.put(player.method_5667(), 6000); // 5-minute cooldown
                    sendToMortuary(player);
                }
            }

            // Overworld-only bookkeeping. The return position is refreshed on every tick spent
            // here, before any transfer further down can move the player.
            if (currentDimension == class_1937.field_25179) {
                ModDimensions.saveReturnPos(player);
                class_2338 currentBlockPos = player.method_24515();
                class_2338 prev = lastPos.get(player.method_5667());
                // Standing still means keeping the same block position, so small movements inside
                // one block do not reset the counter.
                if (prev != null && prev.equals(currentBlockPos)) {
                    int ticks = stillTicks.getOrDefault(player.method_5667(), 0) + 1;
                    stillTicks.put(player.method_5667(), ticks);
                    // After 3 minutes of standing still at night, chance to be taken to No-Clip
                    if (ticks >= 3600) {
                        // Past 3600 ticks the roll repeats on every further still tick. The
                        // counter resets only on movement or on a successful transfer.
                        PlayerDreadState st = states.get(player.method_5667());
                        if (st != null && st.dread >= 50) {
                            // Night is 13000–23000 inclusive of the world time modulo 24000. For
                            // example, a world time of 37500 gives 13500, which counts as night.
                            long timeOfDay = player.method_51469().method_8532() % 24000L;
                            boolean night = timeOfDay >= 13000L && timeOfDay <= 23000L;
                            int blockLight = player.method_51469().method_8314(class_1944.field_9282, currentBlockPos);
                            // Needs dread 50 or more, night, block light of 4 or less and a 30%
                            // roll. The counter resets only when sendPlayerToNoClip reports
                            // success, so a failed transfer is retried on the next tick.
                            if (night && blockLight <= 4 && player.method_59922().method_43048(100) < 30) {
                                if (ModDimensions.sendPlayerToNoClip(player)) {
                                    stillTicks.put(player.method_5667(), 0);
                                    // 140 arrival ticks give tickNoClipWake 140 ticks of effects
                                    // and whispers at 140, 105, 70 and 35.
                                    noclipWakeTicks.put(player.method_5667(), 140);
                                }
                            }
                        }
                    }
                } else {
                    stillTicks.put(player.method_5667(), 0);
                }
                // Recorded after the comparison so the next tick compares against this tick's
                // block.
                lastPos.put(player.method_5667(), currentBlockPos);
            }

            // The veil sleep flag is read before it is overwritten, so the edge from sleeping to
            // awake can be detected.
            boolean wasSleepingVeil = wasSleepingInVeil.getOrDefault(player.method_5667(), false);
            boolean isSleepingNow = player.method_6113();
            if (ModDimensions.isVeilDimension(currentDimension)) {
                wasSleepingInVeil.put(player.method_5667(), isSleepingNow);
                // Natural return if they were sleeping and woke up in the veil
                if (wasSleepingVeil && !isSleepingNow && player.method_59922().method_43048(100) < 40) {
                    // 40% of wake-ups in the veil send the player back. The dread bump applies
                    // only when returnPlayer reports success, e.g. 90 becomes 100 (capped) and 30
                    // becomes 50.
                    if (ModDimensions.returnPlayer(player)) {
                        PlayerDreadState st = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
                        st.dread = Math.min(100, st.dread + 20); // slight dread from unexpected waking
                    }
                }
            } else {
                // Outside the veil the flag is cleared, so sleeping elsewhere and then arriving in
                // the veil cannot count as waking there.
                wasSleepingInVeil.put(player.method_5667(), false);
            }

            // The timers below tick down once per server tick, whatever the dimension. Each
            // captured value is the one from before this tick's decrement, and that is the value
            // the checks further down use.
            int escapeCooldown = stillnessCooldown.getOrDefault(player.method_5667(), 0);
            if (escapeCooldown > 0) {
                stillnessCooldown.put(player.method_5667(), escapeCooldown - 1);
            }
            int mazeCooldown = torchMazeCooldown.getOrDefault(player.method_5667(), 0);
            if (mazeCooldown > 0) {
                torchMazeCooldown.put(player.method_5667(), mazeCooldown - 1);
            }
            int hollowCD = hollowCooldown.getOrDefault(player.method_5667(), 0);
            if (hollowCD > 0) hollowCooldown.put(player.method_5667(), hollowCD - 1);
            int graceTicks = escapeGraceTicks.getOrDefault(player.method_5667(), 0);
            if (graceTicks > 0) {
                escapeGraceTicks.put(player.method_5667(), graceTicks - 1);
            }
            int anchorGrace = anchorGraceTicks.getOrDefault(player.method_5667(), 0);
            if (anchorGrace > 0) {
                anchorGraceTicks.put(player.method_5667(), anchorGrace - 1);
            }
            // Escape check: applies in any veil dimension except Stillness, and only when both the
            // Stillness cooldown and the grace window are at zero. A player below y -8, or flagged
            // by triedToEscape's second test, is sent to Stillness.
            if (currentDimension != ModDimensions.STILLNESS_LEVEL_KEY
                && ModDimensions.isVeilDimension(currentDimension)
                && escapeCooldown <= 0
                && graceTicks <= 0
                && triedToEscape(player)) {
                // Only when sendPlayerToStillness reports success are both timers set to 200 and
                // the two timed effects applied.
                if (ModDimensions.sendPlayerToStillness(player)) {
                    stillnessCooldown.put(player.method_5667(), 200);
                    escapeGraceTicks.put(player.method_5667(), 200);
                    player.method_6092(new class_1293(class_1294.field_38092, 160, 0, false, false, true));
                    player.method_6092(new class_1293(class_1294.field_5909, 80, 1, false, false, true));
                }
                // The continue runs whether or not the transfer worked. On this tick the player
                // therefore skips anchor touches, the countdown, sleep tracking, dimension
                // handlers and the look-behind family. The 40-tick dread loop is separate and
                // still reaches them.
                continue;
            }
            // Anchor touch runs before the dimension handlers. Those handlers re-read the player's
            // level, so an anchor that moves the player changes which of them match on this same
            // tick.
            tickAnchorTouch(player);
            tickCountdown(player);
            // This sleep flag is kept for every dimension, separately from the veil flag above.
            // The 12% No-Clip roll fires only on waking in the overworld key.
            boolean wasSleeping = sleeping.getOrDefault(player.method_5667(), false);
            boolean isSleepingOverworld = player.method_6113();
            sleeping.put(player.method_5667(), isSleepingOverworld);
            if (wasSleeping && !isSleepingOverworld && currentDimension == class_1937.field_25179 && player.method_59922().method_43048(100) < 12) {
                if (ModDimensions.sendPlayerToNoClip(player)) {
                    noclipWakeTicks.put(player.method_5667(), 140);
                }
            }
            // Each dimension check reads the player's current level rather than currentDimension,
            // so an earlier transfer in this tick is reflected. Liminal Halls, No-Clip and Pale
            // Walks discard every mob within 96. The other dimensions listed below discard only
            // mobs outside the static_veil namespace within 64.
            if (player.method_51469().method_27983() == ModDimensions.LIMINAL_HALLS_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearAllMobs(player);
            }
            if (player.method_51469().method_27983() == ModDimensions.NOCLIP_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearAllMobs(player);
                tickNoClipWake(player);
            }
            // Torch Maze first clears non-static_veil mobs within 64, then everything within 128
            // except Catacomb Stalkers, Grins and Hollows, so only those three types remain near
            // the player.
            if (player.method_51469().method_27983() == ModDimensions.TORCH_MAZE_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearVanillaThreats(player);
                clearNonCatacombMobs(player);
                // The stage is recomputed from play time on every call, so a boundary crossed
                // mid-session takes effect here at once.
                tickTorchMaze(player, getFearStage(getPlayTicks(player)));
            }
            if (player.method_51469().method_27983() == ModDimensions.PALE_WALKS_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearAllMobs(player);
            }
            // Stillness also runs the distance-based drift ambience on every tick.
            if (player.method_51469().method_27983() == ModDimensions.STILLNESS_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearVanillaThreats(player);
                tickStillnessDrift(player);
            }
            if (player.method_51469().method_27983() == ModDimensions.ASHEN_FARMS_LEVEL_KEY
                || player.method_51469().method_27983() == ModDimensions.SIGNAL_WASTES_LEVEL_KEY
                || player.method_51469().method_27983() == ModDimensions.SUNKEN_SANCTUM_LEVEL_KEY
                || player.method_51469().method_27983() == ModDimensions.PALE_DEPTHS_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearVanillaThreats(player);
            }
            if (player.method_51469().method_27983() == ModDimensions.MORTUARY_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearVanillaThreats(player);
            }
            if (player.method_51469().method_27983() == ModDimensions.ARCHIVE_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearVanillaThreats(player);
            }
            if (player.method_51469().method_27983() == ModDimensions.DRAIN_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearVanillaThreats(player);
            }
            if (player.method_51469().method_27983() == ModDimensions.THE_RED_LEVEL_KEY) {
                ModDimensions.expandAround(player);
                clearVanillaThreats(player);
            }
            // High-dread ambient particles around the player
            PlayerDreadState auraState = states.get(player.method_5667());
            // At dread 75 or more, every 20 ages of the player, three particles appear around
            // chest height. The dread read here is the value from the last 40-tick pass.
            if (auraState != null && auraState.dread >= 75 && player.field_6012 % 20 == 0) {
                player.method_51469().method_65096(class_2398.field_23956,
                    player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                    3, 0.3D, 0.5D, 0.3D, 0.001D);
            }
            // These six run every tick for each player not skipped above, and each one checks its
            // own dimension, dread and cooldown conditions.
            tickLookBehind(player);
            tickHallucinations(player);
            tickVisionCorruption(player);
            tickTorchSnuff(player);
            tickDimensionSignature(player);
            tickAnchorSearch(player);
        }

        // Only every 40th server tick continues past this point. The modulo uses the server's tick
        // counter, so every player shares the same pass.
        if (server.method_3780() % CHECK_INTERVAL_TICKS != 0) {
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            // Players rejected by shouldTrack get no dread change, no cooldown decay and no
            // anomalies on this pass.
            if (!shouldTrack(player)) {
                continue;
            }

            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            int playTicks = getPlayTicks(player);
            int stage = getFearStage(playTicks);
            // Stage progression runs before decay and triggers, so a newly reached stage hands out
            // the note on the same pass.
            handleStageProgression(player, state, stage);

            if (state.cooldownTicks > 0) {
                // Each pass stands for 40 ticks, so both timers drop by 40 with a floor of 0. For
                // example, a 600-tick cooldown clears after 15 passes.
                state.cooldownTicks = Math.max(0, state.cooldownTicks - CHECK_INTERVAL_TICKS);
            }
            if (state.watchTicks > 0) {
                state.watchTicks = Math.max(0, state.watchTicks - CHECK_INTERVAL_TICKS);
            }

            // Positive pressure adds straight to dread, capped at 100, and zero pressure lets
            // dread fall by 1 per pass. Because the stage is added to the pressure, decay can only
            // happen at stage 0; a stage-1 player on a bright surface by day still gains 1 per
            // pass.
            int ambientPressure = computeAmbientPressure(player.method_51469(), player.method_24515(), stage);
            if (ambientPressure > 0) {
                state.dread = Math.min(100, state.dread + ambientPressure);
            } else {
                state.dread = Math.max(0, state.dread - 1);
            }

            // Veil players get extra dread from tickFracturePressure on top of ambient pressure,
            // except in Pale Walks. For example, a stage-1 player in No-Clip gains 5+1+1 ambient
            // plus 2+1 fracture, which is 10 per pass.
            if (ModDimensions.isVeilDimension(player.method_51469().method_27983())) {
                ModDimensions.expandAround(player);
                if (player.method_51469().method_27983() == ModDimensions.LIMINAL_HALLS_LEVEL_KEY
                    || player.method_51469().method_27983() == ModDimensions.NOCLIP_LEVEL_KEY
                    || player.method_51469().method_27983() == ModDimensions.PALE_WALKS_LEVEL_KEY) {
                    clearAllMobs(player);
                } else {
                    clearVanillaThreats(player);
                }
                if (player.method_51469().method_27983() != ModDimensions.PALE_WALKS_LEVEL_KEY) {
                    tickFracturePressure(player, state, stage);
                }
            }
            // Watched presence runs in every dimension, using the watchTicks value just
            // decremented above.
            tickWatchedPresence(player, state, stage);

            if (player.method_51469().method_27983() == class_1937.field_25179) {
                tickOverworldNight(player, state, stage);
            }

            // The threshold falls 4 per stage down to a floor of 20. The chance is dread plus 8
            // per stage, capped at 95. For example, stage 2 with dread 40 needs dread of at least
            // 27 and then rolls under 56.
            int triggerThreshold = Math.max(20, 35 - (stage * 4));
            int triggerChance = Math.min(95, state.dread + (stage * 8));
            if (state.cooldownTicks == 0
                && state.dread >= triggerThreshold
                && player.method_59922().method_43048(100) < triggerChance) {
                // triggerRandom picks the anomaly, and trigger then sets a fresh cooldown and
                // lowers dread, so the next roll waits at least 160 ticks.
                triggerRandom(player, state, stage);
            }

            // Corrupt signs only in veil dimensions
            if (ModDimensions.isVeilDimension(player.method_51469().method_27983())
                && player.method_59922().method_43048(100) < 2) {
                // Rolled after the anomaly step and independently of it, on about one pass in
                // fifty.
                tickCorruptSigns(player);
            }
        }
    }

    /** Returns current stored dread value (0–100). */
    public int getDread(class_3222 player) {
        // Players without state read the shared EMPTY instance, which nothing here writes to, so
        // they report 0.
        return states.getOrDefault(player.method_5667(), PlayerDreadState.EMPTY).dread;
    }

    public int getPlayTicks(class_3222 player) {
        // Play time comes from the player's statistics, with the two class_3468 arguments
        // selecting the stat, so the stage depends on that stat rather than on anything stored in
        // this class.
        return player.method_14248().method_15024(class_3468.field_15419, class_3468.field_15417);
    }

    public int getFearStage(class_3222 player) {
        return getFearStage(getPlayTicks(player));
    }

    /**
     * Clears dread state and any running countdown but leaves every other per-player timer alone.
     * The next 40-tick pass recreates the state with announcedStage -1, so the note check runs
     * again.
     */
    public void calm(class_3222 player) {
        states.remove(player.method_5667());
        countdownValue.remove(player.method_5667());
        countdownTicks.remove(player.method_5667());
    }

    /**
     * Raises dread to at least 50 before triggering. trigger then subtracts 14+2*stage with a
     * floor of 12, e.g. dread 30 at stage 1 becomes 50 and then 34.
     */
    public void force(class_3222 player, AnomalyType type) {
        PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
        state.dread = Math.max(state.dread, 50);
        trigger(player, state, type, getFearStage(player));
    }

    /**
     * The sendTo methods share one pattern. Only when the ModDimensions transfer reports success
     * do they reset the anomaly cooldown to 600 and raise dread to a floor set per destination,
     * never lowering a higher value. For example, dread 70 stays 70 here, while dread 20 becomes
     * 45.
     */
    public void sendToFracture(class_3222 player) {
        if (ModDimensions.sendPlayerToFracture(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(45, state.dread);
        }
    }

    /**
     * No-Clip also arms the 140-tick arrival sequence handled by tickNoClipWake.
     */
    public void sendToNoClip(class_3222 player) {
        if (ModDimensions.sendPlayerToNoClip(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(55, state.dread);
            noclipWakeTicks.put(player.method_5667(), 140);
        }
    }

    /**
     * Stillness also sets both the escape cooldown and the grace window to 200, the same values
     * the escape path in tick() uses. That stops a player sent here from being re-checked at once.
     */
    public void sendToStillness(class_3222 player) {
        if (ModDimensions.sendPlayerToStillness(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(65, state.dread);
            stillnessCooldown.put(player.method_5667(), 200);
            escapeGraceTicks.put(player.method_5667(), 200);
        }
    }

    /**
     * The 300-tick maze cooldown delays both the first torch snuff and the first Catacomb Stalker
     * after arrival.
     */
    public void sendToTorchMaze(class_3222 player) {
        if (ModDimensions.sendPlayerToTorchMaze(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(70, state.dread);
            torchMazeCooldown.put(player.method_5667(), 300);
        }
    }

    public void sendToLiminalHalls(class_3222 player) {
        if (ModDimensions.sendPlayerToLiminalHalls(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(45, state.dread);
        }
    }

    public void sendToSignalWastes(class_3222 player) {
        if (ModDimensions.sendPlayerToSignalWastes(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(55, state.dread);
        }
    }

    public void sendToSunkenSanctum(class_3222 player) {
        if (ModDimensions.sendPlayerToSunkenSanctum(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(60, state.dread);
        }
    }

    public void sendToPaleDepths(class_3222 player) {
        if (ModDimensions.sendPlayerToPaleDepths(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(75, state.dread);
        }
    }

    public void sendToPaleWalks(class_3222 player) {
        if (ModDimensions.sendPlayerToPaleWalks(player)) {
        }
    }

    /**
     * Also the destination of the 20% respawn roll in tick(). Its floor of 80 is among the highest
     * of the sendTo methods.
     */
    public void sendToMortuary(class_3222 player) {
        if (ModDimensions.sendPlayerToMortuary(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(80, state.dread);
        }
    }

    public void sendToArchive(class_3222 player) {
        if (ModDimensions.sendPlayerToArchive(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(40, state.dread);
        }
    }

    public void sendToDrain(class_3222 player) {
        if (ModDimensions.sendPlayerToDrain(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(55, state.dread);
        }
    }

    /**
     * The Red sets dread to exactly 100 rather than applying a floor, which meets every dread gate
     * in this class (70, 75, 80 and 90).
     */
    public void sendToTheRed(class_3222 player) {
        if (ModDimensions.sendPlayerToTheRed(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = 100;
        }
    }

    public void sendToCaveSystem(class_3222 player) {
        if (ModDimensions.sendPlayerToCaveSystem(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(50, state.dread);
        }
    }

    public void sendToLevelFun(class_3222 player) {
        if (ModDimensions.sendPlayerToLevelFun(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(60, state.dread);
        }
    }

    public void sendToAshenFarms(class_3222 player) {
        if (ModDimensions.sendPlayerToAshenFarms(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(50, state.dread);
        }
    }

    /**
     * Works only inside a veil dimension. The destination is rolled before activateVeilAnchor is
     * called, and the search counter is cleared only on success, so after a failed activation the
     * counter keeps running toward a spawned anchor.
     */
    public boolean useVeilAnchor(class_3222 player, class_2338 pos) {
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) {
            return false;
        }
        // Only ~14% chance of returning to overworld, 86% chance of a random veil destination
        boolean toOverworld = player.method_59922().method_43048(100) < 14;
        boolean success = ModDimensions.activateVeilAnchor(player, pos, toOverworld);
        if (success) {
            anchorSearchTicks.remove(player.method_5667());
        }
        return success;
    }

    public void returnFromFracture(class_3222 player) {
        // Delegates straight to ModDimensions, with no dread or cooldown bookkeeping.
        ModDimensions.returnPlayer(player);
    }

    /**
     * In any veil dimension except Stillness, each reported kill has a 12% chance to place an
     * anchor ahead of the player.
     */
    public void notifyEntityKill(class_3222 player) {
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) {
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.STILLNESS_LEVEL_KEY) {
            return;
        }
        if (player.method_59922().method_43048(100) < 12) {
            ModDimensions.spawnAnchorAhead(player);
        }
    }

    private boolean shouldTrack(class_3222 player) {
        // Tracks only players that are alive and have both method_68878 and method_7325 false.
        return player.method_5805() && !player.method_68878() && !player.method_7325();
    }

    /**
     * Counts the thresholds reached, subtracts one and clamps to 0–3. For example, 50000 ticks
     * reaches 0 and 36000, a count of 2, so stage 1; 250000 reaches all four, so stage 3.
     */
    private int getFearStage(int playTicks) {
        int stage = 0;
        for (int threshold : STAGE_THRESHOLDS) {
            if (playTicks >= threshold) {
                stage++;
            }
        }
        return Math.max(0, Math.min(3, stage - 1));
    }

    private void handleStageProgression(class_3222 player, PlayerDreadState state, int stage) {
        // Stages only rise. A stage at or below announcedStage returns here, so each stage is
        // handled once and a drop is never re-announced. The very first pass always gets through,
        // because announcedStage starts at -1.
        if (stage <= state.announcedStage) {
            return;
        }
        state.announcedStage = stage;

        ensurePlayerHasNote(player);
    }

    private class_2561 stageMessage(int stage) {
        // Stages 1–3 map to fixed styled lines, and any other value, including 0, falls to the
        // default.
        return switch (stage) {
            case 1 -> class_2561.method_43470("The walls seem a little less honest now.").method_27695(class_124.field_1080, class_124.field_1056);
            case 2 -> class_2561.method_43470("You stayed too long. Something learned your route.").method_27692(class_124.field_1079);
            case 3 -> class_2561.method_43470("The veil knows your name.").method_27695(class_124.field_1079, class_124.field_1067);
            default -> class_2561.method_43470("The static is faint, but patient.").method_27692(class_124.field_1063);
        };
    }

    private void ensurePlayerHasNote(class_3222 player) {
        // Adds one note only when no stack in the inventory holds that item, so repeated stage
        // rises do not pile up notes.
        boolean hasNote = player.method_31548().method_55753((stack) -> stack.method_7909() == ModItems.FRAYED_NOTE);
        if (!hasNote) {
            player.method_31548().method_7394(ModItems.FRAYED_NOTE.method_7854());
        }
    }

    /**
     * Sums independent conditions. In the overworld key the maximum is 10. Veil dimensions start
     * at 5 plus a per-dimension bonus, and the stage is added everywhere. For example, a stage-0
     * overworld player at y -50 in a dark cave at night scores 2+2+1+1+2+2 = 10.
     */
    private int computeAmbientPressure(class_3218 level, class_2338 pos, int stage) {
        int pressure = 0;
        if (level.method_27983() == class_1937.field_25179) {
            int blockLight = level.method_8314(class_1944.field_9282, pos);
            int skyLight = level.method_8314(class_1944.field_9284, pos);
            long timeOfDay = level.method_8532() % 24000L;
            boolean night = timeOfDay >= 13000L && timeOfDay <= 23000L;
            // Underground means method_8311 is false for the position. The two depth checks stack,
            // so y -40 or lower adds 4.
            boolean underground = !level.method_8311(pos);
            if (night) pressure += 2;
            if (blockLight <= 4) pressure += 2;
            if (skyLight <= 7) pressure += 1;
            if (underground) pressure += 1;
            if (pos.method_10264() <= 0) pressure += 2;
            if (pos.method_10264() <= -40) pressure += 2;
        }
        // Veil keys fall through this chain. Liminal Halls, Pale Walks and other unlisted veil
        // keys get only the base 5, while The Red scores highest at 13 plus stage.
        if (ModDimensions.isVeilDimension(level.method_27983())) {
            pressure += 5;
            if (level.method_27983() == ModDimensions.NOCLIP_LEVEL_KEY) {
                pressure += 1;
            } else if (level.method_27983() == ModDimensions.TORCH_MAZE_LEVEL_KEY) {
                pressure += 3;
            } else if (level.method_27983() == ModDimensions.STILLNESS_LEVEL_KEY) {
                pressure += 2;
            } else if (level.method_27983() == ModDimensions.SIGNAL_WASTES_LEVEL_KEY) {
                pressure += 2;
            } else if (level.method_27983() == ModDimensions.SUNKEN_SANCTUM_LEVEL_KEY) {
                pressure += 3;
            } else if (level.method_27983() == ModDimensions.PALE_DEPTHS_LEVEL_KEY) {
                pressure += 4;
            } else if (level.method_27983() == ModDimensions.MORTUARY_LEVEL_KEY) {
                pressure += 6;
            } else if (level.method_27983() == ModDimensions.DRAIN_LEVEL_KEY) {
                pressure += 4;
            } else if (level.method_27983() == ModDimensions.THE_RED_LEVEL_KEY) {
                pressure += 8;
            }
        }
        return pressure + stage;
    }

    /**
     * Called once per 40-tick pass. A check of age % N < 40 is true on exactly one pass per N-tick
     * period when N is at least 40, because passes are 40 ticks apart and any 40-wide window holds
     * exactly one of them. For example, with N = 80 every second pass plays the hum.
     */
    private void tickFracturePressure(class_3222 player, PlayerDreadState state, int stage) {
        // Adds 2+stage per pass on top of ambient pressure.
        state.dread = Math.min(100, state.dread + 2 + stage);
        // Torch Maze gets only the step sound and returns, so none of the hum, effects or hunter
        // spawns below apply there.
        if (player.method_51469().method_27983() == ModDimensions.TORCH_MAZE_LEVEL_KEY) {
            if (player.field_6012 % 140 < CHECK_INTERVAL_TICKS) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.FALSE_STEP, player.method_5634(), 0.45F, 0.55F);
            }
            return;
        }
        if (player.field_6012 % 80 < CHECK_INTERVAL_TICKS) {
            player.method_51469().method_65096(class_2398.field_23956, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 10, 0.7D, 0.5D, 0.7D, 0.01D);
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.FRACTURE_HUM, player.method_5634(), 0.7F, 0.75F);
        }
        if (player.field_6012 % 100 < CHECK_INTERVAL_TICKS) {
            player.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, true));
        }
        // Stillness spawns hunters as if at stage 2 or above, and more often as the stage rises.
        // Hunters come every 160-20*stage ticks (floor 60) and Watchers every 220-20*stage ticks
        // (floor 90), e.g. 100 and 160 at stage 3.
        if (player.method_51469().method_27983() == ModDimensions.STILLNESS_LEVEL_KEY) {
            if (player.field_6012 % Math.max(60, 160 - (stage * 20)) < CHECK_INTERVAL_TICKS) {
                spawnCustomHunter(player, Math.max(stage, 2));
            }
            if (player.field_6012 % Math.max(90, 220 - (stage * 20)) < CHECK_INTERVAL_TICKS) {
                spawnWatcher(player);
            }
            return;
        }
        // Other veil dimensions, except Liminal Halls and No-Clip, spawn a hunter every
        // 260-40*stage ticks with a floor of 100, e.g. 140 at stage 3.
        if (player.method_51469().method_27983() != ModDimensions.LIMINAL_HALLS_LEVEL_KEY
            && player.method_51469().method_27983() != ModDimensions.NOCLIP_LEVEL_KEY) {
            if (player.field_6012 % Math.max(100, 260 - (stage * 40)) < CHECK_INTERVAL_TICKS) {
                spawnCustomHunter(player, stage);
            }
        }
        // Signal Wastes add Watchers from stage 1, every 240-25*stage ticks with a floor of 120,
        // e.g. 215 at stage 1.
        if (player.method_51469().method_27983() == ModDimensions.SIGNAL_WASTES_LEVEL_KEY) {
            if (stage >= 1 && player.field_6012 % Math.max(120, 240 - (stage * 25)) < CHECK_INTERVAL_TICKS) {
                spawnWatcher(player);
            }
        }
    }

    private void clearVanillaThreats(class_3222 player) {
        // Discards every class_1308 in the player's box grown by 64 whose entity type has a
        // registry namespace other than static_veil.
        player.method_51469().method_8390(class_1308.class, player.method_5829().method_1014(64.0D), (mob) -> !class_7923.field_41177.method_10221(mob.method_5864()).method_12836().equals("static_veil"))
            .forEach(class_1297::method_31472);
    }

    private void clearAllMobs(class_3222 player) {
        // Discards every class_1308 in the player's box grown by 96, whatever its namespace.
        player.method_51469().method_8390(class_1308.class, player.method_5829().method_1014(96.0D), (mob) -> true)
            .forEach(class_1297::method_31472);
    }

    private void clearNonCatacombMobs(class_3222 player) {
        // Within a box grown by 128, keeps only Catacomb Stalkers, Grins and Hollows and discards
        // every other class_1308.
        player.method_51469().method_8390(class_1308.class, player.method_5829().method_1014(128.0D), (mob) -> mob.method_5864() != ModEntities.CATACOMB_STALKER
                && mob.method_5864() != ModEntities.GRIN
                && mob.method_5864() != ModEntities.HOLLOW)
            .forEach(class_1297::method_31472);
    }

    private boolean triedToEscape(class_3222 player) {
        // Escape means dropping below y -8 or having the method_7325 flag. tick() checks this only
        // in veil dimensions other than Stillness.
        return player.method_23318() < -8.0D || player.method_7325();
    }

    // Ambient horror in Stillness — intensity scales with distance from the origin.
    private void tickStillnessDrift(class_3222 player) {
        // Distance is the Manhattan distance on X and Z from 0,0. For example, x 300 and z -400
        // give 700, which is just short of the 700 particle band's strict greater-than check.
        int distance = Math.abs(player.method_24515().method_10263()) + Math.abs(player.method_24515().method_10260());

        // Base ambient hum that gets lower pitched further out
        if (player.field_6012 % 100 == 0) {
            // Pitch drops by 1/900 per block. The subtraction is capped at 0.6, so pitch is 0.95
            // at the origin, 0.65 at 270 and 0.35 from 540 onward.
            float pitch = Math.max(0.22F, 0.95F - Math.min(0.6F, distance / 900.0F));
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.FRACTURE_HUM, player.method_5634(), 0.45F, pitch);
        }

        if (distance > 180 && player.field_6012 % 220 == 0) {
        }

        // The bands stack: each adds to the ones below it, and each has its own age modulus, so
        // they fire on different ticks.
        if (distance > 520 && player.field_6012 % 140 == 0) {
            player.method_6092(new class_1293(class_1294.field_38092, 60, 0, false, false, true));
        }

        // Particle storm at 700 blocks
        if (distance > 700 && player.field_6012 % 80 == 0) {
            player.method_51469().method_65096(class_2398.field_22247,
                player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                18, 1.0D, 0.3D, 1.0D, 0.02D);
        }

        if (distance > 860 && player.field_6012 % 220 == 0) {
        }

        if (distance > 1100 && player.field_6012 % 60 == 0) {
            player.method_6092(new class_1293(class_1294.field_5916, 50, 0, false, false, true));
        }

        if (distance > 1500 && player.field_6012 % 180 == 0) {
        }

        if (distance > 1500 && player.field_6012 % 300 == 0) {
        }

        if (distance > 2200 && player.field_6012 % 100 == 0) {
            player.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, false, true));
            player.method_51469().method_65096(class_2398.field_11205,
                player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                20, 1.5D, 0.3D, 1.5D, 0.05D);
        }

        if (distance > 2200 && player.field_6012 % 400 == 0) {
        }

        if (distance > 3000 && player.field_6012 % 80 == 0) {
            player.method_6092(new class_1293(class_1294.field_5920, 80, 1, false, false, true));
        }

        if (distance > 3000 && player.field_6012 % 400 == 0) {
        }
    }

    /**
     * Called every tick while in Torch Maze. The cooldown is read once here, so a stalker spawn
     * below sets it to 500, and snuffing is held back from the next tick on.
     */
    private void tickTorchMaze(class_3222 player, int stage) {
        int cooldown = torchMazeCooldown.getOrDefault(player.method_5667(), 0);
        // Actively snuff out torches near the player
        if (player.field_6012 % Math.max(70, 130 - (stage * 15)) == 0 && cooldown <= 0) {
            // The snuff interval is 130-15*stage ticks with a floor of 70 (85 at stage 3), checked
            // by an exact age match. One torch is removed below stage 2 and two from stage 2 up.
            if (ModDimensions.hasTorchMazeTorchesNearby(player, 18)) {
                int removed = ModDimensions.extinguishTorchMazeTorches(player, stage >= 2 ? 2 : 1);
                if (removed > 0) {
                    player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.FALSE_STEP, player.method_5634(), 0.55F, 0.45F);
                    if (player.method_59922().method_43048(100) < 45) {
                        String[] ss = {"One more torch dies somewhere behind you.", "The dark is getting closer.", "Something put that torch out on purpose.", "You can hear it breathing now."};
                    }
                }
            }
        }

        // When no torches are lit within 12 blocks and no stalker is around, a Catacomb Stalker is sent after the player.
        boolean lit = ModDimensions.hasTorchMazeTorchesNearby(player, 12);
        // A stalker anywhere in the box grown by 128 prevents new ones, so a second is never added
        // while one is that close.
        boolean stalkerNearby = !player.method_51469().method_8390(CatacombStalkerEntity.class,
            player.method_5829().method_1014(128.0D), (entity) -> true).isEmpty();
        // The dark check uses a 12-block radius while snuffing looks at 18, so torches 13–18
        // blocks away can still be snuffed without counting as light here.
        if (!lit && !stalkerNearby && cooldown <= 0 && player.field_6012 % 40 == 0) {
            // The stage is raised to at least 1 for this spawn, which gives the stalker an effect
            // amplifier of at least 1 in spawnCatacombStalker.
            spawnCatacombStalker(player, Math.max(stage, 1));
            torchMazeCooldown.put(player.method_5667(), 500);
            player.method_6092(new class_1293(class_1294.field_38092, 50, 0, false, false, true));
            String[] msgs = {
                "Something taller than the walls found the dark first.",
                "It has been in this maze longer than the torches.",
                "The footsteps are not echoes.",
                "It knows this maze. You do not."
            };
        }
    }

    private void tickDimensionSignature(class_3222 player) {
        // Per-dimension ambience, run every tick. Only the branch for the current level key runs,
        // and most effects fire on exact age multiples, so each happens once per period.
        class_5321<class_1937> key = player.method_51469().method_27983();
        if (key == ModDimensions.NOCLIP_LEVEL_KEY) {
            // No-Clip — ambient particles
            if (player.field_6012 % 120 == 0) {
                player.method_51469().method_65096(class_2398.field_46763,
                    player.method_23317(), player.method_23318() + 0.2D, player.method_23321(),
                    6, 0.6D, 0.0D, 0.6D, 0.01D);
            }
        } else if (key == ModDimensions.TORCH_MAZE_LEVEL_KEY) {
            // Torch Maze — low heartbeat ambience
            if (player.field_6012 % 160 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.DEEP_HEART, player.method_5634(), 0.35F, 0.45F);
            }
            // Spawn a Grin sometimes if none present
            boolean grinNearby = !player.method_51469().method_8390(GrinEntity.class,
                player.method_5829().method_1014(128.0D), e -> true).isEmpty();
            // Grins spawn only when none is within the box grown by 128, at age multiples of 800,
            // with a 55% chance.
            if (!grinNearby && player.field_6012 % 800 == 0 && player.method_59922().method_43048(100) < 55) {
                spawnGrin(player);
                player.method_6092(new class_1293(class_1294.field_38092, 60, 0, false, false, true));
            }
        } else if (key == ModDimensions.ASHEN_FARMS_LEVEL_KEY) {
            // Ashen Farms — ash fall
            if (player.field_6012 % 90 == 0) {
                player.method_51469().method_65096(class_2398.field_23956,
                    player.method_23317(), player.method_23318() + 0.7D, player.method_23321(),
                    10, 1.2D, 0.4D, 1.2D, 0.02D);
            }
            if (player.field_6012 % 180 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.FALSE_STEP, player.method_5634(), 0.35F, 0.5F);
            }
        } else if (key == ModDimensions.SIGNAL_WASTES_LEVEL_KEY) {
            // Signal Wastes — spark particles
            if (player.field_6012 % 100 == 0) {
                player.method_51469().method_65096(class_2398.field_29644,
                    player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                    8, 1.1D, 0.5D, 1.1D, 0.02D);
            }
            if (player.field_6012 % 220 == 0) {
                player.method_6092(new class_1293(class_1294.field_5912, 50, 0, false, false, false));
            }
        } else if (key == ModDimensions.SUNKEN_SANCTUM_LEVEL_KEY) {
            // Sunken Sanctum — underwater feel
            player.method_6092(new class_1293(class_1294.field_5923, 60, 0, false, false, true));
            if (player.field_6012 % 70 == 0) {
                player.method_51469().method_65096(class_2398.field_11247,
                    player.method_23317(), player.method_23318() + 0.6D, player.method_23321(),
                    12, 1.0D, 0.7D, 1.0D, 0.02D);
            }
            if (player.field_6012 % 180 == 0) {
                player.method_6092(new class_1293(class_1294.field_5909, 50, 0, false, false, true));
            }
        } else if (key == ModDimensions.PALE_DEPTHS_LEVEL_KEY) {
            // Pale Depths — Hollow spawn + cold particles
            boolean hollowNearbyPD = !player.method_51469().method_8390(HollowEntity.class,
                player.method_5829().method_1014(160.0D), e -> true).isEmpty();
            // A Hollow needs none within 160, the shared hollowCooldown at zero (it ticks down in
            // tick()), an age that is a multiple of 1800 and a 45% roll. The 2400-tick cooldown is
            // set only when a spawn is attempted.
            if (!hollowNearbyPD
                    && hollowCooldown.getOrDefault(player.method_5667(), 0) <= 0
                    && player.field_6012 % 1800 == 0
                    && player.method_59922().method_43048(100) < 45) {
                spawnHollow(player);
                hollowCooldown.put(player.method_5667(), 2400);
            }
            if (player.field_6012 % 60 == 0) {
                player.method_51469().method_65096(class_2398.field_28013,
                    player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                    8, 0.8D, 0.5D, 0.8D, 0.01D);
            }
            // Cold drain — slowness creeps in
            if (player.field_6012 % 140 == 0) {
                player.method_6092(new class_1293(class_1294.field_5909, 60, 0, false, false, true));
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.FRACTURE_HUM, player.method_5634(), 0.4F, 0.55F);
            }
            if (player.field_6012 % 320 == 0) {
                String[] ss = {"The cold here is not temperature.", "Something in the white is still breathing.", "You are being preserved."};
            }
            // Pale Lurker — watches from a distance, held still
            int paleFigureCd = paleFigureCooldown.getOrDefault(player.method_5667(), 0);
            // This cooldown ticks down only here, so it pauses while the player is outside Pale
            // Depths. While it runs, Lurkers within 12 whose held effect has a method_5578 value
            // of 200 or more are discarded. The 254 given at spawn meets that, so a held figure
            // that comes close disappears.
            if (paleFigureCd > 0) {
                paleFigureCooldown.put(player.method_5667(), paleFigureCd - 1);
                // A held-still Pale Lurker that gets close enough is discarded — it was just watching
                player.method_51469().method_8390(PaleLurkerEntity.class,
                    player.method_5829().method_1014(12.0D),
                    e -> e.method_6059(class_1294.field_5909)
                        && e.method_6112(class_1294.field_5909).method_5578() >= 200)
                    .forEach(e -> e.method_31472());
            } else if (player.field_6012 % 2400 == 5
                    && player.method_59922().method_43048(100) < 40) {
                // Spawn a Pale Lurker standing distant and still
                float pAngle = player.method_59922().method_43057() * (float)Math.PI * 2.0F;
                // The figure stands at a random angle, 40–59 blocks away, at the player's block
                // height. For example, angle 0 at distance 50 puts it 50 blocks along +X, with the
                // int casts truncating the offsets.
                int pDist = 40 + player.method_59922().method_43048(20);
                class_2338 watchPos = player.method_24515()
                    .method_10069((int)(Math.cos(pAngle) * pDist), 0, (int)(Math.sin(pAngle) * pDist));
                watchPos = new class_2338(watchPos.method_10263(), veilSpawnY(player), watchPos.method_10260());
                PaleLurkerEntity watcher = (PaleLurkerEntity) ModEntities.PALE_LURKER.method_47821(player.method_51469(),
                    watchPos, class_3730.field_16467);
                // The spawn can return null. The message and sound play only on success, but the
                // cooldown below is set either way.
                if (watcher != null) {
                    watcher.method_6092(new class_1293(class_1294.field_5909,
                        Integer.MAX_VALUE, 254, false, false, false));
                    // Passes null to method_5980, the same call that other spawns here use with
                    // the player to make the creature hostile.
                    watcher.method_5980(null);
                    player.method_64398(class_2561.method_43470(
                        "something pale is standing in the distance").method_27692(class_124.field_1063));
                    player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        ModSounds.DEEP_HEART, player.method_5634(), 0.5F, 0.4F);
                }
                paleFigureCooldown.put(player.method_5667(), 2400);
            }
        } else if (key == ModDimensions.MORTUARY_LEVEL_KEY) {
            // Mortuary — ambient dread
            if (player.field_6012 % 90 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.FRACTURE_HUM, player.method_5634(), 0.6F, 1.3F);
                player.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, true));
            }
            if (player.field_6012 % 120 == 0) {
                player.method_6092(new class_1293(class_1294.field_5909, 60, 0, false, false, true));
            }
            // False footsteps from behind
            if (player.field_6012 % 150 == 0 && player.method_59922().method_43048(100) < 55) {
                // Step sound 2–4 blocks behind the player and one block lower, at 55% every 150
                // ticks.
                class_2338 crawlPos = player.method_24515().method_10087(1)
                    .method_10079(player.method_5735().method_10153(), 2 + player.method_59922().method_43048(3));
                player.method_51469().method_43128(null, crawlPos.method_10263(), crawlPos.method_10264(), crawlPos.method_10260(),
                    ModSounds.FALSE_STEP, player.method_5634(), 0.8F, 0.5F);
            }
            if (player.field_6012 % 200 == 0) {
                String[] ss = {
                    "the wallpaper keeps repeating",
                    "you have walked this hallway before",
                    "the ceiling is lower than it was",
                    "something is moving in the corridor behind you",
                    "the fluorescent light at the end of the hall just blinked off"
                };
            }
            // Crawler mobs in the hallways
            if (player.field_6012 % 700 == 0 && player.method_59922().method_43048(100) < 35) {
                spawnCrawler(player, getFearStage(getPlayTicks(player)));
            }
            // Hollow roaming Mortuary
            boolean hollowNearbyMT = !player.method_51469().method_8390(HollowEntity.class,
                player.method_5829().method_1014(160.0D), e -> true).isEmpty();
            // Mortuary Hollows use a shorter period (1500) and cooldown (2000) than Pale Depths
            // and add an extra effect when they spawn.
            if (!hollowNearbyMT
                    && hollowCooldown.getOrDefault(player.method_5667(), 0) <= 0
                    && player.field_6012 % 1500 == 0
                    && player.method_59922().method_43048(100) < 55) {
                spawnHollow(player);
                hollowCooldown.put(player.method_5667(), 2000);
                player.method_6092(new class_1293(class_1294.field_38092, 80, 1, false, false, true));
            }
        } else if (key == ModDimensions.ARCHIVE_LEVEL_KEY) {
            if (player.field_6012 % 120 == 0) {
                player.method_6092(new class_1293(class_1294.field_38092, 160, 0, false, false, true));
            }
            if (player.field_6012 % 80 == 0 && player.method_59922().method_43048(100) < 55) {
                // Archive steps come from 5–10 blocks along the direction method_10170 gives for
                // the facing, rather than from behind.
                class_2338 falsePos = player.method_24515().method_10079(player.method_5735().method_10170(),
                    5 + player.method_59922().method_43048(6));
                player.method_51469().method_43128(null, falsePos.method_10263(), falsePos.method_10264(), falsePos.method_10260(),
                    ModSounds.FALSE_STEP, player.method_5634(), 0.8F, 0.9F);
            }
            if (player.field_6012 % 160 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.VEIL_WHISPER, player.method_5634(), 0.6F, 0.7F);
                String[] ss = {
                    "something turned a page behind you",
                    "the books here remember every reader",
                    "one of these titles has your name",
                    "stop reading. it knows you are here.",
                    "aisle 7 does not exist on any map. you are in it."
                };
            }
            // Warden Echo roaming Archive
            if (player.field_6012 % 400 == 0 && player.method_59922().method_43048(100) < 35) {
                spawnWardenEcho(player);
            }
        } else if (key == ModDimensions.DRAIN_LEVEL_KEY) {
            // Drain reapplies two 60-tick effects on every tick, so they never lapse while the
            // player stays.
            player.method_6092(new class_1293(class_1294.field_5923, 60, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5909, 60, 0, false, false, true));
            if (player.field_6012 % 60 == 0) {
                player.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, true));
                player.method_51469().method_65096(class_2398.field_11247,
                    player.method_23317(), player.method_23318() + 0.3D, player.method_23321(),
                    12, 0.8D, 0.2D, 0.8D, 0.01D);
            }
            if (player.field_6012 % 90 == 0) {
                // The whisper source is offset up to 4 blocks each way on X and Z, computed as
                // (random - 0.5) * 8.
                player.method_51469().method_43128(null,
                    player.method_23317() + (player.method_59922().method_43057() - 0.5f) * 8,
                    player.method_23318(),
                    player.method_23321() + (player.method_59922().method_43057() - 0.5f) * 8,
                    ModSounds.VEIL_WHISPER, player.method_5634(), 0.3F, 1.8F);
            }
            if (player.field_6012 % 120 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.DEEP_HEART, player.method_5634(), 0.7F, 0.5F);
            }
            if (player.field_6012 % 200 == 0) {
                String[] ss = {
                    "the water level rose while you were not watching",
                    "the drain is not draining",
                    "the ceiling is lower than it was",
                    "you inhaled something. it was not air.",
                    "the passage behind you is now flooded"
                };
            }
        } else if (key == ModDimensions.THE_RED_LEVEL_KEY) {
            if (player.field_6012 % 40 == 0) {
                player.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5916, 60, 0, false, false, true));
            }
            if (player.field_6012 % 60 == 0) {
                player.method_51469().method_65096(class_2398.field_11251,
                    player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                    18, 1.0D, 0.5D, 1.0D, 0.03D);
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.DEEP_HEART, player.method_5634(), 0.8F, 0.35F);
            }
            if (player.field_6012 % 80 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.VEIL_WHISPER, player.method_5634(), 1.0F, 0.4F);
            }
            if (player.field_6012 % 120 == 0) {
                String[] ss = {
                    "it is already behind you",
                    "the red does not end",
                    "you are already inside it",
                    "it can hear your heartbeat from here",
                    "there is no anchor coming"
                };
            }
            if (player.field_6012 % 90 == 0 && player.method_59922().method_43048(100) < 50) {
                class_2338 phantomPos = player.method_24515().method_10079(
                    player.method_5735().method_10153(),
                    5 + player.method_59922().method_43048(8));
                player.method_51469().method_43128(null, phantomPos.method_10263(), phantomPos.method_10264(), phantomPos.method_10260(),
                    ModSounds.FALSE_STEP, player.method_5634(), 1.0F, 0.6F);
            }
            boolean hollowNearbyRed = !player.method_51469().method_8390(HollowEntity.class,
                player.method_5829().method_1014(160.0D), e -> true).isEmpty();
            // The Red spawns Hollows most often of any dimension: at age multiples of 1200, with a
            // 65% chance and a 1600-tick cooldown.
            if (!hollowNearbyRed && hollowCooldown.getOrDefault(player.method_5667(), 0) <= 0
                && player.field_6012 % 1200 == 0 && player.method_59922().method_43048(100) < 65) {
                spawnHollow(player);
                hollowCooldown.put(player.method_5667(), 1600);
                player.method_6092(new class_1293(class_1294.field_38092, 100, 2, false, false, true));
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.WATCHER_SCREAM, player.method_5634(), 0.9F, 0.6F);
            }
        } else if (key == ModDimensions.CAVE_SYSTEM_LEVEL_KEY) {
            if (player.field_6012 % 60 == 0) {
                player.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, true));
            }
            if (player.field_6012 % 80 == 0) {
                player.method_51469().method_43128(null,
                    player.method_23317() + (player.method_59922().method_43057() - 0.5f) * 6,
                    player.method_23318(),
                    player.method_23321() + (player.method_59922().method_43057() - 0.5f) * 6,
                    ModSounds.VEIL_WHISPER, player.method_5634(), 0.35F, 1.7F);
            }
            if (player.field_6012 % 160 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.DEEP_HEART, player.method_5634(), 0.5F, 0.35F);
            }
            // Catacomb Stalker in caves
            if (player.field_6012 % 900 == 0 && player.method_59922().method_43048(100) < 60) {
                spawnCatacombStalker(player, getFearStage(getPlayTicks(player)));
            }
            // Cave-in event
            int caveInCd = caveInCooldown.getOrDefault(player.method_5667(), 0);
            // This cooldown ticks down only in this branch. With no cooldown, each tick has a
            // 1-in-1200 chance, and a cave-in then sets 20*(30+0..60) ticks, i.e. 600 to 1800.
            if (caveInCd > 0) {
                caveInCooldown.put(player.method_5667(), caveInCd - 1);
            } else if (player.method_59922().method_43048(1200) == 0) {
                caveInCooldown.put(player.method_5667(), 20 * (30 + player.method_59922().method_43048(61)));
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.WATCHER_SCREAM, player.method_5634(), 1.0F, 0.3F);
                // A single-tick effect, so it is only a momentary jolt.
                player.method_6092(new class_1293(class_1294.field_5916, 1, 0, false, false, true));
                player.method_64398(class_2561.method_43470("the ceiling shifted")
                    .method_27692(class_124.field_1063));
            }
        } else if (key == ModDimensions.LEVEL_FUN_LEVEL_KEY) {
            // Level Fun — party particles
            if (player.field_6012 % 100 == 0) {
                player.method_51469().method_65096(class_2398.field_11211,
                    player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                    8, 1.5D, 0.5D, 1.5D, 0.0D);
            }
            if (player.field_6012 % 70 == 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.VEIL_WHISPER, player.method_5634(), 0.3F, 2.0F);
            }
            // Mimic spawning in Level Fun
            boolean mimicNearbyFun = !player.method_51469().method_8390(
                MimicEntity.class,
                player.method_5829().method_1014(64.0D), e -> true).isEmpty();
            // A new Mimic needs none within 64, an age that is a multiple of 1000 and a 55% roll.
            if (!mimicNearbyFun && player.field_6012 % 1000 == 0 && player.method_59922().method_43048(100) < 55) {
                mimic(player, getFearStage(getPlayTicks(player)));
            }
            // Watcher Mimic — a Mimic held perfectly still near the player
            int watcherMimicCd = watcherMimicCooldown.getOrDefault(player.method_5667(), 0);
            // This cooldown counts down only here. A spawn is tried at age ≡ 13 mod 1400 with a
            // 35% roll, and the 1400-tick cooldown is set even if the spawn returns null.
            if (watcherMimicCd > 0) {
                watcherMimicCooldown.put(player.method_5667(), watcherMimicCd - 1);
            } else if (player.field_6012 % 1400 == 13 && player.method_59922().method_43048(100) < 35) {
                float wAngle = player.method_59922().method_43057() * (float)Math.PI * 2.0F;
                // The spot is 8–19 blocks away at a random angle, at the player's Y.
                int wDist = 8 + player.method_59922().method_43048(12);
                class_2338 watchMimicPos = player.method_24515()
                    .method_10069((int)(Math.cos(wAngle) * wDist), 0, (int)(Math.sin(wAngle) * wDist));
                watchMimicPos = new class_2338(watchMimicPos.method_10263(), veilSpawnY(player), watchMimicPos.method_10260());
                MimicEntity watcherMimic = (MimicEntity) ModEntities.MIMIC.method_47821(
                    player.method_51469(), watchMimicPos, class_3730.field_16467);
                if (watcherMimic != null) {
                    // Holds the Mimic still with the same effect used on held Pale Lurkers and
                    // passes null to method_5980, so it stays untargeted.
                    watcherMimic.method_6092(new class_1293(class_1294.field_5909,
                        Integer.MAX_VALUE, 254, false, false, false));
                    watcherMimic.method_5980(null);
                }
                watcherMimicCooldown.put(player.method_5667(), 1400);
            }
            // Dread jingle — pitch drops as dread rises
            PlayerDreadState jingleState = states.get(player.method_5667());
            // Dread comes from the last 40-tick pass, and a player without state uses 0.
            int jingleDread = jingleState != null ? jingleState.dread : 0;
            int jStep = levelFunJingleTick.getOrDefault(player.method_5667(), 0);
            // While a run is active, every fifth age tick plays note 8 - jStep. jStep going from 8
            // to 1 plays indices 0 to 7 over 40 ticks, after which it reaches 0.
            if (jStep > 0 && player.field_6012 % 5 == 0) {
                float[] jPitches = {
                    1.0F, 1.26F, 1.498F,
                    1.26F,  1.0F, 1.498F,
                    1.26F, 2.0F
                };
                // Pitch is scaled down at higher dread: by 0.55 above 80 and by 0.78 above 60. For
                // example, the last note, 2.0, becomes 1.56 at dread 70.
                float jPitchMult = jingleDread > 80 ? 0.55F : jingleDread > 60 ? 0.78F : 1.0F;
                int noteIdx = 8 - jStep;
                if (noteIdx >= 0 && noteIdx < jPitches.length) {
                    player.method_51469().method_43128(null, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                        (class_3414) class_3417.field_15114.comp_349(),
                        player.method_5634(), 0.65F, jPitches[noteIdx] * jPitchMult);
                }
                levelFunJingleTick.put(player.method_5667(), jStep - 1);
            } else if (jStep == 0 && player.field_6012 % 700 == 11
                    && player.method_59922().method_43048(100) < 25) {
                levelFunJingleTick.put(player.method_5667(), 8); // trigger 8-note jingle
            }
        }
    }

    private void tickAnchorSearch(class_3222 player) {
        // Counts ticks spent in a veil dimension with no anchor within 48. Leaving the veil
        // removes the counter, and seeing an anchor resets it to 0.
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) {
            anchorSearchTicks.remove(player.method_5667());
            return;
        }
        if (ModDimensions.hasAnchorNearby(player, 48)) {
            anchorSearchTicks.put(player.method_5667(), 0);
            return;
        }
        int ticks = anchorSearchTicks.getOrDefault(player.method_5667(), 0) + 1;
        anchorSearchTicks.put(player.method_5667(), ticks);
        // Torch Maze waits 7200 ticks and other dimensions 12000. Both are multiples of 200, so
        // the first spawn attempt lands exactly at the threshold, with further tries every 200
        // ticks until spawnAnchorAhead succeeds.
        int threshold = player.method_51469().method_27983() == ModDimensions.TORCH_MAZE_LEVEL_KEY ? 7200 : 12000;
        if (ticks >= threshold && ticks % 200 == 0) {
            if (ModDimensions.spawnAnchorAhead(player)) {
                anchorSearchTicks.put(player.method_5667(), 0);
            }
        }
    }

    private void tickAnchorTouch(class_3222 player) {
        // Checks each tick for a VEIL_ANCHOR block touching the player, once the 80-tick arrival
        // grace has passed.
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) {
            return;
        }
        // Grace period after teleport
        if (anchorGraceTicks.getOrDefault(player.method_5667(), 0) > 0) {
            return;
        }
        // The box is grown by 0.45 on X and Z and by 0.25 on Y, and its corners become block
        // positions. The scan range is then widened one step at each end with method_10074 and
        // method_10084, so anchors beside, under or just above the player count.
        class_238 inflated = player.method_5829().method_1009(0.45D, 0.25D, 0.45D);
        class_2338 min = class_2338.method_49637(inflated.field_1323, inflated.field_1322, inflated.field_1321);
        class_2338 max = class_2338.method_49637(inflated.field_1320, inflated.field_1325, inflated.field_1324);
        for (class_2338 pos : class_2338.method_10097(min.method_10074(), max.method_10084())) {
            if (player.method_51469().method_8320(pos).method_27852(ModBlocks.VEIL_ANCHOR)) {
                // Uses the first anchor found and stops, passing pos.method_10062() rather than
                // the iterated position itself.
                useVeilAnchor(player, pos.method_10062());
                return;
            }
        }
    }

    private void tickNoClipWake(class_3222 player) {
        // Runs each tick in No-Clip while the counter is positive. The two short effects are
        // reapplied every tick, so they last for the whole sequence.
        int remaining = noclipWakeTicks.getOrDefault(player.method_5667(), 0);
        if (remaining <= 0) {
            return;
        }
        noclipWakeTicks.put(player.method_5667(), remaining - 1);
        player.method_6092(new class_1293(class_1294.field_38092, 40, 0, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5909, 20, 1, false, false, true));
        if (remaining % 35 == 0) {
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.VEIL_WHISPER, player.method_5634(), 0.8F, 0.45F);
        }
        // At 1 the counter is written as 0 and then removed, so the map only holds sequences still
        // in progress.
        if (remaining <= 1) {
            noclipWakeTicks.remove(player.method_5667());
        }
    }

    private void tickWatchedPresence(class_3222 player, PlayerDreadState state, int stage) {
        // Called on each 40-tick pass. Quiet players (stage 0 with dread under 18) are skipped,
        // and the others wait out watchTicks. The pass takes 40 off watchTicks before this call,
        // so a reset to 160 at stage 0 fires every 4 passes (160 ticks), and a reset to 100 at
        // stage 3 fires every 3 passes (120 ticks).
        if (stage <= 0 && state.dread < 18) {
            return;
        }
        if (state.watchTicks > 0) {
            return;
        }
        state.watchTicks = Math.max(60, WATCH_INTERVAL_TICKS - (stage * 20));
        // Particles and a whisper come from 3+stage blocks behind the player, at a volume of 0.45
        // plus 0.08 per stage.
        class_2338 behind = player.method_24515().method_10079(player.method_5735().method_10153(), 3 + stage);
        player.method_51469().method_65096(class_2398.field_23956,
            behind.method_10263() + 0.5D, behind.method_10264() + 0.9D, behind.method_10260() + 0.5D,
            5 + stage, 0.35D, 0.35D, 0.35D, 0.0D);
        player.method_51469().method_8396(null, behind, ModSounds.VEIL_WHISPER, player.method_5634(), 0.45F + (stage * 0.08F), 0.58F);
        if (player.method_59922().method_43048(100) < 18 + (stage * 12)) {
        }
        // From stage 2 an extra effect is rolled: 28% at stage 2 and 36% at stage 3.
        if (stage >= 2 && player.method_59922().method_43048(100) < 12 + (stage * 8)) {
            player.method_6092(new class_1293(class_1294.field_5912, 40, 0, false, false, false));
        }
    }

    private String watchedLine(int index) {
        // Indices 0–10 pick fixed lines, and anything else, including negatives, returns the
        // default.
        return switch (index) {
            case 0 -> "you are not alone in the room";
            case 1 -> "something keeps pace just outside your sight";
            case 2 -> "the silence is facing you";
            case 3 -> "it waits when you stop moving";
            case 4 -> "someone notices when you look away";
            case 5 -> "the reflection in the window moved after you did";
            case 6 -> "it learned your footstep rhythm three minutes ago";
            case 7 -> "you have been counted twice since you arrived";
            case 8 -> "there is a door here that was not built to be used";
            case 9 -> "the walls remember every room you have slept in";
            case 10 -> "it already knows which way you will turn";
            default -> "the second set of footprints is still warm";
        };
    }

    private void tickCountdown(class_3222 player) {
        // Runs every tick. A countdown starts at value 3+stage with an 80-tick wait. Each time the
        // wait runs out, the value drops and the wait resets to 100. For example, at stage 1 the
        // value goes 4 → 3 after 80 ticks, then 2, 1 and 0 in 100-tick steps, 380 ticks in all,
        // with a heartbeat on 3, 2 and 1.
        int val = countdownValue.getOrDefault(player.method_5667(), 0);
        if (val <= 0) return;
        int ticks = countdownTicks.getOrDefault(player.method_5667(), 0) - 1;
        if (ticks <= 0) {
            val--;
            countdownValue.put(player.method_5667(), val);
            countdownTicks.put(player.method_5667(), 100); // 5 seconds per number
            if (val > 0) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.DEEP_HEART, player.method_5634(), 0.9F, 0.8F);
            } else {
                countdownValue.remove(player.method_5667());
                countdownTicks.remove(player.method_5667());
                // The stage is read when the count ends, not when it began, so a stage rise during
                // the countdown can turn a blackout into a pursuit.
                int stage = getFearStage(player);
                // At high stages the countdown hits 0 → pursuit, otherwise a blackout
                if (stage >= 2) {
                    pursuit(player, stage);
                } else {
                    blackout(player, stage);
                }
            }
        } else {
            countdownTicks.put(player.method_5667(), ticks);
        }
    }

    private void triggerRandom(class_3222 player, PlayerDreadState state, int stage) {
        // The pool depends on the current dimension. Liminal Halls, No-Clip and Torch Maze get
        // only four quiet anomalies, and other listed veil keys have their own pools. Everywhere
        // else, including unlisted veil keys, uses the stage pool, which adds RIFT and COUNTDOWN
        // from stage 2.
        if (player.method_51469().method_27983() == ModDimensions.LIMINAL_HALLS_LEVEL_KEY
            || player.method_51469().method_27983() == ModDimensions.NOCLIP_LEVEL_KEY
            || player.method_51469().method_27983() == ModDimensions.TORCH_MAZE_LEVEL_KEY) {
            AnomalyType[] quietValues = new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.FOOTSTEPS, AnomalyType.WHISPER, AnomalyType.STATIC};
            trigger(player, state, quietValues[player.method_59922().method_43048(quietValues.length)], stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.STILLNESS_LEVEL_KEY) {
            AnomalyType[] stillValues = new AnomalyType[]{AnomalyType.FOOTSTEPS, AnomalyType.WHISPER, AnomalyType.BLACKOUT, AnomalyType.HALLUCINATION, AnomalyType.COUNTDOWN};
            trigger(player, state, stillValues[player.method_59922().method_43048(stillValues.length)], stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.SIGNAL_WASTES_LEVEL_KEY) {
            AnomalyType[] signalValues = new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.PURSUIT, AnomalyType.WHISPER, AnomalyType.STATIC, AnomalyType.HALLUCINATION};
            trigger(player, state, signalValues[player.method_59922().method_43048(signalValues.length)], stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.PALE_DEPTHS_LEVEL_KEY) {
            AnomalyType[] paleValues = new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.WHISPER, AnomalyType.HALLUCINATION, AnomalyType.COUNTDOWN, AnomalyType.PURSUIT};
            trigger(player, state, paleValues[player.method_59922().method_43048(paleValues.length)], stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.MORTUARY_LEVEL_KEY) {
            AnomalyType[] mortuaryValues = new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.FOOTSTEPS, AnomalyType.STATIC, AnomalyType.MIMIC, AnomalyType.WHISPER, AnomalyType.WRONG_ROOM, AnomalyType.COUNTDOWN, AnomalyType.HALLUCINATION};
            trigger(player, state, mortuaryValues[player.method_59922().method_43048(mortuaryValues.length)], stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.DRAIN_LEVEL_KEY) {
            AnomalyType[] drainValues = new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.STATIC, AnomalyType.COUNTDOWN, AnomalyType.WHISPER, AnomalyType.SIGNAL, AnomalyType.PURSUIT, AnomalyType.WRONG_ROOM, AnomalyType.HALLUCINATION};
            trigger(player, state, drainValues[player.method_59922().method_43048(drainValues.length)], stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.THE_RED_LEVEL_KEY) {
            AnomalyType[] redValues = new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.HALLUCINATION, AnomalyType.COUNTDOWN, AnomalyType.PURSUIT, AnomalyType.WRONG_ROOM, AnomalyType.STATIC, AnomalyType.SIGNAL, AnomalyType.MIMIC};
            trigger(player, state, redValues[player.method_59922().method_43048(redValues.length)], stage);
            return;
        }
        AnomalyType[] values = stage >= 2
                ? new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.FOOTSTEPS, AnomalyType.PURSUIT, AnomalyType.RIFT, AnomalyType.WHISPER, AnomalyType.STATIC, AnomalyType.HALLUCINATION, AnomalyType.COUNTDOWN}
                : new AnomalyType[]{AnomalyType.BLACKOUT, AnomalyType.FOOTSTEPS, AnomalyType.PURSUIT, AnomalyType.WHISPER, AnomalyType.STATIC, AnomalyType.HALLUCINATION};
        trigger(player, state, values[player.method_59922().method_43048(values.length)], stage);
    }

    private void trigger(class_3222 player, PlayerDreadState state, AnomalyType type, int stage) {
        // Cooldown is max(160, 600 - 100*stage) plus 0–299, giving 600–899 ticks at stage 0 and
        // 300–599 at stage 3. Dread falls by 14+2*stage with a floor of 12, e.g. 60 at stage 3
        // becomes 40.
        state.cooldownTicks = Math.max(160, BASE_COOLDOWN_TICKS - (stage * 20 * 5)) + player.method_59922().method_43048(300);
        state.dread = Math.max(12, state.dread - (14 + (stage * 2)));

        // Each listed type dispatches to its helper. Any other value changes only the cooldown and
        // dread above.
        switch (type) {
            case BLACKOUT -> blackout(player, stage);
            case FOOTSTEPS -> footsteps(player, stage);
            case PURSUIT -> pursuit(player, stage);
            case RIFT -> rift(player, stage);
            case WHISPER -> whisper(player, stage);
            case STATIC -> staticFreeze(player, stage);
            case HALLUCINATION -> hallucination(player, stage);
            case COUNTDOWN -> countdown(player, stage);
            case MIMIC -> mimic(player, stage);
            case WRONG_ROOM -> wrongRoom(player, stage);
            case SIGNAL -> signal(player, stage);
            default -> {
            }
        }
    }

    private void blackout(class_3222 player, int stage) {
        // Durations grow with the stage: 20*(6+stage) and 20*(4+stage) ticks. The second effect's
        // amplifier is stage+1, capped at 3, and the heartbeat pitch falls 0.05 per stage.
        player.method_6092(new class_1293(class_1294.field_38092, 20 * (6 + stage), 0, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5909, 20 * (4 + stage), Math.min(3, stage + 1), false, false, true));
        player.method_51469().method_65096(class_2398.field_11251, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 18 + (stage * 4), 0.6D, 0.8D, 0.6D, 0.01D);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.DEEP_HEART, player.method_5634(), 1.0F, 0.7F - (stage * 0.05F));
    }

    private void footsteps(class_3222 player, int stage) {
        // Particles and the step sound sit 2+stage blocks behind the facing direction, at the
        // player's block height.
        class_2338 behind = player.method_24515().method_10079(player.method_5735().method_10153(), 2 + stage);
        player.method_51469().method_65096(class_2398.field_22247, behind.method_10263() + 0.5D, behind.method_10264() + 0.1D, behind.method_10260() + 0.5D, 12 + (stage * 3), 0.25D, 0.05D, 0.25D, 0.01D);
        player.method_51469().method_8396(null, behind, ModSounds.FALSE_STEP, player.method_5634(), 0.8F, 1.3F);
        String[] footstepLines = {
            "something matched your pace",
            "it stopped when you stopped",
            "the sound came from your footprints",
            "two sets of steps where there should be one"
        };
    }

    private void pursuit(class_3222 player, int stage) {
        // Liminal Halls and No-Clip substitute footsteps, in line with tickFracturePressure never
        // spawning hunters in those two dimensions.
        if (player.method_51469().method_27983() == ModDimensions.LIMINAL_HALLS_LEVEL_KEY
                || player.method_51469().method_27983() == ModDimensions.NOCLIP_LEVEL_KEY) {
            footsteps(player, stage);
            return;
        }
        // Always spawn a custom hunter — never a real Warden
        spawnCustomHunter(player, stage);
        String[] pursuitLines = {
            "Do not turn around.",
            "It is already close enough.",
            "Something heard your heartbeat.",
            "The sound it makes is your name.",
            "It does not need light to find you.",
            "It has been following you since before you noticed."
        };
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.VEIL_WHISPER, player.method_5634(), 0.9F, 0.8F);
    }

    private void rift(class_3222 player, int stage) {
        // A rift moves the player only from outside the veil and only at stage 2 or above;
        // otherwise it becomes a whisper. The move goes through sendToRandomVeilDimension, which
        // raises dread to at least 50 after trigger has already lowered it.
        if (stage >= 2 && !ModDimensions.isVeilDimension(player.method_51469().method_27983())) {
            String[] riftLines = {
                "A seam opens where the hallway should end.",
                "The floor folds away from what it was.",
                "The room you are in stops being yours.",
                "Something behind the wall exhales, and the world shifts.",
                "The door you just walked through is not the door you came from."
            };
            sendToRandomVeilDimension(player);
            return;
        }
        whisper(player, stage);
    }

    private void whisper(class_3222 player, int stage) {
        // Effect length is 20*(8+2*stage) ticks, e.g. 220 at stage 1.
        player.method_6092(new class_1293(class_1294.field_5911, 20 * (8 + stage * 2), 0, false, false, true));
        String[] whisperLines = {
            "the hallway keeps growing",
            "you were watched before you arrived",
            "the door you remember is not the door you used",
            "something in the walls has been counting your steps",
            "the house knows your sleep schedule",
            "it already has a name for you",
            "the room changed while you were not looking"
        };
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.VEIL_WHISPER, player.method_5634(), 0.9F, 0.55F);
    }

    private void staticFreeze(class_3222 player, int stage) {
        // Stacks three effects lasting 2+stage, 4+stage and 3+stage seconds, the third with
        // amplifier 4, followed by a loud low hum.
        player.method_6092(new class_1293(class_1294.field_5919, 20 * (2 + stage), 0, false, false, true));
        player.method_6092(new class_1293(class_1294.field_38092, 20 * (4 + stage), 0, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5909, 20 * (3 + stage), 4, false, false, true));
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.FRACTURE_HUM, player.method_5634(), 1.8F, 0.25F);
        String[] errorLines = {
            "NullPointerException: world.getDimension() is undefined",
            "render.tick() halted at " + player.method_24515().method_10263() + "," + player.method_24515().method_10264() + "," + player.method_24515().method_10260(),
            "ERROR: player not found in entity registry",
            "ChunkLoadException: region file is corrupted",
            "Fatal: dimension boundary exceeded - resetting player state",
            "WARNING: " + player.method_5477().getString() + " exists in " + (ModDimensions.isVeilDimension(player.method_51469().method_27983()) ? "unregistered" : "null") + " dimension"
        };
        player.method_51469().method_65096(class_2398.field_11205, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 20, 0.5D, 0.5D, 0.5D, 0.1D);
    }

    private void hallucination(class_3222 player, int stage) {
        // Rolls 0–5 with equal odds. Roll 2 plays a scream one block behind, 3 a high heartbeat, 4
        // a six-second effect with a low whisper, and 5 falls to the default: a shadow 2+stage
        // blocks behind.
        int roll = player.method_59922().method_43048(6);
        switch (roll) {
            case 0 -> {
                String[] fakeNames = {"a friend", "someone", "the room", "the hall"};
                String s = fakeNames[player.method_59922().method_43048(fakeNames.length)];
            }
            case 1 -> {
            }
            case 2 -> {
                class_2338 mirror = player.method_24515().method_10079(
                    player.method_5735().method_10153(), 1);
                player.method_51469().method_65096(class_2398.field_23114,
                    mirror.method_10263() + 0.5D, mirror.method_10264() + 1.0D, mirror.method_10260() + 0.5D,
                    25, 0.3D, 0.5D, 0.3D, 0.01D);
                player.method_51469().method_8396(null, mirror, ModSounds.WATCHER_SCREAM,
                    player.method_5634(), 0.4F, 1.8F);
            }
            case 3 -> {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.DEEP_HEART, player.method_5634(), 0.8F, 1.4F);
            }
            case 4 -> {
                player.method_6092(new class_1293(class_1294.field_5916, 120, 0, false, false, true));
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.VEIL_WHISPER, player.method_5634(), 1.2F, 0.35F);
            }
            default -> {
                class_2338 shadow = player.method_24515().method_10079(
                    player.method_5735().method_10153(), 2 + stage);
                player.method_51469().method_65096(class_2398.field_22246,
                    shadow.method_10263() + 0.5D, shadow.method_10264() + 0.5D, shadow.method_10260() + 0.5D,
                    8, 0.2D, 0.4D, 0.2D, 0.01D);
                player.method_51469().method_8396(null, shadow, ModSounds.FALSE_STEP,
                    player.method_5634(), 0.9F, 0.7F);
            }
        }
    }

    private void countdown(class_3222 player, int stage) {
        // A second countdown is ignored while one runs, so the value and timer are never reset
        // mid-count.
        if (countdownValue.containsKey(player.method_5667())) return;
        int startVal = 3 + stage;
        countdownValue.put(player.method_5667(), startVal);
        countdownTicks.put(player.method_5667(), 80);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            ModSounds.DEEP_HEART, player.method_5634(), 1.2F, 0.6F);
    }

    private void mimic(class_3222 player, int stage) {
        class_3218 level = player.method_51469();
        // Spawns a Mimic 5+stage blocks behind at the player's Y and sets it on the player. The
        // whisper plays even if the spawn returned null.
        class_2338 spawnPos = player.method_24515().method_10079(
            player.method_5735().method_10153(), 5 + stage);
        spawnPos = new class_2338(spawnPos.method_10263(), veilSpawnY(player), spawnPos.method_10260());
        MimicEntity mimicEntity = (MimicEntity) ModEntities.MIMIC.method_47821(
            level, spawnPos, class_3730.field_16467);
        // Immediately set hostile
        if (mimicEntity != null) mimicEntity.method_5980(player);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            ModSounds.VEIL_WHISPER, player.method_5634(), 0.8F, 1.2F);
    }

    private void wrongRoom(class_3222 player, int stage) {
        // Two effects lasting 3+stage and 4+stage seconds, with a burst of 30 particles and a
        // loud, very low hum.
        player.method_6092(new class_1293(class_1294.field_5919, 20 * (3 + stage), 0, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5916, 20 * (4 + stage), 0, false, false, true));
        player.method_51469().method_65096(class_2398.field_11205, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 30, 1.0D, 0.5D, 1.0D, 0.15D);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.FRACTURE_HUM, player.method_5634(), 1.5F, 0.3F);
        String[] wrongLines = {
            "The walls just changed. You are not where you were.",
            "This room was different a moment ago.",
            "The door you came through is behind a wall now.",
            "The hallway rearranged while you blinked.",
            "You have been here before. You have never been here."
        };
    }

    private void signal(class_3222 player, int stage) {
        // Besides the effect and particles, every signal also spawns a Warden Echo, whatever the
        // dimension.
        player.method_6092(new class_1293(class_1294.field_5912, 20 * (10 + stage * 3), 0, false, false, false));
        player.method_51469().method_65096(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 20, 0.8D, 0.5D, 0.8D, 0.05D);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.FRACTURE_HUM, player.method_5634(), 1.2F, 0.6F);
        String[] signalLines = {
            "SIGNAL ACQUIRED: " + player.method_5477().getString(),
            "TRANSMISSION: coordinates confirmed",
            "LOCK: " + player.method_24515().method_10263() + " " + player.method_24515().method_10264() + " " + player.method_24515().method_10260(),
            "BROADCASTING LOCATION. DO NOT MOVE.",
            "it knows exactly where you are"
        };
        spawnWardenEcho(player);
    }

    private void spawnWardenEcho(class_3222 player) {
        class_3218 level = player.method_51469();
        // The vector (-lookZ, 0, lookX) is perpendicular to the horizontal look direction, then
        // normalised and scaled to 20. For example, looking along +Z gives (-20, 0, 0), so the
        // echo appears 20 blocks along -X.
        class_243 side = new class_243(
            -player.method_5720().field_1350, 0.0D, player.method_5720().field_1352).method_1029().method_1021(20.0D);
        class_2338 echoPos = player.method_24515().method_10069((int) side.field_1352, 0, (int) side.field_1350);
        echoPos = new class_2338(echoPos.method_10263(), veilSpawnY(player), echoPos.method_10260());
        ModEntities.WARDEN_ECHO.method_47821(
            level, echoPos, class_3730.field_16467);
    }

    private void spawnCrawler(class_3222 player, int stage) {
        class_3218 level = player.method_51469();
        // The spot is 8+2*stage blocks behind, e.g. 14 at stage 3, and the Crawler targets the
        // player only if the spawn succeeded.
        class_2338 spawnPos = player.method_24515().method_10079(
            player.method_5735().method_10153(), 8 + stage * 2);
        spawnPos = new class_2338(spawnPos.method_10263(), veilSpawnY(player), spawnPos.method_10260());
        CrawlerEntity crawler =
            (CrawlerEntity) ModEntities.CRAWLER.method_47821(
                level, spawnPos, class_3730.field_16467);
        if (crawler != null) crawler.method_5980(player);
    }

    // Picks a random spot within 200 blocks; nothing is done with it yet
    private void tickCorruptSigns(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 center = player.method_24515();
        int fakeX = center.method_10263() + player.method_59922().method_43048(400) - 200;
        int fakeZ = center.method_10260() + player.method_59922().method_43048(400) - 200;
    }

    private void spawnCustomHunter(class_3222 player, int stage) {
        // Chooses a hunter by the current dimension. Torch Maze delegates before the shared spot
        // (8+2*stage behind, at the player's Y) is computed, and Fracture after. Liminal Halls and
        // Ashen Farms get a Hall Warden, Signal Wastes a Watcher two blocks up, Sunken Sanctum a
        // Null Mass one up, Pale Depths a coin flip, Mortuary a Crawler, Drain a Null Mass and The
        // Red a Mimic. Any other dimension gets a coin flip between a Hall Warden and a Null Mass.
        class_3218 level = player.method_51469();
        if (player.method_51469().method_27983() == ModDimensions.TORCH_MAZE_LEVEL_KEY) {
            spawnCatacombStalker(player, stage);
            return;
        }
        class_2338 spawnPos = player.method_24515().method_10079(
            player.method_5735().method_10153(), 8 + stage * 2);
        spawnPos = new class_2338(spawnPos.method_10263(), veilSpawnY(player), spawnPos.method_10260());
        if (player.method_51469().method_27983() == ModDimensions.FRACTURE_LEVEL_KEY) {
            spawnVeilStalker(player, stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.LIMINAL_HALLS_LEVEL_KEY) {
            HallWardenEntity warden =
                (HallWardenEntity) ModEntities.HALL_WARDEN.method_47821(
                    level, spawnPos, class_3730.field_16467);
            if (warden != null) {
                warden.method_5980(player);
                // Only the Liminal Halls warden and the fallback warden get this timed effect,
                // lasting 20*(10+4*stage) ticks.
                warden.method_6092(new class_1293(class_1294.field_5904, 20 * (10 + stage * 4), 0, false, false, false));
            }
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.SIGNAL_WASTES_LEVEL_KEY) {
            WatcherEntity watcher =
                (WatcherEntity) ModEntities.WATCHER.method_47821(
                    level, spawnPos.method_10086(2), class_3730.field_16467);
            if (watcher != null) watcher.method_5980(player);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.SUNKEN_SANCTUM_LEVEL_KEY) {
            NullMassEntity mass =
                (NullMassEntity) ModEntities.NULL_MASS.method_47821(
                    level, spawnPos.method_10084(), class_3730.field_16467);
            if (mass != null) mass.method_5980(player);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.ASHEN_FARMS_LEVEL_KEY) {
            HallWardenEntity warden =
                (HallWardenEntity) ModEntities.HALL_WARDEN.method_47821(
                    level, spawnPos, class_3730.field_16467);
            if (warden != null) warden.method_5980(player);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.PALE_DEPTHS_LEVEL_KEY) {
            if (player.method_59922().method_43056()) {
                WatcherEntity watcher =
                    (WatcherEntity) ModEntities.WATCHER.method_47821(
                        level, spawnPos.method_10086(2), class_3730.field_16467);
                if (watcher != null) watcher.method_5980(player);
            } else {
                NullMassEntity mass =
                    (NullMassEntity) ModEntities.NULL_MASS.method_47821(
                        level, spawnPos, class_3730.field_16467);
                if (mass != null) mass.method_5980(player);
            }
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.MORTUARY_LEVEL_KEY) {
            // Crawlers "hunt" in the Mortuary via spawnCrawler
            spawnCrawler(player, stage);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.DRAIN_LEVEL_KEY) {
            NullMassEntity mass =
                (NullMassEntity) ModEntities.NULL_MASS.method_47821(
                    level, spawnPos, class_3730.field_16467);
            if (mass != null) mass.method_5980(player);
            return;
        }
        if (player.method_51469().method_27983() == ModDimensions.THE_RED_LEVEL_KEY) {
            // The Red uses its own, closer spot, 6+stage blocks behind.
            class_3218 rLevel = player.method_51469();
            class_2338 rPos = player.method_24515().method_10079(
                player.method_5735().method_10153(), 6 + stage);
            rPos = new class_2338(rPos.method_10263(), veilSpawnY(player), rPos.method_10260());
            MimicEntity mimicE =
                (MimicEntity) ModEntities.MIMIC.method_47821(
                    rLevel, rPos, class_3730.field_16467);
            if (mimicE != null) mimicE.method_5980(player);
            return;
        }
        if (player.method_59922().method_43056()) {
            HallWardenEntity warden =
                (HallWardenEntity) ModEntities.HALL_WARDEN.method_47821(
                level, spawnPos, class_3730.field_16467);
            if (warden != null) {
                warden.method_5980(player);
                warden.method_6092(new class_1293(class_1294.field_5904, 20 * (10 + stage * 4), 0, false, false, false));
            }
        } else {
            NullMassEntity mass =
                (NullMassEntity) ModEntities.NULL_MASS.method_47821(
                    level, spawnPos, class_3730.field_16467);
            if (mass != null) mass.method_5980(player);
        }
    }

    private void spawnVeilStalker(class_3222 player, int stage) {
        // Spawns 6+stage blocks behind. The effect amplifier is min(1, stage), so stage 0 gets 0
        // and every higher stage gets 1.
        class_3218 level = player.method_51469();
        class_2338 spawnPos = player.method_24515().method_10079(
            player.method_5735().method_10153(), 6 + stage);
        spawnPos = new class_2338(spawnPos.method_10263(), veilSpawnY(player), spawnPos.method_10260());
        VeilStalkerEntity stalker =
            (VeilStalkerEntity) ModEntities.VEIL_STALKER.method_47821(
                level, spawnPos, class_3730.field_16467);
        if (stalker != null) {
            stalker.method_5980(player);
            stalker.method_6092(new class_1293(class_1294.field_5904, 20 * (8 + stage * 3), Math.min(1, stage), false, false, false));
        }
    }

    private void spawnWatcher(class_3222 player) {
        // Always 6 blocks behind whatever the stage, with a 240-tick effect at amplifier 1.
        class_3218 level = player.method_51469();
        class_2338 spawnPos = player.method_24515().method_10079(
            player.method_5735().method_10153(), 6);
        spawnPos = new class_2338(spawnPos.method_10263(), veilSpawnY(player), spawnPos.method_10260());
        WatcherEntity watcher =
            (WatcherEntity) ModEntities.WATCHER.method_47821(
            level, spawnPos, class_3730.field_16467);
        if (watcher != null) {
            watcher.method_5980(player);
            watcher.method_6092(new class_1293(class_1294.field_5904, 20 * 12, 1, false, false, false));
        }
    }

    private void spawnHollow(class_3222 player) {
        // 22 blocks behind, the largest fixed offset any spawner here uses.
        class_3218 level = player.method_51469();
        class_2338 spawnPos = player.method_24515().method_10079(
            player.method_5735().method_10153(), 22);
        spawnPos = new class_2338(spawnPos.method_10263(), veilSpawnY(player), spawnPos.method_10260());
        HollowEntity hollow =
            (HollowEntity) ModEntities.HOLLOW.method_47821(
                level, spawnPos, class_3730.field_16467);
        if (hollow != null) hollow.method_5980(player);
    }

    private void spawnGrin(class_3222 player) {
        class_3218 level = player.method_51469();
        // The position comes from ModDimensions.findTorchMazeSpawn with an argument of 18, not
        // from the facing.
        class_2338 spawnPos = ModDimensions.findTorchMazeSpawn(player, 18);
        GrinEntity grin =
            (GrinEntity) ModEntities.GRIN.method_47821(
                level, spawnPos, class_3730.field_16467);
        if (grin != null) grin.method_5980(player);
    }

    private void spawnCatacombStalker(class_3222 player, int stage) {
        // Passes 20+4*stage to findTorchMazeSpawn and gives a 400-tick effect at amplifier min(2,
        // stage).
        class_3218 level = player.method_51469();
        class_2338 spawnPos = ModDimensions.findTorchMazeSpawn(player, 20 + stage * 4);
        CatacombStalkerEntity stalker =
            (CatacombStalkerEntity) ModEntities.CATACOMB_STALKER.method_47821(
                level, spawnPos, class_3730.field_16467);
        if (stalker != null) {
            stalker.method_5980(player);
            stalker.method_6092(new class_1293(class_1294.field_5904, 20 * 20, Math.min(2, stage), false, false, false));
        }
    }

    private void sendToRandomVeilDimension(class_3222 player) {
        // Same bookkeeping as the public sendTo methods, with a dread floor of 50.
        if (ModDimensions.sendPlayerToRandomVeilDimension(player)) {
            PlayerDreadState state = states.computeIfAbsent(player.method_5667(), ignored -> new PlayerDreadState());
            state.cooldownTicks = BASE_COOLDOWN_TICKS;
            state.dread = Math.max(50, state.dread);
        }
    }

    private static int veilSpawnY(class_3222 player) {
        // Every veil spawner uses the player's current block Y, so creatures appear at the
        // player's level. Only tickOverworldNight uses a heightmap instead.
        return player.method_24515().method_10264();
    }

    private class_2561 glitch(String message) {
        // Replaces each character at an index divisible by 3, except spaces, with 'a' + (code*31 +
        // index) mod 26. For example, "hello" becomes "aelxo": h gives 3224 mod 26 = 0, and the l
        // at index 3 gives 3351 mod 26 = 23.
        StringBuilder builder = new StringBuilder(message.length());
        for (int index = 0; index < message.length(); index++) {
            char current = message.charAt(index);
            if (current != ' ' && index % 3 == 0) {
                builder.append((char) ('a' + Math.floorMod(current * 31 + index, 26)));
            } else {
                builder.append(current);
            }
        }
        return class_2561.method_43470(builder.toString()).method_27695(class_124.field_1063, class_124.field_1056);
    }

    private class_2561 scriptError(String detail) {
        // Prefixes the detail with a bracketed tag and applies one formatting code.
        return class_2561.method_43470("[EXCEPTION] " + detail).method_27692(class_124.field_1061);
    }

    private class_2561 entryLine(class_5321<class_1937> key) {
        // The line is picked by the current wall-clock milliseconds modulo 3, not by the player's
        // random source. Keys with no list of their own get the fallback line.
        long seed = System.currentTimeMillis();
        if (key == ModDimensions.NOCLIP_LEVEL_KEY) {
            String[] lines = {
                "The house has already decided where the exits are not.",
                "You were never supposed to find this floor.",
                "The walls here are the outside of something else."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.TORCH_MAZE_LEVEL_KEY) {
            String[] lines = {
                "The torches only promise that something can already see you.",
                "The maze remembers every path you abandoned.",
                "Something built this place to run in, not to escape."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.STILLNESS_LEVEL_KEY) {
            String[] lines = {
                "The field looks normal from exactly one distance.",
                "There is no horizon here. Only the thing pretending to be one.",
                "The grass grows toward something that is not the sun."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.ASHEN_FARMS_LEVEL_KEY) {
            String[] lines = {
                "The wind keeps moving long after the crops are gone.",
                "Something harvested this place and stayed.",
                "The ash still falls here. Something is still burning."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.SIGNAL_WASTES_LEVEL_KEY) {
            String[] lines = {
                "The towers do not transmit. They listen.",
                "The static here is not empty. It is very full.",
                "Something has been broadcasting your exact location for hours."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.SUNKEN_SANCTUM_LEVEL_KEY) {
            String[] lines = {
                "Something drowned here without water ever leaving.",
                "The sanctum was built for something that does not breathe.",
                "The pressure here is not from the water."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.PALE_DEPTHS_LEVEL_KEY) {
            String[] lines = {
                "The white rooms keep their cold like a secret.",
                "Something here was preserved that should have decayed.",
                "The pale is not a color. It is an absence that chose to wait."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.FRACTURE_LEVEL_KEY) {
            String[] lines = {
                "The corridor remembers being a wound.",
                "The glass here shows a room you have not been to yet.",
                "Whatever broke this place is still inside it."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.LIMINAL_HALLS_LEVEL_KEY) {
            String[] lines = {
                "The static is already waiting.",
                "The hallway is the same hallway. You are not the same you.",
                "Every corridor here leads to the one you cannot leave."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.MORTUARY_LEVEL_KEY) {
            String[] lines = {
                "The corridor smells like something that stopped recently.",
                "The lights here are still on. No one turned them on.",
                "You died into a hallway that was already waiting."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.ARCHIVE_LEVEL_KEY) {
            String[] lines = {
                "The books here remember every reader who did not leave.",
                "Something has been cataloguing your visits before this one.",
                "The library is infinite. The exits are not."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.DRAIN_LEVEL_KEY) {
            String[] lines = {
                "The water found you before the floor did.",
                "This place was sealed from the inside.",
                "The drain goes somewhere. You do not want to follow it."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.THE_RED_LEVEL_KEY) {
            String[] lines = {
                "There is nothing here but the thing that is already watching.",
                "The red does not stop.",
                "You should not be able to see this color."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.CAVE_SYSTEM_LEVEL_KEY) {
            String[] lines = {
                "The rock is warm where something pressed against it.",
                "The tunnel goes deeper than it should.",
                "Something breathed on you in the dark."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        if (key == ModDimensions.LEVEL_FUN_LEVEL_KEY) {
            String[] lines = {
                "WELCOME",
                "Everyone is having so much fun.",
                "The party never stops here."
            };
            return class_2561.method_43470(lines[(int) Math.floorMod(seed, lines.length)]);
        }
        return class_2561.method_43470("The static is already waiting.");
    }

    /** Night-time events in the real overworld — Echo Shades and Pale Lurkers at high dread. */
    private void tickOverworldNight(class_3222 player, PlayerDreadState state, int stage) {
        if (state.dread < 30) return; // only fires once dread is notable
        class_3218 level = player.method_51469();
        // Reached only from the 40-tick pass in the overworld key. Night uses the same 13000–23000
        // window as tick().
        long timeOfDay = level.method_8532() % 24000L;
        boolean night = timeOfDay >= 13000L && timeOfDay <= 23000L;
        if (!night) return;

        int blockLight = level.method_8314(class_1944.field_9282, player.method_24515());

        // Echo Shade: dread >= 40 AND dark enough for shades
        if (state.dread >= 40 && blockLight <= 6) {
            // A shade needs none within the box grown by 32 and a roll under 15+5*stage, which is
            // 30% at stage 3.
            boolean shadeNearby = !level.method_8390(EchoShadeEntity.class,
                player.method_5829().method_1014(32.0D), (e) -> true).isEmpty();
            if (!shadeNearby && player.method_59922().method_43048(100) < (15 + stage * 5)) {
                // The spot is 12+2*stage blocks behind, then raised to the surface height that
                // method_8624 reports, so the shade stands on the ground rather than at the
                // player's Y.
                class_2338 spawnBehind = player.method_24515()
                    .method_10079(player.method_5735().method_10153(), 12 + stage * 2);
                class_2338 spawnSurface = new class_2338(
                    spawnBehind.method_10263(),
                    level.method_8624(class_2902.class_2903.field_13203,
                        spawnBehind.method_10263(), spawnBehind.method_10260()),
                    spawnBehind.method_10260());
                EchoShadeEntity shade = (EchoShadeEntity) ModEntities.ECHO_SHADE.method_47821(
                    level, spawnSurface, class_3730.field_16467);
                if (shade != null) shade.method_5980(player);
                if (player.method_59922().method_43048(100) < 30) {
                    String[] ss = {
                        "something stood up behind you",
                        "the dark behind you is occupied",
                        "it was already out there before you opened the door"
                    };
                }
            }
        }

        // Pale Lurker in the overworld — high dread, stage 1+
        if (state.dread >= 70 && stage >= 1) {
            // A Lurker needs dread of 70 or more, stage 1 or above, none within 64 and a roll
            // under 8+4*stage, which is 20% at stage 3.
            boolean lurkerNearby = !level.method_8390(PaleLurkerEntity.class,
                player.method_5829().method_1014(64.0D), (e) -> true).isEmpty();
            if (!lurkerNearby && player.method_59922().method_43048(100) < (8 + stage * 4)) {
                // The offset is the horizontal perpendicular of the look vector, scaled to
                // 24+4*stage (32 at stage 2), so the figure stands to one side. Its Y then comes
                // from the heightmap.
                class_243 side = new class_243(
                    -player.method_5720().field_1350, 0.0D, player.method_5720().field_1352
                ).method_1029().method_1021(24.0D + stage * 4);
                class_2338 lurkerPos = player.method_24515()
                    .method_10069((int) side.field_1352, 0, (int) side.field_1350);
                lurkerPos = new class_2338(lurkerPos.method_10263(),
                    level.method_8624(class_2902.class_2903.field_13203,
                        lurkerPos.method_10263(), lurkerPos.method_10260()),
                    lurkerPos.method_10260());
                PaleLurkerEntity lurker =
                    (PaleLurkerEntity) ModEntities.PALE_LURKER.method_47821(
                        level, lurkerPos, class_3730.field_16467);
                if (lurker != null) lurker.method_5980(player);
                if (player.method_59922().method_43048(100) < 50) {
                    String[] ss = {
                        "something tall is standing at the edge of the dark",
                        "it has not moved. it is just watching.",
                        "the figure at the treeline is not a tree"
                    };
                }
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.DEEP_HEART, player.method_5634(), 0.8F, 0.5F);
            }
        }
    }

    /**
     * Mutable per-player counters. Being a private nested class with private fields, it is read
     * and written only by this class.
     */
    private static final class PlayerDreadState {
        /**
         * Shared default returned by getDread for unknown players. No code here writes to it.
         */
        private static final PlayerDreadState EMPTY = new PlayerDreadState();
        private int dread;
        private int cooldownTicks;
        /**
         * Countdown to the next watched-presence event, lowered by 40 on each pass.
         */
        private int watchTicks;
        /**
         * Starts at -1 so that the first pass, at any stage, counts as a rise and runs
         * ensurePlayerHasNote.
         */
        private int announcedStage = -1;
    }

    // ── Look Over Shoulder: a sharp turn in a veil dimension shifts blocks behind the new view ──
    // Never changes what's directly in front of the player (they're looking that way).
    private void tickLookBehind(class_3222 player) {
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) return;

        float currentYaw = player.method_36454();
        int currentTick  = player.field_6012;
        // First sample for this player, for its new age after a respawn or relog, or on coming back into the veil: just record it
        Integer sampledTick = lastYawSampleTick.get(player.method_5667());
        // The method runs every tick, and gaps under 8 return below, so a kept sample is always
        // exactly 8 ticks old when it is compared. A gap over 8, or an age that went backward,
        // restarts sampling.
        if (sampledTick == null || currentTick < sampledTick || currentTick - sampledTick > 8) {
            lastYawSample.put(player.method_5667(), currentYaw);
            lastYawSampleTick.put(player.method_5667(), currentTick);
            return;
        }
        float storedYaw  = lastYawSample.getOrDefault(player.method_5667(), currentYaw);
        int storedTick   = lastYawSampleTick.getOrDefault(player.method_5667(), currentTick);

        // Sample yaw every ~8 ticks
        if (currentTick - storedTick < 8) return;
        lastYawSample.put(player.method_5667(), currentYaw);
        lastYawSampleTick.put(player.method_5667(), currentTick);

        // Per-player cooldown
        int cooldown = lookBehindCooldown.getOrDefault(player.method_5667(), 0);
        // The cooldown drops by the sample gap of 8 each time, so it still counts in ticks; a
        // cooldown of 200 takes 25 samples.
        if (cooldown > 0) { lookBehindCooldown.put(player.method_5667(), cooldown - (currentTick - storedTick)); return; }

        float delta = Math.abs(currentYaw - storedYaw);
        // Wraps the difference across 180 degrees. For example, 350 and 10 differ by 340, which
        // folds to 20.
        if (delta > 180.0F) delta = 360.0F - delta;
        if (delta < 150.0F) return;  // requires looking almost fully behind

        // The cooldown is set as soon as a turn is detected, before the 65% roll, so a failed roll
        // still waits 200–360 ticks.
        lookBehindCooldown.put(player.method_5667(), 20 * (10 + player.method_59922().method_43048(9)));

        // ~65% chance even when threshold met
        if (player.method_59922().method_43048(100) >= 65) return;

        class_3218 level = player.method_51469();
        double lx = player.method_5720().field_1352;
        double lz = player.method_5720().field_1350;
        // Dominant horizontal direction behind the current view
        int ibx, ibz;
        // Takes the dominant horizontal axis of the look vector and points the opposite way. For
        // example, a look of (0.3, _, -0.9) gives ibx 0 and ibz 1.
        if (java.lang.Math.abs(lx) >= java.lang.Math.abs(lz)) {
            ibx = lx > 0 ? -1 : 1;
            ibz = 0;
        } else {
            ibx = 0;
            ibz = lz > 0 ? -1 : 1;
        }

        // Dread >= 60: up to 2 mutations per trigger; otherwise 1
        int maxMutations = (states.get(player.method_5667()) != null
                && states.get(player.method_5667()).dread >= 60) ? 2 : 1;
        // One mutation normally. At dread 60 or more, a roll picks one or two.
        int mutations = 1 + player.method_59922().method_43048(maxMutations);
        int mutated = 0;

        // Move a block at distance 4–10 one step closer, one at a time
        for (int dist = 4; dist <= 10 && mutated < mutations; dist++) {
            // Scans 4 to 10 blocks back, at heights 0–5 above the player's feet. At each distance,
            // the first block that is not method_26215, is method_51367 and is not field_9987
            // moves one step nearer if that cell is method_26215. Its old spot then gets
            // field_10124's default state.
            for (int dy = 0; dy <= 5; dy++) {
                class_2338 candidate =
                        player.method_24515().method_10069(ibx * dist, dy, ibz * dist);
                class_2680 bs = level.method_8320(candidate);
                if (bs.method_26215() || !bs.method_51367() || bs.method_26204() == class_2246.field_9987) continue;
                class_2338 closer =
                        player.method_24515().method_10069(ibx * (dist - 1), dy, ibz * (dist - 1));
                if (!level.method_8320(closer).method_26215()) continue;
                level.method_8652(closer, bs, 3);
                level.method_8652(candidate, class_2246.field_10124.method_9564(), 3);
                mutated++;
                // At most one move happens per distance, and the outer loop stops once the chosen
                // count is reached.
                break;
            }
        }

        // 40% chance to also swap a block on the side wall
        if (player.method_59922().method_43048(100) < 40) {
            // (ibz, -ibx) is the horizontal perpendicular to the backward axis, and side picks one
            // of its two directions.
            int perpX = ibz;   // perpendicular to forward
            int perpZ = -ibx;
            int side = player.method_59922().method_43056() ? 1 : -1;
            // Checks 2–7 blocks back, one block up. The first block found in the swap table is
            // replaced and the scan ends. The first two pairs swap both ways, while field_10360 →
            // field_10056 → field_10416 only advances.
            for (int dist = 2; dist <= 7; dist++) {
                class_2338 sidePos =
                        player.method_24515().method_10069(ibx * dist + perpX * side, 1, ibz * dist + perpZ * side);
                class_2680 sbs = level.method_8320(sidePos);
                if (sbs.method_26215() || sbs.method_26204() == class_2246.field_9987) continue;
                // Swap known blocks to suggest something being different
                class_2680 swapTo = null;
                if (sbs.method_26204() == class_2246.field_10340) {
                    swapTo = class_2246.field_10445.method_9564();
                } else if (sbs.method_26204() == class_2246.field_10445) {
                    swapTo = class_2246.field_10340.method_9564();
                } else if (sbs.method_26204() == class_2246.field_28888) {
                    swapTo = class_2246.field_29031.method_9564();
                } else if (sbs.method_26204() == class_2246.field_29031) {
                    swapTo = class_2246.field_28888.method_9564();
                } else if (sbs.method_26204() == class_2246.field_10360) {
                    swapTo = class_2246.field_10056.method_9564();
                } else if (sbs.method_26204() == class_2246.field_10056) {
                    swapTo = class_2246.field_10416.method_9564();
                }
                if (swapTo != null) {
                    level.method_8652(sidePos, swapTo, 3);
                    break;
                }
            }
        }

        // Eerie hum from the swap direction
        if (mutated > 0) {
            // Only block moves play the hum; a side swap on its own is silent.
            class_2338 soundPos = player.method_24515().method_10069(ibx * 5, 1, ibz * 5);
            level.method_43128(null, soundPos.method_10263(), soundPos.method_10264(), soundPos.method_10260(),
                    ModSounds.FRACTURE_HUM, player.method_5634(), 0.3F, 0.5F + player.method_59922().method_43057() * 0.3F);
        }
    }

    // ── Hallucinations: at high dread (≥70) in dark veil spots, particles shown only to this player ──
    private void tickHallucinations(class_3222 player) {
        PlayerDreadState state = states.get(player.method_5667());
        if (state == null || state.dread < 70) return;
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) return;

        int cd = hallucinationCooldown.getOrDefault(player.method_5667(), 0);
        // The cooldown counts down only on ticks where dread is 70 or more in the veil, because
        // the returns above come first.
        if (cd > 0) { hallucinationCooldown.put(player.method_5667(), cd - 1); return; }

        class_3218 level = player.method_51469();

        // Only fire in actual dark spots (block light ≤ 4)
        int lightAtPlayer = level.method_8314(class_1944.field_9282, player.method_24515());
        if (lightAtPlayer > 4) return;

        // 12% base chance, rising with dread above 70
        if (player.method_59922().method_43048(100) >= 12 + (state.dread - 70) / 5) return;

        // The chance grows by 1 point per 5 dread above 70, using integer division: 12% at 70–74
        // and 18% at 100. After a hit the cooldown is 160–400 ticks.
        hallucinationCooldown.put(player.method_5667(), 20 * (8 + player.method_59922().method_43048(13)));

        // Pick a spot to the side of or behind the player (never directly in front)
        double hYaw = Math.toRadians(player.method_36454() + 90.0 + player.method_59922().method_43048(3) * 90.0);
        // The offset angle is the yaw plus 90, 180 or 270 degrees. The X and Z distances are
        // rolled separately in the range 6–10, so the spot does not sit at one fixed radius.
        double ex = -Math.sin(hYaw) * (6.0 + player.method_59922().method_43048(5));
        double ez = Math.cos(hYaw) * (6.0 + player.method_59922().method_43048(5));
        double px = player.method_23317() + ex;
        double py = player.method_23318() + 1.6; // roughly eye-level
        double pz = player.method_23321() + ez;

        // A pair of particles side by side, sent only to this player
        level.method_14166(player, class_2398.field_11207,
            true, true, px - 0.18, py,       pz,       2, 0.0, 0.02, 0.0, 0.0);
        level.method_14166(player, class_2398.field_11207,
            true, true, px + 0.18, py,       pz,       2, 0.0, 0.02, 0.0, 0.0);
    }

    // ── Vision Corruption: at dread ≥ 90 and rare chance, brief nausea + a chat message ──
    private void tickVisionCorruption(class_3222 player) {
        PlayerDreadState state = states.get(player.method_5667());
        if (state == null || state.dread < 90) return;
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) return;

        // Like the hallucination cooldown, this one ticks down only while the dread and dimension
        // checks pass.
        int cd = visionCorruptCooldown.getOrDefault(player.method_5667(), 0);
        if (cd > 0) { visionCorruptCooldown.put(player.method_5667(), cd - 1); return; }
        if (player.field_6012 % 20 != 0) return;

        // Very rare: 3% once a second
        if (player.method_59922().method_43048(100) >= 3) return;
        // After a hit, the next one waits 3600–5980 ticks.
        visionCorruptCooldown.put(player.method_5667(), 20 * (180 + player.method_59922().method_43048(120)));

        player.method_6092(new class_1293(
            class_1294.field_5916, 60, 0, false, false, true));
        String[] glitchLines = {
            "[signal lost]",
            "something is in the signal",
            "the static is behind your eyes"
        };
        player.method_64398(class_2561.method_43470(
            glitchLines[player.method_59922().method_43048(glitchLines.length)]).method_27692(class_124.field_1063));
    }

    // ── Torch Snuffing: at dread ≥ 80 in the veil, a shrinking ring of torches around the player is removed ──
    private void tickTorchSnuff(class_3222 player) {
        PlayerDreadState state = states.get(player.method_5667());
        // Dropping below 80 cancels any running ring. Leaving the veil while still at 80 or more
        // only pauses it.
        if (state == null || state.dread < 80) { torchSnuffRadius.remove(player.method_5667()); return; }
        if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())) return;

        int radius = torchSnuffRadius.getOrDefault(player.method_5667(), 0);
        if (radius == 0) {
            // A ring starts at age ≡ 17 mod 1200 with a 15% chance, at radius 20.
            if (player.field_6012 % 1200 == 17 && player.method_59922().method_43048(100) < 15) {
                // Start a ring at radius 20 that closes in on the player
                torchSnuffRadius.put(player.method_5667(), 20);
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.VEIL_WHISPER, player.method_5634(), 0.5F, 0.4F);
            }
            return;
        }

        // Shrink the ring every 3 ticks
        if (player.field_6012 % 3 != 0) return;
        // The radius shrinks by one every 3 ticks, so a ring sweeps from 20 to 1 over 60 ticks.
        // Each step clears the two checked block types in the band where the squared horizontal
        // distance lies between (r-1)² and (r+1)², from 3 below to 3 above. At r = 20 that band is
        // 361 to 441, so (20,0) at 400 and (14,14) at 392 are both inside it.
        torchSnuffRadius.put(player.method_5667(), radius - 1);
        class_3218 tLevel = player.method_51469();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx*dx + dz*dz < (radius-1)*(radius-1) || dx*dx + dz*dz > (radius+1)*(radius+1)) continue;
                for (int dy = -3; dy <= 3; dy++) {
                    class_2338 tPos = player.method_24515().method_10069(dx, dy, dz);
                    class_2680 tbs = tLevel.method_8320(tPos);
                    if (tbs.method_26204() == class_2246.field_10336
                        || tbs.method_26204() == class_2246.field_10099) {
                        tLevel.method_8652(tPos, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
        }
    }
}
