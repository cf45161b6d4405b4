// Stand-in for Minecraft's StatType (class_3448).
package net.minecraft;

public class class_3448<T> {
    private final String name;

    public class_3448(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
