// Stand-in for Minecraft's StatusEffects (class_1294): each constant is the effect itself.
package net.minecraft;

/**
 * The game's constants are registry entries; these are unregistered objects whose toString is the
 * bare name.
 */
public final class class_1294 {
    public static final class_1294 field_38092 = new class_1294("darkness");
    public static final class_1294 field_5901 = new class_1294("mining_fatigue");
    public static final class_1294 field_5904 = new class_1294("speed");
    public static final class_1294 field_5905 = new class_1294("invisibility");
    public static final class_1294 field_5909 = new class_1294("slowness");
    public static final class_1294 field_5911 = new class_1294("weakness");
    public static final class_1294 field_5912 = new class_1294("glowing");
    public static final class_1294 field_5916 = new class_1294("nausea");
    public static final class_1294 field_5919 = new class_1294("blindness");
    public static final class_1294 field_5920 = new class_1294("wither");
    public static final class_1294 field_5923 = new class_1294("water_breathing");

    private final String name;

    private class_1294(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
