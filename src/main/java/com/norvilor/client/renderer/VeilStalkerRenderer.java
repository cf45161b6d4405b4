/*
 * Client renderer for the veil stalker that bakes a VeilStalkerModel from its own LAYER. It hands
 * out a plain class_10042 render state and returns the same texture for every state, so all
 * stalkers share one look.
 */
package com.norvilor.client.renderer;

import com.norvilor.NorviLorMod;
import com.norvilor.client.model.VeilStalkerModel;
import com.norvilor.entity.VeilStalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class VeilStalkerRenderer extends class_927<VeilStalkerEntity, class_10042, VeilStalkerModel> {
    /**
     * The model part is looked up under this key when the renderer is built, so the layer
     * definition must be registered under the same id and "main" name.
     */
    public static final class_5601 LAYER = new class_5601(NorviLorMod.id("veil_stalker"), "main");
    private static final class_2960 TEXTURE = NorviLorMod.id("textures/entity/veil_stalker.png");

    public VeilStalkerRenderer(class_5617.class_5618 context) {
        // 0.4F is the shadow size passed to the superclass, the smallest of the renderers here.
        super(context, new VeilStalkerModel(context.method_32167(LAYER)), 0.4F);
    }

    @Override
    public class_10042 method_55269() {
        return new class_10042();
    }

    @Override
    public class_2960 method_3885(class_10042 renderState) {
        return TEXTURE;
    }

    protected float method_55831(class_10017 renderState) {
        // Safe to cast only because this renderer's states are made by method_55269 as
        // class_10042.
        return super.method_55832((class_10042) renderState);
    }
}
