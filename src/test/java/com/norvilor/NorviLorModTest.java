/*
 * Checks what the main entrypoint registers when a TestGame starts. Each creature type is spawned
 * to compare its max-health attribute and starting health with a fixed table. The item, the block
 * and six sounds are looked up by id, and the status command is run for a fresh player and again
 * after five ticks.
 */
package com.norvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvilor.item.FrayedNoteItem;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1308;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class NorviLorModTest {
    @Test
    void mainEntrypointRegistersCreaturesItemBlockSoundsAndCommand() {
        TestGame game = new TestGame();

        // Expected max health for each creature, keyed by its id path.
        Map<String, Double> maxHealth = Map.ofEntries(Map.entry("hall_warden", 48.0), Map.entry("null_mass", 38.0),
                Map.entry("watcher", 30.0), Map.entry("catacomb_stalker", 90.0), Map.entry("echo_shade", 20.0),
                Map.entry("veil_stalker", 28.0), Map.entry("pale_lurker", 60.0), Map.entry("crawler", 30.0),
                Map.entry("mimic", 20.0), Map.entry("warden_echo", 1.0), Map.entry("grin", 30.0), Map.entry("hollow", 80.0));
        maxHealth.forEach((name, health) -> {
            class_1299<?> type = class_7923.field_41177.method_10223(NorviLorMod.id(name));
            assertNotNull(type, name);
            // Each creature is spawned at 0, 64, 0 in the overworld so its live attributes can be
            // read.
            class_1308 creature = (class_1308) type.method_47821(game.server.method_30002(), new class_2338(0, 64, 0), class_3730.field_16467);
            assertEquals(health, creature.method_26825(class_5134.field_23716), name);
            // The current health must equal the maximum, so each creature starts at full health.
            assertEquals(health.floatValue(), creature.method_6032(), name);
        });

        // The frayed note must be registered as its own item class, not just under its id.
        assertInstanceOf(FrayedNoteItem.class, class_7923.field_41178.method_10223(NorviLorMod.id("frayed_note")));
        assertNotNull(class_7923.field_41175.method_10223(NorviLorMod.id("veil_anchor")));
        for (String sound : List.of("veil_whisper", "fracture_hum", "false_step", "deep_heart", "burning_memory", "watcher_scream")) {
            assertNotNull(class_7923.field_41172.method_10223(NorviLorMod.id(sound)), sound);
        }

        String name = game.player.method_5477().getString();
        // A fresh player reports zero dread, stage and play ticks.
        assertEquals(List.of(name + " dread=0 stage=0 play_ticks=0"),
                game.run("norvilor status").feedback().stream().map(text -> text.getString()).toList());
        game.tick(5);
        // After five ticks play_ticks reads 5, and the command is also accepted with a leading
        // slash.
        assertTrue(game.run("/norvilor status").feedback().get(0).getString().endsWith("play_ticks=5"));
    }
}
