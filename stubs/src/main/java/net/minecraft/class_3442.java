// Stand-in for Minecraft's ServerStatHandler (class_3442): a statistic's value by type and key.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_3442 {
    private final Map<List<Object>, Integer> values = new HashMap<>();

    public <T> int method_15024(class_3448<T> type, T stat) {
        return values.getOrDefault(List.of(type, stat), 0);
    }

    public <T> void method_15023(class_3448<T> type, T stat, int value) {
        values.put(List.of(type, stat), value);
    }
}
