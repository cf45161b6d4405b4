/*
 * Renders GrinEntity with GrinModel and a base texture, then draws a second pass through
 * GrinEyesLayer using a separate glow texture. The model comes from the part tree the context
 * returns for LAYER, and 0.5 goes to the superclass constructor. The state type throughout is
 * class_10042.
 */
package com.norvilor.client.renderer;

import com.norvilor.NorviLorMod;
import com.norvilor.client.model.GrinModel;
import com.norvilor.entity.GrinEntity;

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
public class GrinRenderer extends class_927<GrinEntity, class_10042, GrinModel> {
   public static final class_5601 LAYER = new class_5601(NorviLorMod.id("grin"), "main");
   private static final class_2960 TEXTURE = NorviLorMod.id("textures/entity/grin.png");
   private static final class_2960 GLOW_TEXTURE = NorviLorMod.id("textures/entity/grin_glow.png");

   public GrinRenderer(class_5617.class_5618 context) {
      super(context, new GrinModel(context.method_32167(LAYER)), 0.5F);
      // The layer is attached after super() has set the renderer up, and it takes this renderer as
      // its parent.
      this.method_4046(new GrinEyesLayer(this));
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

   @Environment(EnvType.CLIENT)
   private static final class GrinEyesLayer extends class_4606<class_10042, GrinModel> {
      /**
       * This is computed once, when the nested class is first initialized. That happens after
       * GrinRenderer's own static fields are set, so GLOW_TEXTURE is already assigned.
       */
      private static final class_1921 RENDER_TYPE = class_12249.method_76014(GrinRenderer.GLOW_TEXTURE);

      GrinEyesLayer(class_3883<class_10042, GrinModel> parent) {
         super(parent);
      }

      public class_1921 method_23193() {
         return RENDER_TYPE;
      }
   }
}
