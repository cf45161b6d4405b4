/*
 * Hostile mob that, on the server, locks onto the nearest player within 96 blocks each tick and
 * forces a chase. At close range it applies status effects and sounds. Goals from method_5959
 * supply melee and retaliation, but method_5773 overrides targeting every tick by setting the
 * target and path itself. It removes itself after 3000 ticks, when no player is in range, or after
 * an unbroken run of blocked ticks counted in blockedTicks, its only carried state.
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
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CatacombStalkerEntity extends class_1588 {
    /**
     * Consecutive ticks the chase has been judged blocked. Any clear tick resets it to 0, so only
     * an unbroken run removes the mob.
     */
    private int blockedTicks;

    public CatacombStalkerEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 40;
    }

    /**
     * The 96.0 value matches the 96-block player search in method_5773, so the pathing range and
     * the give-up range agree.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 90.0)
                .method_26868(class_5134.field_23719, 0.36)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23717, 96.0)
                .method_26868(class_5134.field_47761, 1.5)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.2, false));
        this.field_6201.method_6277(2, new class_1361(this, class_1657.class, 48.0f));
        this.field_6201.method_6277(3, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the server world runs the chase; a client copy stops after the superclass update.
        if (!(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }
        if (this.field_6012 > 3000) {
            this.method_31472();
            return;
        }
        // With no player within 96 blocks, the mob discards itself at once rather than idling.
        class_1657 nearestPlayer = serverLevel.method_18460(this, 96.0);
        if (!(nearestPlayer instanceof class_3222 serverPlayer)) {
            this.method_31472();
            return;
        }

        // Resetting target and path every tick replaces whatever the target goals chose, such as a
        // revenge target from another mob.
        this.method_5980(serverPlayer);
        this.method_5942().method_6335(serverPlayer, 1.18);
        double distance = this.method_5739(serverPlayer);
        // Two tiers share one tick counter. Within 20 blocks, an effect and sound fire every 30
        // ticks; within 8 blocks, two more effects fire every 20 ticks. At tick 60 and distance 5,
        // both fire, because 60 divides by 30 and 20.
        if (distance < 20.0 && this.field_6012 % 30 == 0) {
            serverPlayer.method_6092(new class_1293(class_1294.field_38092, 50, 0, false, false, true));
            serverPlayer.method_51469().method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), ModSounds.DEEP_HEART, serverPlayer.method_5634(), 1.1f, 0.55f);
        }
        if (distance < 8.0 && this.field_6012 % 20 == 0) {
            serverPlayer.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, false, true));
            serverPlayer.method_6092(new class_1293(class_1294.field_5911, 40, 0, false, false, true));
        }

        // Give up and vanish once the target has been out of reach for a while
        boolean blocked = !this.method_6057(serverPlayer)
                || serverPlayer.method_23318() - this.method_23318() > 4.5
                || this.method_5942().method_6357() && distance > 6.0;
        // Blocked means no line of sight, or the player more than 4.5 above, or navigation idle
        // while still over 6 away. && binds tighter than ||, so the last is one clause.
        if (blocked) {
            this.blockedTicks++;
        } else {
            this.blockedTicks = 0;
        }
        // After 81 blocked ticks in a row (about 4 seconds at 20 ticks per second), a whisper
        // plays at the player's position and the mob removes itself.
        if (this.blockedTicks > 80) {
            serverPlayer.method_51469().method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), ModSounds.VEIL_WHISPER, serverPlayer.method_5634(), 0.8f, 0.45f);
            this.method_31472();
        }
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.FALSE_STEP;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.WATCHER_SCREAM;
    }
}
