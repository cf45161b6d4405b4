/*
 * Builds and animates a large client-side humanoid on a 128 by 128 texture. createBodyLayer stacks
 * a cubic head over a long body with long arms and legs, the constructor fetches the six parts by
 * name, and method_2819 poses them. A chase factor derived from movement speed blends in a forward
 * lean of head and body, a longer stride and raised arms. A slow age-driven wave adds a slight
 * head nod. Legs are set before the arms that read them.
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
public class HollowModel extends class_583<class_10042> {
    private final class_630 head;
    private final class_630 body;
    private final class_630 leftArm;
    private final class_630 rightArm;
    private final class_630 leftLeg;
    private final class_630 rightLeg;

    /**
     * Lookups must match the names used in createBodyLayer.
     */
    public HollowModel(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.body = root.method_32086("body");
        this.leftArm = root.method_32086("left_arm");
        this.rightArm = root.method_32086("right_arm");
        this.leftLeg = root.method_32086("left_leg");
        this.rightLeg = root.method_32086("right_leg");
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // The head pivot at y -32 with a box from -16 to 0 puts the head at y -48 to -32, right on
        // the body's top. The body's box runs from -32 to 20 around the origin.
        root.method_32117("head", class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F),
                class_5603.method_32090(0.0F, -32.0F, 0.0F));
        root.method_32117("body", class_5606.method_32108()
                        .method_32101(64, 0)
                        .method_32097(-8.0F, -32.0F, -5.0F, 16.0F, 52.0F, 10.0F),
                class_5603.method_32090(0.0F, 0.0F, 0.0F));
        // Arms hang from y -28 to 12; legs pivot at y 20, the body's bottom, and reach y 40.
        root.method_32117("left_arm", class_5606.method_32108()
                        .method_32101(0, 34)
                        .method_32097(0.0F, 0.0F, -2.5F, 5.0F, 40.0F, 5.0F),
                class_5603.method_32090(10.0F, -28.0F, 0.0F));
        // Right limbs use their own texture offsets, 20,34 for the arm and 24,80 for the leg, and
        // mirror them.
        root.method_32117("right_arm", class_5606.method_32108().method_32101(20, 34)
                        .method_32096()
                        .method_32097(-5.0F, 0.0F, -2.5F, 5.0F, 40.0F, 5.0F),
                class_5603.method_32090(-10.0F, -28.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108()
                        .method_32101(0, 80)
                        .method_32097(-3.0F, 0.0F, -3.0F, 6.0F, 20.0F, 6.0F),
                class_5603.method_32090(3.5F, 20.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(24, 80)
                        .method_32096()
                        .method_32097(-3.0F, 0.0F, -3.0F, 6.0F, 20.0F, 6.0F),
                class_5603.method_32090(-3.5F, 20.0F, 0.0F));

        return class_5607.method_32110(mesh, 128, 128);
    }

    @Override
    public void method_2819(class_10042 state) {
        super.method_2819(state);
        float walk = state.field_53450;
        float speed = Math.min(state.field_53451, 1.0F);
        // Chase rises 2.8 times faster than speed and reaches 1 once speed is about 0.357; a speed
        // of 0.25 gives 0.7.
        float chase = Math.min(1.0F, state.field_53451 * 2.8F);
        // A slow phase from age alone, so the nod below runs even when the figure is idle.
        float breath = state.field_53328 * 0.038F;

        this.head.field_3675 = state.field_53447 * ((float) Math.PI / 180);
        // Combines 40 percent of the look pitch, a lean of up to 0.28 from chase and a nod of plus
        // or minus 0.025.
        this.head.field_3654 = state.field_53448 * ((float) Math.PI / 180) * 0.4F + chase * 0.28F + class_3532.method_15374(breath) * 0.025F;

        // Body pitch grows from 0.04 at rest to 0.26 at full chase.
        this.body.field_3654 = 0.04F + chase * 0.22F;
        this.body.field_3674 = class_3532.method_15374(walk * 0.18F) * 0.035F * speed;

        // Stride runs from 0.55 to 1.0. At speed 0.25, chase 0.7 gives stride 0.865, and the left
        // leg at walk 0 is 0.865 times 0.25, about 0.216.
        float stride = 0.55F + chase * 0.45F;
        this.leftLeg.field_3654 = class_3532.method_15362(walk * 0.50F) * stride * speed;
        this.rightLeg.field_3654 = class_3532.method_15362(walk * 0.50F + (float) Math.PI) * stride * speed;

        // Each arm takes 22 percent of the opposite leg's angle, already set above, and lifts by
        // up to 0.55 as chase rises.
        this.leftArm.field_3654 = -0.35F + this.rightLeg.field_3654 * 0.22F - chase * 0.55F;
        this.rightArm.field_3654 = -0.35F + this.leftLeg.field_3654 * 0.22F - chase * 0.55F;
        // A fixed roll of opposite sign on each arm, the same on every call.
        this.leftArm.field_3674 = 0.06F;
        this.rightArm.field_3674 = -0.06F;
    }
}
