// Stand-in for Minecraft's EntityRenderer (class_897): the render state filled from an entity and the
// shadow radius; drawing itself is the game's and is not rebuilt.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected final float field_4673;

    protected class_897(class_5617.class_5618 context, float shadowRadius) {
        this.field_4673 = shadowRadius;
    }

    public abstract S method_55269();

    public final S method_62425(T entity, float tickDelta) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        return state;
    }

    public void method_62354(T entity, S state, float tickDelta) {
        state.field_53328 = entity.field_6012 + tickDelta;
    }

    protected float method_55831(class_10017 state) {
        return field_4673;
    }

    public float shadowRadius(S state) {
        return method_55831(state);
    }
}
