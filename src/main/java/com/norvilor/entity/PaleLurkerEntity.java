/*
 * Runs a hostile mob whose method_5773, on the server side only, first removes it during the day
 * window or once field_6012 passes 3600, then compares its position with the nearest player's
 * view. While that player looks at it from within 32, method_5977(true) is set, and a long stare
 * sends one random line and darkness. Looking away clears that state and the stare counters.
 * Closeness adds a periodic debuff and sound, and a distant player who is not looking can be
 * relocated in front of.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * THE PALE LURKER
 *
 * Freezes while the nearest player looks at it and moves again once they look away.
 * Teleports behind distant players who are not watching it.
 *
 * Despawn: vanishes during the day and after 3 minutes.
 */
public class PaleLurkerEntity extends class_1588 {

    /**
     * One line is drawn at random each time a stare first passes 40 passes, so a player who looks
     * away and back can get another.
     */
    private static final String[] STARE_LINES = {
        "something is standing at the edge of the dark",
        "it has not moved. you have.",
        "it was closer last time you looked",
        "the figure does not breathe",
        "it knows you can see it. it does not care.",
        "do not count how many times you have seen it tonight",
    };

    /**
     * Both reset whenever the player stops looking, so the message and darkness can repeat on each
     * new long stare.
     */
    private boolean stared = false;
    private int standTicks = 0;

    public PaleLurkerEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 25;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716,      60.0)
            .method_26868(class_5134.field_23719,  0.22)
            .method_26868(class_5134.field_23721,   7.0)
            .method_26868(class_5134.field_23717,    80.0)
            .method_26868(class_5134.field_23724,           4.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(2, new class_1379(this, 0.4));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 40f));
        this.field_6201.method_6277(4, new class_1376(this));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 serverLevel)) return;

        // Despawn at daylight
        long timeOfDay = serverLevel.method_8532() % 24000;
        // Uses the world time modulo 24000; for example, 30000 gives 6000, which counts as day,
        // while 14000 does not.
        boolean isDay = timeOfDay < 13000;
        // The field_6012 > 200 guard gives a freshly spawned lurker a short grace period before
        // the day check removes it.
        if (isDay && this.field_6012 > 200) {
            this.method_31472();
            return;
        }

        // Despawn after 3 minutes regardless
        if (this.field_6012 > 3600) {
            this.method_31472();
            return;
        }

        // ── Freeze when observed ─────────────────────────────────────────────
        class_3222 nearestPlayer = (class_3222) serverLevel.method_18460(this, 48.0);
        // Returning here skips the else branch, so whatever method_5977 state was last set stays
        // in place until a player is back within 48.
        if (nearestPlayer == null) return;

        double dist = this.method_5739(nearestPlayer);
        class_243 playerLook  = nearestPlayer.method_5720();
        // Unlike the other two mobs, the offset starts from the player's method_73189 position,
        // not the eye point.
        class_243 toEntity    = this.method_73189().method_1020(nearestPlayer.method_73189()).method_1029();
        double dot       = playerLook.method_1026(toEntity);
        // The 32 limit is below the 48 search range, so a player between 32 and 48 away never
        // freezes it.
        boolean playerLooking = dot > 0.85 && dist < 32.0;

        if (playerLooking) {
            // The method_5977(true) call repeats on every watched pass; standTicks counts those
            // passes toward the 40 needed for the message.
            standTicks++;
            // Freeze: disable AI while watched
            this.method_5977(true);

            // First stare: display Pale Lurker message
            if (!stared && standTicks > 40) {
                stared = true;
                // Uses method_59922 as the random source, where HollowEntity draws from
                // field_5974.
                int idx = this.method_59922().method_43048(STARE_LINES.length);
                nearestPlayer.method_64398(
                    class_2561.method_43470(STARE_LINES[idx])
                        .method_27695(new class_124[]{class_124.field_1080,
                                   class_124.field_1056})
                );
                // Brief darkness on the first long stare
                nearestPlayer.method_6092(new class_1293(
                    class_1294.field_38092, 60, 0, false, false, true));
            }
        } else {
            // Any pass without a qualifying look clears the counters and undoes method_5977.
            standTicks = 0;
            stared = false;
            this.method_5977(false);
        }

        // ── Darkness aura when close ─────────────────────────────────────────
        if (dist < 6.0 && this.field_6012 % 40 == 0) {
            // Every fortieth count under 6, applies two effects at amplifier 1 and plays a
            // heartbeat at the player, whether or not the player is looking.
            nearestPlayer.method_6092(new class_1293(
                class_1294.field_38092, 60, 1, false, false, true));
            nearestPlayer.method_6092(new class_1293(
                class_1294.field_5909, 60, 1, false, false, true));
            serverLevel.method_43128(null,
                nearestPlayer.method_23317(), nearestPlayer.method_23318(), nearestPlayer.method_23321(),
                ModSounds.DEEP_HEART, nearestPlayer.method_5634(), 1.5f, 0.6f
            );
        }

        // ── Teleport behind player when they look away ───────────────────────
        if (!playerLooking && dist > 24.0 && this.field_6012 % 200 == 0) {
            // Subtracts 6 times the look direction, so the spot lies in front of the player:
            // looking toward +x from (0, 64, 0) gives (-6, 64, 0). Looking up or down shortens the
            // horizontal offset.
            class_243 behind = nearestPlayer.method_73189().method_1020(nearestPlayer.method_5720().method_1029().method_1021(6.0));
            // Uses the player's own y instead of the y of the computed point.
            this.method_5859(behind.field_1352, nearestPlayer.method_23318(), behind.field_1350);
        }
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.DEEP_HEART;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.WATCHER_SCREAM;
    }
}
