// Stand-in for Minecraft's ParticleTypes (class_2398): each constant is the particle type itself.
package net.minecraft;

/**
 * The game's constants are registered SimpleParticleType values; these stay unregistered, and
 * toString gives a bare name like crit.
 */
public final class class_2398 {
    public static final class_2398 field_11205 = new class_2398("crit");
    public static final class_2398 field_11207 = new class_2398("end_rod");
    public static final class_2398 field_11211 = new class_2398("happy_villager");
    public static final class_2398 field_11247 = new class_2398("bubble");
    public static final class_2398 field_11251 = new class_2398("smoke");
    public static final class_2398 field_22246 = new class_2398("soul_fire_flame");
    public static final class_2398 field_22247 = new class_2398("ash");
    public static final class_2398 field_23114 = new class_2398("soul");
    public static final class_2398 field_23956 = new class_2398("white_ash");
    public static final class_2398 field_28013 = new class_2398("snowflake");
    public static final class_2398 field_29644 = new class_2398("electric_spark");
    public static final class_2398 field_38004 = new class_2398("sculk_charge_pop");
    public static final class_2398 field_46763 = new class_2398("gust");

    private final String name;

    private class_2398(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
