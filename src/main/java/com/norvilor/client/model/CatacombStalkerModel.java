/*
 * Builds and animates a tall client-side humanoid model. createBodyLayer declares seven named
 * parts on a 96 by 96 texture, the constructor looks those same names up again from the baked
 * root, and method_2819 rewrites their angles from the render state on each call. The jaw is the
 * only nested part: it hangs under the head, so it turns with it. Legs swing in opposite phase
 * from the walk value and arms hold a raised pose with a small counter-swing. Jaw, arm roll and
 * torso height drift with age even while the figure stands still.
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
public class CatacombStalkerModel extends class_583<class_10042> {
    private final class_630 torso;
    private final class_630 head;
    private final class_630 jaw;
    private final class_630 leftArm;
    private final class_630 rightArm;
    private final class_630 leftLeg;
    private final class_630 rightLeg;

    /**
     * Each lookup must match a name added in createBodyLayer. The jaw is fetched from head, not
     * root, because it was added as a child of head.
     */
    public CatacombStalkerModel(class_630 root) {
        super(root);
        this.torso = root.method_32086("torso");
        this.head = root.method_32086("head");
        this.jaw = this.head.method_32086("jaw");
        this.leftArm = root.method_32086("left_arm");
        this.rightArm = root.method_32086("right_arm");
        this.leftLeg = root.method_32086("left_leg");
        this.rightLeg = root.method_32086("right_leg");
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        root.method_32117("torso", class_5606.method_32108()
                        .method_32101(0, 16)
                        .method_32097(-4.0F, -20.0F, -3.0F, 8.0F, 24.0F, 6.0F),
                class_5603.method_32090(0.0F, 6.0F, 0.0F));
        // The head pivot at y -14 sits on the torso's top edge: torso pivot 6 plus box top -20
        // gives -14.
        class_5610 head = root.method_32117("head", class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-4.5F, -9.0F, -4.5F, 9.0F, 9.0F, 9.0F),
                class_5603.method_32090(0.0F, -14.0F, -1.0F));

        head.method_32117("jaw", class_5606.method_32108()
                        .method_32101(36, 0)
                        .method_32097(-4.0F, 0.0F, -4.2F, 8.0F, 5.0F, 8.0F),
                class_5603.method_32090(0.0F, -1.0F, 0.0F));
        // Arms hang from y -12 and their box runs from -2 to 32, so they span y -14 to 20, longer
        // than the 24-unit torso. The right arm's box starts at x -3, so it extends outward from
        // its pivot at -4.5.
        root.method_32117("left_arm", class_5606.method_32108()
                        .method_32101(28, 16)
                        .method_32097(0.0F, -2.0F, -1.5F, 3.0F, 34.0F, 3.0F),
                class_5603.method_32090(4.5F, -12.0F, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(28, 16)
                        .method_32096()
                        .method_32097(-3.0F, -2.0F, -1.5F, 3.0F, 34.0F, 3.0F),
                class_5603.method_32090(-4.5F, -12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108()
                        .method_32101(40, 16)
                        .method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 26.0F, 3.0F),
                class_5603.method_32090(2.0F, 4.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(40, 16)
                        .method_32096()
                        .method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 26.0F, 3.0F),
                class_5603.method_32090(-2.0F, 4.0F, 0.0F));

        return class_5607.method_32110(mesh, 96, 96);
    }

    @Override
    public void method_2819(class_10042 state) {
        super.method_2819(state);
        float walk = state.field_53450;
        // Capped at 1 so that each swing stays within the factor written on its line, however fast
        // the entity moves.
        float speed = Math.min(state.field_53451, 1.0F);
        float age = state.field_53328;

        // Look angles arrive in degrees and are converted to radians. Head pitch gets a fixed 0.18
        // lean plus only half of the look pitch.
        this.head.field_3675 = state.field_53447 * ((float) Math.PI / 180);
        this.head.field_3654 = 0.18F + (state.field_53448 * ((float) Math.PI / 180)) * 0.5F;
        // Jaw pitch stays within about 0.06 to 0.38: 0.18 plus or minus 0.12 from the age wave,
        // plus up to 0.08 at full speed.
        this.jaw.field_3654 = 0.18F + class_3532.method_15374(age * 0.32F) * 0.12F + speed * 0.08F;

        // The right leg adds pi, so its cosine is the negation of the left's. At walk 0 and speed
        // 0.5 the left leg gets 0.275 and the right leg -0.275.
        this.leftLeg.field_3654 = class_3532.method_15362(walk * 0.42F) * 0.55F * speed;
        this.rightLeg.field_3654 = class_3532.method_15362(walk * 0.42F + (float) Math.PI) * 0.55F * speed;
        // Arms rest at -1.05 and each follows the opposite leg's phase at a quarter of the swing,
        // so the left arm moves with the right leg.
        this.leftArm.field_3654 = -1.05F + class_3532.method_15362(walk * 0.42F + (float) Math.PI) * 0.25F * speed;
        this.rightArm.field_3654 = -1.05F + class_3532.method_15362(walk * 0.42F) * 0.25F * speed;
        this.leftArm.field_3674 = -0.12F + class_3532.method_15374(age * 0.18F) * 0.08F;
        this.rightArm.field_3674 = 0.12F - class_3532.method_15374(age * 0.18F) * 0.08F;

        this.torso.field_3654 = 0.08F + speed * 0.05F;
        // 6.0 is the torso pivot set in createBodyLayer, so a bob of up to 0.8 centres on the
        // built layout. Head and limbs do not bob with it.
        this.torso.field_3656 = 6.0F + class_3532.method_15374(age * 0.20F) * 0.8F;
    }
}
