// Stand-in for Minecraft's ActiveTargetGoal (class_1400).
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1352 {
    public final Class<T> targetClass;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        // Only the target class is stored; mob and checkVisibility are ignored, unlike Minecraft,
        // which builds its targeting check from them.
        this.targetClass = targetClass;
    }
}
