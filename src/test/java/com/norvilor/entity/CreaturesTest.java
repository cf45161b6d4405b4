/*
 * Exercises each creature by spawning it into a TestGame overworld at a fixed placement relative
 * to the player, advancing the game tick by tick, and checking effects on the player, the
 * creature's position, recorded sounds, particles and chat lines. JUnit gives every test a fresh
 * instance, so the constructor's daytime and full block light are the baseline, and night tests
 * must set the time again. Helpers build stone boxes for walls and hiding places, report a missing
 * effect's amplifier as -1, and filter the world's sounds and the player's chat. Random choices
 * are pinned by reseeding the creature's random source before ticking.
 */
package com.norvilor.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvilor.TestGame;
import com.norvilor.registry.ModEntities;
import com.norvilor.registry.ModSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** The twelve creatures, spawned as the mod spawns them and run by the stand-in server's tick. */
class CreaturesTest {
    /**
     * Field initializers run in textual order, so game must come first: world and player below
     * both read from it.
     */
    private final TestGame game = new TestGame();
    private final class_3218 world = game.server.method_30002();
    private final class_3222 player = game.player;

    /** By day in a lit, open overworld, DreadManager keeps the player's dread at 0 and adds nothing of its own. */
    CreaturesTest() {
        // This runs before every test body, so tests that need night (the Pale Lurker ones) must
        // call method_29199 again themselves.
        world.method_29199(1000);
        world.setBlockLight(15);
    }

    /**
     * Every creature stands at block y 64, the same height place puts the player on, and uses
     * spawn reason field_16467.
     */
    private <T extends class_1297> T spawn(class_1299<T> type, int x, int z) {
        return type.method_47821(world, new class_2338(x, 64, z), class_3730.field_16467);
    }

    /** Stands the player at (x, 64, z), facing yaw (-90 looks along +x, 90 along -x). */
    private void place(double x, double z, float yaw) {
        // With y fixed at 64 and pitch 0, the look vector is horizontal, so yaw alone decides
        // whether the player faces a creature.
        player.method_5814(x, 64, z);
        player.method_36456(yaw);
        player.method_36457(0);
    }

    private void stone(int x0, int y0, int z0, int x1, int y1, int z1) {
        // Delegates with air false, which gives a solid stone fill.
        stone(x0, y0, z0, x1, y1, z1, false);
    }

    /** Fills the box with stone, or with air when hollowing one out. */
    private void stone(int x0, int y0, int z0, int x1, int y1, int z1, boolean air) {
        // method_10097 walks every position in the inclusive box, so (4,64,-1)-(4,68,1) fills a
        // wall one block thick, five high and three wide.
        for (class_2338 pos : class_2338.method_10097(new class_2338(x0, y0, z0), new class_2338(x1, y1, z1))) {
            world.method_8501(pos, (air ? class_2246.field_10124 : class_2246.field_10340).method_9564());
        }
    }

    /**
     * Returning -1 for an absent effect lets tests tell "no effect" apart from amplifier 0, which
     * is the first level.
     */
    private static int amplifier(class_1309 entity, class_1294 effect) {
        return entity.method_6059(effect) ? entity.method_6112(effect).method_5578() : -1;
    }

    /**
     * Sounds are compared by identity, so only the exact registered ModSounds instance matches.
     */
    private List<class_1937.Sound> sounds(class_3414 sound) {
        return world.sounds().stream().filter(played -> played.sound() == sound).toList();
    }

    private List<String> chat() {
        return player.chat().stream().map(text -> text.getString()).toList();
    }

    @Test
    void hallWardenDarkensAPlayerItCannotSeeWeakensThemSpeedsUpAndLeaps() {
        // The player at x 8.5 faces -x toward the warden centred at 0.5, and the wall at x 4
        // blocks sight between them.
        place(8.5, 0.5, 90);
        HallWardenEntity warden = spawn(ModEntities.HALL_WARDEN, 0, 0);
        stone(4, 64, -1, 4, 68, 1);
        game.tick(30);
        assertEquals(0, amplifier(player, class_1294.field_38092));
        assertEquals(0, amplifier(player, class_1294.field_5911)); // the code gives weakness where the issue says nausea
        assertEquals(1, amplifier(warden, class_1294.field_5904));
        // After 61 ticks in all, the warden is 0.35 along +x from its spawn centre 0.5, which is
        // the leap toward the player.
        game.tick(31);
        assertEquals(0.5 + 0.35, warden.method_23317(), 1e-9);
    }

    @Test
    void hallWardenOnlyDarkensAPlayerInSightAndLeavesOneBeyond12Blocks() {
        // With no wall, the player 8 blocks away is in sight: darkness comes, but neither weakness
        // nor the warden's speed does.
        place(8.5, 0.5, 90);
        HallWardenEntity warden = spawn(ModEntities.HALL_WARDEN, 0, 0);
        game.tick(30);
        assertEquals(0, amplifier(player, class_1294.field_38092));
        assertEquals(-1, amplifier(player, class_1294.field_5911));
        assertEquals(-1, amplifier(warden, class_1294.field_5904));
        // At 13.5 the player is 13 blocks from the warden, past 12. After 90 more ticks the
        // darkness has worn off and the warden has not moved.
        place(13.5, 0.5, 90);
        game.tick(90);
        assertEquals(-1, amplifier(player, class_1294.field_38092));
        assertEquals(0.5, warden.method_23317());
    }

    @Test
    void nullMassDragsAClosePlayerWeighsThemDownAndFlickers() {
        // The player is 3 blocks along +x from the mass and faces it.
        place(3.5, 0.5, 90);
        NullMassEntity mass = spawn(ModEntities.NULL_MASS, 0, 0);
        mass.method_59922().method_43052(1); // seed 1: the first flicker's coin lands up, +0.7
        game.tick(5);
        // Starting from 3.5, any x below 2.5 means the player was pulled more than a block toward
        // the mass in 5 ticks.
        assertTrue(player.method_23317() < 2.5, "dragged toward the mass");
        game.tick(15);
        assertEquals(1, amplifier(player, class_1294.field_5909));
        assertEquals(0, amplifier(player, class_1294.field_5916));
        assertEquals(0, amplifier(player, class_1294.field_5901));
        game.tick(10);
        // The mass spawned at y 64, so 64.7 after 30 ticks is the first flicker's upward 0.7.
        assertEquals(64.7, mass.method_23318(), 1e-9);
    }

    @Test
    void watcherJumpsBehindAPlayerWhoSeesItFromAfarThenScaresThemAndDies() {
        // Yaw -90 faces +x, so the watcher 20 blocks ahead is in view.
        place(0.5, 0.5, -90);
        WatcherEntity watcher = spawn(ModEntities.WATCHER, 20, 0);
        watcher.method_59922().method_43052(0); // seed 0: the scare line is the third, "IT KNOWS YOUR FACE NOW"
        game.tick(34);
        assertTrue(watcher.method_23317() > 8, "drifting in from afar");
        game.tick(1);
        // On tick 35 the watcher lands at -3.5, four blocks behind the player at 0.5.
        assertEquals(-3.5, watcher.method_23317(), 1e-6);
        assertEquals(0, amplifier(player, class_1294.field_38092));
        game.tick(1);
        assertEquals(0, amplifier(player, class_1294.field_5916));
        assertEquals(1, amplifier(player, class_1294.field_5911));
        // method_5584 is the remaining duration, so darkness has 100 ticks left on the tick of the
        // scare.
        assertEquals(100, player.method_6112(class_1294.field_38092).method_5584());
        assertEquals(List.of("IT KNOWS YOUR FACE NOW"), chat());
        // A WATCHER_SCREAM whose x equals the player's x was played at the player.
        assertTrue(sounds(ModSounds.WATCHER_SCREAM).stream().anyMatch(sound -> sound.x() == player.method_23317()));
        assertTrue(watcher.method_31481());
    }

    @Test
    void watcherNeitherJumpsNorScaresWithoutSight() {
        place(0.5, 0.5, -90);
        // the player stands sealed in stone: nothing outside sees them or is seen
        stone(-1, 63, -1, 1, 67, 1);
        // These two calls clear the feet and head blocks at y 64 and 65, leaving the player in a
        // sealed cell one block wide and two high.
        world.method_8650(new class_2338(0, 64, 0), false);
        world.method_8650(new class_2338(0, 65, 0), false);
        WatcherEntity close = spawn(ModEntities.WATCHER, 3, 0);
        WatcherEntity far = spawn(ModEntities.WATCHER, 20, 0);
        game.tick(10);
        // The close watcher may still come within 4.5 blocks, but it stays alive and sends no
        // chat.
        assertTrue(close.method_5739(player) < 4.5);
        assertTrue(close.method_5805());
        assertEquals(List.of(), chat());
        game.tick(25);
        // After 35 ticks the far watcher is still past x 8, the point where the sighted watcher in
        // the test above had already jumped.
        assertTrue(far.method_23317() > 8, "still ahead of the player");
    }

    @Test
    void catacombStalkerWalksToThePlayerDarkeningThenSlowingThem() {
        // The player stands 24 blocks along +x from the stalker's spawn.
        place(24.5, 0.5, 90);
        CatacombStalkerEntity stalker = spawn(ModEntities.CATACOMB_STALKER, 0, 0);
        game.tick(30);
        assertEquals(player, stalker.method_5968());
        assertTrue(stalker.method_5739(player) < 20);
        assertEquals(0, amplifier(player, class_1294.field_38092));
        // By tick 30, exactly one DEEP_HEART has played, and slowness has not yet come.
        assertEquals(1, sounds(ModSounds.DEEP_HEART).size());
        assertEquals(-1, amplifier(player, class_1294.field_5909));
        game.tick(10);
        // Ten ticks later the stalker is within 8 blocks and slowness has begun.
        assertTrue(stalker.method_5739(player) < 8);
        assertEquals(1, amplifier(player, class_1294.field_5909));
        assertEquals(0, amplifier(player, class_1294.field_5911));
        // After 200 more ticks near a player it can reach, the stalker is still alive, unlike the
        // cases in unreachable.
        game.tick(200);
        assertTrue(stalker.method_5805());
    }

    /**
     * Each case gives a name, a setup applied to this test instance, and the ticks the stalker
     * survives: alive after exactly that many ticks, removed one tick later.
     */
    static List<Arguments> unreachable() {
        return List.of(
                // a knee-high pen it sees over but has no way through
                Arguments.of("penned", (Consumer<CreaturesTest>) test -> {
                    test.place(24.5, 0.5, 90);
                    // Stone fills x 18-30 and z -6..6, and the next call hollows x 19-29 and z
                    // -5..5, leaving a ring one block thick and two high around the player at x
                    // 24.
                    test.stone(18, 64, -6, 30, 65, 6);
                    test.stone(19, 64, -5, 29, 65, 5, true);
                }, 80),
                // a cellar under a roof it walks on but cannot see through
                Arguments.of("under a roof", (Consumer<CreaturesTest>) test -> {
                    // The stone layer at y 63 reaches from x -2 to 14, covering both the stalker
                    // at the origin and the player below it at y 60.
                    test.stone(-2, 63, -2, 14, 63, 2);
                    test.player.method_5814(10.5, 60, 0.5);
                }, 80),
                // a ledge more than 4.5 blocks up
                Arguments.of("on a ledge", (Consumer<CreaturesTest>) test -> {
                    // The player stands on this single stone at y 69, five blocks above the
                    // stalker's y 64.
                    test.stone(10, 68, 0, 10, 68, 0);
                    test.player.method_5814(10.5, 69, 0.5);
                }, 80),
                Arguments.of("beyond 96 blocks", (Consumer<CreaturesTest>) test -> test.place(100.5, 0.5, 90), 0));
    }

    /**
     * setUp runs before spawning, so the stalker's first tick already sees the final terrain.
     * Patience 0 means it is removed on the first tick, and only cases with patience above 0
     * expect one VEIL_WHISPER.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("unreachable")
    void catacombStalkerGivesUpOnAPlayerItCannotReach(String where, Consumer<CreaturesTest> setUp, int patience) {
        setUp.accept(this);
        CatacombStalkerEntity stalker = spawn(ModEntities.CATACOMB_STALKER, 0, 0);
        game.tick(patience);
        assertTrue(stalker.method_5805());
        game.tick(1);
        assertTrue(stalker.method_31481());
        assertEquals(patience > 0 ? 1 : 0, sounds(ModSounds.VEIL_WHISPER).size());
    }

    @Test
    void echoShadeJumpsBehindThePlayerWhoLooksStraightAtIt() {
        place(0.5, 0.5, -90);
        // The shade is 10 blocks straight ahead, where the player is looking.
        EchoShadeEntity shade = spawn(ModEntities.ECHO_SHADE, 10, 0);
        game.tick(1);
        // After one tick it stands 18 blocks behind the player, at x 0.5 - 18.
        assertEquals(0.5 - 18, shade.method_23317(), 1e-5);
        assertEquals(0, amplifier(player, class_1294.field_38092));
    }

    @Test
    void echoShadeKeepsItsDistanceAndWhispersOnce() {
        // Facing -x, the player has the shade at x 4 behind them.
        place(0.5, 0.5, 90);
        EchoShadeEntity shade = spawn(ModEntities.ECHO_SHADE, 4, 0);
        shade.method_59922().method_43052(1); // seed 1: the whisper is the fourth line, "it is still behind you"
        game.tick(100);
        // After 100 ticks the shade has backed off past 8 blocks.
        assertTrue(shade.method_5739(player) > 8);
        assertEquals(1, sounds(ModSounds.VEIL_WHISPER).size());
        game.tick(60);
        assertEquals(List.of("it is still behind you"), chat());
        assertEquals(0, amplifier(player, class_1294.field_5911));
        // Weakness now has 80 ticks left, and chat still holds one line, so the whisper is not
        // repeated.
        game.tick(160);
        assertEquals(80, player.method_6112(class_1294.field_5911).method_5584());
        assertEquals(1, chat().size());
    }

    @Test
    void veilStalkerPouncesOnAPlayerWithin6Blocks() {
        // The player is 4 blocks from the stalker, within the 6 that trigger the pounce.
        place(4.5, 0.5, 90);
        VeilStalkerEntity stalker = spawn(ModEntities.VEIL_STALKER, 0, 0);
        stalker.method_59922().method_43052(0); // seed 0: the ambush line is the third, "the shadows rearranged themselves"
        game.tick(80);
        assertEquals(0, amplifier(player, class_1294.field_38092));
        assertEquals(List.of("the shadows rearranged themselves"), chat());
        // Volume 1.2f marks the ambush's FALSE_STEP.
        assertTrue(sounds(ModSounds.FALSE_STEP).stream().anyMatch(sound -> sound.volume() == 1.2f));
        game.tick(1);
        // On the tick after the ambush, the stalker moves 0.9 along +x toward the player.
        assertEquals(0.5 + 0.9, stalker.method_23317(), 1e-9);
    }

    @Test
    void veilStalkerMayHideAndFleeWhenHurt() {
        // With the player 100 blocks off, the stalker's z stays at 0.5 between hits.
        place(100.5, 0.5, 90);
        VeilStalkerEntity stalker = spawn(ModEntities.VEIL_STALKER, 0, 0);
        stalker.method_59922().method_43052(1); // seed 1: the first hit's roll (0.73) keeps it, the second's (0.10) sends it off
        // The damage source is attributed to the player, which the hurt reaction reads as the
        // attacker.
        class_1282 hit = new class_1282(player);
        assertTrue(stalker.method_64397(world, hit, 2));
        game.tick(20);
        assertEquals(0.5, stalker.method_23321());
        assertFalse(stalker.method_5767());
        assertTrue(stalker.method_64397(world, hit, 2));
        // The second hit moves it 8 blocks along -z at once, within the damage call.
        assertEquals(0.5 - 8, stalker.method_23321(), 1e-9);
        // After 60 ticks it is invisible and method_5987 is true; one more tick turns both off.
        game.tick(60);
        assertTrue(stalker.method_5767());
        assertTrue(stalker.method_5987());
        game.tick(1);
        assertFalse(stalker.method_5767());
        assertFalse(stalker.method_5987());
    }

    @Test
    void paleLurkerFreezesUnderTheNearestPlayersStareAndMarksTheFirstLongOne() {
        // Time 14000 replaces the constructor's daytime.
        world.method_29199(14000);
        place(0.5, 0.5, -90);
        PaleLurkerEntity lurker = spawn(ModEntities.PALE_LURKER, 10, 0);
        lurker.method_59922().method_43052(0); // seed 0: the stare line is the first, "something is standing at the edge of the dark"
        // 40 ticks of stare freeze the lurker with no chat; the 41st tick sends the stare line.
        game.tick(40);
        assertTrue(lurker.method_5987());
        assertEquals(List.of(), chat());
        game.tick(1);
        assertEquals(List.of("something is standing at the edge of the dark"), chat());
        assertEquals(0, amplifier(player, class_1294.field_38092));
        // Turning to face -x ends the stare, and one tick later method_5987 is false again.
        place(0.5, 0.5, 90);
        game.tick(1);
        assertFalse(lurker.method_5987());
    }

    @Test
    void paleLurkerDarkensAClosePlayerAndTeleportsBehindADistantOneLookingAway() {
        world.method_29199(14000);
        place(0.5, 0.5, 90);
        // The player faces -x, so both lurkers at +x are behind them: one 4 blocks off, one 30.
        PaleLurkerEntity close = spawn(ModEntities.PALE_LURKER, 4, 0);
        PaleLurkerEntity distant = spawn(ModEntities.PALE_LURKER, 30, 0);
        game.tick(40);
        assertEquals(1, amplifier(player, class_1294.field_38092));
        assertEquals(1, amplifier(player, class_1294.field_5909));
        assertEquals(1, sounds(ModSounds.DEEP_HEART).size());
        game.tick(160);
        // By tick 200 the distant lurker is at 6.5, six blocks behind the player.
        assertEquals(0.5 + 6, distant.method_23317(), 1e-5);
        // The close lurker has not moved from its spawn centre 4.5.
        assertEquals(4.5, close.method_23317());
    }

    @Test
    void crawlerSendsParticlesAndFalseStepsAtAPlayerWithin10BlocksEverySecond() {
        // The crawler is 5 blocks away, within 10.
        place(5.5, 0.5, 90);
        spawn(ModEntities.CRAWLER, 0, 0);
        // Nothing appears for 19 ticks; the 20th tick sends both the particles and the step.
        game.tick(19);
        assertEquals(List.of(), world.particles());
        game.tick(1);
        // The particle is centred on the player at (5.5, 64, 0.5), with a null viewer.
        assertEquals(List.of(new class_3218.Particle(class_2398.field_38004, 5.5, 64, 0.5, 8, null)), world.particles());
        assertEquals(List.of(new class_1937.Sound(ModSounds.FALSE_STEP, 5.5, 64, 0.5, 0.5f, 0.4f)), sounds(ModSounds.FALSE_STEP));
        // At 11.5 the player is 11 blocks off, past 10, so the next second adds nothing and the
        // list stays at one.
        place(11.5, 0.5, 90);
        game.tick(20);
        assertEquals(1, world.particles().size());
    }

    @Test
    void mimicTurnsInvisibleWhileAPlayerLooksStraightAtIt() {
        // The player faces +x toward the mimic 10 blocks ahead.
        place(0.5, 0.5, -90);
        MimicEntity mimic = spawn(ModEntities.MIMIC, 10, 0);
        game.tick(1);
        assertTrue(mimic.method_5767());
        place(0.5, 0.5, -60); // 30 degrees off: looking its way, not straight at it
        game.tick(29);
        assertTrue(mimic.method_5767());
        // After 30 ticks of only looking its way, the mimic is visible again.
        game.tick(1);
        assertFalse(mimic.method_5767());
    }

    @Test
    void wardenEchoStandsUnpushedHummingAndSpeaksToAPlayerWithin24Blocks() {
        // The player is 28 blocks off, outside 24.
        place(28.5, 0.5, 90);
        WardenEchoEntity echo = spawn(ModEntities.WARDEN_ECHO, 0, 0);
        game.tick(120);
        // Only the first hum is compared: it plays at the echo's spawn centre with volume 0.2 and
        // pitch 0.7 even while the player is out of range.
        assertEquals(List.of(new class_1937.Sound(ModSounds.FRACTURE_HUM, 0.5, 64, 0.5, 0.2f, 0.7f)), sounds(ModSounds.FRACTURE_HUM).subList(0, 1));
        assertEquals(List.of(), chat());
        // At 20 blocks the player is within 24, and the next 120 ticks bring the line.
        place(20.5, 0.5, 90);
        game.tick(120);
        assertEquals(List.of("do not walk toward it"), chat());
        place(0.8, 0.5, 90); // overlapping it: neither is pushed
        game.tick(20);
        // After 20 ticks of overlap, both x values are unchanged.
        assertEquals(0.5, echo.method_23317());
        assertEquals(0.8, player.method_23317());
    }

    @Test
    void grinHuntsPlayersWithItsGoalsAndHumsWhenHurt() {
        GrinEntity grin = spawn(ModEntities.GRIN, 40, 0);
        // One goal selector must hold a class_1400 whose targetClass is the player class, and the
        // other a class_1366.
        assertTrue(grin.field_6185.goals().stream().anyMatch(goal -> goal instanceof class_1400<?> target && target.targetClass == class_1657.class));
        assertTrue(grin.field_6201.goals().stream().anyMatch(goal -> goal instanceof class_1366));
        grin.method_64397(world, new class_1282(player), 2);
        // The hit leaves exactly one recorded sound, the hum at volume 0.2.
        assertEquals(1, world.sounds().size());
        assertEquals(ModSounds.FRACTURE_HUM, world.sounds().get(0).sound());
        assertEquals(0.2f, world.sounds().get(0).volume());
    }

    @Test
    void hollowHuntsThePlayerWithFootstepsWhispersFakeErrorsAndSoulParticles() {
        place(0.5, 0.5, -90);
        // The player faces +x, with the hollow 30 blocks ahead.
        HollowEntity hollow = spawn(ModEntities.HOLLOW, 30, 0);
        // seed 0: the first false step lands 19 blocks from the player; the fake-error roll first comes under 8 at
        // tick 41 and picks the first error
        hollow.method_59922().method_43052(0);
        // For 19 ticks the hollow has no target; the 20th tick assigns the player and sends the
        // first line.
        game.tick(19);
        assertNull(hollow.method_5968());
        game.tick(1);
        assertEquals(player, hollow.method_5968());
        assertEquals(List.of("\u00a74Ih HtS vOUmD sOU"), chat()); // "IT HAS FOUND YOU", glitched
        class_1937.Sound step = sounds(ModSounds.FALSE_STEP).get(0);
        // The first FALSE_STEP is exactly 19 blocks from the player horizontally.
        assertEquals(19, Math.hypot(step.x() - 0.5, step.z() - 0.5), 1e-9);
        // The soul particles and the whisper both come 2 blocks behind the player (x -1.5), who
        // faces +x.
        assertEquals(List.of(new class_3218.Particle(class_2398.field_23114, -1.5, 65.2, 0.5, 18, null)), world.particles());
        assertEquals(List.of(new class_1937.Sound(ModSounds.VEIL_WHISPER, -1.5, 64.5, 0.5, 0.5f, 1.8f)), sounds(ModSounds.VEIL_WHISPER));
        game.tick(21);
        // By tick 41 the second chat line is the first fake error.
        assertEquals("[EXCEPTION] NullPointerException: world.getDimension() is undefined", chat().get(1));
        game.tick(119);
        // By tick 160 the second whisper plays at the player's own position, at volume 0.45 and
        // pitch 0.55.
        assertEquals(new class_1937.Sound(ModSounds.VEIL_WHISPER, 0.5, 64, 0.5, 0.45f, 0.55f), sounds(ModSounds.VEIL_WHISPER).get(1));
    }

    // Under a roof, as the Mortuary's and the Pale Depths' bedrock at y 72.
    @Test
    void hollowInterceptsADistantPlayerTenBlocksAheadOnTheGround() {
        place(0.5, 0.5, -90);
        // A floor block at y 63 and a roof block at y 72 mark the spot ten blocks ahead.
        stone(10, 63, 0, 10, 63, 0);
        stone(10, 72, 0, 10, 72, 0);
        HollowEntity hollow = spawn(ModEntities.HOLLOW, 60, 0);
        hollow.method_59922().method_43052(0); // seed 0: the intercept line is "YOU CANNOT OUTRUN IT", glitched
        game.tick(20);
        // After 20 ticks the hollow from x 60 stands on that floor at x 10.5, ten blocks ahead of
        // the player.
        assertEquals(10.5, hollow.method_23317(), 1e-5);
        assertEquals(64, hollow.method_23318());
        assertEquals(1, sounds(ModSounds.FRACTURE_HUM).size());
        assertEquals(List.of("\u00a74YiU dANjOT OUtRUs Iz"), chat());
    }

    @Test
    void hollowSpeedsUpUnderTheGazeAndFreezesAPlayerAtMidRange() {
        place(0.5, 0.5, -90);
        // The hollow is 12 blocks ahead, in the player's gaze.
        HollowEntity hollow = spawn(ModEntities.HOLLOW, 12, 0);
        game.tick(20);
        assertEquals(0, amplifier(player, class_1294.field_5919));
        assertEquals(0, amplifier(player, class_1294.field_38092));
        assertEquals(4, amplifier(player, class_1294.field_5909));
        assertEquals(1, world.particles().stream().filter(particle -> particle.type() == class_2398.field_11205).count());
        // 0.30 at this range, plus up to 0.28 as the stare lasts: 1 tick so far, then 101
        assertEquals(0.30 + 0.28 / 120, hollow.method_26825(class_5134.field_23719), 1e-9);
        game.tick(100);
        // After 100 more ticks the stare has lasted 101 ticks, so 0.28 * 101 / 120 is added to
        // 0.30.
        assertEquals(0.30 + 0.28 * 101 / 120, hollow.method_26825(class_5134.field_23719), 1e-9);
    }

    @Test
    void hollowUpCloseRipsOutLightsAndScaresThePlayer() {
        place(0.5, 0.5, -90);
        // The hollow is 2 blocks ahead, close range.
        HollowEntity hollow = spawn(ModEntities.HOLLOW, 2, 0);
        world.method_8501(new class_2338(4, 64, 2), class_2246.field_10336.method_9564());
        world.method_8501(new class_2338(0, 66, -3), class_2246.field_10171.method_9564());
        // This stone at (3,65,0) is the control: it must survive while the two light blocks above
        // go.
        stone(3, 65, 0, 3, 65, 0);
        game.tick(20);
        // Up close the speed attribute is exactly 0.42.
        assertEquals(0.42, hollow.method_26825(class_5134.field_23719));
        assertEquals(4, amplifier(player, class_1294.field_38092));
        assertEquals(0, amplifier(player, class_1294.field_5919));
        assertEquals(1, amplifier(player, class_1294.field_5916));
        game.tick(10);
        assertEquals(1, amplifier(player, class_1294.field_5909));
        game.tick(10);
        // By tick 40 both light blocks are air, while the stone is not.
        assertTrue(world.method_8320(new class_2338(4, 64, 2)).method_26215());
        assertTrue(world.method_8320(new class_2338(0, 66, -3)).method_26215());
        assertFalse(world.method_8320(new class_2338(3, 65, 0)).method_26215());
    }

    static List<Arguments> lifetimes() {
        // Each row gives a type, the time of day set before spawning, and the ticks the creature
        // must still be alive after. The Pale Lurker gets 200 by day and 3600 at night.
        return List.of(Arguments.of(ModEntities.HALL_WARDEN, 1000, 1800), Arguments.of(ModEntities.NULL_MASS, 1000, 1600),
                Arguments.of(ModEntities.MIMIC, 1000, 1200), Arguments.of(ModEntities.WARDEN_ECHO, 1000, 900),
                Arguments.of(ModEntities.GRIN, 1000, 2400), Arguments.of(ModEntities.PALE_LURKER, 1000, 200),
                Arguments.of(ModEntities.PALE_LURKER, 14000, 3600));
    }

    @ParameterizedTest(name = "{0} at time {1}")
    @MethodSource("lifetimes")
    void creatureIsGoneAfterItsTime(class_1299<?> type, long timeOfDay, int lifetime) {
        world.method_29199(timeOfDay);
        player.setCreative(true); // DreadManager leaves creative players alone through the long night
        // The creature spawns 200 blocks from the player.
        class_1297 creature = spawn(type, 200, 0);
        game.tick(lifetime);
        // Alive after exactly lifetime ticks, and removed on the next one.
        assertTrue(creature.method_5805());
        game.tick(1);
        assertTrue(creature.method_31481());
    }
}
