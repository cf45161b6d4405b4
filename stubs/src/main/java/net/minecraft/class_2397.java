// Stand-in for Minecraft's LeavesBlock (class_2397).
package net.minecraft;

public class class_2397 extends class_2248 {
    public static final class_2769<Boolean> field_11200 = new class_2769<>("persistent");

    public class_2397(class_4970.class_2251 settings) {
        super(settings);
        // Only persistent exists here; the game's leaves also have distance and waterlogged.
        property(field_11200, false);
    }
}
