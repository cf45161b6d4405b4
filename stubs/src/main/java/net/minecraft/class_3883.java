// Stand-in for Minecraft's FeatureRendererContext (class_3883).
package net.minecraft;

public interface class_3883<S extends class_10017, M extends class_583<S>> {
    M method_4038();
}
