// Stand-in for Minecraft's PlayerEntity (class_1657): name, inventory, and the game mode flags.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    static {
        class_5135.register(class_1299.field_6097, new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.1)
                .method_26866());
    }

    private final String name;
    private final class_1661 inventory = new class_1661();
    private boolean creative;
    private boolean spectator;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        // The UUID always follows from the name, as in offline mode, unlike Minecraft, where it
        // comes from the player's game profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_68878() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public float method_5751() {
        return 1.62F;
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15248;
    }

    // A dead player stays in the world until the host respawns it.
    @Override
    protected void onDeath() {
    }
}
