// Stand-in for Minecraft's World (class_1937): block storage in 16-block sections (absent = air),
// y from -64 to 319, time of day, a block light level the host sets, entities, and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final class_5217 properties;
    private final Map<Long, class_2680[]> sections = new HashMap<>();
    private long lastSectionKey = Long.MIN_VALUE;
    private class_2680[] lastSection;
    private int highestY = BOTTOM_Y - 1;
    private long timeOfDay;
    private int blockLight;
    final List<class_1297> entities = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();

    public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) {
    }

    protected class_1937(MinecraftServer server, class_5321<class_1937> key, class_5217 properties) {
        this.server = server;
        this.key = key;
        this.properties = properties;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5217 method_8401() {
        return properties;
    }

    public int method_31607() {
        return BOTTOM_Y;
    }

    private class_2680[] section(int x, int y, int z, boolean create) {
        long sectionKey = ((long) (x >> 4) & 0x3FFFFFL) << 42 | ((long) (z >> 4) & 0x3FFFFFL) << 20 | ((y >> 4) & 0xFFFFF);
        if (sectionKey != lastSectionKey || lastSection == null && create) {
            class_2680[] section = sections.get(sectionKey);
            if (section == null && create) {
                section = new class_2680[4096];
                sections.put(sectionKey, section);
            }
            lastSectionKey = sectionKey;
            lastSection = section;
        }
        return lastSection;
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | x & 15;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680[] section = section(pos.method_10263(), pos.method_10264(), pos.method_10260(), false);
        class_2680 state = section == null ? null : section[index(pos.method_10263(), pos.method_10264(), pos.method_10260())];
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    /**
     * The flags are ignored, so no neighbour updates, block entities, lighting or client sync
     * happen, unlike Minecraft, which acts on them.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int y = pos.method_10264();
        if (y < BOTTOM_Y || y >= TOP_Y || method_8320(pos).equals(state)) {
            return false;
        }
        boolean air = state.method_26215();
        class_2680[] section = section(pos.method_10263(), y, pos.method_10260(), !air);
        if (section != null) {
            section[index(pos.method_10263(), y, pos.method_10260())] = air ? null : state;
        }
        if (!air) {
            highestY = Math.max(highestY, y);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * The move argument is ignored and the block always becomes air, unlike Minecraft, which
     * leaves a fluid's block behind where the removed block held a fluid.
     */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    // The y above the highest stored block that is not leaves, or the bottom of the world.
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // The heightmap argument is ignored, so every heightmap type gives the same answer, unlike
        // Minecraft, where each type counts different blocks.
        for (int y = highestY; y >= BOTTOM_Y; y--) {
            class_2680 state = method_8320(new class_2338(x, y, z));
            if (!state.method_26215() && !(state.method_26204() instanceof class_2397)) {
                return y + 1;
            }
        }
        return BOTTOM_Y;
    }

    /**
     * Only air counts as open sky here, so glass or leaves overhead block it, and sky light below
     * is 15 or 0, unlike Minecraft, which uses sky light levels that fade under cover.
     */
    public boolean method_8311(class_2338 pos) {
        for (int y = pos.method_10264(); y <= highestY; y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) {
                return false;
            }
        }
        return true;
    }

    public int method_8314(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9284) {
            return method_8311(pos) ? 15 : 0;
        }
        return blockLight;
    }

    public void setBlockLight(int blockLight) {
        this.blockLight = blockLight;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        return entities.add(entity);
    }

    public List<class_1297> entities() {
        return List.copyOf(entities);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        double best = maxDistance < 0.0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1297 candidate : entities) {
            if (candidate instanceof class_1657 player && !player.method_7325()) {
                class_243 offset = player.method_73189().method_1020(entity.method_73189());
                double distance = offset.method_1026(offset);
                if (distance < best) {
                    best = distance;
                    closest = player;
                }
            }
        }
        return closest;
    }

    /**
     * The except argument is ignored and the sound is only recorded, unlike Minecraft, which sends
     * it to nearby players other than except.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public List<Sound> sounds() {
        return sounds;
    }

    // One server tick of this world: time passes and every entity still in it ticks.
    public void tick() {
        timeOfDay++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481() && entity.method_73183() == this) {
                entity.method_5773();
            }
        }
    }
}
