// Stand-in for Minecraft's ModelPartBuilder (class_5606): the cuboids of one part.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    // Each cuboid: u, v, mirrored (1 or 0), x, y, z, sizeX, sizeY, sizeZ.
    final List<float[]> cuboids = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32096() {
        this.mirror = true;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        cuboids.add(new float[]{u, v, mirror ? 1 : 0, x, y, z, sizeX, sizeY, sizeZ});
        return this;
    }
}
