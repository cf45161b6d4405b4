// Stand-in for Minecraft's EntityModel (class_583).
package net.minecraft;

public abstract class class_583<S extends class_10017> {
    protected final class_630 root;

    protected class_583(class_630 root) {
        this.root = root;
    }

    // The game resets every part to its baked pose before a model poses itself.
    public void method_2819(S state) {
        root.resetPose();
    }

    public final class_630 method_63512() {
        return root;
    }
}
