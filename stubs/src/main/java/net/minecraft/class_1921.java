// Stand-in for Minecraft's RenderLayer (class_1921): its kind and texture; drawing is not rebuilt.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public class_2960 texture() {
        return texture;
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
