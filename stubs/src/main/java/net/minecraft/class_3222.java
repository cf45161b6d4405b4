// Stand-in for Minecraft's ServerPlayerEntity (class_3222): chat received, statistics, teleport.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final class_3442 stats = new class_3442();
    private final List<class_2561> chat = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        stats.method_15023(class_3468.field_15419, class_3468.field_15417, stats.method_15024(class_3468.field_15419, class_3468.field_15417) + 1);
    }

    public class_3442 method_14248() {
        return stats;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public void method_64398(class_2561 message) {
        chat.add(message);
    }

    public List<class_2561> chat() {
        return chat;
    }

    /**
     * Only moves the player and sets position and rotation, then returns true; flags and
     * resetCamera are ignored.
     */
    public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        if (target != world) {
            world.entities.remove(this);
            target.method_8649(this);
        }
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        return true;
    }
}
