/*
 * Defines a hostile floating mob whose behaviour lives mostly in its per-tick update. The
 * constructor and attribute builder set fixed stats, and the goal setup registers movement and
 * targeting goals by priority. The tick does its work only on the server. It clears fall state and
 * removes the mob once its age passes 1600 ticks. While a player is within five blocks, it pulls
 * them horizontally, refreshes three effects every 20 ticks and jolts its own height every 30
 * ticks. Two overrides supply its sounds from the mod's registry.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * NULL MASS
 *
 * A floating mass that drags the nearest close player toward itself,
 * weighs them down with slowness, nausea and mining fatigue, and flickers
 * up and down while they are near. Vanishes after 80 seconds.
 */
public class NullMassEntity extends class_1588 {

    public NullMassEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 14;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716,      38.0)
            .method_26868(class_5134.field_23719,  0.26)
            .method_26868(class_5134.field_23721,   6.0)
            .method_26868(class_5134.field_23717,    42.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // Lower numbers take precedence, so the melee attack at 1 wins over wandering at 2 and
        // looking around at 3 and 4.
        this.field_6201.method_6277(1, new class_1366(this, 1.25, false));
        this.field_6201.method_6277(2, new class_1379(this, 0.95));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 18f));
        this.field_6201.method_6277(4, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client copies stop after the base tick, so pulls, effects and removal happen once, on
        // the server.
        if (!(this.method_73183() instanceof class_3218 serverLevel)) return;

        // Floats freely and never builds up fall damage
        this.method_5875(true);
        this.field_6017 = 0.0;

        // Remove itself after 80 seconds alive
        if (this.field_6012 > 1600) {
            // 1600 ticks at 20 ticks per second gives the 80 seconds; returning skips the pull on
            // the removal tick.
            this.method_31472();
            return;
        }

        // Pulls the nearest close player toward itself
        class_1657 nearestPlayer = serverLevel.method_18460(this, 5.0);
        if (nearestPlayer instanceof class_3222 serverPlayer) {
            // Subtracting the player's position from the mob's gives a vector pointing from the
            // player toward the mob.
            class_243 pull = this.method_73189().method_1020(serverPlayer.method_73189());
            double distance = pull.method_1033();
            if (distance > 0.001 && distance < 9.0) {
                // Strength rises as the player gets closer: at distance 4 it is 0.06 + 5 × 0.012 =
                // 0.12, at distance 1 it is 0.156. The lower distance bound keeps a zero vector
                // from being normalized.
                class_243 normalized = pull.method_1029().method_1021(0.06 + (9.0 - distance) * 0.012);
                serverPlayer.method_5762(normalized.field_1352, 0.01, normalized.field_1350);
            }

            // Slowness, nausea and mining fatigue on the nearby player.
            if (this.field_6012 % 20 == 0) {
                // Durations of 50 and 60 ticks outlast the 20-tick refresh, so the effects never
                // lapse while the player stays close. The first effect uses amplifier 1 and the
                // others 0.
                serverPlayer.method_6092(new class_1293(
                    class_1294.field_5909, 50, 1, false, false, true));
                serverPlayer.method_6092(new class_1293(
                    class_1294.field_5916, 60, 0, false, false, true));
                serverPlayer.method_6092(new class_1293(
                    class_1294.field_5901, 50, 0, false, false, true));
            }

            // Flickers up or down while a player is close
            if (this.field_6012 % 30 == 0) {
                // The mob moves up 0.7 or down 0.4 with even odds, so on average it drifts 0.15
                // upward per jolt.
                this.method_5859(this.method_23317(), this.method_23318() + (this.method_59922().method_43056() ? 0.7 : -0.4), this.method_23321());
            }
        }
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.FALSE_STEP;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.FRACTURE_HUM;
    }
}
