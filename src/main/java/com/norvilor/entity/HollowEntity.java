/*
 * Runs a hostile mob whose method_5773, on the server side only, chases the nearest player within
 * 96 blocks and fires a set of effects chosen by distance to that player: the intercept teleport
 * at 35 to 90, echoes and the one-time announcement under 50, the soul mirror at 18 to 55, the
 * freeze pulse at 8 to 15, light-block stripping under 10, the heartbeat debuff under 8 and the
 * jumpscare under 3.5. Each effect is gated either by its own countdown field, lowered at the top
 * of method_5773, or by field_6012 being a multiple of a fixed period. Movement speed is rewritten
 * every fourth count from distance plus a bonus built up while the player stares.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1379;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * THE HOLLOW — stalker of The Norvilor.
 *
 * Hunts the nearest player within 96 blocks and speeds up the closer it gets.
 *
 * Mechanics:
 * • Gaze detection: moves faster the longer the player looks at it
 * • Intercept: teleports ahead of a distant player
 * • False footsteps, whispers, fake chat errors and soul particles around the player
 * • Rips out nearby light blocks and hits close players with darkness, slowness and blindness
 */
public class HollowEntity extends class_1588 {

    /**
     * Like the countdowns declared further down, this starts at 0, so its effect can fire on the
     * first eligible pass.
     */
    private int jumpscareCooldown = 0;
    /**
     * Unlike the other countdowns, this one is lowered inside the echo block, so it only runs
     * while the player is within 50.
     */
    private int echoTimer  = 0; // timer for next false audio echo near player

    // ── Gaze tracking ─────────────────────────────────────────────────────────
    private int gazeTimer = 0; // ramps up when player looks directly at the Hollow

    public HollowEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 0;
    }

    /**
     * Starts from the class_1588 defaults and overrides six attributes. The 0.18 given to
     * field_23719 is the same floor speed that method_5773 writes back when there is no player
     * target or the player is 30 or more away.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716,      80.0)
            .method_26868(class_5134.field_23719,  0.18)
            .method_26868(class_5134.field_23721,   12.0)
            .method_26868(class_5134.field_23717,    96.0)
            .method_26868(class_5134.field_23718, 1.0)
            .method_26868(class_5134.field_23724,           4.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(2, new class_1379(this, 0.35));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 96.0f));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    /**
     * Set the first time the player comes within 50, so CHASE_LINES[0] is sent at most once per
     * instance.
     */
    private boolean announcedSelf = false;

    /**
     * One entry is drawn at random by the script-error block. Of these four, only the last
     * contains "boundary" or "resetting", so it is the only one that gets the player's block
     * coordinates spliced in.
     */
    private static final String[] SCRIPT_ERRORS = {
        "NullPointerException: world.getDimension() is undefined",
        "ERROR: player not found in entity registry",
        "ChunkLoadException: region file is corrupted",
        "Fatal: dimension boundary exceeded — resetting player state",
    };

    /**
     * Index 0 is reserved for the first announcement; the intercept draws only from indices 1 to
     * 4.
     */
    private static final String[] CHASE_LINES = {
        "IT HAS FOUND YOU",
        "THERE IS NOWHERE LEFT",
        "IT WILL NOT STOP",
        "YOU CANNOT OUTRUN IT",
        "IT IS GETTING CLOSER",
    };

    private int interceptCooldown = 0;
    private int freezePulseTimer  = 0;
    private int scriptErrorTimer  = 0;
    private int soulMirrorTimer   = 0;

    @Override
    public void method_5773() {
        super.method_5773();
        // On any other level the method stops right after the superclass call, so no countdown,
        // gaze value or speed changes there.
        if (!(this.method_73183() instanceof class_3218 serverLevel)) return;

        // Lowering before the checks means an effect that sets its countdown to N can next fire N
        // passes later; for example, the intercept's 440 keeps it blocked for 439 passes.
        if (jumpscareCooldown > 0) jumpscareCooldown--;
        if (interceptCooldown > 0) interceptCooldown--;
        if (freezePulseTimer  > 0) freezePulseTimer--;
        if (scriptErrorTimer  > 0) scriptErrorTimer--;
        if (soulMirrorTimer   > 0) soulMirrorTimer--;

        // Target search only runs on every twentieth count and only while method_5968 is null, so
        // an existing target is never swapped for a closer player here.
        if (this.method_5968() == null && field_6012 % 20 == 0) {
            class_1657 nearest = serverLevel.method_18460(this, 96);
            if (nearest != null) this.method_5980(nearest);
        }

        // Without a class_3222 target the gaze value decays at twice the staring-off rate, the
        // speed falls back to the 0.18 floor and every later effect is skipped.
        if (!(this.method_5968() instanceof class_3222 player)) {
            gazeTimer = Math.max(gazeTimer - 2, 0);
            if (field_6012 % 4 == 0) {
                class_1324 speed = this.method_5996(class_5134.field_23719);
                if (speed != null) speed.method_6192(0.18);
            }
            return;
        }

        double dist = this.method_5739(player);
        // Unit direction from the player's eye point toward the Hollow; comparing it with the
        // player's look vector gives how squarely the player faces it.
        class_243 toHollow = this.method_73189().method_1020(player.method_33571()).method_1029();
        // The 0.82 threshold allows a wider cone than MimicEntity's 0.95, and staring only counts
        // within 40.
        boolean staring = player.method_5720().method_1026(toHollow) > 0.82 && dist < 40;
        // Stays within 0 to 120: it climbs by 1 for each staring pass and drops by 1 otherwise, so
        // a full ramp needs 120 consecutive staring passes.
        gazeTimer = staring ? Math.min(gazeTimer + 1, 120) : Math.max(gazeTimer - 1, 0);

        if (field_6012 % 4 == 0) {
            class_1324 speed = this.method_5996(class_5134.field_23719);
            if (speed != null) {
                double base;
                // Nearer means faster. For example, at distance 10 the base is 0.30, and with
                // gazeTimer at 60 the bonus is 0.14, which sets 0.44.
                if      (dist < 6)   base = 0.42;
                else if (dist < 14)  base = 0.30;
                else if (dist < 30)  base = 0.22;
                else                 base = 0.18;
                // At most 0.28 when gazeTimer reaches 120. At distance 4 with a full gaze, 0.42
                // plus 0.28 gives 0.70, which the next line caps at 0.58.
                double gazeBonus = (gazeTimer / 120.0) * 0.28;
                speed.method_6192(Math.min(base + gazeBonus, 0.58));
            }
        }

        // The text passes through glitchText, so a few of its letters are scrambled before it is
        // sent.
        if (!announcedSelf && dist < 50) {
            announcedSelf = true;
            player.method_64398(glitchText("§4" + CHASE_LINES[0]));
        }

        // ── Intercept: teleport ahead of the player ──────────────────────────
        if (interceptCooldown <= 0 && dist > 35 && dist < 90 && field_6012 % 20 == 0) {
            // Both the Hollow and the player must be 35 to 90 apart, the cooldown must be spent,
            // and the count must be a multiple of 20.
            class_243 vel = player.method_18798();
            // Uses horizontal velocity when its length exceeds 0.01, otherwise the horizontal part
            // of the look vector, so a standing player is intercepted in the direction they face.
            class_243 runDir = vel.method_1033() > 0.01
                ? new class_243(vel.field_1352, 0, vel.field_1350).method_1029()
                : new class_243(player.method_5720().field_1352, 0, player.method_5720().field_1350).method_1029();
            // Places the Hollow 10 blocks along that direction; a player at x 100, z 50 moving
            // toward +x gets it at x 110, z 50.
            double tx = player.method_23317() + runDir.field_1352 * 10;
            double tz = player.method_23321() + runDir.field_1350 * 10;
            // The y value is the player's block height, taken without any check of the blocks at
            // the target spot.
            int    ty = player.method_24515().method_10264();
            this.method_5859(tx, ty, tz);
            serverLevel.method_43128(null, tx, ty, tz,
                ModSounds.FRACTURE_HUM, player.method_5634(), 1.6f, 0.35f);
            // The 1 offset keeps CHASE_LINES[0] out of the draw as long as method_43048(n) stays
            // within 0 to n minus 1.
            player.method_64398(glitchText("§4" + CHASE_LINES[1 + field_5974.method_43048(CHASE_LINES.length - 1)]));
            interceptCooldown = 440;
        }

        // ── False echoes around the player (8-21 block radius) ───────────────
        if (dist < 50) {
            echoTimer--;
            if (echoTimer <= 0) {
                double angle = field_5974.method_43058() * Math.PI * 2;
                // With method_43048(14) in 0 to 13, the echo lands 8 to 21 blocks from the player
                // at a random angle, at the player's height.
                double radius = 8 + field_5974.method_43048(14);
                double ex = player.method_23317() + Math.cos(angle) * radius;
                double ez = player.method_23321() + Math.sin(angle) * radius;
                serverLevel.method_43128(null, ex, player.method_23318(), ez,
                    ModSounds.FALSE_STEP, player.method_5634(), 0.65f,
                    0.45f + field_5974.method_43057() * 0.45f);
                // The next echo comes after 55 plus a draw below 45, so the gap varies between
                // passes.
                echoTimer = 55 + field_5974.method_43048(45);
            }
        }

        // ── VEIL_WHISPER pulse every 8 s at mid-range ────────────────────────
        if (field_6012 % 160 == 0 && dist > 15 && dist < 42) {
            // Sounds at the player's own position rather than the Hollow's, and only when the
            // count is a multiple of 160 and the distance is between 15 and 42.
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.VEIL_WHISPER, player.method_5634(), 0.45f, 0.55f);
        }

        // ── Freeze Pulse: blindness + darkness + slowness ────────────────────
        if (dist > 8 && dist < 15 && freezePulseTimer <= 0) {
            // Applies three effects with durations 40, 60 and 40 and amplifiers 0, 0 and 4, plus a
            // sound and a particle burst at chest height. The 8 to 15 band does not overlap the
            // heartbeat or the jumpscare ranges.
            player.method_6092(new class_1293(class_1294.field_5919,      40, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_38092,       60, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5909, 40, 4, false, false, true));
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.FRACTURE_HUM, player.method_5634(), 1.8f, 0.22f);
            serverLevel.method_65096(class_2398.field_11205,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                20, 0.5, 0.5, 0.5, 0.1);
            freezePulseTimer = 240; // 12s
        }

        // ── Script Error: fake exception in chat ─────────────────────────────
        if (dist < 35 && scriptErrorTimer <= 0 && field_5974.method_43048(100) < 8) {
            // The 8-out-of-100 draw runs on every pass where distance and cooldown allow it, so
            // messages come at uneven intervals once the cooldown is spent.
            String error = SCRIPT_ERRORS[field_5974.method_43048(SCRIPT_ERRORS.length)];
            // For the boundary entry, the coordinates come from method_24515, giving text such as
            // "resetting player state at 10,64,-3".
            if (error.contains("halted") || error.contains("boundary") || error.contains("resetting")) {
                error = error.replace("resetting player state",
                    "resetting player state at " + player.method_24515().method_10263()
                    + "," + player.method_24515().method_10264()
                    + "," + player.method_24515().method_10260());
            }
            player.method_64398(scriptError(error));
            // Set only when a message was actually sent; a failed draw leaves it at 0 so the draw
            // repeats on the next pass.
            scriptErrorTimer = 160;
        }

        // ── Soul Mirror: soul particles + whisper behind player ───────────────
        if (dist > 18 && dist < 55 && soulMirrorTimer <= 0) {
            // The point two blocks opposite the player's method_5735 direction, so the particles
            // and whisper come from behind the player.
            class_2338 mirror = player.method_24515()
                .method_10079(player.method_5735().method_10153(), 2);
            serverLevel.method_65096(class_2398.field_23114,
                mirror.method_10263() + 0.5, mirror.method_10264() + 1.2, mirror.method_10260() + 0.5,
                18, 0.3, 0.6, 0.3, 0.01);
            serverLevel.method_8396(null, mirror, ModSounds.VEIL_WHISPER,
                player.method_5634(), 0.5f, 1.8f);
            soulMirrorTimer = 280; // 14s
        }

        // ── Block destruction: rip light blocks around the Hollow ────────────
        if (dist < 10 && field_6012 % 40 == 0) {
            class_2338 center = this.method_24515();
            // Scans an 11 by 7 by 11 box, 847 positions, around the Hollow, not the player, once
            // every 40 counts while within 10.
            for (int dx = -5; dx <= 5; dx++) for (int dy = -3; dy <= 3; dy++) for (int dz = -5; dz <= 5; dz++) {
                class_2338 pos = center.method_10069(dx, dy, dz);
                class_2248 block = serverLevel.method_8320(pos).method_26204();
                if (block == class_2246.field_10336
                    || block == class_2246.field_10099
                    || block == class_2246.field_16541
                    || block == class_2246.field_22110
                    || block == class_2246.field_22092
                    || block == class_2246.field_22093
                    || block == class_2246.field_10171) {
                    // Each of the seven listed blocks is removed with false passed to method_8650,
                    // followed by a small particle burst at the block's center.
                    serverLevel.method_8650(pos, false);
                    serverLevel.method_65096(class_2398.field_11251,
                        pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 6, 0.1, 0.1, 0.1, 0.02);
                }
            }
        }

        // ── Heartbeat at close range, with darkness and slowness ─────────────
        if (dist < 8 && field_6012 % 30 == 0) {
            // Fires every thirtieth count under 8, so it stacks with the jumpscare under 3.5. The
            // effects use amplifier 1 and the last argument false, unlike the freeze pulse's true.
            serverLevel.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DEEP_HEART, player.method_5634(), 1.5f, 0.28f);
            player.method_6092(new class_1293(class_1294.field_38092,       40, 1, false, false, false));
            player.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, false, false));
        }

        // ── Jumpscare ────────────────────────────────────────────────────────
        if (dist < 3.5 && jumpscareCooldown <= 0) {
            // Under 3.5 both sounds play at the player, then three effects are applied, the
            // strongest at amplifier 4. The 220 cooldown keeps a player standing still from being
            // hit every pass.
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.WATCHER_SCREAM, player.method_5634(), 2.5f, 0.55f);
            serverLevel.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.FRACTURE_HUM, player.method_5634(), 1.8f, 0.3f);
            player.method_6092(new class_1293(class_1294.field_38092,      60,   4, false, false, false));
            player.method_6092(new class_1293(class_1294.field_5919,     30,   0, false, false, false));
            player.method_6092(new class_1293(class_1294.field_5916,        120,  1, false, false, false));
            jumpscareCooldown = 220;
        }

        // ── Heartbeat from the Hollow itself within 24 blocks ────────────────
        if (field_6012 % 140 == 0 && dist < 24) {
            // Unlike the other sounds, this plays at the Hollow's position with its own
            // method_5634 category, every 140 counts within 24.
            serverLevel.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                ModSounds.DEEP_HEART, this.method_5634(), 0.9f, 0.40f);
        }
    }

    /**
     * Scrambles letters deterministically, so the same message always comes out the same; for
     * example, "§4IT HAS FOUND YOU" becomes "§4Ih HtS vOUmD sOU".
     */
    private class_2561 glitchText(String msg) {
        StringBuilder sb = new StringBuilder(msg.length());
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);
            // Keeps spaces, any § and the character right after it so colour codes survive, the
            // first character, and every index not divisible by 3.
            if (c == ' ' || c == '\u00a7' || i == 0 || msg.charAt(i - 1) == '\u00a7' || i % 3 != 0) {
                sb.append(c);
            } else {
                // Replaces with a lower-case letter from the character code and index; 'T' at
                // index 3 gives (84 × 31 + 3) mod 26 = 7, which is 'h'.
                sb.append((char)('a' + Math.floorMod(c * 31 + i, 26)));
            }
        }
        return class_2561.method_43470(sb.toString())
            .method_27695(new class_124[]{class_124.field_1079,
                       class_124.field_1056});
    }

    /**
     * Prefixes "[EXCEPTION] " and applies a single field_1061 style, without the scrambling that
     * glitchText adds.
     */
    private class_2561 scriptError(String detail) {
        return class_2561.method_43470("[EXCEPTION] " + detail)
            .method_27692(class_124.field_1061);
    }

    @Override
    protected class_3414 method_5994() { return ModSounds.DEEP_HEART; }
    @Override
    protected class_3414 method_6011(class_1282 src) { return ModSounds.FRACTURE_HUM; }
    @Override
    protected class_3414 method_6002() { return ModSounds.WATCHER_SCREAM; }
    @Override
    protected float method_6107() { return 0.7f; }

    @Override
    public int method_5970() { return 160; }
}
