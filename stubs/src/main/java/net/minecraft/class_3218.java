// Stand-in for Minecraft's ServerWorld (class_3218): the particles spawned are kept for the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final List<Particle> particles = new ArrayList<>();

    public record Particle(class_2398 type, double x, double y, double z, int count, class_3222 viewer) {
    }

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_5217 properties) {
        super(server, key, properties);
    }

    /**
     * Returns count and ignores the spread and speed; the game returns how many players it sent
     * the particles to.
     */
    public int method_65096(class_2398 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        particles.add(new Particle(particle, x, y, z, count, null));
        return count;
    }

    public boolean method_14166(class_3222 viewer, class_2398 particle, boolean force, boolean important, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        return particles.add(new Particle(particle, x, y, z, count, viewer));
    }

    public List<Particle> particles() {
        return particles;
    }
}
