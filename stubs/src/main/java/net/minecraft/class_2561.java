// Stand-in for Minecraft's Text (class_2561), with MutableText's members folded in.
package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.EnumSet;
import java.util.Set;

public class class_2561 implements Message {
    private final String literal;
    private final Set<class_124> formatting = EnumSet.noneOf(class_124.class);

    private class_2561(String literal) {
        this.literal = literal;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal);
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(literal);
        copy.formatting.addAll(formatting);
        return copy;
    }

    /**
     * Formats pile up in a set, so a second color does not replace the first as it does in the
     * game's style.
     */
    public class_2561 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        for (class_124 format : formats) {
            method_27692(format);
        }
        return this;
    }

    public Set<class_124> formatting() {
        return formatting;
    }

    @Override
    public String getString() {
        return literal;
    }

    @Override
    public String toString() {
        return literal;
    }
}
