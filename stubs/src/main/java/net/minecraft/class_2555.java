// Stand-in for Minecraft's WallTorchBlock (class_2555).
package net.minecraft;

public class class_2555 extends class_2248 {
    public static final class_2769<class_2350> field_11731 = new class_2769<>("facing");

    public class_2555(class_4970.class_2251 settings) {
        super(settings);
        property(field_11731, class_2350.field_11043);
    }
}
