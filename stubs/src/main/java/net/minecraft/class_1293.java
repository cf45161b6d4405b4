// Stand-in for Minecraft's StatusEffectInstance (class_1293).
package net.minecraft;

public class class_1293 {
    private final class_1294 type;
    private int duration;
    private final int amplifier;

    public class_1293(class_1294 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1294 method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    // Counts one tick down; false once the effect has run out.
    boolean tick() {
        return --duration > 0;
    }

    // The game's upgrade rule: a stronger effect, or as strong and longer, replaces this one.
    boolean isUpgradedBy(class_1293 other) {
        return other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration;
    }
}
