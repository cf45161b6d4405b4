/*
 * Builds and animates a six-part mesh: body, jaw and four legs, each attached straight to the
 * root. createBodyLayer registers every part under a string key, and the constructor reads the
 * same keys back from the root it is given, so renaming a key on only one side breaks the pairing.
 * method_2819 then overwrites the parts' angle fields on each call from the state's swing and
 * capped speed values.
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
public class NullMassModel extends class_583<class_10042> {
   private final class_630 body;
   private final class_630 jaw;
   private final class_630 frontLeft;
   private final class_630 frontRight;
   private final class_630 backLeft;
   private final class_630 backRight;

   public NullMassModel(class_630 root) {
      super(root);
      this.body = root.method_32086("body");
      this.jaw = root.method_32086("jaw");
      this.frontLeft = root.method_32086("front_left");
      this.frontRight = root.method_32086("front_right");
      this.backLeft = root.method_32086("back_left");
      this.backRight = root.method_32086("back_right");
   }

   public static class_5607 createBodyLayer() {
      class_5609 mesh = new class_5609();
      class_5610 root = mesh.method_32111();

      root.method_32117("body", class_5606.method_32108().method_32101(0, 0).method_32097(-6.0F, -4.0F, -8.0F, 12.0F, 8.0F, 16.0F), class_5603.method_32090(0.0F, 19.0F, 0.0F));

      root.method_32117("jaw", class_5606.method_32108().method_32101(0, 24).method_32097(-5.0F, 0.0F, -9.0F, 10.0F, 3.0F, 8.0F), class_5603.method_32090(0.0F, 19.0F, 0.0F));

      // All four legs share one builder, with the same method_32101 pair (40, 24) and the same
      // box, and differ only in position: x = 4 or -4 for left or right, z = -5 at the front and 5
      // at the back.
      root.method_32117("front_left", class_5606.method_32108().method_32101(40, 24).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F), class_5603.method_32090(4.0F, 18.0F, -5.0F));

      root.method_32117("front_right", class_5606.method_32108().method_32101(40, 24).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F), class_5603.method_32090(-4.0F, 18.0F, -5.0F));

      root.method_32117("back_left", class_5606.method_32108().method_32101(40, 24).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F), class_5603.method_32090(4.0F, 18.0F, 5.0F));

      root.method_32117("back_right", class_5606.method_32108().method_32101(40, 24).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F), class_5603.method_32090(-4.0F, 18.0F, 5.0F));

      return class_5607.method_32110(mesh, 64, 64);
   }

   @Override
   public void method_2819(class_10042 state) {
      super.method_2819(state);
      float swing = state.field_53450;
      // Capping speed at 1.0 bounds every speed-scaled amplitude. For example, field_53451 = 1.6
      // gives speed 1.0, while 0.3 passes unchanged. At speed 0 the body and all four legs get 0.
      float speed = Math.min(state.field_53451, 1.0F);

      this.body.field_3675 = class_3532.method_15374(swing * 0.2F) * 0.08F * speed;

      // The jaw term is not multiplied by speed, so the jaw keeps moving around its 0.25 offset
      // even when speed is 0.
      this.jaw.field_3654 = 0.25F + class_3532.method_15374(swing * 0.35F) * 0.18F;

      this.frontLeft.field_3654 = class_3532.method_15362(swing * 0.8F) * 0.7F * speed;

      // The only difference from frontLeft is the 3.1415927 (π) added to the argument, which sets
      // this leg's offset from the other front leg.
      this.frontRight.field_3654 = class_3532.method_15362(swing * 0.8F + 3.1415927F) * 0.7F * speed;

      // These copies must run after both front legs are assigned in this call, or they would pick
      // up the previous call's angles. Each back leg takes the diagonally opposite front leg's
      // value.
      this.backLeft.field_3654 = this.frontRight.field_3654;

      this.backRight.field_3654 = this.frontLeft.field_3654;
   }
}
