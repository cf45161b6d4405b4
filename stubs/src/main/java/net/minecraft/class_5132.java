// Stand-in for Minecraft's DefaultAttributeContainer (class_5132) and its Builder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_5134, Double> values;

    private class_5132(Map<class_5134, Double> values) {
        this.values = Map.copyOf(values);
    }

    // A fresh attribute instance for each attribute the container defines.
    Map<class_5134, class_1324> createInstances() {
        Map<class_5134, class_1324> instances = new LinkedHashMap<>();
        values.forEach((attribute, value) -> instances.put(attribute, new class_1324(value)));
        return instances;
    }

    // Stand-in for DefaultAttributeContainer.Builder (class_5132.class_5133).
    public static class class_5133 {
        private final Map<class_5134, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_5134 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5133 method_26867(class_5134 attribute) {
            return method_26868(attribute, attribute.defaultValue);
        }

        public class_5132 method_26866() {
            return new class_5132(values);
        }
    }
}
