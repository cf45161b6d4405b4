/*
 * Draws the pale lurker on the client with a PaleLurkerModel baked from the LAYER model layer and
 * one fixed texture. The engine asks method_55269 for a fresh class_10042 state. method_3885 maps
 * any state to the same texture, so every lurker looks alike.
 */
package com.norvilor.client.renderer;

import com.norvilor.NorviLorMod;
import com.norvilor.client.model.PaleLurkerModel;
import com.norvilor.entity.PaleLurkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class PaleLurkerRenderer extends class_927<PaleLurkerEntity, class_10042, PaleLurkerModel> {
    /**
     * Layer key that the constructor bakes its model from; model-layer registration has to use the
     * same id and "main" name, or the bake finds nothing under this key.
     */
    public static final class_5601 LAYER = new class_5601(NorviLorMod.id("pale_lurker"), "main");
    private static final class_2960 TEXTURE = NorviLorMod.id("textures/entity/pale_lurker.png");

    public PaleLurkerRenderer(class_5617.class_5618 context) {
        // 0.5F goes to the superclass as the shadow size, a little wider than the 0.4F and 0.45F
        // used by the sibling renderers.
        super(context, new PaleLurkerModel(context.method_32167(LAYER)), 0.5F);
    }

    @Override
    public class_10042 method_55269() {
        return new class_10042();
    }

    @Override
    public class_2960 method_3885(class_10042 renderState) {
        return TEXTURE;
    }

    /**
     * The cast relies on the state having come from method_55269, which always builds a
     * class_10042.
     */
    protected float method_55831(class_10017 renderState) {
        return super.method_55832((class_10042) renderState);
    }
}
