/*
 * Checks the registered Frayed Note used in air and on a block by a TestGame player: the chat line
 * chosen by the player's age and its formatting, sneaking inside a veil dimension to return to the
 * overworld, and the ritual that opens a veil dimension, passes, or consumes with a failure
 * message. Results are compared through their toString names SUCCESS, PASS and CONSUME.
 */
package com.norvilor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvilor.NorviLorMod;
import com.norvilor.TestGame;
import com.norvilor.registry.ModDimensions;

import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class FrayedNoteItemTest {
    /** The note as the mod registered it when the game loaded it. */
    private static class_1792 note() {
        // The lookup by id in the item registry gets the same instance the mod registered.
        return class_7923.field_41178.method_10223(NorviLorMod.id("frayed_note"));
    }

    private static Object use(class_3222 player) {
        return note().method_7836(player.method_51469(), player, class_1268.field_5808);
    }

    private static Object useOn(class_3222 player, class_2338 pos) {
        // The use context is built for the main hand at pos.
        return note().method_7884(new class_1838(player, class_1268.field_5808, pos));
    }

    private static List<String> chat(class_3222 player) {
        return player.chat().stream().map(class_2561::getString).toList();
    }

    @Test
    void readingItSendsTheLineForThePlayersAgeInGreyItalics() {
        TestGame game = new TestGame();
        assertEquals("SUCCESS", use(game.player).toString());
        // Setting field_6012 to 240 (12 seconds) makes the second read pick a different line.
        game.player.field_6012 = 20 * 12;
        use(game.player);
        assertEquals(List.of("I marked the doors, but the marks move before morning.",
                "The long hall is not a place. It is a habit."), chat(game.player));
        // Formatting is compared as a set, so the order of the grey and italic codes does not
        // matter.
        assertEquals(Set.of(class_124.field_1080, class_124.field_1056), game.player.chat().get(1).formatting());
    }

    @Test
    void sneakUseInTheVeilFoldsTheCorridorHome() {
        TestGame game = new TestGame();
        game.run("norvilor liminal");
        use(game.player);
        // Used without sneaking, the note leaves the player in the Liminal Halls and sends
        // nothing.
        assertSame(ModDimensions.LIMINAL_HALLS_LEVEL_KEY, game.player.method_51469().method_27983(), "used without sneaking it does nothing");
        assertTrue(game.player.chat().isEmpty());

        // Sneaking is what makes the same use send the player home.
        game.player.method_5660(true);
        use(game.player);
        assertSame(game.server.method_30002(), game.player.method_51469());
        assertEquals(List.of("The note folds the corridor shut."), chat(game.player));
    }

    @Test
    void theRitualOnAnAnchoringBlockOpensAWrongPlace() {
        TestGame game = new TestGame();
        class_2338 obsidian = new class_2338(0, 63, 0);
        // Placing field_22423 under the player makes the anchoring block that the ritual needs.
        game.server.method_30002().method_8501(obsidian, class_2246.field_22423.method_9564());
        assertEquals("SUCCESS", useOn(game.player, obsidian).toString());
        assertTrue(ModDimensions.isVeilDimension(game.player.method_51469().method_27983()));
        assertEquals(List.of("The surface gives way to a wrong place."), chat(game.player));
    }

    @Test
    void theRitualPassesOnOtherBlocksAndInTheVeilAndFailsWithoutOne() {
        TestGame game = new TestGame();
        class_2338 stone = new class_2338(0, 63, 0);
        game.server.method_30002().method_8501(stone, class_2246.field_10340.method_9564());
        assertEquals("PASS", useOn(game.player, stone).toString());
        assertSame(game.server.method_30002(), game.player.method_51469());

        game.run("norvilor fracture");
        class_2338 crying = new class_2338(40, 64, 40);
        // Inside the Fracture the same block only passes, and the player stays there.
        game.player.method_51469().method_8501(crying, class_2246.field_22423.method_9564());
        assertEquals("PASS", useOn(game.player, crying).toString());
        assertSame(ModDimensions.FRACTURE_LEVEL_KEY, game.player.method_51469().method_27983());

        // This server has only the minecraft namespace, so there is no veil dimension; the ritual
        // consumes the use and reports failure.
        MinecraftServer withoutVeil = new MinecraftServer(List.of("minecraft"));
        class_3222 player = withoutVeil.join("Ritualist");
        withoutVeil.method_30002().method_8501(stone, class_2246.field_22423.method_9564());
        assertEquals("CONSUME", useOn(player, stone).toString());
        assertEquals(List.of("The ritual fails to open."), chat(player));
    }
}
