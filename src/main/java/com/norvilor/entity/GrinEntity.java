/*
 * Slow melee mob that hunts players through its goal selectors alone and removes itself after 2400
 * ticks. Its tick override does no server check or player lookup. The sound overrides give it no
 * ambient sound, the same hum when hurt or killed, and a lowered volume.
 */
package com.norvilor.entity;

import com.norvilor.registry.ModSounds;

import net.minecraft.class_1282;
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
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class GrinEntity extends class_1588 {
    public GrinEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23719, 0.17)
                .method_26868(class_5134.field_23721, 8.0)
                .method_26868(class_5134.field_23717, 80.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // Speed multiplier 1.0 on a 0.17 base makes the chase slow. The look goal notices players
        // out to 64 blocks, well beyond its reach.
        this.field_6201.method_6277(1, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(2, new class_1379(this, 0.5));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 64.0f));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // There is no server-world guard, so this age check runs wherever the entity ticks.
        if (this.field_6012 > 2400) {
            this.method_31472();
        }
    }

    @Override
    protected class_3414 method_5994() {
        // Returning null leaves the mob with no ambient sound.
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.FRACTURE_HUM;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.FRACTURE_HUM;
    }

    @Override
    protected float method_6107() {
        // 0.2f scales down the volume of the sounds this mob plays.
        return 0.2f;
    }
}
