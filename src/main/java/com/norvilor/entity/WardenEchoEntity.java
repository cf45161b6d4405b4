/*
 * Stationary mob whose only server-side activity is timed ambience. Every 60 of field_6012 it
 * plays a quiet FRACTURE_HUM if a player is within 32.0, and every 120 it sends one of three chat
 * lines to a class_3222 within 24.0. Its movement-speed and damage attributes are 0 and its goals
 * only look at players or idle. Past 900 it calls method_31472 and does nothing else.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A non-moving, non-attacking entity watching the player from a distance.
 */
public class WardenEchoEntity extends class_1588 {
    /**
     * These are cycled in order, not at random: the index is field_6012 / 120 modulo the length.
     * With three entries, ticks 120, 240 and 360 give indices 1, 2 and 0.
     */
    private static final String[] MESSAGES = {
            "it has been standing there since before you arrived",
            "the warden at the end of the hall is not moving",
            "do not walk toward it"
    };

    public WardenEchoEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 0;
        this.method_5977(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1.0D)
                .method_26868(class_5134.field_23719, 0.0D)
                .method_26868(class_5134.field_23721, 0.0D)
                .method_26868(class_5134.field_23717, 100.0D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1361(this, class_1657.class, 100.0F));
        this.field_6201.method_6277(1, new class_1376(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 level)) return;

        if (this.field_6012 > 900) {
            this.method_31472();
            return;
        }

        // On every multiple of 120, both this check and the next one pass, so the hum and a
        // message arrive together.
        if (this.field_6012 % 60 == 0) {
            class_1657 nearest = level.method_18460(this, 32.0);
            if (nearest != null) {
                level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        ModSounds.FRACTURE_HUM, this.method_5634(), 0.20F, 0.7F);
            }
        }

        if (this.field_6012 % 120 == 0) {
            class_1657 nearest = level.method_18460(this, 24.0);
            // A player found within 24.0 that is not a class_3222 gets no message.
            if (nearest instanceof class_3222 serverPlayer) {
                // Math.floorMod keeps the index in 0 to 2 even for a negative quotient, where %
                // could give a negative index.
                String msg = MESSAGES[Math.floorMod(this.field_6012 / 120, MESSAGES.length)];
                serverPlayer.method_64398(class_2561.method_43470(msg)
                        .method_27695(class_124.field_1063, class_124.field_1056));
            }
        }
    }

    /**
     * The empty body means this call does nothing for this mob.
     */
    @Override
    protected void method_6087(class_1297 entity) {}

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * Returning null gives no sound here, unlike the other two mobs, which return FALSE_STEP.
     */
    @Override
    protected class_3414 method_5994() {
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.DEEP_HEART;
    }
}
