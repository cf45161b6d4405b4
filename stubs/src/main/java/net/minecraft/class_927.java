// Stand-in for Minecraft's MobEntityRenderer (class_927), with LivingEntityRenderer's members folded in:
// the model, the texture and the feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_927<T extends class_1308, S extends class_10042, M extends class_583<S>> extends class_897<T, S> implements class_3883<S, M> {
    protected final M field_4737;
    private final List<class_4606<S, M>> features = new ArrayList<>();

    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, shadowRadius);
        this.field_4737 = model;
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    public final boolean method_4046(class_4606<S, M> feature) {
        return features.add(feature);
    }

    public List<class_4606<S, M>> features() {
        return features;
    }

    public abstract class_2960 method_3885(S state);

    @Override
    public void method_62354(T entity, S state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        // Head yaw, pitch and limb values are read as they stand, without the tickDelta
        // interpolation that Minecraft's LivingEntityRenderer applies.
        state.field_53447 = class_3532.method_15393(entity.field_6241 - entity.field_6283);
        state.field_53448 = entity.method_36455();
        state.field_53450 = entity.limbPos;
        state.field_53451 = entity.limbSpeed;
    }

    protected float method_55832(class_10042 state) {
        return field_4673;
    }
}
