/*
 * Melee mob that removes itself after 2400 ticks. Once every 20 ticks on the server, it marks the
 * nearest player within 10 blocks with particles and a quiet footstep sound played at the player's
 * own position. It keeps no fields of its own, and the cue timing comes only from the tick
 * counter.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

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
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CrawlerEntity extends class_1588 {
    public CrawlerEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 10;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23719, 0.38)
                .method_26868(class_5134.field_23721, 5.0)
                .method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.25, false));
        // Wandering at 0.8 sits below the melee goal in priority, so it runs only while the chase
        // goal is not active.
        this.field_6201.method_6277(2, new class_1379(this, 0.8));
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
        // The lifetime cap comes before the 20-tick gate, so removal happens on the exact tick
        // after 2400 whether or not a player is near.
        if (this.field_6012 > 2400) {
            this.method_31472();
            return;
        }
        // Everything below runs only on ticks divisible by 20, e.g. 20, 40 and 60.
        if (this.field_6012 % 20 != 0) {
            return;
        }
        class_1657 nearestPlayer = serverLevel.method_18460(this, 10.0);
        if (nearestPlayer instanceof class_3222 serverPlayer) {
            // Eight particles spread 0.4 by 0.1 by 0.4 around the player. Both particles and sound
            // are placed at the player rather than the crawler, so the cue seems to come from
            // where the player stands.
            serverLevel.method_65096(class_2398.field_38004, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), 8, 0.4, 0.1, 0.4, 0.01);
            serverLevel.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), ModSounds.FALSE_STEP, serverPlayer.method_5634(), 0.5f, 0.4f);
        }
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.FRACTURE_HUM;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.DEEP_HEART;
    }
}
