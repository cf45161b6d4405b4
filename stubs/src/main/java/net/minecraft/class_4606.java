// Stand-in for Minecraft's EyesFeatureRenderer (class_4606).
package net.minecraft;

public abstract class class_4606<S extends class_10017, M extends class_583<S>> {
    private final class_3883<S, M> context;

    protected class_4606(class_3883<S, M> context) {
        this.context = context;
    }

    public class_3883<S, M> method_17165() {
        return context;
    }

    public abstract class_1921 method_23193();
}
