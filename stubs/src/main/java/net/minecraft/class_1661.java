// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1661 {
    private final List<class_1799> stacks = new ArrayList<>();

    /**
     * Each call takes a new slot and never merges into matching stacks as Minecraft does.
     */
    public boolean method_7394(class_1799 stack) {
        if (stacks.size() >= 36) {
            return false;
        }
        stacks.add(stack);
        return true;
    }

    public boolean method_55753(Predicate<class_1799> predicate) {
        return stacks.stream().anyMatch(predicate);
    }

    public void method_5448() {
        stacks.clear();
    }
}
