/*
 * Builds and animates a low four-legged client-side model. createBodyLayer lays out a flat body, a
 * head and four short legs as root children on a 64 by 32 texture, the constructor fetches them by
 * the same names, and method_2819 turns the head and drives the legs from the walk value. Diagonal
 * legs share a phase, front-left with back-right and front-right with back-left, which gives a
 * trotting step. The body adds a slight roll.
 */
package com.norvilor.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class CrawlerModel extends class_583<class_10042> {
    private final class_630 body;
    private final class_630 head;
    private final class_630 frontLeftLeg;
    private final class_630 frontRightLeg;
    private final class_630 backLeftLeg;
    private final class_630 backRightLeg;

    /**
     * Each name must match one added in createBodyLayer.
     */
    public CrawlerModel(class_630 root) {
        super(root);
        this.body = root.method_32086("body");
        this.head = root.method_32086("head");
        this.frontLeftLeg = root.method_32086("front_left_leg");
        this.frontRightLeg = root.method_32086("front_right_leg");
        this.backLeftLeg = root.method_32086("back_left_leg");
        this.backRightLeg = root.method_32086("back_right_leg");
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // The body box spans y 19 to 22 around its pivot at 21. Legs pivot at 21 with 3-unit
        // boxes, so they reach down to y 24.
        root.method_32117("body", class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-8.0F, -2.0F, -5.0F, 16.0F, 3.0F, 10.0F),
                class_5603.method_32090(0.0F, 21.0F, 0.0F));
        // A pivot at z -5 with a box from -5 to 0 places the head at z -10 to -5, just ahead of
        // the body's front face at z -5.
        root.method_32117("head", class_5606.method_32108()
                        .method_32101(0, 13)
                        .method_32097(-3.0F, -2.0F, -5.0F, 6.0F, 3.0F, 5.0F),
                class_5603.method_32090(0.0F, 21.0F, -5.0F));
        root.method_32117("front_left_leg", class_5606.method_32108()
                        .method_32101(44, 0)
                        .method_32097(0.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                class_5603.method_32090(5.0F, 21.0F, -3.0F));
        // The right legs mirror the left legs' texture region. Their boxes start at x -2, so they
        // extend outward from the pivot at -5.
        root.method_32117("front_right_leg", class_5606.method_32108().method_32101(44, 0)
                        .method_32096()
                        .method_32097(-2.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                class_5603.method_32090(-5.0F, 21.0F, -3.0F));
        root.method_32117("back_left_leg", class_5606.method_32108()
                        .method_32101(44, 5)
                        .method_32097(0.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                class_5603.method_32090(5.0F, 21.0F, 3.0F));
        root.method_32117("back_right_leg", class_5606.method_32108().method_32101(44, 5)
                        .method_32096()
                        .method_32097(-2.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                class_5603.method_32090(-5.0F, 21.0F, 3.0F));

        return class_5607.method_32110(mesh, 64, 32);
    }

    @Override
    public void method_2819(class_10042 state) {
        super.method_2819(state);
        float swing = state.field_53450;
        // Capped at 0.9 rather than 1, so the leg swing peaks at 0.45 radians.
        float speed = Math.min(state.field_53451, 0.9F);

        // Only head yaw tracks the look angle, converted from degrees; this model never sets head
        // pitch.
        this.head.field_3675 = state.field_53447 * ((float) Math.PI / 180);

        // At swing 0 and speed 0.9, front-left and back-right get 0.45, while front-right and
        // back-left get -0.45 from the added pi.
        this.frontLeftLeg.field_3654 = class_3532.method_15362(swing * 0.70F) * 0.50F * speed;
        this.frontRightLeg.field_3654 = class_3532.method_15362(swing * 0.70F + (float) Math.PI) * 0.50F * speed;
        this.backLeftLeg.field_3654 = class_3532.method_15362(swing * 0.70F + (float) Math.PI) * 0.50F * speed;
        this.backRightLeg.field_3654 = class_3532.method_15362(swing * 0.70F) * 0.50F * speed;

        // The roll uses frequency 0.3 against the legs' 0.7, so one sway spans about 2.3 leg
        // cycles. It peaks at 0.036 radians at the speed cap.
        this.body.field_3674 = class_3532.method_15374(swing * 0.30F) * 0.04F * speed;
    }
}
