/*
 * Builds and poses the mimic's humanoid model on the client. createBodyLayer defines six named box
 * parts on a 64 by 64 texture. The constructor looks up those same six names in the baked root, so
 * the strings in both places must match. On each pose update, method_2819 turns the render state's
 * limb swing, limb amplitude and head angles into part rotations, with the arms following the
 * legs.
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
public class MimicModel extends class_583<class_10042> {
    /**
     * Parts are looked up once here, so each pose update only writes their rotations.
     */
    private final class_630 head;
    private final class_630 body;
    private final class_630 leftArm;
    private final class_630 rightArm;
    private final class_630 leftLeg;
    private final class_630 rightLeg;

    public MimicModel(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.body = root.method_32086("body");
        this.leftArm = root.method_32086("left_arm");
        this.rightArm = root.method_32086("right_arm");
        this.leftLeg = root.method_32086("left_leg");
        this.rightLeg = root.method_32086("right_leg");
    }

    /**
     * Each part gets a texture offset, a box given as its corner followed by width, height and
     * depth, and a pivot offset; the body, for example, spans 8 by 12 by 4 from (-4, 0, -2) and
     * pivots at the origin.
     */
    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        root.method_32117("head", class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                class_5603.method_32090(0.0F, 0.0F, 0.0F));
        root.method_32117("body", class_5606.method_32108()
                        .method_32101(16, 16)
                        .method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                class_5603.method_32090(0.0F, 0.0F, 0.0F));
        // The arms pivot 5 units to either side at height 2; the right arm reuses texture offset
        // 40, 16 but is mirrored, and the right leg does the same with 0, 16.
        root.method_32117("left_arm", class_5606.method_32108()
                        .method_32101(40, 16)
                        .method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(5.0F, 2.0F, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                        .method_32096()
                        .method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(-5.0F, 2.0F, 0.0F));
        // The legs pivot 12 down, where the 12-tall body ends, and 1.9 to either side of centre.
        root.method_32117("left_leg", class_5606.method_32108()
                        .method_32101(0, 16)
                        .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(1.9F, 12.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                        .method_32096()
                        .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(-1.9F, 12.0F, 0.0F));

        // The 64 by 64 size must equal the texture image; ClientTest checks this for every
        // renderer's layer.
        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(class_10042 state) {
        // The base setup runs first, so the assignments below are the values the parts are left
        // with.
        super.method_2819(state);
        float swing = state.field_53450;
        // Amplitude is capped at 1, so a faster mimic swings no wider than one at amplitude 1.
        float speed = Math.min(state.field_53451, 1.0F);
        // Head yaw and pitch arrive in degrees and are converted to radians.
        this.head.field_3675 = state.field_53447 * ((float) Math.PI / 180);
        this.head.field_3654 = state.field_53448 * ((float) Math.PI / 180);
        // The right leg is half a turn out of phase: at swing 0 and speed 0.5 the left leg gets
        // cos(0) * 1.4 * 0.5 = 0.7 and the right leg gets -0.7.
        this.leftLeg.field_3654 = class_3532.method_15362(swing * 0.6662F) * 1.4F * speed;
        this.rightLeg.field_3654 = class_3532.method_15362(swing * 0.6662F + (float) Math.PI) * 1.4F * speed;
        // Each arm takes half the opposite leg's angle (-0.35 and 0.35 in that example), so the
        // legs must be set before these lines read them.
        this.leftArm.field_3654 = this.rightLeg.field_3654 * 0.5F;
        this.rightArm.field_3654 = this.leftLeg.field_3654 * 0.5F;
        // The body twists by at most 0.05 times the speed, on a slower 0.3 rate than the legs.
        this.body.field_3675 = class_3532.method_15374(swing * 0.3F) * 0.05F * speed;
    }
}
