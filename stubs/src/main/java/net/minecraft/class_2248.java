// Stand-in for Minecraft's Block (class_2248): one default state and its properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 extends class_4970 {
    private final Map<class_2769<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    protected <T extends Comparable<T>> void property(class_2769<T> property, T defaultValue) {
        defaults.put(property, defaultValue);
    }

    /**
     * Built on the first call from the properties added so far and then cached, so properties
     * added later never appear; the game builds all states up front.
     */
    public class_2680 method_9564() {
        if (defaultState == null) {
            defaultState = new class_2680(this, Map.copyOf(defaults));
        }
        return defaultState;
    }

    boolean collidable() {
        return settings.collidable;
    }

    @Override
    public String toString() {
        return "Block{" + (settings.key == null ? "?" : settings.key.method_29177()) + "}";
    }
}
