/*
 * Melee mob that removes itself after 1800 ticks. On the server, it pressures the nearest player
 * within 12 blocks on a 30-tick beat. Each beat it applies an effect to that player. When it
 * cannot see the player, it adds a second effect and gives itself a short effect. Every 60 ticks
 * it lunges. No fields are kept; all timing comes from the tick counter.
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

public class HallWardenEntity extends class_1588 {
    public HallWardenEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 16;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 48.0)
                .method_26868(class_5134.field_23719, 0.31)
                .method_26868(class_5134.field_23721, 8.0)
                .method_26868(class_5134.field_23717, 56.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.15, false));
        this.field_6201.method_6277(2, new class_1379(this, 0.75));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 24.0f));
        this.field_6201.method_6277(4, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }
        if (this.field_6012 > 1800) {
            this.method_31472();
            return;
        }
        // The 12-block pressure radius is far smaller than the 56 follow range, so the goals may
        // chase from afar while effects start only up close.
        class_1657 nearestPlayer = serverLevel.method_18460(this, 12.0);
        if (!(nearestPlayer instanceof class_3222 serverPlayer)) {
            return;
        }
        // The 60-tick lunge is nested inside the 30-tick check, so ticks 60 and 120 lunge while
        // tick 90 applies effects only.
        if (this.field_6012 % 30 == 0) {
            serverPlayer.method_6092(new class_1293(class_1294.field_38092, 60, 0, false, false, true));
            if (!this.method_6057(serverPlayer)) {
                serverPlayer.method_6092(new class_1293(class_1294.field_5911, 60, 0, false, false, true));
                // The mob's own effect lasts 35 ticks at amplifier 1 with particles and icon
                // hidden. This burst comes only while line of sight is broken.
                this.method_6092(new class_1293(class_1294.field_5904, 35, 1, false, false, false));
            }
            if (this.field_6012 % 60 == 0) {
                // The unit vector toward the player times 0.35 horizontally, plus 0.08 upward, is
                // added to velocity. That makes a short hop at the player rather than a teleport.
                class_243 leap = serverPlayer.method_73189().method_1020(this.method_73189()).method_1029().method_1021(0.35);
                this.method_18799(this.method_18798().method_1031(leap.field_1352, 0.08, leap.field_1350));
            }
        }
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.VEIL_WHISPER;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.DEEP_HEART;
    }
}
