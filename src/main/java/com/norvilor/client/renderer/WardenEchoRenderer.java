/*
 * Client renderer for the warden echo that reuses the HallWardenModel class but bakes it from its
 * own LAYER and pairs it with its own texture. That keeps the echo's geometry source and skin
 * separate from the watcher, which uses the same model class.
 */
package com.norvilor.client.renderer;

import com.norvilor.NorviLorMod;
import com.norvilor.client.model.HallWardenModel;
import com.norvilor.entity.WardenEchoEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class WardenEchoRenderer extends class_927<WardenEchoEntity, class_10042, HallWardenModel> {
    /**
     * Separate layer key from the watcher, even though both use HallWardenModel; each key needs
     * its own registered layer definition.
     */
    public static final class_5601 LAYER = new class_5601(NorviLorMod.id("warden_echo"), "main");
    private static final class_2960 TEXTURE = NorviLorMod.id("textures/entity/warden_echo.png");

    public WardenEchoRenderer(class_5617.class_5618 context) {
        // 0.45F shadow size, the same as the watcher, which uses the same model class.
        super(context, new HallWardenModel(context.method_32167(LAYER)), 0.45F);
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
        // Casts back to class_10042 on the grounds that method_55269 produced the state.
        return super.method_55832((class_10042) renderState);
    }
}
