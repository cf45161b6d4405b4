/*
 * Renders HollowEntity with HollowModel and a base texture, then adds HollowEyesLayer, which draws
 * a second pass from a separate glow texture. The model comes from the part tree the context looks
 * up for LAYER, and 1.2, the largest value among these renderers, goes to the superclass
 * constructor.
 */
package com.norvilor.client.renderer;

import com.norvilor.NorviLorMod;
import com.norvilor.client.model.HollowModel;
import com.norvilor.entity.HollowEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4606;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class HollowRenderer extends class_927<HollowEntity, class_10042, HollowModel> {
   public static final class_5601 LAYER = new class_5601(NorviLorMod.id("hollow"), "main");
   private static final class_2960 TEXTURE = NorviLorMod.id("textures/entity/hollow.png");
   private static final class_2960 GLOW_TEXTURE = NorviLorMod.id("textures/entity/hollow_glow.png");

   public HollowRenderer(class_5617.class_5618 context) {
      super(context, new HollowModel(context.method_32167(LAYER)), 1.2F);
      // The eyes layer is added once per renderer, after super() has finished, and uses this
      // renderer as its parent.
      this.method_4046(new HollowEyesLayer(this));
   }

   @Override
   public class_10042 method_55269() {
      return new class_10042();
   }

   public class_2960 method_3885(class_10042 renderState) {
      return TEXTURE;
   }

   protected float method_55831(class_10017 state) {
      return super.method_55832((class_10042) state);
   }

   /**
    * RENDER_TYPE is built once from GLOW_TEXTURE when this nested class is first initialized,
    * after the outer class's static fields are already set. method_23193 then returns that same
    * object every time.
    */
   @Environment(EnvType.CLIENT)
   private static final class HollowEyesLayer extends class_4606<class_10042, HollowModel> {
      private static final class_1921 RENDER_TYPE = class_12249.method_76014(HollowRenderer.GLOW_TEXTURE);

      HollowEyesLayer(class_3883<class_10042, HollowModel> parent) {
         super(parent);
      }

      public class_1921 method_23193() {
         return RENDER_TYPE;
      }
   }
}
