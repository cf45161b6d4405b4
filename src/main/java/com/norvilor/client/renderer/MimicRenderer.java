/*
 * Renders MimicEntity with MimicModel and one fixed texture, with class_10042 as its state type.
 * The constructor builds the model from the part tree the context gives for LAYER and passes 0.5
 * to the superclass.
 */
package com.norvilor.client.renderer;

import com.norvilor.NorviLorMod;
import com.norvilor.client.model.MimicModel;
import com.norvilor.entity.MimicEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class MimicRenderer extends class_927<MimicEntity, class_10042, MimicModel> {
   public static final class_5601 LAYER = new class_5601(NorviLorMod.id("mimic"), "main");
   private static final class_2960 TEXTURE = NorviLorMod.id("textures/entity/mimic.png");

   public MimicRenderer(class_5617.class_5618 context) {
      super(context, new MimicModel(context.method_32167(LAYER)), 0.5F);
   }

   @Override
   public class_10042 method_55269() {
      return new class_10042();
   }

   /**
    * The state argument is ignored, so every instance uses the same texture.
    */
   public class_2960 method_3885(class_10042 renderState) {
      return TEXTURE;
   }

   /**
    * The cast throws ClassCastException unless the state is a class_10042.
    */
   protected float method_55831(class_10017 state) {
      return super.method_55832((class_10042) state);
   }
}
