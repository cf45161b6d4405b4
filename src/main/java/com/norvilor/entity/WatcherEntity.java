/*
 * Hostile mob pushed toward the nearest server player each tick by blending its velocity. Every 35
 * ticks it may teleport to a point behind that player, and it has a one-time close-range scare.
 * Each tick calls method_5875(true) and zeroes field_6017 before anything else, then stops once
 * field_6012 passes 1400. The scare applies three status effects, plays WATCHER_SCREAM at the
 * player, sends a random red line and ends with method_5768 on the watcher.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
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

public class WatcherEntity extends class_1588 {
    /**
     * Latched true on the first scare and never reset, so each watcher scares at most once.
     */
    private boolean triggeredJumpscare = false;

    public WatcherEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 20;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0D)
                .method_26868(class_5134.field_23719, 0.38D)
                .method_26868(class_5134.field_23721, 4.0D)
                .method_26868(class_5134.field_23717, 72.0D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 36.0F));
        this.field_6201.method_6277(2, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 level)) return;

        this.method_5875(true);
        this.field_6017 = 0.0;

        if (this.field_6012 > 1400) {
            this.method_31472();
            return;
        }

        // The search reaches 40.0. No player, or one that is not a class_3222, ends the tick with
        // no velocity change, teleport or scare.
        class_1657 nearest = level.method_18460(this, 40.0);
        if (!(nearest instanceof class_3222 player)) return;

        class_243 target = player.method_33571();
        // The aim point sits 65% of method_17682 above the watcher's position, and the offset is
        // measured from it to the player's method_33571 point.
        class_243 self = this.method_73189().method_1031(0, this.method_17682() * 0.65D, 0);
        class_243 delta = target.method_1020(self);
        double dist = delta.method_1033();

        // This guard avoids normalising a near-zero vector when the two points almost coincide.
        if (dist > 0.001) {
            // Each tick keeps 75% of the old velocity and adds a step of 0.09 beyond 6 or 0.03
            // within it, plus 0.015 upward. With nothing else changing velocity, v = 0.75v + step
            // settles at 4 × step: 0.36 far away and 0.12 close in.
            class_243 nudge = delta.method_1029().method_1021(dist > 6.0 ? 0.09 : 0.03);
            this.method_18799(this.method_18798().method_1021(0.75).method_1031(nudge.field_1352, 0.015, nudge.field_1350));
        }

        // Occasionally jump behind the player instead of smooth pursuit.
        if (this.field_6012 % 35 == 0 && dist > 7.0 && player.method_6057(this)) {
            // This needs dist over 7 and the player's method_6057 check toward the watcher. The
            // target is the player's position minus 4 times the normalised method_5720 vector,
            // placed at the player's y plus 0.2 rather than that vector's y.
            class_243 behind = player.method_73189().method_1020(player.method_5720().method_1029().method_1021(4.0));
            this.method_5859(behind.field_1352, player.method_23318() + 0.2, behind.field_1350);
            player.method_6092(new class_1293(class_1294.field_38092, 30, 0, false, false, true));
        }

        // This needs dist of 4.5 or less, the watcher's own method_6057 check toward the player,
        // and the latch still false.
        if (!triggeredJumpscare && dist <= 4.5 && this.method_6057(player)) {
            triggeredJumpscare = true;
            player.method_6092(new class_1293(class_1294.field_38092, 100, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5916, 120, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5911, 120, 1, false, false, true));
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.WATCHER_SCREAM, player.method_5634(), 2.7F, 0.85F);
            String[] jumpscareLines = {
                    "IT SAW YOU FIRST",
                    "YOU WERE NEVER ALONE",
                    "IT KNOWS YOUR FACE NOW",
                    "THE REFLECTION WAS NEVER YOURS"
            };
            int lineIdx = this.method_59922().method_43048(jumpscareLines.length);
            player.method_64398(
                    class_2561.method_43470(jumpscareLines[lineIdx])
                            .method_27695(class_124.field_1079, class_124.field_1067)
            );
            // This is called only after the effects, sound and message have already been sent to
            // the player.
            this.method_5768(level);
        }
    }

    @Override
    protected class_3414 method_5994() {
        return com.norvilor.registry.ModSounds.VEIL_WHISPER;
    }

    @Override
    protected class_3414 method_6002() {
        return com.norvilor.registry.ModSounds.WATCHER_SCREAM;
    }
}
