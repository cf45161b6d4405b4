package com.norvilor.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvilor.TestGame;
import com.norvilor.entity.CatacombStalkerEntity;
import com.norvilor.entity.EchoShadeEntity;
import com.norvilor.entity.HallWardenEntity;
import com.norvilor.entity.NullMassEntity;
import com.norvilor.entity.PaleLurkerEntity;
import com.norvilor.entity.VeilStalkerEntity;
import com.norvilor.entity.WatcherEntity;
import com.norvilor.registry.ModBlocks;
import com.norvilor.registry.ModDimensions;
import com.norvilor.registry.ModEntities;
import com.norvilor.registry.ModItems;
import com.norvilor.registry.ModSounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3468;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/** The dread system's jobs, run as the stand-in server ticks (DreadManager.tick on END_SERVER_TICK). */
class DreadManagerTest {
    private static final Pattern STATUS = Pattern.compile("dread=(\\d+) stage=(\\d+)");

    /** A vanilla hostile mob (namespace minecraft), which the veil clears while it keeps its own creatures. */
    static final class Zombie extends class_1588 {
        static final class_1299<Zombie> TYPE = class_2378.method_10230(class_7923.field_41177,
                class_2960.method_60655("minecraft", "zombie"), new class_1299<>(Zombie::new, class_4048.method_18384(0.6F, 1.95F)));

        static {
            FabricDefaultAttributeRegistry.register(TYPE, class_1588.method_26918());
        }

        Zombie(class_1299<? extends class_1588> type, class_1937 world) {
            super(type, world);
        }
    }

    private static int[] status(TestGame game) {
        Matcher matcher = STATUS.matcher(game.run("norvilor status").feedback().get(0).getString());
        assertTrue(matcher.find());
        return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
    }

    private static int dread(TestGame game) {
        return status(game)[0];
    }

    private static class_3218 world(TestGame game) {
        return game.player.method_51469();
    }

    private static class_5321<class_1937> dimension(TestGame game) {
        return world(game).method_27983();
    }

    private static void seed(TestGame game, long seed) {
        game.player.method_59922().method_43052(seed);
    }

    private static void playTime(TestGame game, int ticks) {
        game.player.method_14248().method_15023(class_3468.field_15419, class_3468.field_15417, ticks);
    }

    private static void darkNight(TestGame game) {
        world(game).setBlockLight(0);
        world(game).method_29199(13000);
    }

    private static <T extends class_1297> List<T> all(TestGame game, Class<T> type) {
        return world(game).entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static long sounds(TestGame game, class_3414 sound) {
        return world(game).sounds().stream().filter(played -> played.sound() == sound).count();
    }

    private static long particles(TestGame game, class_2398 type) {
        return world(game).particles().stream().filter(particle -> particle.type() == type).count();
    }

    private static boolean darkness(TestGame game) {
        return game.player.method_6059(class_1294.field_38092);
    }

    // The blocks of the given kinds in a box around the player (radius across, 4 down, up as given).
    private static List<class_2338> find(TestGame game, int radius, int up, class_2248... kinds) {
        class_2338 center = game.player.method_24515();
        List<class_2338> found = new ArrayList<>();
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -4, -radius), center.method_10069(radius, up, radius))) {
            if (Arrays.stream(kinds).anyMatch(world(game).method_8320(pos)::method_27852)) {
                found.add(pos);
            }
        }
        return found;
    }

    private static int anchors(TestGame game, int radius) {
        return find(game, radius, 8, ModBlocks.VEIL_ANCHOR).size();
    }

    private static List<class_2338> torches(TestGame game, int radius) {
        return find(game, radius, 18, class_2246.field_10336, class_2246.field_10099);
    }

    // Job 1: the 40-tick check adds the ambient pressure (night 2 + block light <= 4: 2); the first check and
    // each new stage hand a Frayed Note to a player who has none.
    @Test
    void dreadRisesEachCheckByAmbientPressureAndNewStagesGiveANote() {
        TestGame game = new TestGame();
        darkNight(game);
        game.tick(39);
        assertEquals(0, dread(game));
        assertFalse(hasNote(game));
        game.tick(1);
        assertEquals(4, dread(game));
        assertTrue(hasNote(game));
        game.player.method_31548().method_5448();
        game.tick(40);
        assertEquals(8, dread(game));
        assertFalse(hasNote(game));
        playTime(game, 36000);
        game.tick(40);
        assertTrue(hasNote(game));
    }

    private static boolean hasNote(TestGame game) {
        return game.player.method_31548().method_55753(stack -> stack.method_7909() == ModItems.FRAYED_NOTE);
    }

    // The play-time statistic at the check (set 40 ticks earlier) picks the stage, and the stage adds to the pressure.
    @ParameterizedTest
    @CsvSource({"35959, 0", "35960, 1", "107959, 1", "107960, 2", "215959, 2", "215960, 3"})
    void stageFollowsPlayTimeAndAddsToThePressure(int playTicks, int stage) {
        TestGame game = new TestGame();
        playTime(game, playTicks);
        game.tick(40);
        assertEquals(stage, status(game)[1]);
        assertEquals(2 + stage, dread(game)); // block light 0 by day in the open: 2
    }

    // Each overworld term of the pressure at the first check: night, block light, sky light and roof, depth.
    @ParameterizedTest
    @CsvSource({
        "1000, 15, false, 64, 0",
        "12960, 15, false, 64, 2", "22960, 15, false, 64, 2", "22961, 15, false, 64, 0",
        "1000, 4, false, 64, 2", "1000, 5, false, 64, 0",
        "1000, 15, true, 64, 2",
        "1000, 15, false, 0, 2", "1000, 15, false, 1, 0", "1000, 15, false, -40, 4", "1000, 15, false, -39, 2"})
    void ambientPressureTerms(long time, int blockLight, boolean roofed, double y, int expected) {
        TestGame game = new TestGame();
        world(game).method_29199(time);
        world(game).setBlockLight(blockLight);
        game.player.method_5814(0.5, y, 0.5);
        if (roofed) {
            world(game).method_8501(new class_2338(0, 80, 0), class_2246.field_10340.method_9564());
        }
        game.tick(40);
        assertEquals(expected, dread(game));
    }

    // Without pressure dread falls by one a check and stops at 0; The Red's pressure stops at 100.
    @Test
    void dreadFallsByOneWithoutPressureAndStaysWithin0And100() {
        TestGame game = new TestGame();
        darkNight(game);
        game.tick(40);
        world(game).method_29199(1000);
        world(game).setBlockLight(15);
        for (int expected : new int[]{3, 2, 1, 0, 0}) {
            game.tick(40);
            assertEquals(expected, dread(game));
        }

        TestGame red = new TestGame();
        red.run("norvilor thered");
        red.tick(40);
        assertEquals(100, dread(red));
    }

    // The overworld deep underground at night in the dark: +10 a check.
    private static TestGame deepUnderground(long seed) {
        TestGame game = new TestGame();
        darkNight(game);
        world(game).method_8501(new class_2338(0, 0, 0), class_2246.field_10340.method_9564());
        game.player.method_5814(0.5, -50, 0.5);
        seed(game, seed);
        return game;
    }

    // Job 2: below the threshold (35 at stage 0) nothing runs; at 40 an anomaly runs (seed 28: a blackout),
    // dread drops by 14, and the cooldown it sets holds the next one back while dread climbs again.
    @Test
    void anAnomalyRunsOnceDreadReachesTheThresholdThenTheCooldownHolds() {
        TestGame game = deepUnderground(28);
        game.tick(120);
        assertEquals(30, dread(game));
        assertFalse(darkness(game));
        game.tick(40);
        assertEquals(26, dread(game));
        assertTrue(darkness(game));
        assertEquals(1, game.player.method_6112(class_1294.field_5909).method_5578());
        game.tick(7 * 40);
        assertEquals(96, dread(game));
    }

    // From stage 2 the overworld set holds the rift (seed 1 picks it), which carries the player into the veil.
    @Test
    void fromStageTwoAnOverworldAnomalyCanBeARiftIntoTheVeil() {
        TestGame game = deepUnderground(1);
        playTime(game, 108000);
        game.tick(120);
        assertTrue(ModDimensions.isVeilDimension(dimension(game)));
        assertEquals(50, dread(game));
    }

    // Job 3: the veil builds rooms where the player goes, clears vanilla mobs (its own stay), adds 5 + 2 a check
    // in the Fracture, and sends a Veil Stalker at the player on the first check past each 260 ticks of its age,
    // whenever it joined (age 7 at tick 0: the check at tick 280 finds age 287).
    @Test
    void veilPressureBuildsRoomsClearsVanillaMobsRaisesDreadAndSendsHunters() {
        TestGame game = new TestGame();
        game.player.field_6012 = 7;
        game.run("norvilor fracture");
        class_3218 veil = world(game);
        class_2338 near = game.player.method_24515().method_10069(3, 0, 0);
        Zombie zombie = Zombie.TYPE.method_47821(veil, near, class_3730.field_16467);
        HallWardenEntity warden = ModEntities.HALL_WARDEN.method_47821(veil, near, class_3730.field_16467);
        game.tick(40);
        assertEquals(52, dread(game));
        assertTrue(zombie.method_31481());
        assertFalse(warden.method_31481());

        game.player.method_5814(200.5, 65, 40.5); // from (40.5, 65, 40.5), ten cells east
        class_2338 cell = new class_2338(192, 64, 32); // where that cell keeps its marker block
        assertTrue(veil.method_8320(cell).method_26215());
        game.tick(40);
        assertTrue(veil.method_8320(cell).method_27852(class_2246.field_27115));

        game.tick(199);
        assertTrue(all(game, VeilStalkerEntity.class).isEmpty());
        game.tick(1);
        assertSame(game.player, all(game, VeilStalkerEntity.class).get(0).method_5968());
    }

    // The dimension picks who is sent: the Stillness adds Watchers (age 440), the Signal Wastes send Watchers as
    // hunters (age 520); the Liminal Halls clear every mob, the veil's own too, and send none.
    @ParameterizedTest
    @CsvSource({"stillness, 440, true", "wastes, 520, true", "liminal, 520, false"})
    void eachVeilDimensionSendsItsOwnHunters(String command, int ticks, boolean watcher) {
        TestGame game = new TestGame();
        game.run("norvilor " + command);
        HallWardenEntity warden = ModEntities.HALL_WARDEN.method_47821(world(game), game.player.method_24515().method_10069(3, 0, 0), class_3730.field_16467);
        game.tick(ticks - 1);
        assertTrue(all(game, WatcherEntity.class).isEmpty());
        game.tick(1);
        assertEquals(!watcher, warden.method_31481());
        assertEquals(watcher, all(game, WatcherEntity.class).stream().anyMatch(seen -> seen.method_5968() == game.player));
        if (!watcher) {
            assertTrue(all(game, class_1308.class).isEmpty());
        }
    }

    // The Archive's Warden Echo (age 400, 35 %: seed 3) and The Red's Hollow (age 1200, 65 %: seed 0) stay in
    // their worlds, which clear vanilla mobs only.
    @ParameterizedTest
    @CsvSource({"archive, 399, 3, com.norvilor.entity.WardenEchoEntity", "thered, 1199, 0, com.norvilor.entity.HollowEntity"})
    void theArchiveAndTheRedKeepTheCreaturesTheySend(String command, int age, long seed, Class<? extends class_1297> creature) {
        TestGame game = new TestGame();
        game.run("norvilor " + command);
        game.player.field_6012 = age;
        seed(game, seed);
        game.tick(2);
        assertEquals(1, all(game, creature).size());
    }

    // Job 4: falling below y -8 once the 240-tick arrival grace is over sends the player to the Stillness.
    @Test
    void fallingOutOfTheVeilAfterTheGraceSendsThePlayerToTheStillness() {
        TestGame game = new TestGame();
        game.run("norvilor fracture");
        game.player.method_5814(game.player.method_23317(), -9, game.player.method_23321());
        game.tick(240);
        assertSame(ModDimensions.FRACTURE_LEVEL_KEY, dimension(game));
        game.tick(1);
        assertSame(ModDimensions.STILLNESS_LEVEL_KEY, dimension(game));
        assertEquals(160, game.player.method_6112(class_1294.field_38092).method_5584());
        assertEquals(1, game.player.method_6112(class_1294.field_5909).method_5578());
    }

    // The edge of the fall (-8 is still inside) and the spectator's way out.
    @ParameterizedTest
    @CsvSource({"-8, false, false", "65, true, true"})
    void escapeNeedsAFallBelowMinusEightOrSpectatorMode(double y, boolean spectator, boolean escapes) {
        TestGame game = new TestGame();
        game.run("norvilor fracture");
        game.player.method_5814(game.player.method_23317(), y, game.player.method_23321());
        game.player.setSpectator(spectator);
        game.tick(241);
        assertEquals(escapes, dimension(game) == ModDimensions.STILLNESS_LEVEL_KEY);
    }

    // Job 5: an anchor touched once the 80-tick grace is over is used up; the roll sends the player home
    // (seed 10: 13 < 14) or on to another veil dimension (seed 14: 15).
    @ParameterizedTest
    @CsvSource({"10, true", "14, false"})
    void touchingAVeilAnchorAfterTheGraceSendsThePlayerOn(long seed, boolean home) {
        TestGame game = new TestGame();
        game.run("norvilor fracture");
        class_2338 feet = game.player.method_24515();
        class_3218 veil = world(game);
        veil.method_8501(feet, ModBlocks.VEIL_ANCHOR.method_9564());
        game.tick(79);
        assertSame(ModDimensions.FRACTURE_LEVEL_KEY, dimension(game));
        seed(game, seed);
        game.tick(1);
        assertTrue(veil.method_8320(feet).method_26215());
        assertEquals(home, dimension(game) == class_1937.field_25179);
        assertEquals(!home, ModDimensions.isVeilDimension(dimension(game)) && dimension(game) != ModDimensions.FRACTURE_LEVEL_KEY);
    }

    // Job 5: with no anchor within 48 blocks, one is placed ahead after 12000 ticks of searching.
    @Test
    void withNoAnchorNearbyOneIsPlacedAheadOnceTheSearchTimeHasPassed() {
        TestGame game = new TestGame();
        game.run("norvilor liminal");
        game.tick(11999);
        assertEquals(0, anchors(game, 48));
        game.tick(1);
        assertEquals(1, anchors(game, 12));
    }

    // Job 6: the countdown starts at 3 + stage, counts every 100 ticks after the first 80, and ends in a
    // blackout, or from stage 2 in a pursuit (a hunter sent at the player).
    @ParameterizedTest
    @CsvSource({"0, 0, 280", "108000, 2, 480"})
    void theCountdownEndsInABlackoutOrFromStageTwoInAPursuit(int playTicks, int stage, int end) {
        TestGame game = new TestGame();
        playTime(game, playTicks);
        world(game).setBlockLight(15);
        seed(game, 3); // the anomaly cooldown the command sets ends after the countdown (stage 2: 400 + 134)
        game.run("norvilor trigger countdown");
        game.tick(end - 1);
        assertEquals(3 + stage, sounds(game, ModSounds.DEEP_HEART));
        assertFalse(darkness(game));
        assertTrue(all(game, class_1308.class).isEmpty());
        game.tick(1);
        assertEquals(stage < 2, darkness(game));
        assertEquals(stage >= 2, all(game, class_1308.class).stream()
                .anyMatch(hunter -> (hunter instanceof HallWardenEntity || hunter instanceof NullMassEntity) && hunter.method_5968() == game.player));
    }

    // Job 7: waking from sleep in the overworld sends the player to the No-Clip on a 12 % roll
    // (seed 2: 8, seed 10: 13), where the waking darkness starts.
    @ParameterizedTest
    @CsvSource({"2, true", "10, false"})
    void wakingUpMaySendThePlayerToTheNoClip(long seed, boolean sent) {
        TestGame game = new TestGame();
        game.player.setSleeping(true);
        game.tick(1);
        game.player.setSleeping(false);
        seed(game, seed);
        game.tick(1);
        assertEquals(sent, dimension(game) == ModDimensions.NOCLIP_LEVEL_KEY);
        assertEquals(sent, darkness(game));
    }

    // Job 7: waking in a veil dimension takes the player home on a 40 % roll (seed 11: 38, seed 15: 41),
    // with 20 more dread for the unexpected waking; the overworld's waking roll (seed 18 passes its 12 %) is not
    // taken as well.
    @ParameterizedTest
    @CsvSource({"11, true", "15, false", "18, true"})
    void wakingUpInTheVeilMayReturnThePlayerHome(long seed, boolean home) {
        TestGame game = new TestGame();
        game.run("norvilor mortuary");
        int before = dread(game);
        game.player.setSleeping(true);
        game.tick(1);
        game.player.setSleeping(false);
        seed(game, seed);
        game.tick(1);
        assertEquals(home, dimension(game) == class_1937.field_25179);
        assertEquals(home ? before + 20 : before, dread(game));
    }

    // Job 7: three minutes (3600 ticks) standing still at night in the dark with dread 50+ may open the No-Clip;
    // block light 5, day, lost dread (calm) or a step taken on the way each keep the player home (seed 5: the
    // 30 % roll passes within the 100 ticks after, and no anomaly on the way moves the player).
    @ParameterizedTest
    @CsvSource({"4, 13000, none, true", "5, 13000, none, false", "4, 0, none, false", "4, 13000, calm, false", "4, 13000, step, false"})
    void standingStillAtNightInTheDarkMaySendThePlayerToTheNoClip(int light, long time, String action, boolean sent) {
        TestGame game = new TestGame();
        world(game).setBlockLight(light);
        world(game).method_29199(time);
        game.run("norvilor mortuary");
        game.run("norvilor return");
        seed(game, 5);
        game.tick(1800);
        if (action.equals("step")) {
            game.player.method_5814(game.player.method_23317() + 1, game.player.method_23318(), game.player.method_23321());
        }
        game.tick(1799);
        if (action.equals("calm")) {
            game.run("norvilor calm");
        }
        assertSame(class_1937.field_25179, dimension(game));
        game.tick(100);
        assertEquals(sent, dimension(game) == ModDimensions.NOCLIP_LEVEL_KEY);
    }

    // Job 7: a respawn after death sends the player to the Mortuary on a 20 % roll (seed 14: 15), then not again
    // for five minutes (seed 18 would pass: 0).
    @Test
    void respawningMaySendThePlayerToTheMortuaryThenACooldownHolds() {
        TestGame game = new TestGame();
        die(game, 14);
        assertSame(ModDimensions.MORTUARY_LEVEL_KEY, dimension(game));
        assertEquals(80, dread(game));
        game.run("norvilor return");
        game.tick(5990);
        die(game, 18);
        assertSame(class_1937.field_25179, dimension(game));
        game.tick(10);
        die(game, 18);
        assertSame(ModDimensions.MORTUARY_LEVEL_KEY, dimension(game));
    }

    private static void die(TestGame game, long seed) {
        game.player.method_6033(0);
        game.tick(1);
        game.player.method_6033(20);
        seed(game, seed);
        game.tick(1);
    }

    // Job 8: at night with dread, an Echo Shade (dread 40+, light <= 6) and from stage 1 a Pale Lurker (dread 70+)
    // come for the player (seed 34 passes both rolls); the watched presence whispers 3 + stage blocks behind.
    @ParameterizedTest
    @CsvSource({"13000, 0, true, true", "1000, 0, false, false", "13000, 7, false, true"})
    void overworldNightsSendShadesAndLurkersAndThePresenceWhispersBehind(long time, int light, boolean shade, boolean lurker) {
        TestGame game = new TestGame();
        playTime(game, 36000);
        game.run("norvilor mortuary");
        game.run("norvilor return");
        world(game).method_29199(time);
        world(game).setBlockLight(light);
        game.player.method_36456(180); // facing north: behind is south
        seed(game, 34);
        game.tick(40);
        assertEquals(shade, all(game, EchoShadeEntity.class).stream().anyMatch(seen -> seen.method_5968() == game.player));
        assertEquals(lurker, all(game, PaleLurkerEntity.class).stream().anyMatch(seen -> seen.method_5968() == game.player));
        assertTrue(world(game).sounds().stream().anyMatch(played -> played.sound() == ModSounds.VEIL_WHISPER
                && played.x() == 0.5 && played.z() == 4.5));
    }

    // Job 9: once the maze's cooldown is over torches near the player are snuffed (stage 0: one every 130 ticks),
    // and with none lit within 12 blocks a Catacomb Stalker comes at the next 40-tick beat (seed 0: one torch goes).
    @Test
    void theTorchMazeSnuffsTorchesThenSendsAStalkerIntoTheDark() {
        TestGame game = new TestGame();
        game.run("norvilor maze");
        game.tick(389);
        int lit = torches(game, 18).size();
        assertTrue(lit > 0);
        seed(game, 0);
        game.tick(1);
        assertEquals(lit - 1, torches(game, 18).size());
        assertTrue(all(game, CatacombStalkerEntity.class).isEmpty());
        snuff(game, 13);
        game.tick(10);
        assertSame(game.player, all(game, CatacombStalkerEntity.class).get(0).method_5968());
        assertTrue(darkness(game));
    }

    private static void snuff(TestGame game, int radius) {
        torches(game, radius).forEach(pos -> world(game).method_8501(pos, class_2246.field_10124.method_9564()));
    }

    // A torch 12 blocks away still counts as light and holds the stalker back; one 13 blocks away does not.
    @ParameterizedTest
    @CsvSource({"12, false", "13, true"})
    void aTorchWithinTwelveBlocksHoldsTheStalkerBack(int distance, boolean stalker) {
        TestGame game = new TestGame();
        game.run("norvilor maze");
        game.tick(1);
        snuff(game, 14);
        world(game).method_8501(game.player.method_24515().method_10069(distance, 0, 0), class_2246.field_10336.method_9564());
        game.tick(319);
        assertEquals(stalker, !all(game, CatacombStalkerEntity.class).isEmpty());
    }

    // Clears the column south of the player's feet, 1 to 10 blocks out, but for one stone 6 blocks out.
    private static void stoneBehind(TestGame game, class_2338 feet) {
        for (class_2338 pos : class_2338.method_10097(feet.method_10069(0, 0, 1), feet.method_10069(0, 5, 10))) {
            world(game).method_8501(pos, class_2246.field_10124.method_9564());
        }
        world(game).method_8501(feet.method_10069(0, 0, 6), class_2246.field_10340.method_9564());
    }

    // Job 10: a sharp turn in the veil moves a block behind the new view one step closer (seed 0 passes the 65 %);
    // so too after a relog or a respawn, whose new player's age starts again at 0.
    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void aSharpTurnInTheVeilShiftsABlockBehindThePlayer(boolean relog) {
        TestGame game = new TestGame();
        game.player.field_6012 = 1000;
        game.run("norvilor fracture");
        game.tick(1);
        if (relog) {
            game.player.field_6012 = 0;
        }
        game.tick(1);
        class_2338 feet = game.player.method_24515();
        stoneBehind(game, feet);
        game.player.method_36456(180); // now facing north: behind is south (+z)
        seed(game, 0);
        game.tick(8);
        assertTrue(world(game).method_8320(feet.method_10069(0, 0, 5)).method_27852(class_2246.field_10340));
        assertTrue(world(game).method_8320(feet.method_10069(0, 0, 6)).method_26215());
        assertEquals(1, sounds(game, ModSounds.FRACTURE_HUM));
    }

    // A turn made at home is no turn in the veil: coming back in, the first sample is taken afresh (seed 0 as above).
    @Test
    void aTurnMadeOutsideTheVeilShiftsNothingOnComingBack() {
        TestGame game = new TestGame();
        game.run("norvilor fracture");
        game.tick(8);
        game.run("norvilor return");
        game.player.method_36456(180);
        game.tick(40);
        game.run("norvilor fracture");
        class_2338 feet = game.player.method_24515();
        stoneBehind(game, feet);
        seed(game, 0);
        game.tick(1);
        assertTrue(world(game).method_8320(feet.method_10069(0, 0, 6)).method_27852(class_2246.field_10340));
    }

    // Job 10: at dread 70+ in a dark veil spot, paired particles only this player sees (seed 0: within 100 ticks);
    // not where block light is 5.
    @ParameterizedTest
    @CsvSource({"0, true", "5, false"})
    void highDreadInADarkVeilSpotShowsHallucinations(int light, boolean seen) {
        TestGame game = new TestGame();
        game.run("norvilor thered");
        world(game).setBlockLight(light);
        seed(game, 0);
        game.tick(100);
        assertEquals(seen, world(game).particles().stream()
                .anyMatch(particle -> particle.type() == class_2398.field_11207 && particle.viewer() == game.player));
    }

    // Job 10: at dread 90+ the vision corrupts now and then: nausea and a line in chat (seed 0: within 600 ticks).
    @Test
    void dreadOfNinetyCorruptsTheVision() {
        TestGame game = new TestGame();
        game.run("norvilor thered");
        seed(game, 0);
        game.tick(600);
        assertTrue(game.player.chat().stream().anyMatch(line -> List.of("[signal lost]", "something is in the signal",
                "the static is behind your eyes").contains(line.getString())));
    }

    // Job 10: at dread 80+ a ring starting 20 blocks out (age 1200k + 17, 15 %: seed 2 rolls 8) closes in,
    // snuffing the torches on it.
    @Test
    void aClosingRingSnuffsTheTorchesAroundThePlayer() {
        TestGame game = new TestGame();
        game.run("norvilor liminal");
        seed(game, 2);
        game.tick(1);
        class_2338 feet = game.player.method_24515();
        for (int distance : new int[]{5, 19, 25}) {
            world(game).method_8501(feet.method_10069(distance, 0, 0), class_2246.field_10336.method_9564());
        }
        game.tick(1215);
        seed(game, 2);
        game.tick(61);
        assertTrue(world(game).method_8320(feet.method_10069(5, 0, 0)).method_26215());
        assertTrue(world(game).method_8320(feet.method_10069(19, 0, 0)).method_26215());
        assertTrue(world(game).method_8320(feet.method_10069(25, 0, 0)).method_27852(class_2246.field_10336));
    }

    // Job 10: each veil dimension's signature, on its own beat.
    @ParameterizedTest
    @CsvSource({"noclip, 120, gust", "wastes, 100, spark", "sanctum, 70, bubble", "fun, 100, happy", "depths, 60, snow"})
    void eachVeilDimensionHasItsSignature(String command, int beat, String particle) {
        class_2398 type = switch (particle) {
            case "gust" -> class_2398.field_46763;
            case "spark" -> class_2398.field_29644;
            case "bubble" -> class_2398.field_11247;
            case "happy" -> class_2398.field_11211;
            default -> class_2398.field_28013;
        };
        TestGame game = new TestGame();
        game.run("norvilor " + command);
        game.tick(beat - 1);
        assertEquals(0, particles(game, type));
        game.tick(1);
        assertTrue(particles(game, type) > 0);
    }

    // Job 11: killing a creature in the veil puts an anchor ahead on a 12 % roll (seed 2: 8, seed 10: 13);
    // never in the Stillness.
    @ParameterizedTest
    @CsvSource({"fracture, 2, 1", "fracture, 10, 0", "stillness, 2, 0"})
    void aKillInTheVeilMayPutAnAnchorAhead(String command, long seed, int placed) {
        TestGame game = new TestGame();
        game.run("norvilor " + command);
        int before = anchors(game, 16);
        class_1308 creature = ModEntities.MIMIC.method_47821(world(game), game.player.method_24515().method_10069(2, 0, 0), class_3730.field_16467);
        seed(game, seed);
        creature.method_64397(world(game), new class_1282(game.player), 1000f);
        assertTrue(creature.method_31481());
        assertEquals(before + placed, anchors(game, 16));
    }
}
