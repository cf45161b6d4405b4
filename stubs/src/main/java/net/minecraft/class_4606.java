// Stand-in for Minecraft's EyesFeatureRenderer (class_4606).
package net.minecraft;

public abstract class class_4606<S extends class_10017, M extends class_583<S>> {
    protected class_4606(class_3883<S, M> context) {
    }

    public abstract class_1921 method_23193();
}
