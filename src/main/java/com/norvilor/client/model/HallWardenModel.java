/*
 * Builds and animates a client-side humanoid. createBodyLayer adds six root-level parts on a 64 by
 * 64 texture, the constructor fetches them by name, and method_2819 sets the head's look angles
 * and drives the limbs from the walk value. The legs get the widest swing of these walkers, and
 * each arm is then taken from the opposite leg's angle. For that reason the leg assignments must
 * run before the arm assignments. The torso rolls slightly with the stride.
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
public class HallWardenModel extends class_583<class_10042> {
    private final class_630 torso;
    private final class_630 head;
    private final class_630 leftArm;
    private final class_630 rightArm;
    private final class_630 leftLeg;
    private final class_630 rightLeg;

    /**
     * Each name must match one added in createBodyLayer.
     */
    public HallWardenModel(class_630 root) {
        super(root);
        this.torso = root.method_32086("torso");
        this.head = root.method_32086("head");
        this.leftArm = root.method_32086("left_arm");
        this.rightArm = root.method_32086("right_arm");
        this.leftLeg = root.method_32086("left_leg");
        this.rightLeg = root.method_32086("right_leg");
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // The torso pivot at 10 with a box from -10 to 8 spans y 0 to 18, topped by the head pivot
        // at 0.
        root.method_32117("torso", class_5606.method_32108()
                        .method_32101(0, 12)
                        .method_32097(-4.0F, -10.0F, -2.0F, 8.0F, 18.0F, 4.0F),
                class_5603.method_32090(0.0F, 10.0F, 0.0F));
        root.method_32117("head", class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                class_5603.method_32090(0.0F, 0.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108()
                        .method_32101(24, 12)
                        .method_32097(0.0F, -2.0F, -1.5F, 3.0F, 24.0F, 3.0F),
                class_5603.method_32090(4.5F, 2.0F, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(24, 12)
                        .method_32096()
                        .method_32097(-3.0F, -2.0F, -1.5F, 3.0F, 24.0F, 3.0F),
                class_5603.method_32090(-4.5F, 2.0F, 0.0F));
        // Legs pivot at y 6, inside the torso's span, and reach y 24.
        root.method_32117("left_leg", class_5606.method_32108()
                        .method_32101(36, 12)
                        .method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 18.0F, 3.0F),
                class_5603.method_32090(2.0F, 6.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(36, 12)
                        .method_32096()
                        .method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 18.0F, 3.0F),
                class_5603.method_32090(-2.0F, 6.0F, 0.0F));

        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(class_10042 state) {
        super.method_2819(state);
        float swing = state.field_53450;
        // Capped at 0.9, so the leg swing peaks at 0.72 radians.
        float speed = Math.min(state.field_53451, 0.9F);
        this.head.field_3675 = state.field_53447 * ((float) Math.PI / 180);
        this.head.field_3654 = state.field_53448 * ((float) Math.PI / 180);
        this.leftLeg.field_3654 = class_3532.method_15362(swing * 0.60F) * 0.80F * speed;
        this.rightLeg.field_3654 = class_3532.method_15362(swing * 0.60F + (float) Math.PI) * 0.80F * speed;
        // Arms rest at -0.40 plus 60 percent of the opposite leg. At swing 0 and speed 0.9 the
        // legs are 0.72 and -0.72, so the left arm is -0.832 and the right arm 0.032.
        this.leftArm.field_3654 = -0.40F + this.rightLeg.field_3654 * 0.60F;
        this.rightArm.field_3654 = -0.40F + this.leftLeg.field_3654 * 0.60F;
        // The torso roll peaks at 0.045 radians at the cap.
        this.torso.field_3674 = class_3532.method_15374(swing * 0.30F) * 0.05F * speed;
    }
}
