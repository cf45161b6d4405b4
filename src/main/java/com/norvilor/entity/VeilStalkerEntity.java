/*
 * Hostile mob that stalks the nearest player within 32.0 and, after some hits, hides and jumps
 * away. The tick method and the damage override share hideTicks. When the damage handler sets it
 * to 60, the tick spends that countdown before any pounce or footstep logic runs. Outside that
 * window, a pounce is a single velocity change plus a status effect, a FALSE_STEP sound and a
 * random chat line sent to the target. Once field_6012 passes 2400, the tick calls method_31472
 * and does nothing else.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_124;
import net.minecraft.class_1282;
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
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class VeilStalkerEntity extends class_1588 {
    /**
     * A pounce indexes this array with method_59922().method_43048(AMBUSH_LINES.length), so the
     * array's length alone sets the range and lines can be added or removed without other changes.
     */
    private static final String[] AMBUSH_LINES = {
            "something moved in the corner",
            "it is already in the room",
            "the shadows rearranged themselves",
            "the clicking is getting closer"
    };

    /**
     * Set to 60 by the damage override. While positive, each tick decrements it, calls
     * method_5648(true) and method_5977(true), and returns before any pursuit logic.
     */
    private int hideTicks = 0;
    /**
     * Set on the pounce tick and cleared the next time the pounce check runs without pouncing. An
     * early return from hiding or from having no player leaves it set until then.
     */
    private boolean pouncing = false;

    public VeilStalkerEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 12;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 28.0D)
                .method_26868(class_5134.field_23719, 0.46D)
                .method_26868(class_5134.field_23721, 6.0D)
                .method_26868(class_5134.field_23717, 48.0D)
                .method_26868(class_5134.field_23724, 2.0D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.60D, false));
        this.field_6201.method_6277(2, new class_1379(this, 0.6D));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 24.0F));
        this.field_6201.method_6277(4, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 level)) return;

        // This is checked before the hide countdown, so a hiding stalker still stops at 2400.
        if (this.field_6012 > 2400) {
            this.method_31472();
            return;
        }

        // The early return means no pounce or footstep can fire during the 60-tick hide window.
        if (hideTicks > 0) {
            hideTicks--;
            this.method_5648(true);
            this.method_5977(true);
            return;
        }
        // These are reset on every non-hiding tick, so the hidden state ends on the first tick
        // after hideTicks reaches zero.
        this.method_5648(false);
        this.method_5977(false);

        // With no player within 32.0, the null check ends the tick, so neither pounce nor footstep
        // runs.
        class_3222 nearest = (class_3222) level.method_18460(this, 32.0D);
        if (nearest == null) return;
        double dist = this.method_5739(nearest);

        // Pounce is one dash toward the player, tried at most every 80 ticks.
        if (!pouncing && dist < 6.0D && this.field_6012 % 80 == 0) {
            pouncing = true;
            // This is the offset from the stalker to the player, reduced to length 1 and scaled by
            // 0.9. For example, an offset of (3, 0, 4) has length 5, giving (0.6, 0, 0.8) and then
            // (0.54, 0, 0.72). Only its x and z are used; the vertical part is replaced by a fixed
            // 0.55.
            class_243 dash = nearest.method_73189().method_1020(this.method_73189()).method_1029().method_1021(0.9D);
            this.method_18800(dash.field_1352, 0.55D, dash.field_1350);
            nearest.method_6092(new class_1293(class_1294.field_38092, 40, 0, false, false, true));
            level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    ModSounds.FALSE_STEP, this.method_5634(), 1.2f, 0.7f);
            int idx = this.method_59922().method_43048(AMBUSH_LINES.length);
            nearest.method_64398(class_2561.method_43470(AMBUSH_LINES[idx])
                    .method_27695(class_124.field_1063, class_124.field_1056));
        } else if (pouncing) {
            pouncing = false;
        }

        // This is independent of the pounce. When field_6012 is a multiple of 240 (both 80 and 60)
        // and dist is under 6, the loud pounce sound and this quieter step play on the same tick.
        if (this.field_6012 % 60 == 0 && dist < 16.0D) {
            level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    ModSounds.FALSE_STEP, this.method_5634(), 0.5f, 1.5f);
        }
    }

    /**
     * Hiding needs four things: the superclass accepted the hit, the method_6032 value dropped,
     * that value stayed above zero, and a method_43057 draw fell below 0.35. A refused or killing
     * hit never triggers it.
     */
    @Override
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        float before = this.method_6032();
        boolean result = super.method_64397(level, source, amount);
        if (result && this.method_6032() < before && this.method_6032() > 0
                && this.method_59922().method_43057() < 0.35f) {
            hideTicks = 60;
            // The method_5720 vector is reversed, set to length 8, and only its x and z are
            // applied, keeping the current y. A vector pointing mostly up or down therefore leaves
            // only a short horizontal jump.
            class_243 flee = this.method_5720().method_1021(-1.0D).method_1029().method_1021(8.0D);
            this.method_5859(this.method_23317() + flee.field_1352, this.method_23318(), this.method_23321() + flee.field_1350);
        }
        return result;
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.FALSE_STEP;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.VEIL_WHISPER;
    }
}
