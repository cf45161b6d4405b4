// Stand-in for Minecraft's EntityAttributes (class_5134): each constant is the attribute itself.
package net.minecraft;

public final class class_5134 {
    public static final class_5134 field_23716 = new class_5134("max_health", 20.0);
    public static final class_5134 field_23717 = new class_5134("follow_range", 32.0);
    public static final class_5134 field_23718 = new class_5134("knockback_resistance", 0.0);
    public static final class_5134 field_23719 = new class_5134("movement_speed", 0.7);
    public static final class_5134 field_23721 = new class_5134("attack_damage", 2.0);
    public static final class_5134 field_23724 = new class_5134("armor", 0.0);
    public static final class_5134 field_47761 = new class_5134("step_height", 0.6);

    private final String name;
    /**
     * No minimum or maximum is kept, so values are never clamped as the game's attributes are.
     */
    final double defaultValue;

    private class_5134(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
