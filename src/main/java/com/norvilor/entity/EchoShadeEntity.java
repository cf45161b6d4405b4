/*
 * Server-side stalker that deals no damage and lacks a melee goal, keeping a set distance from the
 * nearest player within 64 blocks. Each tick it runs in order: the 1200-tick lifetime check, a
 * distance push or teleport, a teleport behind the player when looked at, then timed effects and
 * sounds. hasWhispered limits it to one chat line per shade.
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

public class EchoShadeEntity extends class_1588 {
    /**
     * Chat lines for the first whisper; method_43048 picks one index uniformly from 0 to length
     * minus 1.
     */
    private static final String[] WHISPER_LINES = {
            "you brought me here",
            "i was waiting in the reflection",
            "do not turn around",
            "it is still behind you",
            "same face. wrong house.",
            "you have been here before. you just do not remember leaving."
    };

    /**
     * Set on the first whisper and never cleared, so each shade sends at most one chat line.
     */
    private boolean hasWhispered;

    public EchoShadeEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 0.0)
                .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1379(this, 0.5));
        this.field_6201.method_6277(2, new class_1361(this, class_1657.class, 24.0f));
        this.field_6201.method_6277(3, new class_1376(this));
        // Only a target goal is added and no attack goal, so the target does nothing beyond what
        // the tick code does with the nearest player.
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }
        if (this.field_6012 > 1200) {
            this.method_31472();
            return;
        }
        class_3222 nearestPlayer = (class_3222) serverLevel.method_18460(this, 64.0);
        if (nearestPlayer == null) {
            return;
        }

        // Offset from shade to player; its length is the distance used by every band check below.
        class_243 toPlayer = nearestPlayer.method_73189().method_1020(this.method_73189());
        double dist = toPlayer.method_1033();

        // Distance bands: under 8, a push of 0.15 away per tick; between 14 and 40, a pull of 0.08
        // closer; over 40, a teleport. From 8 to 14, and at exactly 40, velocity is left
        // unchanged. Only x and z change, so vertical motion is untouched.
        if (dist < 8.0) {
            class_243 flee = toPlayer.method_1029().method_1021(-0.15);
            this.method_18799(this.method_18798().method_1031(flee.field_1352, 0.0, flee.field_1350));
        } else if (dist > 14.0 && dist < 40.0) {
            class_243 approach = toPlayer.method_1029().method_1021(0.08);
            this.method_18799(this.method_18798().method_1031(approach.field_1352, 0.0, approach.field_1350));
        } else if (dist > 40.0) {
            // Subtracting 12 along the unit vector toward the player puts the point 12 blocks from
            // the player on the shade's side. Height is taken from the player.
            class_243 target = nearestPlayer.method_73189().method_1019(toPlayer.method_1029().method_1021(-12.0));
            this.method_5859(target.field_1352, nearestPlayer.method_23318(), target.field_1350);
        }

        // When the player looks straight at it, jump behind the player
        class_243 playerLook = nearestPlayer.method_5720();
        // The dot of the look vector and the unit vector to the shade is the cosine of the angle
        // between them. 0.92 means within about 23 degrees of dead centre.
        class_243 toShade = this.method_73189().method_1020(nearestPlayer.method_73189()).method_1029();
        double dot = playerLook.method_1026(toShade);
        if (dot > 0.92 && dist < 20.0) {
            nearestPlayer.method_6092(new class_1293(class_1294.field_38092, 40, 0, false, false, true));
            // The escape point is 18 blocks behind the player, opposite the horizontal part of the
            // look direction, at the player's height.
            class_243 escape = nearestPlayer.method_73189().method_1019(new class_243(-playerLook.field_1352, 0.0, -playerLook.field_1350).method_1029().method_1021(18.0));
            this.method_5859(escape.field_1352, nearestPlayer.method_23318(), escape.field_1350);
        }

        // Every 160 ticks within 18 blocks, an 80-tick effect is applied; the chat line goes only
        // with the first such pulse.
        if (this.field_6012 % 160 == 0 && dist < 18.0) {
            nearestPlayer.method_6092(new class_1293(class_1294.field_5911, 80, 0, false, false, true));
            if (!this.hasWhispered) {
                this.hasWhispered = true;
                int idx = this.method_59922().method_43048(WHISPER_LINES.length);
                nearestPlayer.method_64398(class_2561.method_43470(WHISPER_LINES[idx]).method_27695(class_124.field_1064, class_124.field_1056));
            }
        }
        // The whisper sound plays every 100 ticks within 20 blocks; at tick 800, both this and the
        // 160-tick pulse fire.
        if (this.field_6012 % 100 == 0 && dist < 20.0) {
            nearestPlayer.method_51469().method_43128(null, nearestPlayer.method_23317(), nearestPlayer.method_23318(), nearestPlayer.method_23321(), ModSounds.VEIL_WHISPER, nearestPlayer.method_5634(), 0.6f, 1.2f);
        }
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.VEIL_WHISPER;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.FALSE_STEP;
    }

    @Override
    public boolean method_5767() {
        return false;
    }
}
