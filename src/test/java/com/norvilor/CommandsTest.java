/*
 * Drives the norvilor commands through a TestGame server, one player acting as operator, and
 * checks what they leave behind. The checks cover feedback and error text, dread read back from
 * the status line, effects, sounds and particles recorded by the world, spawned creatures, and
 * blocks built in veil dimensions. The parameterized tests pair each anomaly or trip with its
 * expected outcome. Most effect checks compare exact tick counts, so they read the effects before
 * any further ticking.
 */
package com.norvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvilor.entity.HallWardenEntity;
import com.norvilor.entity.MimicEntity;
import com.norvilor.entity.NullMassEntity;
import com.norvilor.entity.WardenEchoEntity;
import com.norvilor.registry.ModBlocks;
import com.norvilor.registry.ModDimensions;
import com.norvilor.registry.ModSounds;
import com.norvilor.system.AnomalyType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

class CommandsTest {
    /**
     * Feedback arrives as text components; flattening them lets tests compare against plain string
     * lists.
     */
    private static List<String> lines(List<class_2561> texts) {
        return texts.stream().map(class_2561::getString).toList();
    }

    /**
     * Parses the caller's own status line: for "Tester1 dread=2 stage=0 play_ticks=40" the regex
     * keeps 2. If the line does not match, replaceAll returns it unchanged and parseInt throws.
     */
    private static int dread(TestGame game) {
        String status = game.run("norvilor status").feedback().get(0).getString();
        return Integer.parseInt(status.replaceAll(".* dread=(\\d+) .*", "$1"));
    }

    /**
     * Scans the sounds recorded by the player's current world, comparing sound events by identity.
     */
    private static boolean played(TestGame game, class_3414 sound) {
        return game.player.method_51469().sounds().stream().anyMatch(played -> played.sound() == sound);
    }

    private static boolean spawned(TestGame game, class_2398 particle) {
        return game.player.method_51469().particles().stream().anyMatch(spawnedParticle -> spawnedParticle.type() == particle);
    }

    /**
     * Returns 0 when the effect is absent and otherwise its remaining duration in ticks.
     */
    private static int duration(TestGame game, class_1294 effect) {
        return game.player.method_6059(effect) ? game.player.method_6112(effect).method_5584() : 0;
    }

    /**
     * After 40 ticks the caller's line comes first, reporting dread 2 and play_ticks 40, and the
     * joined player's line follows.
     */
    @Test
    void statusReportsEachTargetAndPlayTicksGrow() {
        TestGame game = new TestGame();
        class_3222 other = game.join();
        game.tick(40);
        List<String> status = lines(game.run("norvilor status @a").feedback());
        assertEquals(2, status.size());
        assertTrue(status.get(1).startsWith(other.method_5477().getString() + " dread="));
        assertTrue(status.get(0).matches(".* dread=2 stage=0 play_ticks=40"), status.get(0));
    }

    /**
     * The countdown's blackout lands 280 ticks after the trigger, as the COUNTDOWN case shows, so
     * 300 ticks after calm would include it had calm not cancelled it.
     */
    @Test
    void calmForgetsDreadAndTheRunningCountdown() {
        TestGame game = new TestGame();
        game.run("norvilor trigger countdown");
        assertEquals(List.of("The veil retreats."), lines(game.run("norvilor calm").feedback()));
        assertEquals(0, dread(game));
        game.tick(300);
        assertFalse(game.player.method_6059(class_1294.field_38092), "the countdown's blackout came anyway");
    }

    /**
     * Each case pairs an anomaly with a check run right after it is triggered; the player starts
     * at 0.5, 64, 0.5, so the positions checked below are offsets from that spot.
     */
    static Stream<Arguments> anomalies() {
        return Stream.of(
                Arguments.of(AnomalyType.BLACKOUT, (Consumer<TestGame>) game -> {
                    // The blackout effect lasts 120 ticks, and the second effect has amplifier 1.
                    assertEquals(120, duration(game, class_1294.field_38092));
                    assertEquals(1, game.player.method_6112(class_1294.field_5909).method_5578());
                    assertTrue(played(game, ModSounds.DEEP_HEART));
                }),
                Arguments.of(AnomalyType.FOOTSTEPS, (Consumer<TestGame>) game -> assertTrue(game.player.method_51469().sounds().stream()
                        .anyMatch(sound -> sound.sound() == ModSounds.FALSE_STEP && sound.z() == -1.5) && spawned(game, class_2398.field_22247))),
                Arguments.of(AnomalyType.PURSUIT, (Consumer<TestGame>) game -> {
                    // Either hunter kind counts, but exactly one may be found within the player's
                    // box grown by 16. It must target the player and stand at z -7.5, eight blocks
                    // from the start.
                    List<class_1308> hunters = game.player.method_51469().method_8390(class_1308.class, game.player.method_5829().method_1014(16),
                            mob -> mob instanceof HallWardenEntity || mob instanceof NullMassEntity);
                    assertEquals(1, hunters.size());
                    assertSame(game.player, hunters.get(0).method_5968());
                    assertEquals(-7.5, hunters.get(0).method_23321());
                }),
                Arguments.of(AnomalyType.RIFT, (Consumer<TestGame>) game -> assertEquals(160, duration(game, class_1294.field_5911))),
                Arguments.of(AnomalyType.WHISPER, (Consumer<TestGame>) game -> {
                    assertEquals(160, duration(game, class_1294.field_5911));
                    assertTrue(played(game, ModSounds.VEIL_WHISPER));
                }),
                Arguments.of(AnomalyType.STATIC, (Consumer<TestGame>) game -> {
                    // Static gives a 40-tick effect and amplifier 4 on the same effect that
                    // BLACKOUT raises to 1.
                    assertEquals(40, duration(game, class_1294.field_5919));
                    assertEquals(4, game.player.method_6112(class_1294.field_5909).method_5578());
                    assertTrue(spawned(game, class_2398.field_11205));
                }),
                // Seed 0 makes the hallucination roll 4: nausea and a whisper.
                Arguments.of(AnomalyType.HALLUCINATION, (Consumer<TestGame>) game -> assertEquals(120, duration(game, class_1294.field_5916))),
                Arguments.of(AnomalyType.COUNTDOWN, (Consumer<TestGame>) game -> {
                    // Nothing is applied for 279 ticks, and the blackout appears on tick 280, so
                    // the delay is exact.
                    game.tick(279);
                    assertFalse(game.player.method_6059(class_1294.field_38092));
                    game.tick(1);
                    assertTrue(game.player.method_6059(class_1294.field_38092), "the countdown ends in a blackout");
                }),
                Arguments.of(AnomalyType.MIMIC, (Consumer<TestGame>) game -> {
                    List<MimicEntity> mimics = game.player.method_51469().method_8390(MimicEntity.class, game.player.method_5829().method_1014(16), mimic -> true);
                    assertEquals(1, mimics.size());
                    assertSame(game.player, mimics.get(0).method_5968());
                }),
                Arguments.of(AnomalyType.WRONG_ROOM, (Consumer<TestGame>) game -> {
                    // The wrong room applies two effects, 60 and 80 ticks long.
                    assertEquals(60, duration(game, class_1294.field_5919));
                    assertEquals(80, duration(game, class_1294.field_5916));
                }),
                Arguments.of(AnomalyType.SIGNAL, (Consumer<TestGame>) game -> {
                    // The echo must stand at x -19.5, twenty blocks from the start, so the search
                    // box is grown by 24 rather than 16.
                    assertEquals(200, duration(game, class_1294.field_5912));
                    assertEquals(1, game.player.method_51469().method_8390(WardenEchoEntity.class, game.player.method_5829().method_1014(24),
                            echo -> echo.method_23317() == -19.5).size());
                }));
    }

    @ParameterizedTest
    @MethodSource("anomalies")
    void triggerRaisesDreadAndRunsTheAnomaly(AnomalyType type, Consumer<TestGame> effect) {
        TestGame game = new TestGame();
        // Seeding the player's random makes each anomaly's rolls repeat from run to run.
        game.player.method_59922().method_43052(0);
        assertEquals(List.of("Triggered " + type.getSerializedName() + "."), lines(game.run("norvilor trigger " + type.getSerializedName()).feedback()));
        // The expected value is 50 - 14 = 36 for every anomaly in the list.
        assertEquals(50 - 14, dread(game), "dread raised to 50, less what the anomaly spends");
        effect.accept(game);
    }

    /**
     * Suggestions must come back in the enum's declaration order, because the list comparison is
     * ordered; get() waits for Brigadier's completion future.
     */
    @Test
    void triggerCompletesTheElevenNamesAndRejectsAnUnknownOne() throws Exception {
        TestGame game = new TestGame();
        class_2168 source = new class_2168(game.server, game.player);
        assertEquals(Arrays.stream(AnomalyType.values()).map(AnomalyType::getSerializedName).toList(),
                game.server.method_3734().method_9235().getCompletionSuggestions("norvilor trigger ", source).get().getList());

        // An unknown name produces only an error and leaves dread at 0.
        class_2168 unknown = game.run("norvilor trigger nope");
        assertTrue(unknown.feedback().isEmpty());
        assertTrue(unknown.errors().get(0).getString().contains("Unknown anomaly type: nope"));
        assertEquals(0, dread(game));
    }

    @Test
    void riftFromStageTwoOpensARandomVeilDimension() {
        TestGame game = new TestGame();
        // A statistic set to 108000 puts the player in stage two. Triggered from there, rift moves
        // the player into a veil dimension and dread ends at 50 rather than the 36 seen from stage
        // 0.
        game.player.method_14248().method_15023(net.minecraft.class_3468.field_15419, net.minecraft.class_3468.field_15417, 108000);
        game.run("norvilor trigger rift");
        assertTrue(ModDimensions.isVeilDimension(game.player.method_51469().method_27983()));
        assertEquals(50, dread(game));
    }

    /**
     * Each row gives the command word, the dimension's id path, the dread expected after the trip,
     * and the block that marks each built arrival cell.
     */
    static Stream<Arguments> trips() {
        return Stream.of(
                Arguments.of("fracture", "fracture", 45, class_2246.field_27115),
                Arguments.of("noclip", "noclip", 55, class_2246.field_10383),
                Arguments.of("stillness", "stillness", 65, class_2246.field_10501),
                Arguments.of("maze", "torch_maze", 70, class_2246.field_10475),
                Arguments.of("liminal", "liminal_halls", 45, class_2246.field_10096),
                Arguments.of("wastes", "signal_wastes", 55, class_2246.field_10078),
                Arguments.of("sanctum", "sunken_sanctum", 60, class_2246.field_10426),
                Arguments.of("depths", "pale_depths", 75, class_2246.field_10345),
                Arguments.of("farms", "ashen_farms", 50, class_2246.field_10004),
                Arguments.of("palewalk", "pale_walks", 0, class_2246.field_10567),
                Arguments.of("mortuary", "mortuary", 80, class_2246.field_10143),
                Arguments.of("archive", "archive", 40, class_2246.field_10123),
                Arguments.of("drain", "drain", 55, class_2246.field_10235),
                Arguments.of("thered", "the_red", 100, class_2246.field_10328),
                Arguments.of("cave", "cave_system", 50, class_2246.field_10349),
                Arguments.of("fun", "level_fun", 60, class_2246.field_10280));
    }

    @ParameterizedTest
    @MethodSource("trips")
    void tripBuildsTheArrivalCellsAndTeleportsAboveTheirFloor(String command, String dimension, int dread, class_2248 marker) {
        TestGame game = new TestGame();
        assertEquals(1, game.run("norvilor " + command).feedback().size());
        class_3218 world = game.player.method_51469();
        assertEquals(NorviLorMod.id(dimension), world.method_27983().method_29177());
        // The player lands at the centre of the arrival cell that spans x and z 32 to 47, one
        // block above its floor at 64. The Pale Walks floor is a block higher, so y is 66 there.
        double y = command.equals("palewalk") ? 66.0 : 65.0;
        assertEquals(List.of(40.5, y, 40.5), List.of(game.player.method_23317(), game.player.method_23318(), game.player.method_23321()));
        // The spawn chunk's arrival anchor is the cell at 32, 64, 32; the arrival space reaches three cells around it.
        for (class_2338 cell : List.of(new class_2338(32, 64, 32), new class_2338(-16, 64, -16), new class_2338(80, 64, 80))) {
            // Cells 48 blocks to either side of the anchor must also be built, each with a fixed
            // block two below its marker.
            assertTrue(world.method_8320(cell).method_27852(marker), cell + " was not built by " + dimension);
            assertTrue(world.method_8320(cell.method_10087(2)).method_27852(class_2246.field_9987));
        }
        assertEquals(dread, dread(game));
        // Returning restores the spot the trip started from, the spawn at 0.5, 64, 0.5.
        game.run("norvilor return");
        assertSame(game.server.method_30002(), game.player.method_51469());
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(game.player.method_23317(), game.player.method_23318(), game.player.method_23321()));
    }

    // The Pale Walks stand on ground a block above the other floors, open from cell to cell.
    @Test
    void thePaleWalksAreOpenGroundFromCellToCell() {
        TestGame game = new TestGame();
        game.run("norvilor palewalk");
        class_3218 world = game.player.method_51469();
        // The feet block must be air and the block below must not be, so the player stands on the
        // raised ground.
        assertTrue(world.method_8320(game.player.method_24515()).method_26215(), "the player arrives in the ground");
        assertFalse(world.method_8320(game.player.method_24515().method_10074()).method_26215());
        // The arrival cell ends at x 47, the next begins at 48: no wall, ceiling or cap between them.
        for (class_2338 pos : class_2338.method_10097(new class_2338(47, 66, 40), new class_2338(48, 72, 40))) {
            assertTrue(world.method_8320(pos).method_26215(), pos + " is closed");
        }
    }

    // Each door through a cell's outer wall goes on through the room's inner ring (in the Liminal Halls from x 64,
    // z 64, through the two-block walls that the arrival cell adds west and east; in the Archive through the shelves
    // along its west and east walls).
    @ParameterizedTest
    @CsvSource({"archive, 0, 3", "drain, 0, 2", "liminal, 64, 3"})
    void theDoorsOfTheArchiveTheDrainAndTheHallsLeadIntoTheirRooms(String command, int from, int in) {
        TestGame game = new TestGame();
        // The starting spot picks which arrival cell the trip builds (x and z 64 for the Liminal
        // Halls).
        game.player.method_5814(from + 0.5, 64.0, from + 0.5);
        game.run("norvilor " + command);
        class_3218 world = game.player.method_51469();
        class_2338 cell = game.player.method_24515().method_10069(-8, 0, -8); // the arrival cell, a block above its floor
        int open = 0;
        // Each row is a door in the outer wall followed by the inner point it must reach. For the
        // archive, where in is 3, a west door at (0, 7) must also be open at (3, 7). A closed door
        // is skipped, but at least one must be open.
        for (int[] door : new int[][]{{7, 0, 7, 2}, {7, 15, 7, 13}, {0, 7, in, 7}, {15, 7, 15 - in, 7}}) {
            if (world.method_8320(cell.method_10069(door[0], 0, door[1])).method_26215()) {
                open++;
                assertTrue(world.method_8320(cell.method_10069(door[2], 0, door[3])).method_26215(), "a door is walled up in " + command);
            }
        }
        assertTrue(open > 0);
    }

    // From x -40 The Red's arrival cell holds a nether-brick pillar, three high, on the spot the player lands.
    @Test
    void aTripLandsInTheOpenThoughTheCellBuildsOnItsArrivalSpot() {
        TestGame game = new TestGame();
        game.player.method_5814(-40.0, 64.0, 0.5);
        game.run("norvilor thered");
        class_3218 world = game.player.method_51469();
        class_2338 feet = game.player.method_24515();
        // Both blocks the player occupies must be clear, while the pillar block two above is left
        // standing.
        assertTrue(world.method_8320(feet).method_26215() && world.method_8320(feet.method_10084()).method_26215(), "the player arrives in the pillar");
        assertTrue(world.method_8320(feet.method_10086(2)).method_27852(class_2246.field_10266));
    }

    // From the spawn the arrival cells of the Fracture and the Pale Depths build a pen and a box round the spot the
    // player lands on, and from x -40 the Sanctum's builds its shrine: walking, stepping a block up, dropping or
    // swimming up, the player gets out of each, eight blocks away.
    @ParameterizedTest
    @CsvSource({"fracture, 0", "depths, 0", "sanctum, -40"})
    void aTripLandsWhereThePlayerCanWalkAway(String command, int x) {
        TestGame game = new TestGame();
        game.player.method_5814(x + 0.5, 64.0, 0.5);
        game.run("norvilor " + command);
        class_3218 world = game.player.method_51469();
        class_2338 start = game.player.method_24515();
        // A breadth-first search over feet positions, with the seen set keeping each position from
        // being queued twice. It succeeds as soon as a position is 8 or more blocks away in x plus
        // z, for example 4 east and 4 south, and fails once no new position is left.
        Set<class_2338> seen = new HashSet<>(List.of(start));
        Deque<class_2338> open = new ArrayDeque<>(seen);
        while (!open.isEmpty()) {
            class_2338 at = open.poll();
            if (Math.abs(at.method_10263() - start.method_10263()) + Math.abs(at.method_10260() - start.method_10260()) >= 8) {
                return;
            }
            // In water the player swims up; else they step to a side, up a block at most or down two, onto something.
            List<class_2338> moves = new ArrayList<>();
            // A block that is neither air nor solid, such as water, lets the player move straight
            // up.
            if (!world.method_8320(at).method_26215() && !world.method_8320(at).method_51367()) {
                moves.add(at.method_10084());
            }
            for (int[] side : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                class_2338 level = at.method_10069(side[0], 0, side[1]);
                // Stepping up (dy 1) is allowed only when the block two above the current spot is
                // not solid. The loop then goes down to a drop of two.
                for (int dy = world.method_8320(at.method_10086(2)).method_51367() ? 0 : 1; dy >= -2; dy--) {
                    // A drop is tried only when the side spot's feet and head blocks are both
                    // free, so the player cannot fall through a wall.
                    if (dy < 0 && (world.method_8320(level).method_51367() || world.method_8320(level.method_10084()).method_51367())) {
                        break;
                    }
                    moves.add(level.method_10086(dy));
                }
            }
            for (class_2338 to : moves) {
                // A target is kept when its feet and head blocks are not solid and it is not air
                // over air, so the player is standing on something or in something.
                if (!world.method_8320(to).method_51367() && !world.method_8320(to.method_10084()).method_51367()
                        && !(world.method_8320(to).method_26215() && world.method_8320(to.method_10074()).method_26215())
                        && seen.add(to)) {
                    open.add(to);
                }
            }
        }
        throw new AssertionError("the player cannot get out of where " + command + " lands them");
    }

    @Test
    void wanderPicksAnotherVeilDimensionOrReportsThatNoneCanBeHad() {
        TestGame game = new TestGame();
        // Wander is tried from the Fracture, so landing in any other veil dimension shows it
        // picked a different one.
        game.run("norvilor fracture");
        assertEquals(List.of("The veil pulls you somewhere random."), lines(game.run("norvilor wander").feedback()));
        assertTrue(ModDimensions.isVeilDimension(game.player.method_51469().method_27983()));
        assertNotEquals(ModDimensions.FRACTURE_LEVEL_KEY, game.player.method_51469().method_27983());

        // A server built with only "minecraft" has no veil dimension. Wander must fail with an
        // error and leave the player in the overworld.
        MinecraftServer withoutVeil = new MinecraftServer(List.of("minecraft"));
        class_3222 player = withoutVeil.join("Wanderer");
        class_2168 source = new class_2168(withoutVeil, player);
        withoutVeil.method_3734().method_44252(source, "norvilor wander");
        assertEquals(List.of("No veil dimension available."), lines(source.errors()));
        assertSame(withoutVeil.method_30002(), player.method_51469());
    }

    @Test
    void anchorFormsOnTheFloorAheadOnlyInsideTheVeil() {
        TestGame game = new TestGame();
        // Outside the veil, anchor answers only with an error.
        assertEquals(List.of("No anchor could be placed here. Be inside a veil dimension with open space ahead."),
                lines(game.run("norvilor anchor").errors()));

        game.run("norvilor fracture");
        assertEquals(List.of("A white anchor forms nearby."), lines(game.run("norvilor anchor").feedback()));
        class_3218 world = game.player.method_51469();
        long anchors = 0;
        // After the Fracture trip the player stands at 40.5, 65, 40.5. The anchor must appear
        // exactly once in this column, 4.5 to 11.5 blocks along +z, and stand on a non-air block.
        for (class_2338 pos : class_2338.method_10097(new class_2338(40, 60, 45), new class_2338(40, 75, 52))) {
            if (world.method_8320(pos).method_27852(ModBlocks.VEIL_ANCHOR)) {
                anchors++;
                assertFalse(world.method_8320(pos.method_10074()).method_26215(), "the anchor stands on a floor");
            }
        }
        assertEquals(1, anchors);
    }

    @Test
    void returnGoesToTheSavedPositionOrToTheWorldSpawnSurface() {
        TestGame game = new TestGame();
        game.player.method_5814(5.5, 70.0, -3.5);
        game.run("norvilor noclip");
        assertEquals(List.of("The veil loosens."), lines(game.run("norvilor return").feedback()));
        assertSame(game.server.method_30002(), game.player.method_51469());
        assertEquals(List.of(5.5, 70.0, -3.5), List.of(game.player.method_23317(), game.player.method_23318(), game.player.method_23321()));

        // A second return with no trip in between no longer uses 5.5, 70, -3.5. It lands over the
        // spawn column, here 0.5, 82.0, 0.5 with stone set at 0, 80, 0.
        game.server.method_30002().method_8501(new class_2338(0, 80, 0), class_2246.field_10340.method_9564());
        game.run("norvilor return");
        assertEquals(List.of(0.5, 82.0, 0.5), List.of(game.player.method_23317(), game.player.method_23318(), game.player.method_23321()));
    }

    @Test
    void onlyAnOperatorMayNameOtherPlayers() {
        TestGame game = new TestGame();
        class_3222 other = game.join();
        class_2168 source = new class_2168(game.server, other);
        // For a player who is not an operator, the form that names a target is not available, so
        // Brigadier rejects the whole line and the named player stays in the overworld.
        game.server.method_3734().method_44252(source, "norvilor fracture " + game.player.method_5477().getString());
        assertEquals(List.of("Unknown or incomplete command, see below for error"), lines(source.errors()));
        assertSame(class_1937.field_25179, game.player.method_51469().method_27983());
        // Without a target the trip applies to the player who issued it.
        game.server.method_3734().method_44252(source, "norvilor fracture");
        assertSame(ModDimensions.FRACTURE_LEVEL_KEY, other.method_51469().method_27983());
    }

    @Test
    void aTargetMatchingNoPlayerIsAnError() {
        TestGame game = new TestGame();
        // A name that matches no player is an error, and the caller stays where they are.
        class_2168 source = game.run("norvilor fracture Nobody");
        assertEquals(List.of("No player was found"), lines(source.errors()));
        assertSame(class_1937.field_25179, game.player.method_51469().method_27983());
    }
}
