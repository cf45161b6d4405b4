// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_15114 = class_6880.method_40223(
            class_2378.method_10230(class_7923.field_41172, class_2960.method_60655("minecraft", "block.note_block.harp"),
                    class_3414.method_47908(class_2960.method_60655("minecraft", "block.note_block.harp"))));

    private class_3417() {
    }
}
