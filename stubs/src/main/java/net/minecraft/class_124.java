// Stand-in for Minecraft's Formatting (class_124).
package net.minecraft;

public enum class_124 {
    field_1056("ITALIC"),
    field_1061("RED"),
    field_1063("DARK_GRAY"),
    field_1064("DARK_PURPLE"),
    field_1067("BOLD"),
    field_1079("DARK_RED"),
    field_1080("GRAY");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    /**
     * Minecraft's Formatting gives its section-sign code here, not a name.
     */
    @Override
    public String toString() {
        return name;
    }
}
