/*
 * Registers six sound events in static initializers through the helper below; calling the empty
 * register method is what runs them.
 */
package com.norvilor.registry;

import com.norvilor.NorviLorMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static final class_3414 VEIL_WHISPER = register("veil_whisper");
    public static final class_3414 FRACTURE_HUM = register("fracture_hum");
    public static final class_3414 FALSE_STEP = register("false_step");
    public static final class_3414 DEEP_HEART = register("deep_heart");
    public static final class_3414 BURNING_MEMORY = register("burning_memory");
    public static final class_3414 WATCHER_SCREAM = register("watcher_scream");

    private ModSounds() {
    }

    public static void register() {
    }

    /**
     * One id serves as both the registry name and the id inside the event built from it, so for
     * "veil_whisper" the two can never differ.
     */
    private static class_3414 register(String path) {
        class_2960 id = NorviLorMod.id(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
