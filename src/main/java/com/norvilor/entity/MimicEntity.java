/*
 * Runs a short-lived hostile mob whose method_5773, on the server side only, removes it once
 * field_6012 passes 1200 and otherwise checks whether the nearest player within 64 is looking
 * almost straight at it. While that holds, it keeps re-adding the field_5905 effect to itself.
 * Attributes and goals follow the same pattern as HollowEntity, with a shorter look-at range and
 * no speed logic.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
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
 * THE MIMIC
 *
 * Hunts players and turns invisible while one looks straight at it.
 * Despawns after 60 seconds.
 */
public class MimicEntity extends class_1588 {

    public MimicEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 8;
    }

    /**
     * Sets four attributes, two fewer than HollowEntity, and leaves the rest at the class_1588
     * defaults.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716,      20.0)
            .method_26868(class_5134.field_23719,  0.26)
            .method_26868(class_5134.field_23721,   6.0)
            .method_26868(class_5134.field_23717,    64.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(2, new class_1379(this, 0.5));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 24f));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 serverLevel)) return;

        // Despawn after 60 seconds
        if (this.field_6012 > 1200) {
            // Returning right after removal keeps the sight check from running on the same pass.
            this.method_31472();
            return;
        }

        // ── Sight check: vanish while a player looks straight at it ─────────
        class_1657 nearestPlayer = serverLevel.method_18460(this, 64.0);
        // The instanceof test also rejects a null result, so with no player within 64 the check is
        // skipped.
        if (nearestPlayer instanceof class_3222 serverPlayer) {
            class_243 lookVec  = serverPlayer.method_5720();
            // Measured from the player's eye point, like HollowEntity; PaleLurkerEntity starts
            // from method_73189 instead.
            class_243 toEntity = this.method_73189().method_1020(serverPlayer.method_33571()).method_1029();
            double dot    = lookVec.method_1026(toEntity);
            // The effect lasts 30 and is re-added on every pass where the test holds, so it only
            // lapses once the gaze has stayed off that long.
            if (dot > 0.95) { // Player looking almost directly at it
                // Mimic turns invisible while watched
                this.method_6092(new class_1293(
                    class_1294.field_5905, 30, 0, false, false, false));
            }
        }
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.VEIL_WHISPER; // Eerily quiet — only whispers
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.VEIL_WHISPER;
    }
}
