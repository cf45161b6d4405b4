/*
 * Builds and animates a four-legged mesh made of a body, a head and four legs, each attached to
 * the root. createBodyLayer registers every part by key, and the constructor reads the same keys
 * back from the root it is given. method_2819 overwrites angle fields on each call. The head turn
 * comes from the state, and the legs and body sway come from swing and a speed capped at 0.9.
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
public class VeilStalkerModel extends class_583<class_10042> {
   private final class_630 body;
   private final class_630 head;
   private final class_630 frontLeftLeg;
   private final class_630 frontRightLeg;
   private final class_630 backLeftLeg;
   private final class_630 backRightLeg;

   public VeilStalkerModel(class_630 root) {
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

      root.method_32117("body", class_5606.method_32108().method_32101(0, 0).method_32097(-5.0F, -3.0F, -8.0F, 10.0F, 6.0F, 16.0F), class_5603.method_32090(0.0F, 14.0F, 0.0F));

      // Only the head is positioned with method_32091, which takes three values beyond the
      // position; here they are 0.35, 0 and 0.
      root.method_32117("head", class_5606.method_32108().method_32101(0, 22).method_32097(-3.0F, -3.0F, -5.0F, 6.0F, 6.0F, 5.0F), class_5603.method_32091(0.0F, 12.0F, -8.0F, 0.35F, 0.0F, 0.0F));

      root.method_32117("front_left_leg", class_5606.method_32108().method_32101(32, 0).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F), class_5603.method_32090(4.0F, 15.0F, -5.0F));

      root.method_32117("front_right_leg", class_5606.method_32108().method_32101(32, 0).method_32096().method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F), class_5603.method_32090(-4.0F, 15.0F, -5.0F));

      // The back legs take the method_32101 pair (40, 0) where the front legs use (32, 0). On each
      // side only the right leg's builder adds method_32096.
      root.method_32117("back_left_leg", class_5606.method_32108().method_32101(40, 0).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F), class_5603.method_32090(4.0F, 15.0F, 5.0F));

      root.method_32117("back_right_leg", class_5606.method_32108().method_32101(40, 0).method_32096().method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F), class_5603.method_32090(-4.0F, 15.0F, 5.0F));

      return class_5607.method_32110(mesh, 64, 64);
   }

   @Override
   public void method_2819(class_10042 state) {
      super.method_2819(state);
      float swing = state.field_53450;
      float speed = Math.min(state.field_53451, 0.9F);

      // Only the head's field_3675 follows the state, converted by π/180. This model does not read
      // field_53448.
      this.head.field_3675 = state.field_53447 * 0.017453292F;

      // Diagonal pairs share a phase: frontLeft and backRight use the plain term, while frontRight
      // and backLeft add π. At the 0.9 cap each amplitude peaks at 0.9 * 0.9 = 0.81.
      this.frontLeftLeg.field_3654 = class_3532.method_15362(swing * 0.8F) * 0.9F * speed;

      this.frontRightLeg.field_3654 = class_3532.method_15362(swing * 0.8F + 3.1415927F) * 0.9F * speed;

      this.backLeftLeg.field_3654 = class_3532.method_15362(swing * 0.8F + 3.1415927F) * 0.9F * speed;

      this.backRightLeg.field_3654 = class_3532.method_15362(swing * 0.8F) * 0.9F * speed;

      // The body sway uses half the legs' rate (swing * 0.4 against swing * 0.8).
      this.body.field_3675 = class_3532.method_15374(swing * 0.4F) * 0.06F * speed;
   }
}
