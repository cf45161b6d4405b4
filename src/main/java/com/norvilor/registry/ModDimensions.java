/*
 * Moves players into and out of sixteen custom dimensions and builds each dimension's layout on
 * demand, as a grid of 16 by 16 cells with their origins at a fixed height. A trip goes through
 * sendPlayerTo. It records the player's position when they leave the level keyed
 * class_1937.field_25179, builds a square of cells around an anchor derived from where the player
 * stood, clears space at the arrival point and teleports the player to the middle of the anchor's
 * cell; returnPlayer later uses up that record. Each cell is built from integer hashes of its
 * coordinates, and sometimes of the dimension key, which decide its openings, its variant, its
 * lights and any rare extras. A marker state written at the cell's origin makes later builds of
 * that cell return early. expandAround, spawnAnchorAhead and activateVeilAnchor act only while the
 * player is already in one of these dimensions, and the only mutable field is the static
 * return-position map.
 */
package com.norvilor.registry;

import com.norvilor.NorviLorMod;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5217;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class ModDimensions {
    /**
     * Each key combines class_7924.field_41223 with a path from NorviLorMod.id. The rest of the
     * class tells keys apart with ==, comparing against these constants.
     */
    public static final class_5321<class_1937> FRACTURE_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("fracture"));
    public static final class_5321<class_1937> LIMINAL_HALLS_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("liminal_halls"));
    public static final class_5321<class_1937> NOCLIP_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("noclip"));
    public static final class_5321<class_1937> TORCH_MAZE_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("torch_maze"));
    public static final class_5321<class_1937> PALE_DEPTHS_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("pale_depths"));
    public static final class_5321<class_1937> STILLNESS_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("stillness"));
    public static final class_5321<class_1937> ASHEN_FARMS_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("ashen_farms"));
    public static final class_5321<class_1937> SIGNAL_WASTES_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("signal_wastes"));
    public static final class_5321<class_1937> SUNKEN_SANCTUM_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("sunken_sanctum"));
    public static final class_5321<class_1937> PALE_WALKS_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("pale_walks"));
    public static final class_5321<class_1937> MORTUARY_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("mortuary"));
    public static final class_5321<class_1937> ARCHIVE_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("archive"));
    public static final class_5321<class_1937> DRAIN_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("drain"));
    public static final class_5321<class_1937> THE_RED_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("the_red"));
    public static final class_5321<class_1937> CAVE_SYSTEM_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("cave_system"));
    public static final class_5321<class_1937> LEVEL_FUN_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, NorviLorMod.id("level_fun"));
    /**
     * All sixteen keys. isVeilDimension tests membership in this list, and that test gates
     * expandAround, activateVeilAnchor and spawnAnchorAhead. Arrays.asList returns a fixed-size
     * list, so entries cannot be added at run time.
     */
    private static final List<class_5321<class_1937>> VEIL_DIMENSIONS = Arrays.asList(
            FRACTURE_LEVEL_KEY,
            LIMINAL_HALLS_LEVEL_KEY,
            NOCLIP_LEVEL_KEY,
            TORCH_MAZE_LEVEL_KEY,
            PALE_DEPTHS_LEVEL_KEY,
            STILLNESS_LEVEL_KEY,
            ASHEN_FARMS_LEVEL_KEY,
            SIGNAL_WASTES_LEVEL_KEY,
            SUNKEN_SANCTUM_LEVEL_KEY,
            PALE_WALKS_LEVEL_KEY,
            MORTUARY_LEVEL_KEY,
            ARCHIVE_LEVEL_KEY,
            DRAIN_LEVEL_KEY,
            THE_RED_LEVEL_KEY,
            CAVE_SYSTEM_LEVEL_KEY,
            LEVEL_FUN_LEVEL_KEY
    );
    /**
     * The fourteen targets of sendPlayerToRandomVeilDimension. STILLNESS and MORTUARY are absent,
     * so players reach those two only through their own sendPlayerTo methods. The order of this
     * list decides which key a given random value selects.
     */
    private static final List<class_5321<class_1937>> RANDOM_ENTRY_DIMENSIONS = Arrays.asList(
            LIMINAL_HALLS_LEVEL_KEY,
            NOCLIP_LEVEL_KEY,
            TORCH_MAZE_LEVEL_KEY,
            FRACTURE_LEVEL_KEY,
            PALE_DEPTHS_LEVEL_KEY,
            ASHEN_FARMS_LEVEL_KEY,
            SIGNAL_WASTES_LEVEL_KEY,
            SUNKEN_SANCTUM_LEVEL_KEY,
            PALE_WALKS_LEVEL_KEY,
            ARCHIVE_LEVEL_KEY,
            DRAIN_LEVEL_KEY,
            THE_RED_LEVEL_KEY,
            CAVE_SYSTEM_LEVEL_KEY,
            LEVEL_FUN_LEVEL_KEY
    );
    /**
     * Height of every cell origin and of the anchor from selectAnchor. The arrival height in
     * sendPlayerTo and the y from findTorchMazeSpawn are both computed from it.
     */
    private static final int ARRIVAL_Y = 64;

    /**
     * Per-player return points keyed by UUID. saveReturnPos and sendPlayerTo write them and
     * returnPlayer removes them. The field is private, so nothing outside this class reads or
     * changes an entry, and a ConcurrentHashMap allows access from several threads.
     */
    private static final Map<UUID, class_243> RETURN_POSITIONS = new ConcurrentHashMap<>();

    private ModDimensions() {
    }

    /**
     * Records the position from method_73189 only while the player is in class_1937.field_25179,
     * replacing any earlier entry for that UUID. In any other level it does nothing, so a call
     * made inside one of these dimensions keeps the earlier departure point.
     */
    public static void saveReturnPos(class_3222 player) {
        if (player.method_51469().method_27983() == class_1937.field_25179) {
            RETURN_POSITIONS.put(player.method_5667(), player.method_73189());
        }
    }

    /**
     * Each named entry point passes its own key to sendPlayerTo and returns that result unchanged.
     * FRACTURE has no minimum in generateCells, so its arrival builds radius 3: 7 by 7 = 49 cells.
     */
    public static boolean sendPlayerToFracture(class_3222 player) {
        return sendPlayerTo(player, FRACTURE_LEVEL_KEY);
    }

    /**
     * LIMINAL_HALLS raises the radius to at least 4 in generateCells, so the arrival builds 9 by 9
     * = 81 cells.
     */
    public static boolean sendPlayerToLiminalHalls(class_3222 player) {
        return sendPlayerTo(player, LIMINAL_HALLS_LEVEL_KEY);
    }

    /**
     * SIGNAL_WASTES raises the radius to at least 5, so the arrival builds 11 by 11 = 121 cells on
     * open ground.
     */
    public static boolean sendPlayerToSignalWastes(class_3222 player) {
        return sendPlayerTo(player, SIGNAL_WASTES_LEVEL_KEY);
    }

    /**
     * SUNKEN_SANCTUM uses the same open-ground shell and minimum radius 5 as SIGNAL_WASTES.
     */
    public static boolean sendPlayerToSunkenSanctum(class_3222 player) {
        return sendPlayerTo(player, SUNKEN_SANCTUM_LEVEL_KEY);
    }

    /**
     * PALE_DEPTHS has no entry in the generateCells radius chain, in markerFor or in paletteFor,
     * so it uses radius 3 and the default marker and palette.
     */
    public static boolean sendPlayerToPaleDepths(class_3222 player) {
        return sendPlayerTo(player, PALE_DEPTHS_LEVEL_KEY);
    }

    /**
     * ASHEN_FARMS builds an 11 by 11 square of open-ground cells on arrival.
     */
    public static boolean sendPlayerToAshenFarms(class_3222 player) {
        return sendPlayerTo(player, ASHEN_FARMS_LEVEL_KEY);
    }

    /**
     * Picks a destination other than the player's current level from RANDOM_ENTRY_DIMENSIONS. From
     * inside one of those fourteen levels 13 candidates remain. From anywhere else, including
     * STILLNESS or MORTUARY, all 14 remain.
     */
    public static boolean sendPlayerToRandomVeilDimension(class_3222 player) {
        class_5321<class_1937> current = player.method_51469().method_27983();
        List<class_5321<class_1937>> candidates = RANDOM_ENTRY_DIMENSIONS.stream()
                .filter(key -> key != current)
                .toList();
        if (candidates.isEmpty()) {
            return false;
        }
        // floorMod keeps the index in 0..size-1 even for a negative value from method_43054. For
        // example, -7 with 13 candidates gives index 6, and 20 with 14 candidates gives 6.
        int index = Math.floorMod(player.method_59922().method_43054(), candidates.size());
        return sendPlayerTo(player, candidates.get(index));
    }

    /**
     * NOCLIP raises the radius to at least 6, so arrival builds 13 by 13 = 169 cells.
     */
    public static boolean sendPlayerToNoClip(class_3222 player) {
        return sendPlayerTo(player, NOCLIP_LEVEL_KEY);
    }

    /**
     * TORCH_MAZE has the largest minimum radius, 7, so arrival and every expandAround call cover
     * 15 by 15 = 225 cells.
     */
    public static boolean sendPlayerToTorchMaze(class_3222 player) {
        return sendPlayerTo(player, TORCH_MAZE_LEVEL_KEY);
    }

    /**
     * STILLNESS is absent from RANDOM_ENTRY_DIMENSIONS, so this method is one of the routes into
     * it shown here. Its minimum radius is 5.
     */
    public static boolean sendPlayerToStillness(class_3222 player) {
        return sendPlayerTo(player, STILLNESS_LEVEL_KEY);
    }

    /**
     * Pale Walks arrival is one block higher than other dimensions, because buildPaleWalksCell
     * raises the walking surface by a layer. Minimum radius 4.
     */
    public static boolean sendPlayerToPaleWalks(class_3222 player) {
        return sendPlayerTo(player, PALE_WALKS_LEVEL_KEY);
    }

    /**
     * MORTUARY is not among the random targets. Minimum radius 4.
     */
    public static boolean sendPlayerToMortuary(class_3222 player) {
        return sendPlayerTo(player, MORTUARY_LEVEL_KEY);
    }

    /**
     * ARCHIVE arrival builds 9 by 9 cells.
     */
    public static boolean sendPlayerToArchive(class_3222 player) {
        return sendPlayerTo(player, ARCHIVE_LEVEL_KEY);
    }

    /**
     * DRAIN keeps a minimum radius of 3, the same as the arrival default.
     */
    public static boolean sendPlayerToDrain(class_3222 player) {
        return sendPlayerTo(player, DRAIN_LEVEL_KEY);
    }

    /**
     * THE_RED also has minimum radius 3. Its cells are flat ground with occasional hashed
     * features.
     */
    public static boolean sendPlayerToTheRed(class_3222 player) {
        return sendPlayerTo(player, THE_RED_LEVEL_KEY);
    }

    /**
     * CAVE_SYSTEM raises the radius to 5, so arrival builds 121 cells.
     */
    public static boolean sendPlayerToCaveSystem(class_3222 player) {
        return sendPlayerTo(player, CAVE_SYSTEM_LEVEL_KEY);
    }

    /**
     * LEVEL_FUN raises the radius to 4, so arrival builds 81 cells.
     */
    public static boolean sendPlayerToLevelFun(class_3222 player) {
        return sendPlayerTo(player, LEVEL_FUN_LEVEL_KEY);
    }

    /**
     * Uses equals on the sixteen-entry list, and a key outside it returns false.
     */
    public static boolean isVeilDimension(class_5321<class_1937> key) {
        return VEIL_DIMENSIONS.contains(key);
    }

    /**
     * Core of every trip. When no level exists for key it returns false before recording, building
     * or moving anything. Otherwise it records the return point, builds the arrival cells, clears
     * the arrival spot and returns the result of method_48105. The cells stay built even if that
     * final call returns false.
     */
    private static boolean sendPlayerTo(class_3222 player, class_5321<class_1937> key) {
        // A null here means the server has no level for key, which is the only early exit before
        // the world is touched.
        class_3218 target = player.method_51469().method_8503().method_3847(key);
        if (target == null) {
            return false;
        }
        // Same rule as saveReturnPos: only departures from class_1937.field_25179 are recorded.
        // Hopping between these dimensions therefore keeps the original departure point for
        // returnPlayer.
        if (player.method_51469().method_27983() == class_1937.field_25179) {
            RETURN_POSITIONS.put(player.method_5667(), player.method_73189());
        }
        // The anchor depends on where the player stood in the level they are leaving, so players
        // leaving from nearby spots arrive in the same region and share its cells.
        class_2338 anchor = selectAnchor(player.method_24515());
        buildArrivalSpace(target, key, anchor);
        // selectAnchor yields a multiple of 64 plus 32, which is a cell origin, so adding 8.5 puts
        // the player in the middle of that cell. For example, anchor x 96 gives 104.5, inside cell
        // 6, which spans 96..111.
        double x = anchor.method_10263() + 8.5;
        // The common shell in buildCell fills offset 0 with the palette carpet and clears the
        // layers above it. buildPaleWalksCell also fills offset 1, so the player goes to 65
        // normally and to 66 in Pale Walks.
        double y = ARRIVAL_Y + (key == PALE_WALKS_LEVEL_KEY ? 2.0 : 1.0);
        double z = anchor.method_10260() + 8.5;
        class_2338 feet = class_2338.method_49637(x, y, z);
        // A variant may put a wall or furniture state exactly at the arrival spot. Any state at
        // feet or feet.method_10084() that passes method_51367 is replaced with the state clearBox
        // writes, except a VEIL_ANCHOR, which stays.
        for (class_2338 pos : List.of(feet, feet.method_10084())) {
            class_2680 state = target.method_8320(pos);
            if (state.method_51367() && !state.method_27852(ModBlocks.VEIL_ANCHOR)) {
                target.method_8501(pos, class_2246.field_10124.method_9564());
            }
        }
        // Passes through the player's current method_36454 and method_36455 values and an empty
        // set.
        return player.method_48105(target, x, y, z, Set.of(), player.method_36454(), player.method_36455(), true);
    }

    /**
     * Sends the player to the level held in overworld. The target is their recorded position if
     * one exists, otherwise the spawn column. The record is removed before the teleport, so each
     * recorded position is used at most once, even when method_48105 then returns false.
     */
    public static boolean returnPlayer(class_3222 player) {
        class_3218 overworld = player.method_51469().method_8503().method_30002();
        class_243 saved = RETURN_POSITIONS.remove(player.method_5667());
        if (saved != null) {
            // Raises y to at least 0.5 over the method_8624 heightmap value at the saved column. A
            // saved y of 40 over a value of 70 gives 70.5, while a saved y of 90 stays at 90.
            // Math.floor maps a coordinate such as -0.3 to column -1, not 0.
            double safeY = Math.max(saved.field_1351, overworld.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(saved.field_1352), (int) Math.floor(saved.field_1350)) + 0.5);
            return player.method_48105(overworld, saved.field_1352, safeY, saved.field_1350, Set.of(), player.method_36454(), player.method_36455(), true);
        }

        // Without a record the target is the block from method_74897 of the spawn data, centred
        // with +0.5 on x and z and placed 1.0 over the heightmap value there.
        class_5217.class_12064 spawnData = overworld.method_8401().method_74893();
        class_2338 worldSpawn = spawnData.method_74897();
        double y = overworld.method_8624(class_2902.class_2903.field_13203, worldSpawn.method_10263(), worldSpawn.method_10260()) + 1.0;
        return player.method_48105(overworld, worldSpawn.method_10263() + 0.5, y, worldSpawn.method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455(), true);
    }

    /**
     * Maps a position to one arrival anchor for each 4 by 4 group of chunkPos coordinates: the
     * shifts floor-divide each coordinate by 4 and scale it by 64. The anchor sits 32 blocks into
     * that 64-block square, at ARRIVAL_Y.
     */
    private static class_2338 selectAnchor(class_2338 origin) {
        class_1923 chunkPos = new class_1923(origin);
        // For example, field_9181 of 5 gives (5 >> 2) << 6 = 64 and an anchor x of 96. A value of
        // -1 gives -1 >> 2 = -1, so baseX is -64 and the anchor x is -32, because >> rounds toward
        // negative infinity.
        int baseX = (chunkPos.field_9181 >> 2) << 6;
        int baseZ = (chunkPos.field_9180 >> 2) << 6;
        return new class_2338(baseX + 32, ARRIVAL_Y, baseZ + 32);
    }

    /**
     * Requests radius 3 around the anchor's cell, and generateCells may enlarge it for the key.
     */
    private static void buildArrivalSpace(class_3218 level, class_5321<class_1937> key, class_2338 center) {
        generateCells(level, key, center, 3);
    }

    /**
     * Builds cells around the player's own cell, with radius 2 or the key's larger minimum. Cells
     * that already carry their marker return at once from buildCell, so repeated calls as the
     * player walks do real building only for cells not yet built. Each call still reads the marker
     * of every cell in the square.
     */
    public static void expandAround(class_3222 player) {
        if (!isVeilDimension(player.method_51469().method_27983())) {
            return;
        }
        generateCells(player.method_51469(), player.method_51469().method_27983(), player.method_24515(), 2);
    }

    /**
     * Erases the block at pos with the state clearBox writes, then sends the player home through
     * returnPlayer or on to a random other dimension. The erase happens first and is kept even
     * when the move returns false.
     */
    public static boolean activateVeilAnchor(class_3222 player, class_2338 pos, boolean returnHome) {
        if (!isVeilDimension(player.method_51469().method_27983())) {
            return false;
        }
        player.method_51469().method_8501(pos, class_2246.field_10124.method_9564());
        if (returnHome) {
            return returnPlayer(player);
        }
        return sendPlayerToRandomVeilDimension(player);
    }

    /**
     * Tries distances 5 through 12 along method_5735 from the player's position and stops at the
     * first successful placement, so there are at most eight attempts. It returns false when none
     * of them fits.
     */
    public static boolean spawnAnchorAhead(class_3222 player) {
        if (!isVeilDimension(player.method_51469().method_27983())) {
            return false;
        }
        class_2350 forward = player.method_5735();
        for (int step = 5; step <= 12; step++) {
            class_2338 base = player.method_24515().method_10079(forward, step);
            class_2338 floor = base;
            // Steps floor with method_10074 while its y is above method_31607 and its state passes
            // method_26215, so floor ends on the first state that does not pass, or at the lower
            // bound over an empty column.
            while (floor.method_10264() > player.method_51469().method_31607() && player.method_51469().method_8320(floor).method_26215()) {
                floor = floor.method_10074();
            }
            class_2338 anchorPos = floor.method_10084();
            // tryPlaceAnchor re-checks the two spots and the one under them, so a column whose
            // walk stopped at the lower bound is rejected there.
            if (tryPlaceAnchor(player.method_51469(), anchorPos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans a box that reaches radius blocks out in x and z and from 4 under to 8 over the
     * player's block position. The cost grows with the square of radius.
     */
    public static boolean hasAnchorNearby(class_3222 player, int radius) {
        return hasAnchorNearby(player.method_51469(), player.method_24515(), radius);
    }

    /**
     * Compares by reference with the TORCH_MAZE constant.
     */
    public static boolean isTorchMaze(class_5321<class_1937> key) {
        return key == TORCH_MAZE_LEVEL_KEY;
    }

    /**
     * Returns false outside the torch maze. Inside it, reports whether either of the two states
     * extinguishTorchMazeTorches removes lies in range, stopping at the first match.
     */
    public static boolean hasTorchMazeTorchesNearby(class_3222 player, int radius) {
        if (!isTorchMaze(player.method_51469().method_27983())) {
            return false;
        }
        class_2338 center = player.method_24515();
        // The y span runs from -4 to +18 around the player, 23 layers. With radius 10 a full miss
        // reads 21 * 23 * 21 = 10,143 positions.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -4, -radius), center.method_10069(radius, 18, radius))) {
            class_2680 state = player.method_51469().method_8320(pos);
            if (state.method_27852(class_2246.field_10099) || state.method_27852(class_2246.field_10336)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes at most maxCount matching states within 18 blocks in x and z and from 2 under to 18
     * over the player. That is a box of 37 * 21 * 37 = 28,749 positions. Each removed spot gets
     * the state clearBox writes, and the count removed is returned.
     */
    public static int extinguishTorchMazeTorches(class_3222 player, int maxCount) {
        if (!isTorchMaze(player.method_51469().method_27983())) {
            return 0;
        }
        int removed = 0;
        class_2338 center = player.method_24515();
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-18, -2, -18), center.method_10069(18, 18, 18))) {
            class_2680 state = player.method_51469().method_8320(pos);
            if (!(state.method_27852(class_2246.field_10099) || state.method_27852(class_2246.field_10336))) {
                continue;
            }
            // Each match is skipped when method_43048(100) gives 55 or more, so repeated calls
            // remove different sets. The iteration order of method_10097 decides which spots come
            // first when maxCount cuts the loop short.
            if (player.method_59922().method_43048(100) >= 55) {
                continue;
            }
            player.method_51469().method_8501(pos, class_2246.field_10124.method_9564());
            removed++;
            // The test follows the increment, so a maxCount of 0 or less still removes one spot
            // before stopping. With maxCount 3 the loop ends right after the third removal.
            if (removed >= maxCount) {
                break;
            }
        }
        return removed;
    }

    /**
     * Offsets the player's position by distance along method_5735().method_10153() and replaces y
     * with ARRIVAL_Y + 1, the lowest layer the torch-maze carving clears. The position is only
     * computed: nothing is placed or tested.
     */
    public static class_2338 findTorchMazeSpawn(class_3222 player, int distance) {
        class_2338 base = player.method_24515().method_10079(player.method_5735().method_10153(), distance);
        return new class_2338(base.method_10263(), ARRIVAL_Y + 1, base.method_10260());
    }

    /**
     * Chooses the state buildCell writes at each finished cell's origin and compares against on
     * later calls. Every listed key has its own field. PALE_DEPTHS and any other unlisted key
     * share the last state. A new key's marker must differ from whatever its layout leaves at
     * offset (0,0,0) before marking, or buildCell will treat fresh cells as built.
     */
    private static class_2680 markerFor(class_5321<class_1937> key) {
        if (key == FRACTURE_LEVEL_KEY) {
            return class_2246.field_27115.method_9564();
        }
        if (key == LIMINAL_HALLS_LEVEL_KEY) {
            return class_2246.field_10096.method_9564();
        }
        if (key == NOCLIP_LEVEL_KEY) {
            return class_2246.field_10383.method_9564();
        }
        if (key == TORCH_MAZE_LEVEL_KEY) {
            return class_2246.field_10475.method_9564();
        }
        if (key == STILLNESS_LEVEL_KEY) {
            return class_2246.field_10501.method_9564();
        }
        if (key == ASHEN_FARMS_LEVEL_KEY) {
            return class_2246.field_10004.method_9564();
        }
        if (key == SIGNAL_WASTES_LEVEL_KEY) {
            return class_2246.field_10078.method_9564();
        }
        if (key == SUNKEN_SANCTUM_LEVEL_KEY) {
            return class_2246.field_10426.method_9564();
        }
        if (key == PALE_WALKS_LEVEL_KEY) {
            return class_2246.field_10567.method_9564();
        }
        if (key == MORTUARY_LEVEL_KEY) {
            return class_2246.field_10143.method_9564();
        }
        if (key == ARCHIVE_LEVEL_KEY) {
            return class_2246.field_10123.method_9564();
        }
        if (key == DRAIN_LEVEL_KEY) {
            return class_2246.field_10235.method_9564();
        }
        if (key == THE_RED_LEVEL_KEY) {
            return class_2246.field_10328.method_9564();
        }
        if (key == CAVE_SYSTEM_LEVEL_KEY) {
            return class_2246.field_10349.method_9564();
        }
        if (key == LEVEL_FUN_LEVEL_KEY) {
            return class_2246.field_10280.method_9564();
        }
        return class_2246.field_10345.method_9564();
    }

    /**
     * Builds every cell in a square of (2r+1)^2 cells centred on the cell holding center, where r
     * is the larger of radius and the key's minimum. floorDiv puts negative coordinates in the
     * right cell: x = -1 lies in cell -1, not 0.
     */
    private static void generateCells(class_3218 level, class_5321<class_1937> key, class_2338 center, int radius) {
        int cellX = Math.floorDiv(center.method_10263(), 16);
        int cellZ = Math.floorDiv(center.method_10260(), 16);
        // Minimums: NOCLIP 6, TORCH_MAZE 7, CAVE_SYSTEM 5, STILLNESS, ASHEN_FARMS, SIGNAL_WASTES
        // and SUNKEN_SANCTUM 5, LIMINAL_HALLS, PALE_WALKS, MORTUARY, ARCHIVE and LEVEL_FUN 4,
        // DRAIN and THE_RED 3. FRACTURE and PALE_DEPTHS keep the requested value. So
        // expandAround's radius 2 becomes 225 cells in the torch maze but stays 25 cells in
        // Fracture.
        int effectiveRadius = key == NOCLIP_LEVEL_KEY
                ? Math.max(radius, 6)
                : key == TORCH_MAZE_LEVEL_KEY
                        ? Math.max(radius, 7)
                        : key == LIMINAL_HALLS_LEVEL_KEY
                                ? Math.max(radius, 4)
                                : key == PALE_WALKS_LEVEL_KEY
                                        ? Math.max(radius, 4)
                                        : key == MORTUARY_LEVEL_KEY
                                                ? Math.max(radius, 4)
                                                : key == ARCHIVE_LEVEL_KEY
                                                        ? Math.max(radius, 4)
                                                        : key == DRAIN_LEVEL_KEY
                                                                ? Math.max(radius, 3)
                                                                : key == THE_RED_LEVEL_KEY
                                                                        ? Math.max(radius, 3)
                                                                        : key == CAVE_SYSTEM_LEVEL_KEY
                                                                                ? Math.max(radius, 5)
                                                                                : key == LEVEL_FUN_LEVEL_KEY
                                                                                        ? Math.max(radius, 4)
                                                                                : (key == STILLNESS_LEVEL_KEY || key == ASHEN_FARMS_LEVEL_KEY || key == SIGNAL_WASTES_LEVEL_KEY || key == SUNKEN_SANCTUM_LEVEL_KEY)
                                                                                        ? Math.max(radius, 5)
                                                                                        : radius;

        // Visit order matters only for anchors. maybePlaceAnchor skips a cell when any anchor
        // already lies within 80 blocks, so among nearby qualifying cells the first one built
        // wins.
        for (int dx = -effectiveRadius; dx <= effectiveRadius; dx++) {
            for (int dz = -effectiveRadius; dz <= effectiveRadius; dz++) {
                buildCell(level, key, cellX + dx, cellZ + dz);
            }
        }
    }

    /**
     * Builds one cell whose origin is (cellX*16, ARRIVAL_Y, cellZ*16), with its layout chosen by
     * key. All offsets in the builders are relative to origin, and x and z span 0..15. Every
     * branch writes the marker at origin after all its other writes.
     */
    private static void buildCell(class_3218 level, class_5321<class_1937> key, int cellX, int cellZ) {
        class_2338 origin = new class_2338(cellX * 16, ARRIVAL_Y, cellZ * 16);
        class_2680 marker = markerFor(key);
        // Skips a cell only when the origin holds exactly the marker state (equals on the full
        // state). If anything changes that one block, the next call rebuilds the whole cell over
        // whatever is there.
        if (level.method_8320(origin).equals(marker)) {
            return;
        }

        // All builders draw their floor, wall, carpet, ceiling and light from this one palette.
        Palette palette = paletteFor(key);
        // Stillness shell: field_9987 at -2, field_10566 at -1, offsets 0..12 cleared, then the
        // palette floor at 0. No perimeter walls or ceiling are built, so nothing separates
        // neighbouring cells.
        if (key == STILLNESS_LEVEL_KEY) {
            fill(level, origin.method_10069(0, -2, 0), origin.method_10069(15, -2, 15), class_2246.field_9987.method_9564());
            fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), class_2246.field_10566.method_9564());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 12, 15), class_2246.field_10124.method_9564());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), palette.floor());
            buildStillnessCell(level, origin, palette, cellX, cellZ);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }
        // The Red uses the same open shell, with the palette floor at -1 as well as at 0, and
        // buildTheRedCell adds only scattered features.
        if (key == THE_RED_LEVEL_KEY) {
            fill(level, origin.method_10069(0, -2, 0), origin.method_10069(15, -2, 15), class_2246.field_9987.method_9564());
            fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), palette.floor());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 12, 15), class_2246.field_10124.method_9564());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), palette.floor());
            buildTheRedCell(level, origin, palette, cellX, cellZ);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }
        // The three remaining open-ground keys put the palette wall at -1. Each builder then
        // rewrites offsets -1 and 0 with its own states.
        if (key == ASHEN_FARMS_LEVEL_KEY
                || key == SIGNAL_WASTES_LEVEL_KEY
                || key == SUNKEN_SANCTUM_LEVEL_KEY) {
            fill(level, origin.method_10069(0, -2, 0), origin.method_10069(15, -2, 15), class_2246.field_9987.method_9564());
            fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), palette.wall());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 12, 15), class_2246.field_10124.method_9564());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), palette.floor());
            if (key == ASHEN_FARMS_LEVEL_KEY) {
                buildAshenFarmsCell(level, origin, palette, cellX, cellZ);
            } else if (key == SIGNAL_WASTES_LEVEL_KEY) {
                buildSignalWastesCell(level, origin, palette, cellX, cellZ);
            } else {
                buildSunkenSanctumCell(level, origin, palette, cellX, cellZ);
            }
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        // Common shell for the other keys: field_9987 at -2, the palette floor at -1, a room
        // cleared from 0 to 6, the palette carpet at 0, the palette ceiling at 7 and field_9987 at
        // 8. The room must be cleared before the carpet is laid, or the clear would erase it.
        fill(level, origin.method_10069(0, -2, 0), origin.method_10069(15, -2, 15), class_2246.field_9987.method_9564());
        fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), palette.floor());
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 6, 15), class_2246.field_10124.method_9564());

        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), palette.carpet());
        fill(level, origin.method_10069(0, 7, 0), origin.method_10069(15, 7, 15), palette.ceiling());
        fill(level, origin.method_10069(0, 8, 0), origin.method_10069(15, 8, 15), class_2246.field_9987.method_9564());

        // Perimeter walls on all four edges from offset 0 to 6. Builders cut doorways through
        // them, mostly with openStandardDoors.
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(0, 6, 15), palette.wall());
        fill(level, origin.method_10069(15, 0, 0), origin.method_10069(15, 6, 15), palette.wall());
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 6, 0), palette.wall());
        fill(level, origin.method_10069(0, 0, 15), origin.method_10069(15, 6, 15), palette.wall());

        // The torch maze replaces the shell with a taller one. Offsets 0..18 are cleared, which
        // also erases the earlier ceiling at 7 and field_9987 at 8. The ceiling moves to 19,
        // field_9987 to 20, offset -1 becomes field_10445, and the walls run from 1 to 19.
        if (key == TORCH_MAZE_LEVEL_KEY) {
            fill(level, origin.method_10069(0, -2, 0), origin.method_10069(15, -2, 15), class_2246.field_9987.method_9564());
            fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), class_2246.field_10445.method_9564());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 18, 15), class_2246.field_10124.method_9564());

            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), palette.floor());
            fill(level, origin.method_10069(0, 19, 0), origin.method_10069(15, 19, 15), palette.ceiling());
            fill(level, origin.method_10069(0, 20, 0), origin.method_10069(15, 20, 15), class_2246.field_9987.method_9564());

            fill(level, origin.method_10069(0, 1, 0), origin.method_10069(0, 19, 15), palette.wall());
            fill(level, origin.method_10069(15, 1, 0), origin.method_10069(15, 19, 15), palette.wall());
            fill(level, origin.method_10069(0, 1, 0), origin.method_10069(15, 19, 0), palette.wall());
            fill(level, origin.method_10069(0, 1, 15), origin.method_10069(15, 19, 15), palette.wall());

            // Uses isTorchMazeOpen, a hash without the key and with a lower 58 in 100 rate, so the
            // torch maze has its own door pattern.
            boolean northMaze = isTorchMazeOpen(cellX, cellZ, cellX, cellZ - 1);
            boolean southMaze = isTorchMazeOpen(cellX, cellZ, cellX, cellZ + 1);
            boolean westMaze = isTorchMazeOpen(cellX, cellZ, cellX - 1, cellZ);
            boolean eastMaze = isTorchMazeOpen(cellX, cellZ, cellX + 1, cellZ);
            // A cell whose four hashes all fail gets north and east opened, so no torch-maze cell
            // is sealed from its own side.
            if (!northMaze && !southMaze && !westMaze && !eastMaze) {
                northMaze = true;
                eastMaze = true;
            }
            buildTorchMazeCell(level, origin, palette, cellX, cellZ, northMaze, southMaze, westMaze, eastMaze);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        // Cave shell: solid palette wall from 0 to 4, the palette ceiling at 5 and field_9987 at
        // 6. buildCaveSystemCell then carves tunnels into the solid part. The common ceiling at 7
        // and field_9987 at 8 remain over it.
        if (key == CAVE_SYSTEM_LEVEL_KEY) {
            fill(level, origin.method_10069(0, -2, 0), origin.method_10069(15, -2, 15), class_2246.field_9987.method_9564());
            fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), palette.floor());
            fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 4, 15), palette.wall());
            fill(level, origin.method_10069(0, 5, 0), origin.method_10069(15, 5, 15), palette.ceiling());
            fill(level, origin.method_10069(0, 6, 0), origin.method_10069(15, 6, 15), class_2246.field_9987.method_9564());
            // Cave doors use isOpen with the key, and forcing north and east when all fail matches
            // the torch-maze rule.
            boolean northCS = isOpen(key, cellX, cellZ, cellX, cellZ - 1);
            boolean southCS = isOpen(key, cellX, cellZ, cellX, cellZ + 1);
            boolean westCS = isOpen(key, cellX, cellZ, cellX - 1, cellZ);
            boolean eastCS = isOpen(key, cellX, cellZ, cellX + 1, cellZ);
            if (!northCS && !southCS && !westCS && !eastCS) {
                northCS = true;
                eastCS = true;
            }
            buildCaveSystemCell(level, origin, palette, cellX, cellZ, northCS, southCS, westCS, eastCS);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        // Door flags for the remaining keys. isOpen hashes the unordered pair of cells, so this
        // cell's east flag equals its east neighbour's west flag, and both sides carve their
        // halves of the same doorway.
        boolean north = isOpen(key, cellX, cellZ, cellX, cellZ - 1);
        boolean south = isOpen(key, cellX, cellZ, cellX, cellZ + 1);
        boolean west = isOpen(key, cellX, cellZ, cellX - 1, cellZ);
        boolean east = isOpen(key, cellX, cellZ, cellX + 1, cellZ);

        // With all four hashes failing, only north is forced open here, so the cell is not sealed
        // from its own side.
        if (!north && !south && !west && !east) {
            north = true;
        }

        if (key == FRACTURE_LEVEL_KEY) {
            buildFractureCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        if (key == LIMINAL_HALLS_LEVEL_KEY) {
            buildLiminalCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        if (key == NOCLIP_LEVEL_KEY) {
            buildNoClipCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        if (key == PALE_DEPTHS_LEVEL_KEY) {
            buildPaleDepthsCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        // Pale Walks ignores the door flags and does not call maybePlaceAnchor. Six of its eight
        // variants place a VEIL_ANCHOR directly.
        if (key == PALE_WALKS_LEVEL_KEY) {
            buildPaleWalksCell(level, origin, palette, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        if (key == MORTUARY_LEVEL_KEY) {
            buildMortuaryCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        if (key == ARCHIVE_LEVEL_KEY) {
            buildArchiveCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        if (key == DRAIN_LEVEL_KEY) {
            buildDrainCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        if (key == LEVEL_FUN_LEVEL_KEY) {
            buildLevelFunCell(level, origin, palette, cellX, cellZ, north, south, west, east);
            maybePlaceAnchor(level, key, origin, cellX, cellZ);
            level.method_8501(origin, marker);
            return;
        }

        fill(level, origin.method_10069(0, 7, 0), origin.method_10069(15, 7, 15), palette.ceiling());
        fill(level, origin.method_10069(0, 8, 0), origin.method_10069(15, 8, 15), class_2246.field_9987.method_9564());
        level.method_8501(origin, marker);
    }

    /**
     * Gives about threshold in 1000 cells an anchor: 10 in Stillness, 6 in the torch maze and 4
     * elsewhere. Adding the hash of key.toString() makes each dimension pick different cells. If
     * the int sum overflows it wraps, and floorMod still returns 0..999.
     */
    private static void maybePlaceAnchor(class_3218 level, class_5321<class_1937> key, class_2338 origin, int cellX, int cellZ) {
        int threshold = key == STILLNESS_LEVEL_KEY ? 10 : key == TORCH_MAZE_LEVEL_KEY ? 6 : 4;
        if (Math.floorMod(cellX * 83 + cellZ * 47 + key.toString().hashCode(), 1000) >= threshold) {
            return;
        }
        // Both arms of the condition give offset (8,1,8), the middle of the cell one layer over
        // origin.
        class_2338 preferred = key == STILLNESS_LEVEL_KEY || key == ASHEN_FARMS_LEVEL_KEY || key == SIGNAL_WASTES_LEVEL_KEY || key == SUNKEN_SANCTUM_LEVEL_KEY ? origin.method_10069(8, 1, 8) : origin.method_10069(8, 1, 8);
        // Spacing rule: no new anchor when one already exists within 80 blocks in x and z, from 4
        // under to 8 over. That scan reads 161 * 13 * 161 = 336,973 positions, but only for the
        // few cells that pass the hash.
        if (hasAnchorNearby(level, preferred, 80)) {
            return;
        }
        // The result is ignored. If the layout filled the spot or the one over it, or left the one
        // under it empty, the cell simply has no anchor.
        tryPlaceAnchor(level, preferred);
    }

    /**
     * Places a VEIL_ANCHOR at anchorPos only when anchorPos and anchorPos.method_10084() both pass
     * method_26215 and anchorPos.method_10074() does not. It returns whether it placed one, and it
     * writes only anchorPos.
     */
    private static boolean tryPlaceAnchor(class_3218 level, class_2338 anchorPos) {
        class_2338 floor = anchorPos.method_10074();
        if (!level.method_8320(anchorPos).method_26215() || !level.method_8320(anchorPos.method_10084()).method_26215()) {
            return false;
        }
        if (level.method_8320(floor).method_26215()) {
            return false;
        }
        level.method_8501(anchorPos, ModBlocks.VEIL_ANCHOR.method_9564());
        return true;
    }

    /**
     * Scans the box from (-radius,-4,-radius) to (radius,8,radius) around center and returns at
     * the first VEIL_ANCHOR. A miss costs (2*radius+1)^2 * 13 state reads.
     */
    private static boolean hasAnchorNearby(class_3218 level, class_2338 center, int radius) {
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -4, -radius), center.method_10069(radius, 8, radius))) {
            if (level.method_8320(pos).method_27852(ModBlocks.VEIL_ANCHOR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fracture cell: door notches up to 7, the palette floor at offset 1 over 3..12, one of twelve
     * variants and a single light. Some variants clear up to offset 9 or 10, which removes the
     * shell's ceiling at 7 and field_9987 at 8 over that area.
     */
    private static void buildFractureCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ, boolean north, boolean south, boolean west, boolean east) {
        // For example, cell (1,2) gives 17 + 58 = 75, and 75 mod 12 = 3, so it uses variant 3, the
        // split room with a wall at z 7..8.
        int variant = Math.floorMod(cellX * 17 + cellZ * 29, 12);
        // topY 7 makes each notch reach the shell's ceiling layer as well.
        openStandardDoors(level, origin, north, south, west, east, 7);
        // Raises the middle floor to offset 1. Several variants clear this layer again and lay
        // their own states.
        fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 1, 12), palette.floor());
        switch (variant) {
            case 0 -> {
                clearBox(level, origin.method_10069(5, 1, 0), origin.method_10069(10, 9, 15));
                fill(level, origin.method_10069(3, 1, 3), origin.method_10069(3, 8, 3), class_2246.field_22423.method_9564());
                fill(level, origin.method_10069(12, 1, 3), origin.method_10069(12, 8, 3), class_2246.field_22423.method_9564());
                fill(level, origin.method_10069(3, 1, 12), origin.method_10069(3, 8, 12), class_2246.field_22423.method_9564());
                fill(level, origin.method_10069(12, 1, 12), origin.method_10069(12, 8, 12), class_2246.field_22423.method_9564());
            }
            case 1 -> {
                clearBox(level, origin.method_10069(0, 1, 5), origin.method_10069(15, 9, 10));
                level.method_8501(origin.method_10069(4, 8, 7), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(4, 7, 7), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(11, 8, 8), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(11, 7, 8), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(7, 8, 6), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(7, 7, 6), class_2246.field_23985.method_9564());
            }
            case 2 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 8, 12));
                fill(level, origin.method_10069(7, 1, 3), origin.method_10069(8, 8, 12), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 4, 8));
                fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 1, 12), class_2246.field_10166.method_9564());
            }
            case 3 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 8, 12));
                fill(level, origin.method_10069(3, 1, 7), origin.method_10069(12, 8, 8), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 4, 8));
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 1, 11), class_2246.field_10114.method_9564());
            }
            case 4 -> {
                clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 9, 13));
                fill(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 1, 13), class_2246.field_37568.method_9564());
                fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 1, 10), class_2246.field_10382.method_9564());
                fill(level, origin.method_10069(5, 0, 5), origin.method_10069(10, 0, 10), class_2246.field_28888.method_9564());
            }
            case 5 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 3, 12));
                fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 1, 12), class_2246.field_10114.method_9564());
                level.method_8501(origin.method_10069(6, 2, 6), class_2246.field_22092.method_9564());
                level.method_8501(origin.method_10069(9, 2, 9), class_2246.field_22092.method_9564());
                level.method_8501(origin.method_10069(6, 2, 9), class_2246.field_22092.method_9564());
            }
            case 6 -> {
                clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 8, 13));
                fill(level, origin.method_10069(2, 1, 6), origin.method_10069(13, 8, 6), palette.wall());
                fill(level, origin.method_10069(2, 1, 9), origin.method_10069(13, 8, 9), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 6), origin.method_10069(8, 5, 9));
                level.method_8501(origin.method_10069(5, 8, 4), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(5, 7, 4), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(10, 8, 11), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(10, 7, 11), class_2246.field_23985.method_9564());
            }
            case 7 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 7, 12));
                level.method_8501(origin.method_10069(4, 1, 4), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(11, 1, 11), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(4, 1, 11), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(11, 1, 4), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(7, 4, 7), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(8, 4, 8), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(7, 1, 8), class_2246.field_28108.method_9564());
            }
            case 8 -> {
                clearBox(level, origin.method_10069(1, 1, 1), origin.method_10069(14, 10, 14));
                fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 5, 5), class_2246.field_22423.method_9564());
                fill(level, origin.method_10069(5, 1, 10), origin.method_10069(10, 5, 10), class_2246.field_22423.method_9564());
                fill(level, origin.method_10069(5, 1, 5), origin.method_10069(5, 5, 10), class_2246.field_22423.method_9564());
                fill(level, origin.method_10069(10, 1, 5), origin.method_10069(10, 5, 10), class_2246.field_22423.method_9564());
                clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 4, 9));
                clearBox(level, origin.method_10069(7, 1, 5), origin.method_10069(8, 3, 5));
                level.method_8501(origin.method_10069(7, 1, 7), class_2246.field_10166.method_9564());
            }
            case 9 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 2, 12));
                fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 1, 12), class_2246.field_37568.method_9564());
            }
            case 10 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 7, 12));
                fill(level, origin.method_10069(3, 1, 3), origin.method_10069(3, 7, 12), class_2246.field_10266.method_9564());
                fill(level, origin.method_10069(12, 1, 3), origin.method_10069(12, 7, 12), class_2246.field_10266.method_9564());
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(3, 6, 8));
                clearBox(level, origin.method_10069(12, 1, 7), origin.method_10069(12, 6, 12));
                level.method_8501(origin.method_10069(5, 1, 6), class_2246.field_10114.method_9564());
                level.method_8501(origin.method_10069(10, 1, 9), class_2246.field_10114.method_9564());
            }
            default -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 10, 12));
                fill(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 10, 8), class_2246.field_22423.method_9564());
                level.method_8501(origin.method_10069(4, 1, 4), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(11, 1, 11), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(4, 1, 11), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(11, 1, 4), class_2246.field_10343.method_9564());
            }
        }
        // The light's x and z are hashed separately from the variant, each in 1..12, at offset 6.
        // Cell (1,2) gives x 1 + 13 mod 12 = 2 and z 1 + 29 mod 12 = 6. It is written last, so it
        // replaces whatever a variant put at that spot.
        level.method_8501(origin.method_10069(1 + Math.floorMod(cellX * 3 + cellZ * 5, 12), 6, 1 + Math.floorMod(cellX * 7 + cellZ * 11, 12)), palette.light());
    }

    /**
     * Liminal cell: a hollow square with corridors to each open side, one of ten partition
     * variants, optional thick side walls and up to three lights.
     */
    private static void buildLiminalCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ, boolean north, boolean south, boolean west, boolean east) {
        int variant = Math.floorMod(cellX * 31 + cellZ * 17, 10);
        // Wall fill 2..13 at offsets 1..5, then the 5..10 core is cleared, then offset 1 over
        // 2..13 becomes the palette floor. That floor also replaces the lowest wall layer and the
        // cleared core's base.
        fill(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 5, 13), palette.wall());
        clearBox(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 5, 10));
        fill(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 1, 13), palette.floor());
        // Each open side gets a 4-wide corridor (6..9) from its edge to the middle. The north and
        // south cuts meet at z 7/8 and the west and east cuts at x 7/8, so any two open sides
        // connect.
        if (north) clearBox(level, origin.method_10069(6, 1, 0), origin.method_10069(9, 5, 7));
        if (south) clearBox(level, origin.method_10069(6, 1, 8), origin.method_10069(9, 5, 15));
        if (west) clearBox(level, origin.method_10069(0, 1, 6), origin.method_10069(7, 5, 9));
        if (east) clearBox(level, origin.method_10069(8, 1, 6), origin.method_10069(15, 5, 9));

        // Variant is floorMod(31*cellX + 17*cellZ, 10). Variants 0..7 add partitions with a 3-high
        // gap, 8 clears the room, and 9 (default) clears 3..12 and sets two field_10428 states.
        switch (variant) {
            case 0 -> {
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(4, 5, 11), palette.wall());
                clearBox(level, origin.method_10069(4, 1, 7), origin.method_10069(4, 3, 8));
            }
            case 1 -> {
                fill(level, origin.method_10069(11, 1, 4), origin.method_10069(11, 5, 11), palette.wall());
                clearBox(level, origin.method_10069(11, 1, 7), origin.method_10069(11, 3, 8));
            }
            case 2 -> {
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 5, 4), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 4), origin.method_10069(8, 3, 4));
            }
            case 3 -> {
                fill(level, origin.method_10069(4, 1, 11), origin.method_10069(11, 5, 11), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 11), origin.method_10069(8, 3, 11));
            }
            case 4 -> {
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(4, 5, 11), palette.wall());
                fill(level, origin.method_10069(11, 1, 4), origin.method_10069(11, 5, 11), palette.wall());
                clearBox(level, origin.method_10069(4, 1, 7), origin.method_10069(4, 3, 8));
                clearBox(level, origin.method_10069(11, 1, 7), origin.method_10069(11, 3, 8));
            }
            case 5 -> {
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 5, 4), palette.wall());
                fill(level, origin.method_10069(4, 1, 11), origin.method_10069(11, 5, 11), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 4), origin.method_10069(8, 3, 4));
                clearBox(level, origin.method_10069(7, 1, 11), origin.method_10069(8, 3, 11));
            }
            case 6 -> {
                fill(level, origin.method_10069(6, 1, 2), origin.method_10069(9, 5, 13), palette.wall());
                clearBox(level, origin.method_10069(6, 1, 7), origin.method_10069(9, 3, 8));
            }
            case 7 -> {
                fill(level, origin.method_10069(2, 1, 6), origin.method_10069(13, 5, 9), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 6), origin.method_10069(8, 3, 9));
            }
            case 8 -> {
                clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 5, 13));
                fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 1, 10), class_2246.field_28681.method_9564());
            }
            default -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 5, 12));
                level.method_8501(origin.method_10069(4, 1, 4), class_2246.field_10428.method_9564());
                level.method_8501(origin.method_10069(11, 1, 11), class_2246.field_10428.method_9564());
            }
        }

        // About one cell in five gets a two-thick wall at x 2..3, and independently one in five at
        // x 12..13, each with a gap at z 6..9 up to offset 3. Cell (0,0) gets both, since both
        // hashes are 0.
        if (Math.floorMod(cellX * 13 + cellZ * 7, 5) == 0) {
            fill(level, origin.method_10069(2, 1, 2), origin.method_10069(3, 5, 13), palette.wall());
            clearBox(level, origin.method_10069(2, 1, 6), origin.method_10069(3, 3, 9));
        }
        if (Math.floorMod(cellX * 19 + cellZ * 11, 5) == 0) {
            fill(level, origin.method_10069(12, 1, 2), origin.method_10069(13, 5, 13), palette.wall());
            clearBox(level, origin.method_10069(12, 1, 6), origin.method_10069(13, 3, 9));
        }

        // The centre light is always placed, and each corner light appears in about one cell in
        // four. Cell (0,0) gets all three.
        level.method_8501(origin.method_10069(8, 6, 8), palette.light());
        if (Math.floorMod(cellX * 5 + cellZ * 3, 4) == 0) {
            level.method_8501(origin.method_10069(3, 6, 3), palette.light());
        }
        if (Math.floorMod(cellX * 7 + cellZ * 9, 4) == 0) {
            level.method_8501(origin.method_10069(12, 6, 12), palette.light());
        }
    }

    /**
     * No-clip cell: a solid block over 1..14 and offsets 1..4 with a floor layer at 1, a cleared 4
     * by 4 core, and corridors to the open sides that are often widened. One of sixteen room
     * shapes follows, then two optional corner pockets and a few rare decorations.
     */
    private static void buildNoClipCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ, boolean north, boolean south, boolean west, boolean east) {
        // shapeHash is computed in long and reduced mod 9973. Each later test adds its own
        // constant before mod 100, giving separate outcomes from one value. For example, shapeHash
        // 70 widens north-south (70 < 78) but not east-west (87), opens the first pocket (131
        // gives 31 < 42) but not the second (159 gives 59).
        long shapeHash = Math.floorMod(cellX * 92_821L + cellZ * 68_917L, 9_973L);
        boolean northOpen = north;
        boolean southOpen = south;
        boolean westOpen = west;
        boolean eastOpen = east;
        if (!northOpen && !southOpen && !westOpen && !eastOpen) {
            northOpen = true;
            eastOpen = true;
        }

        // The solid block leaves a one-block margin at 0 and 15, where the shell's perimeter walls
        // already stand.
        fill(level, origin.method_10069(1, 1, 1), origin.method_10069(14, 4, 14), palette.wall());
        fill(level, origin.method_10069(1, 1, 1), origin.method_10069(14, 1, 14), palette.floor());
        clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 3, 9));

        // Each open side's corridor is 4 wide (6..9) and 3 high (1..3) and runs from its edge to
        // the far side of the core.
        if (northOpen) clearBox(level, origin.method_10069(6, 1, 0), origin.method_10069(9, 3, 9));
        if (southOpen) clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 3, 15));
        if (westOpen) clearBox(level, origin.method_10069(0, 1, 6), origin.method_10069(9, 3, 9));
        if (eastOpen) clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(15, 3, 9));
        // With either side of an axis open, a value under 78 clears a 6-wide passage (5..10) along
        // the whole axis, edge to edge, including on the closed side.
        if ((northOpen || southOpen) && Math.floorMod(shapeHash, 100) < 78) {
            clearBox(level, origin.method_10069(5, 1, 0), origin.method_10069(10, 3, 15));
        }
        if ((westOpen || eastOpen) && Math.floorMod(shapeHash + 17, 100) < 78) {
            clearBox(level, origin.method_10069(0, 1, 5), origin.method_10069(15, 3, 10));
        }

        // roomType 0..3 picks an alcove corner, and 4..7 and 10..14 pick fixed rooms. 8 and 9 give
        // the utility rooms only when a second hash is under 6 or under 3 in 100; otherwise they
        // fall through to the dead end, as 15 does.
        int roomType = Math.floorMod(cellX * 41 + cellZ * 23, 16);
        if (roomType <= 3) {
            buildNoClipAlcove(level, origin, palette, roomType);
        } else if (roomType == 4) {
            buildNoClipStorage(level, origin, palette);
        } else if (roomType == 5) {
            buildNoClipPaintingRoom(level, origin, palette);
        } else if (roomType == 6) {
            buildNoClipCrossRoom(level, origin, palette);
        } else if (roomType == 7) {
            buildNoClipMaintenance(level, origin, palette);
        } else if (roomType == 8 && Math.floorMod(cellX * 13 + cellZ * 7, 100) < 6) {
            buildNoClipUtility(level, origin, palette, false);
        } else if (roomType == 9 && Math.floorMod(cellX * 19 + cellZ * 11, 100) < 3) {
            buildNoClipUtility(level, origin, palette, true);
        } else if (roomType == 10) {
            buildNoClipLongRoom(level, origin, palette);
        } else if (roomType == 11) {
            buildNoClipCornerRoom(level, origin, palette);
        } else if (roomType == 12) {
            buildNoClipSplitRoom(level, origin, palette);
        } else if (roomType == 13) {
            buildNoClipDiningRoom(level, origin, palette);
        } else if (roomType == 14) {
            buildNoClipNarrowStorage(level, origin, palette);
        } else {
            buildNoClipDeadEnd(level, origin, palette);
        }

        // Two corner pockets, at x 2..4, z 2..6 and at x 11..13, z 10..13, each opened when its
        // shifted value is under 42. Both are re-floored at offset 1 after clearing.
        if (Math.floorMod(shapeHash + 61, 100) < 42) {
            clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(4, 3, 6));
            fill(level, origin.method_10069(2, 1, 2), origin.method_10069(4, 1, 6), palette.floor());
        }
        if (Math.floorMod(shapeHash + 89, 100) < 42) {
            clearBox(level, origin.method_10069(11, 1, 10), origin.method_10069(13, 3, 13));
            fill(level, origin.method_10069(11, 1, 10), origin.method_10069(13, 1, 13), palette.floor());
        }

        // Rare decorations: one field_10523 state at (8,4,8) for 18 in 100 cells, and two
        // field_10099 states at (2,3,6) and (13,3,9) with class_2555.field_11731 set to
        // class_2350.field_11034 and field_11039, for 10 and 8 in 100 cells.
        if (Math.floorMod(cellX * 31 + cellZ * 17, 100) < 18) {
            level.method_8501(origin.method_10069(8, 4, 8), class_2246.field_10523.method_9564());
        }
        if (Math.floorMod(cellX * 5 + cellZ * 3, 100) < 10) {
            level.method_8501(origin.method_10069(2, 3, 6), class_2246.field_10099.method_9564().method_11657(class_2555.field_11731, class_2350.field_11034));
        }
        if (Math.floorMod(cellX * 7 + cellZ * 9, 100) < 8) {
            level.method_8501(origin.method_10069(13, 3, 9), class_2246.field_10099.method_9564().method_11657(class_2555.field_11731, class_2350.field_11039));
        }
    }

    /**
     * Opens a 4 by 4 pocket in the corner chosen by variant and re-floors it. Any value outside
     * 0..2 selects the x 10..13, z 10..13 corner.
     */
    private static void buildNoClipAlcove(class_3218 level, class_2338 origin, Palette palette, int variant) {
        switch (variant) {
            case 0 -> {
                clearBox(level, origin.method_10069(10, 1, 2), origin.method_10069(13, 3, 5));
                fill(level, origin.method_10069(10, 1, 2), origin.method_10069(13, 1, 5), palette.floor());
            }
            case 1 -> {
                clearBox(level, origin.method_10069(2, 1, 10), origin.method_10069(5, 3, 13));
                fill(level, origin.method_10069(2, 1, 10), origin.method_10069(5, 1, 13), palette.floor());
            }
            case 2 -> {
                clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(5, 3, 5));
                fill(level, origin.method_10069(2, 1, 2), origin.method_10069(5, 1, 5), palette.floor());
            }
            default -> {
                clearBox(level, origin.method_10069(10, 1, 10), origin.method_10069(13, 3, 13));
                fill(level, origin.method_10069(10, 1, 10), origin.method_10069(13, 1, 13), palette.floor());
            }
        }
    }

    /**
     * Clears x 9..13, z 2..6 but re-floors only x 10..13, z 3..6, then sets two states at opposite
     * corners of the floored part.
     */
    private static void buildNoClipStorage(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(9, 1, 2), origin.method_10069(13, 3, 6));
        fill(level, origin.method_10069(10, 1, 3), origin.method_10069(13, 1, 6), palette.floor());
        level.method_8501(origin.method_10069(10, 1, 3), class_2246.field_16328.method_9564());
        level.method_8501(origin.method_10069(13, 1, 6), class_2246.field_10504.method_9564());
    }

    /**
     * Uses the same footprint as the second utility pocket, x 2..6, z 9..13, with three states
     * along its back rows.
     */
    private static void buildNoClipPaintingRoom(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(2, 1, 9), origin.method_10069(6, 3, 13));
        fill(level, origin.method_10069(2, 1, 10), origin.method_10069(5, 1, 13), palette.floor());
        level.method_8501(origin.method_10069(2, 1, 11), class_2246.field_10504.method_9564());
        level.method_8501(origin.method_10069(5, 1, 12), class_2246.field_10495.method_9564());
        level.method_8501(origin.method_10069(4, 1, 12), class_2246.field_27099.method_9564());
    }

    /**
     * Clears a 6 by 6 room and floors only a plus shape through its middle, leaving the shell's
     * carpet at offset 0 in the four corners.
     */
    private static void buildNoClipCrossRoom(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 3, 10));
        fill(level, origin.method_10069(5, 1, 7), origin.method_10069(10, 1, 8), palette.floor());
        fill(level, origin.method_10069(7, 1, 5), origin.method_10069(8, 1, 10), palette.floor());
    }

    /**
     * Same pocket shape as the storage room, but in the x 10..13, z 9..13 corner.
     */
    private static void buildNoClipMaintenance(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(10, 1, 9), origin.method_10069(13, 3, 13));
        fill(level, origin.method_10069(11, 1, 10), origin.method_10069(13, 1, 13), palette.floor());
        level.method_8501(origin.method_10069(11, 1, 10), class_2246.field_10576.method_9564());
        level.method_8501(origin.method_10069(12, 1, 13), class_2246.field_10593.method_9564());
    }

    /**
     * full is true only for roomType 9. It adds a second pocket at x 2..6, z 9..13 with two more
     * states.
     */
    private static void buildNoClipUtility(class_3218 level, class_2338 origin, Palette palette, boolean full) {
        clearBox(level, origin.method_10069(9, 1, 2), origin.method_10069(13, 3, 6));
        fill(level, origin.method_10069(10, 1, 3), origin.method_10069(13, 1, 6), palette.floor());
        level.method_8501(origin.method_10069(10, 1, 3), class_2246.field_9980.method_9564());
        level.method_8501(origin.method_10069(13, 1, 6), class_2246.field_10034.method_9564());
        if (full) {
            clearBox(level, origin.method_10069(2, 1, 9), origin.method_10069(6, 3, 13));
            fill(level, origin.method_10069(2, 1, 10), origin.method_10069(5, 1, 13), palette.floor());
            level.method_8501(origin.method_10069(2, 1, 10), class_2246.field_10181.method_9564());
            level.method_8501(origin.method_10069(5, 1, 13), class_2246.field_16328.method_9564());
        }
    }

    /**
     * Clears almost the whole interior (x 2..13, z 1..14) but re-floors only x 5..10, z 4..11.
     * Elsewhere offset 1 stays cleared down to the carpet at 0.
     */
    private static void buildNoClipLongRoom(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(2, 1, 1), origin.method_10069(13, 3, 14));
        fill(level, origin.method_10069(5, 1, 4), origin.method_10069(10, 1, 11), palette.floor());
    }

    /**
     * Two overlapping clears form an L. The floor fill over the whole 2..12 square also replaces
     * the lowest layer of the uncleared corner.
     */
    private static void buildNoClipCornerRoom(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(6, 3, 12));
        clearBox(level, origin.method_10069(2, 1, 8), origin.method_10069(12, 3, 12));
        fill(level, origin.method_10069(2, 1, 2), origin.method_10069(12, 1, 12), palette.floor());
    }

    /**
     * A 2-thick wall at x 7..8 up to offset 4 splits the cleared room, and a 3-high gap at z 6..9
     * joins the halves.
     */
    private static void buildNoClipSplitRoom(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 3, 13));
        fill(level, origin.method_10069(7, 1, 2), origin.method_10069(8, 4, 13), palette.wall());
        clearBox(level, origin.method_10069(7, 1, 6), origin.method_10069(8, 3, 9));
    }

    /**
     * Floors a 6 by 6 centre and puts two field_10071 states on opposite diagonal corners of it.
     */
    private static void buildNoClipDiningRoom(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 3, 12));
        fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 1, 10), palette.floor());
        level.method_8501(origin.method_10069(6, 1, 6), class_2246.field_10071.method_9564());
        level.method_8501(origin.method_10069(9, 1, 9), class_2246.field_10071.method_9564());
    }

    /**
     * A 3-wide strip along x 11..13 the full length of the interior, floored, with one state near
     * each end.
     */
    private static void buildNoClipNarrowStorage(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(11, 1, 2), origin.method_10069(13, 3, 13));
        fill(level, origin.method_10069(11, 1, 2), origin.method_10069(13, 1, 13), palette.floor());
        level.method_8501(origin.method_10069(12, 1, 3), class_2246.field_16328.method_9564());
        level.method_8501(origin.method_10069(12, 1, 12), class_2246.field_10034.method_9564());
    }

    /**
     * Clears x 4..11, z 1..7 and re-floors x 4..11, z 2..6, with one field_10523 at (7,1,2).
     */
    private static void buildNoClipDeadEnd(class_3218 level, class_2338 origin, Palette palette) {
        clearBox(level, origin.method_10069(4, 1, 1), origin.method_10069(11, 3, 7));
        fill(level, origin.method_10069(4, 1, 2), origin.method_10069(11, 1, 6), palette.floor());
        level.method_8501(origin.method_10069(7, 1, 2), class_2246.field_10523.method_9564());
    }

    /**
     * Torch-maze cell: a solid wall block up to offset 18 with a patterned floor, an always-open
     * centre chamber, four side carvers, one of eight variants, and the wall-mounted states added
     * last so no fill overwrites them.
     */
    private static void buildTorchMazeCell(class_3218 level, class_2338 origin, Palette palette,
                                           int cellX, int cellZ,
                                           boolean north, boolean south, boolean west, boolean east) {
        // Every fourth diagonal of the floor layer becomes field_9989. & 3 matches floorMod 4 even
        // for negative sums, since -5 & 3 = 3 = floorMod(-5, 4).
        fill(level, origin.method_10069(1, 1, 1), origin.method_10069(14, 18, 14), palette.wall());
        for (int x = 1; x <= 14; x++) {
            for (int z = 1; z <= 14; z++) {
                if (((x + z + cellX + cellZ) & 3) == 0) {
                    level.method_8501(origin.method_10069(x, 0, z), class_2246.field_9989.method_9564());
                }
            }
        }
        // The 4 by 4 chamber at 6..9, offsets 1..4, is always cleared, so the side corridors
        // always meet.
        clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 4, 9));

        carveTorchMazeNorth(level, origin, north, cellX, cellZ);
        carveTorchMazeSouth(level, origin, south, cellX, cellZ);
        carveTorchMazeWest(level, origin, west, cellX, cellZ);
        carveTorchMazeEast(level, origin, east, cellX, cellZ);

        // Cases 3, 4, 6 and 7 refill walls up to 18 and then re-clear a passage through the
        // middle, so the cell stays crossable.
        int variant = Math.floorMod(cellX * 29 + cellZ * 41, 8);
        switch (variant) {
            case 0 -> {
                clearBox(level, origin.method_10069(2, 1, 5), origin.method_10069(4, 4, 10));
                clearBox(level, origin.method_10069(11, 1, 5), origin.method_10069(13, 4, 10));
            }
            case 1 -> {
                clearBox(level, origin.method_10069(5, 1, 2), origin.method_10069(10, 4, 4));
                clearBox(level, origin.method_10069(5, 1, 11), origin.method_10069(10, 4, 13));
            }
            case 2 -> {
                clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(4, 4, 4));
                clearBox(level, origin.method_10069(11, 1, 11), origin.method_10069(13, 4, 13));
            }
            case 3 -> {
                fill(level, origin.method_10069(7, 1, 2), origin.method_10069(8, 18, 13), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 6), origin.method_10069(8, 4, 9));
            }
            case 4 -> {
                fill(level, origin.method_10069(2, 1, 7), origin.method_10069(13, 18, 8), palette.wall());
                clearBox(level, origin.method_10069(6, 1, 7), origin.method_10069(9, 4, 8));
            }
            case 5 -> {
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(5, 18, 11), class_2246.field_10625.method_9564());
                fill(level, origin.method_10069(10, 1, 4), origin.method_10069(11, 18, 11), class_2246.field_10625.method_9564());
                clearBox(level, origin.method_10069(4, 1, 7), origin.method_10069(5, 3, 8));
                clearBox(level, origin.method_10069(10, 1, 7), origin.method_10069(11, 3, 8));
            }
            case 6 -> {
                clearBox(level, origin.method_10069(3, 1, 6), origin.method_10069(12, 4, 9));
                fill(level, origin.method_10069(7, 1, 6), origin.method_10069(8, 18, 9), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 4, 8));
            }
            default -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 4, 12));
                fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 18, 10), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 5), origin.method_10069(8, 4, 10));
            }
        }

        placeTorchMazeTorches(level, origin, cellX, cellZ);
    }

    /**
     * An open north side gets a corridor from z 0 to 9, 4 high. A closed side still carves a stub
     * at z 4..8 but plugs z 3 with field_9989 from 1 to 18, so the stub stops short of the edge. A
     * separate parity test adds a pocket at x 3..5, z 2..4.
     */
    private static void carveTorchMazeNorth(class_3218 level, class_2338 origin, boolean open, int cellX, int cellZ) {
        if (open) {
            clearBox(level, origin.method_10069(6, 1, 0), origin.method_10069(9, 4, 9));
        } else {
            clearBox(level, origin.method_10069(6, 1, 4), origin.method_10069(9, 4, 8));
            fill(level, origin.method_10069(6, 1, 3), origin.method_10069(9, 18, 3), class_2246.field_9989.method_9564());
        }
        // For negative odd values % gives -1, not 1, but only a result of 0 is tested, and % gives
        // 0 for even values of either sign. The outcome therefore matches floorMod.
        if (((cellX * 13 + cellZ) % 2) == 0) {
            clearBox(level, origin.method_10069(3, 1, 2), origin.method_10069(5, 4, 4));
        }
    }

    /**
     * Mirror of carveTorchMazeNorth: corridor z 6..15, or a stub at z 7..11 with the plug at z 12.
     * Its pocket lies at x 10..12, z 11..13.
     */
    private static void carveTorchMazeSouth(class_3218 level, class_2338 origin, boolean open, int cellX, int cellZ) {
        if (open) {
            clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 4, 15));
        } else {
            clearBox(level, origin.method_10069(6, 1, 7), origin.method_10069(9, 4, 11));
            fill(level, origin.method_10069(6, 1, 12), origin.method_10069(9, 18, 12), class_2246.field_9989.method_9564());
        }
        if (((cellX * 17 + cellZ) % 2) == 0) {
            clearBox(level, origin.method_10069(10, 1, 11), origin.method_10069(12, 4, 13));
        }
    }

    /**
     * West side: corridor x 0..9, or a stub at x 4..8 with the plug at x 3. Its pocket lies at x
     * 2..4, z 3..5.
     */
    private static void carveTorchMazeWest(class_3218 level, class_2338 origin, boolean open, int cellX, int cellZ) {
        if (open) {
            clearBox(level, origin.method_10069(0, 1, 6), origin.method_10069(9, 4, 9));
        } else {
            clearBox(level, origin.method_10069(4, 1, 6), origin.method_10069(8, 4, 9));
            fill(level, origin.method_10069(3, 1, 6), origin.method_10069(3, 18, 9), class_2246.field_9989.method_9564());
        }
        if (((cellX * 7 + cellZ * 3) % 2) == 0) {
            clearBox(level, origin.method_10069(2, 1, 3), origin.method_10069(4, 4, 5));
        }
    }

    /**
     * East side: corridor x 6..15, or a stub at x 7..11 with the plug at x 12. Its pocket lies at
     * x 11..13, z 10..12.
     */
    private static void carveTorchMazeEast(class_3218 level, class_2338 origin, boolean open, int cellX, int cellZ) {
        if (open) {
            clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(15, 4, 9));
        } else {
            clearBox(level, origin.method_10069(7, 1, 6), origin.method_10069(11, 4, 9));
            fill(level, origin.method_10069(12, 1, 6), origin.method_10069(12, 18, 9), class_2246.field_9989.method_9564());
        }
        if (((cellX * 5 + cellZ * 11) % 2) == 0) {
            clearBox(level, origin.method_10069(11, 1, 10), origin.method_10069(13, 4, 12));
        }
    }

    /**
     * Writes field_10099 states with class_2555.field_11731 set to a direction from class_2350. It
     * places four columns of four, at y 3, 7, 11 and 15, plus up to two hashed extras.
     */
    private static void placeTorchMazeTorches(class_3218 level, class_2338 origin, int cellX, int cellZ) {
        for (int y = 3; y <= 15; y += 4) {
            level.method_8501(origin.method_10069(1, y, 6), class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, class_2350.field_11034));
            level.method_8501(origin.method_10069(14, y, 9), class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, class_2350.field_11039));
            level.method_8501(origin.method_10069(6, y, 1), class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, class_2350.field_11035));
            level.method_8501(origin.method_10069(9, y, 14), class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, class_2350.field_11043));
        }

        // Each extra appears in about half the cells, at (4,3,7) and (11,3,8). Cell (0,0) gets
        // both.
        if (Math.floorMod(cellX * 5 + cellZ * 7, 2) == 0) {
            level.method_8501(origin.method_10069(4, 3, 7), class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, class_2350.field_11034));
        }
        if (Math.floorMod(cellX * 11 + cellZ * 13, 2) == 0) {
            level.method_8501(origin.method_10069(11, 3, 8), class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, class_2350.field_11039));
        }
    }

    /**
     * Pale Depths cell: door notches up to 5, the floor at offset 1 over 3..12, one of eight
     * variants and a hashed light at offset 6. paletteFor and markerFor have no branch for this
     * key, so it uses their defaults.
     */
    private static void buildPaleDepthsCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ, boolean north, boolean south, boolean west, boolean east) {
        // For example, cell (1,1) gives 13 + 37 = 50, and 50 mod 8 = 2, so it uses variant 2, the
        // east-west hall split by a wall at z 7..8.
        int variant = Math.floorMod(cellX * 13 + cellZ * 37, 8);
        openStandardDoors(level, origin, north, south, west, east, 5);
        fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 1, 12), palette.floor());
        switch (variant) {
            case 0 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 5, 12));
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 1, 11), class_2246.field_10382.method_9564());
            }
            case 1 -> {
                clearBox(level, origin.method_10069(5, 1, 1), origin.method_10069(10, 5, 14));
                fill(level, origin.method_10069(7, 1, 1), origin.method_10069(8, 5, 14), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 3, 8));
            }
            case 2 -> {
                clearBox(level, origin.method_10069(1, 1, 5), origin.method_10069(14, 5, 10));
                fill(level, origin.method_10069(1, 1, 7), origin.method_10069(14, 5, 8), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 3, 8));
            }
            case 3 -> {
                clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 5, 13));
                level.method_8501(origin.method_10069(4, 1, 4), class_2246.field_10476.method_9564());
                level.method_8501(origin.method_10069(11, 1, 11), class_2246.field_10476.method_9564());
            }
            case 4 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 5, 12));
                fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 4, 10), class_2246.field_10225.method_9564());
                clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 3, 9));
                clearBox(level, origin.method_10069(7, 1, 5), origin.method_10069(8, 3, 5));
            }
            case 5 -> {
                clearBox(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 5, 13));
                fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 1, 12), class_2246.field_10006.method_9564());
                level.method_8501(origin.method_10069(8, 1, 8), class_2246.field_10034.method_9564());
            }
            case 6 -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 5, 12));
                fill(level, origin.method_10069(4, 1, 4), origin.method_10069(4, 5, 11), palette.wall());
                fill(level, origin.method_10069(11, 1, 4), origin.method_10069(11, 5, 11), palette.wall());
                clearBox(level, origin.method_10069(7, 1, 4), origin.method_10069(8, 3, 11));
            }
            default -> {
                clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 5, 12));
                level.method_8501(origin.method_10069(5, 1, 5), class_2246.field_10384.method_9564());
                level.method_8501(origin.method_10069(10, 1, 10), class_2246.field_10384.method_9564());
            }
        }
        // Same light scheme as Fracture with other multipliers: x and z stay in 1..12, and it is
        // written after the variant.
        level.method_8501(origin.method_10069(1 + Math.floorMod(cellX * 11 + cellZ * 7, 12), 6, 1 + Math.floorMod(cellX * 5 + cellZ * 13, 12)), palette.light());
    }

    /**
     * Stillness cell: grass-like ground everywhere, with a structure in only a few cells. Both how
     * often a structure appears and which structures can appear depend on distance from cell
     * (0,0).
     */
    private static void buildStillnessCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ) {
        // Manhattan distance in cells from cell (0,0), so every threshold below is a
        // diamond-shaped ring around that cell.
        int distance = Math.abs(cellX) + Math.abs(cellZ);
        int variant = Math.floorMod(cellX * 37 + cellZ * 19, 12);
        int densityRoll = Math.floorMod(cellX * 97 + cellZ * 53, 100);
        fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), class_2246.field_10566.method_9564());
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), class_2246.field_10219.method_9564());

        // A cell builds only when densityRoll is at most 5 within distance 10, at most 12 within
        // 22, at most 18 within 40 and at most 28 beyond, so structures grow denser with distance.
        // Cell (0,0), with roll 0, builds. Cell (5,3), with roll (485 + 159) mod 100 = 44, stays
        // empty.
        if ((distance < 10 && densityRoll > 5)
                || (distance < 22 && densityRoll > 12)
                || (distance < 40 && densityRoll > 18)
                || (distance >= 40 && densityRoll > 28)) {
            return;
        }

        // Structure tiers use different bounds (18, 34, 54) from the density rings. Each tier
        // takes variant modulo its own number of cases. Cell (0,0) has variant 0 and so gets
        // buildStillnessHouse with broken and dark both false.
        if (distance < 18) {
            switch (variant % 4) {
                case 0 -> buildStillnessHouse(level, origin, false, false);
                case 1 -> buildStillnessShed(level, origin);
                case 2 -> buildStillnessWell(level, origin);
                default -> buildStillnessLamp(level, origin);
            }
            return;
        }

        // From 18 to 33 the pool has six entries, and houses there are always drawn broken.
        if (distance < 34) {
            switch (variant % 6) {
                case 0 -> buildStillnessHouse(level, origin, true, false);
                case 1 -> buildStillnessRuinedHouse(level, origin);
                case 2 -> buildStillnessWell(level, origin);
                case 3 -> buildStillnessGarden(level, origin);
                case 4 -> buildStillnessLamp(level, origin);
                default -> buildStillnessFencePlot(level, origin);
            }
            return;
        }

        // From 34 to 53 houses are both broken and dark, and the crooked house, village corner and
        // dark road join the pool.
        if (distance < 54) {
            switch (variant % 7) {
                case 0 -> buildStillnessHouse(level, origin, true, true);
                case 1 -> buildStillnessRuinedHouse(level, origin);
                case 2 -> buildStillnessCrookedHouse(level, origin);
                case 3 -> buildStillnessVillageCorner(level, origin);
                case 4 -> buildStillnessFencePlot(level, origin);
                case 5 -> buildStillnessBlackRoad(level, origin);
                default -> buildStillnessLamp(level, origin);
            }
            return;
        }

        // Beyond distance 54 the pool has eight entries and is the only one containing
        // buildStillnessGlitchMonolith and buildStillnessRedHouse.
        switch (variant % 8) {
            case 0 -> buildStillnessCrookedHouse(level, origin);
            case 1 -> buildStillnessVillageCorner(level, origin);
            case 2 -> buildStillnessBlackRoad(level, origin);
            case 3 -> buildStillnessGlitchMonolith(level, origin);
            case 4 -> buildStillnessRedHouse(level, origin);
            case 5 -> buildStillnessRuinedHouse(level, origin);
            case 6 -> buildStillnessFencePlot(level, origin);
            default -> buildStillnessWell(level, origin);
        }
    }

    /**
     * Hollow 10 by 10 shell (3..12, up to 5) with a two-layer roof at 6..7, a 2-wide door at x
     * 7..8 in the z 3 wall and four field_10285 states in the front and back walls. dark swaps
     * both wall and roof states. broken changes the centre state, opens a hole at x 10..12, y 4..6
     * through the side wall and roof edge, and places field_16328 instead of field_10034.
     */
    private static void buildStillnessHouse(class_3218 level, class_2338 origin, boolean broken, boolean dark) {
        class_2680 wall = dark ? class_2246.field_28896.method_9564() : class_2246.field_10445.method_9564();
        class_2680 wood = dark ? class_2246.field_10075.method_9564() : class_2246.field_10161.method_9564();
        fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 5, 12), wall);
        clearBox(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 4, 11));
        fill(level, origin.method_10069(2, 6, 2), origin.method_10069(13, 6, 13), wood);
        fill(level, origin.method_10069(3, 6, 3), origin.method_10069(12, 7, 12), wood);
        clearBox(level, origin.method_10069(7, 1, 3), origin.method_10069(8, 3, 3));
        level.method_8501(origin.method_10069(5, 1, 3), class_2246.field_10285.method_9564());
        level.method_8501(origin.method_10069(10, 1, 3), class_2246.field_10285.method_9564());
        level.method_8501(origin.method_10069(5, 2, 12), class_2246.field_10285.method_9564());
        level.method_8501(origin.method_10069(10, 2, 12), class_2246.field_10285.method_9564());
        level.method_8501(origin.method_10069(8, 1, 8), broken ? class_2246.field_10343.method_9564() : class_2246.field_9980.method_9564());
        if (broken) {
            clearBox(level, origin.method_10069(10, 4, 7), origin.method_10069(12, 6, 9));
            level.method_8501(origin.method_10069(6, 1, 9), class_2246.field_16328.method_9564());
        } else {
            level.method_8501(origin.method_10069(9, 1, 8), class_2246.field_10034.method_9564());
        }
        // Keyed on origin's world x and z, not the cell index: floorMod(3x + 5z, 100) under 8.
        // Origin x 0, z 0 passes, while x 16, z 0 gives 48 and does not.
        if (Math.floorMod(origin.method_10263() * 3 + origin.method_10260() * 5, 100) < 8) {
            level.method_8501(origin.method_10069(8, 1, 6), class_2246.field_23261.method_9564());
            level.method_8501(origin.method_10069(8, 1, 5), class_2246.field_22423.method_9564());
        }
    }

    /**
     * The broken house with a further 3-wide gap (z 8..10) up to offset 4 through its x 3 wall,
     * plus one field_10523 at (11,1,11).
     */
    private static void buildStillnessRuinedHouse(class_3218 level, class_2338 origin) {
        buildStillnessHouse(level, origin, true, false);
        clearBox(level, origin.method_10069(3, 1, 8), origin.method_10069(5, 4, 10));
        level.method_8501(origin.method_10069(11, 1, 11), class_2246.field_10523.method_9564());
    }

    /**
     * Off-centre shell at x 2..11, z 4..11, with a roof shifted toward higher x and a solid column
     * at x 12..13 against its side.
     */
    private static void buildStillnessCrookedHouse(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(2, 1, 4), origin.method_10069(11, 5, 11), class_2246.field_10075.method_9564());
        clearBox(level, origin.method_10069(3, 1, 5), origin.method_10069(10, 4, 10));
        fill(level, origin.method_10069(4, 6, 3), origin.method_10069(12, 6, 12), class_2246.field_23869.method_9564());
        clearBox(level, origin.method_10069(6, 1, 4), origin.method_10069(7, 3, 4));
        fill(level, origin.method_10069(12, 1, 8), origin.method_10069(13, 7, 9), class_2246.field_10458.method_9564());
        level.method_8501(origin.method_10069(8, 1, 8), class_2246.field_10343.method_9564());
        level.method_8501(origin.method_10069(9, 1, 7), class_2246.field_10034.method_9564());
    }

    /**
     * Red shell (4..11) with a roof one block wider on each side and two states inside.
     */
    private static void buildStillnessRedHouse(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 5, 11), class_2246.field_10328.method_9564());
        clearBox(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 4, 10));
        fill(level, origin.method_10069(3, 6, 3), origin.method_10069(12, 7, 12), class_2246.field_10458.method_9564());
        clearBox(level, origin.method_10069(7, 1, 4), origin.method_10069(8, 3, 4));
        level.method_8501(origin.method_10069(6, 1, 8), class_2246.field_27099.method_9564());
        level.method_8501(origin.method_10069(9, 1, 8), class_2246.field_10523.method_9564());
    }

    /**
     * Small shed at 5..10 with a wider one-layer roof at offset 5 and its door at x 7..8 on the z
     * 5 wall.
     */
    private static void buildStillnessShed(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 4, 10), class_2246.field_10161.method_9564());
        clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 3, 9));
        fill(level, origin.method_10069(4, 5, 4), origin.method_10069(11, 5, 11), class_2246.field_9975.method_9564());
        clearBox(level, origin.method_10069(7, 1, 5), origin.method_10069(8, 3, 5));
        level.method_8501(origin.method_10069(8, 1, 8), class_2246.field_16328.method_9564());
    }

    /**
     * A ring at offset 1, a 4 by 4 well of field_10382 at offset 0, four corner posts up to 5 and
     * a cap layer at 6.
     */
    private static void buildStillnessWell(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 1, 10), class_2246.field_10445.method_9564());
        clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 3, 9));
        fill(level, origin.method_10069(6, 0, 6), origin.method_10069(9, 0, 9), class_2246.field_10382.method_9564());
        fill(level, origin.method_10069(5, 2, 5), origin.method_10069(5, 5, 5), class_2246.field_10431.method_9564());
        fill(level, origin.method_10069(10, 2, 5), origin.method_10069(10, 5, 5), class_2246.field_10431.method_9564());
        fill(level, origin.method_10069(5, 2, 10), origin.method_10069(5, 5, 10), class_2246.field_10431.method_9564());
        fill(level, origin.method_10069(10, 2, 10), origin.method_10069(10, 5, 10), class_2246.field_10431.method_9564());
        fill(level, origin.method_10069(4, 6, 4), origin.method_10069(11, 6, 11), class_2246.field_10071.method_9564());
    }

    /**
     * A 2 by 2 post up to 5 capped by a 4 by 4 layer at 6, with two field_16541 states set into
     * it.
     */
    private static void buildStillnessLamp(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 5, 8), class_2246.field_10625.method_9564());
        fill(level, origin.method_10069(6, 6, 6), origin.method_10069(9, 6, 9), class_2246.field_10620.method_9564());
        level.method_8501(origin.method_10069(7, 6, 7), class_2246.field_16541.method_9564());
        level.method_8501(origin.method_10069(8, 6, 8), class_2246.field_16541.method_9564());
    }

    /**
     * The ground layer becomes field_10253 over 3..12, with a ring border at offset 1 around two
     * states.
     */
    private static void buildStillnessGarden(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(3, 0, 3), origin.method_10069(12, 0, 12), class_2246.field_10253.method_9564());
        fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 1, 11), class_2246.field_10620.method_9564());
        clearBox(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 2, 10));
        level.method_8501(origin.method_10069(6, 1, 6), class_2246.field_10428.method_9564());
        level.method_8501(origin.method_10069(9, 1, 9), class_2246.field_10606.method_9564());
    }

    /**
     * A ring fence at offset 1 around 3..12, a field_10520 patch at offset 0 inside and one
     * field_10188 in the fence line.
     */
    private static void buildStillnessFencePlot(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(2, 1, 2), origin.method_10069(13, 1, 13), class_2246.field_10620.method_9564());
        clearBox(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 2, 12));
        fill(level, origin.method_10069(4, 0, 4), origin.method_10069(11, 0, 11), class_2246.field_10520.method_9564());
        level.method_8501(origin.method_10069(8, 1, 2), class_2246.field_10188.method_9564());
    }

    /**
     * The house is drawn with its origin shifted by (-1,0,-1), so its shell spans 2..11 and its
     * roof 1..12. The lamp is shifted by (3,0,3), putting its post at 10..11, inside the house's
     * footprint, where it overwrites part of the house.
     */
    private static void buildStillnessVillageCorner(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(0, 0, 7), origin.method_10069(15, 0, 8), class_2246.field_10255.method_9564());
        fill(level, origin.method_10069(7, 0, 0), origin.method_10069(8, 0, 15), class_2246.field_10255.method_9564());
        buildStillnessHouse(level, origin.method_10069(-1, 0, -1), true, false);
        buildStillnessLamp(level, origin.method_10069(3, 0, 3));
    }

    /**
     * Two crossing paths of field_10458 on the ground layer, 4 wide along x and 2 wide along z,
     * with two field_10523 states beside them.
     */
    private static void buildStillnessBlackRoad(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(0, 0, 6), origin.method_10069(15, 0, 9), class_2246.field_10458.method_9564());
        fill(level, origin.method_10069(7, 0, 0), origin.method_10069(8, 0, 15), class_2246.field_10458.method_9564());
        level.method_8501(origin.method_10069(4, 1, 7), class_2246.field_10523.method_9564());
        level.method_8501(origin.method_10069(12, 1, 8), class_2246.field_10523.method_9564());
    }

    /**
     * A shell of field_10458 up to offset 12, hollowed from 3 to 10 so layers 1..2 and 11..12 stay
     * solid, with its base layer inside replaced by field_10002.
     */
    private static void buildStillnessGlitchMonolith(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(5, 1, 5), origin.method_10069(10, 12, 10), class_2246.field_10458.method_9564());
        clearBox(level, origin.method_10069(6, 3, 6), origin.method_10069(9, 10, 9));
        fill(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 1, 9), class_2246.field_10002.method_9564());
    }

    /**
     * Rewrites offsets -1 and 0, replacing what buildCell laid there. Only cells with roll 0..16,
     * 17 in 100, get a structure.
     */
    private static void buildAshenFarmsCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ) {
        int roll = Math.floorMod(cellX * 41 + cellZ * 17, 100);
        fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), class_2246.field_10566.method_9564());
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), class_2246.field_10253.method_9564());

        if (roll > 16) return;
        // For example, cell (0,0) has roll 0 and variant 0, the crossing strip with a line of
        // field_10382.
        int variant = Math.floorMod(cellX * 13 + cellZ * 29, 4);
        switch (variant) {
            case 0 -> {
                fill(level, origin.method_10069(2, 0, 6), origin.method_10069(13, 0, 9), class_2246.field_10362.method_9564());
                fill(level, origin.method_10069(7, 1, 2), origin.method_10069(8, 1, 13), class_2246.field_10382.method_9564());
                level.method_8501(origin.method_10069(4, 1, 4), class_2246.field_10428.method_9564());
                level.method_8501(origin.method_10069(11, 1, 11), class_2246.field_10359.method_9564());
            }
            case 1 -> buildAshenBarn(level, origin);
            case 2 -> buildAshenScarecrow(level, origin);
            default -> buildAshenFieldRuin(level, origin);
        }
    }

    /**
     * Same pattern as Ashen Farms with its own ground states. Only rolls 0..14, 15 in 100, build
     * one of four structures.
     */
    private static void buildSignalWastesCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ) {
        int roll = Math.floorMod(cellX * 29 + cellZ * 61, 100);
        fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), class_2246.field_10340.method_9564());
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), class_2246.field_10353.method_9564());

        if (roll > 14) return;
        int variant = Math.floorMod(cellX * 7 + cellZ * 17, 4);
        switch (variant) {
            case 0 -> buildSignalTower(level, origin);
            case 1 -> buildSignalRelay(level, origin);
            case 2 -> buildSignalBunker(level, origin);
            default -> buildSignalDish(level, origin);
        }
    }

    /**
     * Ground of field_28888 with field_10382 over it. Rolls 0..18, 19 in 100, get one of four
     * structures.
     */
    private static void buildSunkenSanctumCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ) {
        int roll = Math.floorMod(cellX * 71 + cellZ * 23, 100);
        fill(level, origin.method_10069(0, -1, 0), origin.method_10069(15, -1, 15), class_2246.field_28888.method_9564());
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), class_2246.field_10382.method_9564());

        if (roll > 18) return;
        int variant = Math.floorMod(cellX * 5 + cellZ * 11, 4);
        switch (variant) {
            case 0 -> buildSanctumShrine(level, origin);
            case 1 -> buildSanctumColumns(level, origin);
            case 2 -> buildSanctumGate(level, origin);
            default -> buildSanctumVault(level, origin);
        }
    }

    /**
     * Hollow shell 3..12 up to 5 with a two-layer roof at 6..7 and a 2-wide, 4-high door at x 7..8
     * on z 3.
     */
    private static void buildAshenBarn(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 5, 12), class_2246.field_9975.method_9564());
        clearBox(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 4, 11));
        fill(level, origin.method_10069(2, 6, 2), origin.method_10069(13, 7, 13), class_2246.field_10616.method_9564());
        clearBox(level, origin.method_10069(7, 1, 3), origin.method_10069(8, 4, 3));
        level.method_8501(origin.method_10069(6, 1, 8), class_2246.field_10359.method_9564());
        level.method_8501(origin.method_10069(9, 1, 8), class_2246.field_16328.method_9564());
    }

    /**
     * A 4-wide strip across the cell, a 2 by 2 post up to 5 with a crossbar at 4 and one state on
     * top.
     */
    private static void buildAshenScarecrow(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(0, 0, 6), origin.method_10069(15, 0, 9), class_2246.field_10362.method_9564());
        fill(level, origin.method_10069(7, 1, 7), origin.method_10069(8, 5, 8), class_2246.field_10620.method_9564());
        fill(level, origin.method_10069(5, 4, 7), origin.method_10069(10, 4, 8), class_2246.field_10020.method_9564());
        level.method_8501(origin.method_10069(7, 6, 7), class_2246.field_10009.method_9564());
    }

    /**
     * A low walled square (4..11, up to 2) with its middle cleared and one field_10034 inside.
     */
    private static void buildAshenFieldRuin(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(2, 0, 2), origin.method_10069(13, 0, 13), class_2246.field_10253.method_9564());
        fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 2, 11), class_2246.field_10445.method_9564());
        clearBox(level, origin.method_10069(6, 1, 6), origin.method_10069(9, 3, 9));
        level.method_8501(origin.method_10069(8, 1, 8), class_2246.field_10034.method_9564());
    }

    /**
     * A 2-wide slab of field_10576 along z 2..13 up to 11, a 6 by 6 platform at 11 and one state
     * at (8,12,8).
     */
    private static void buildSignalTower(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(7, 1, 2), origin.method_10069(8, 11, 13), class_2246.field_10576.method_9564());
        fill(level, origin.method_10069(5, 11, 5), origin.method_10069(10, 11, 10), class_2246.field_27171.method_9564());
        level.method_8501(origin.method_10069(8, 12, 8), class_2246.field_23261.method_9564());
    }

    private static void buildSignalRelay(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(3, 1, 6), origin.method_10069(12, 2, 9), class_2246.field_23869.method_9564());
        fill(level, origin.method_10069(6, 3, 6), origin.method_10069(9, 7, 9), class_2246.field_10576.method_9564());
        level.method_8501(origin.method_10069(8, 8, 8), class_2246.field_10524.method_9564());
    }

    /**
     * A closed box with a door at x 7..8 on z 3. Its base layer inside stays solid under a 2-high
     * room.
     */
    private static void buildSignalBunker(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(3, 1, 3), origin.method_10069(12, 4, 12), class_2246.field_10038.method_9564());
        clearBox(level, origin.method_10069(4, 2, 4), origin.method_10069(11, 3, 11));
        clearBox(level, origin.method_10069(7, 1, 3), origin.method_10069(8, 3, 3));
        level.method_8501(origin.method_10069(8, 2, 8), class_2246.field_10002.method_9564());
    }

    /**
     * A base plate at 1, a 2 by 2 mast from 2 to 7 and an 8 by 8 field_10582 plate at 8.
     */
    private static void buildSignalDish(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 1, 11), class_2246.field_23869.method_9564());
        fill(level, origin.method_10069(7, 2, 7), origin.method_10069(8, 7, 8), class_2246.field_10576.method_9564());
        fill(level, origin.method_10069(4, 8, 4), origin.method_10069(11, 8, 11), class_2246.field_10582.method_9564());
    }

    /**
     * A hollow box with a door at x 7..8 on z 4 and two states stacked at (8,1..2,8).
     */
    private static void buildSanctumShrine(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 5, 11), class_2246.field_10006.method_9564());
        clearBox(level, origin.method_10069(5, 2, 5), origin.method_10069(10, 4, 10));
        clearBox(level, origin.method_10069(7, 1, 4), origin.method_10069(8, 3, 4));
        level.method_8501(origin.method_10069(8, 1, 8), class_2246.field_10174.method_9564());
        level.method_8501(origin.method_10069(8, 2, 8), class_2246.field_22423.method_9564());
    }

    private static void buildSanctumColumns(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(3, 1, 3), origin.method_10069(4, 7, 4), class_2246.field_10135.method_9564());
        fill(level, origin.method_10069(11, 1, 3), origin.method_10069(12, 7, 4), class_2246.field_10135.method_9564());
        fill(level, origin.method_10069(3, 1, 11), origin.method_10069(4, 7, 12), class_2246.field_10135.method_9564());
        fill(level, origin.method_10069(11, 1, 11), origin.method_10069(12, 7, 12), class_2246.field_10135.method_9564());
    }

    /**
     * Two walls of field_28900 at z 2..3 and 12..13 joined by a 2-wide field_10576 strip up to 7.
     */
    private static void buildSanctumGate(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(5, 1, 2), origin.method_10069(10, 8, 3), class_2246.field_28900.method_9564());
        fill(level, origin.method_10069(5, 1, 12), origin.method_10069(10, 8, 13), class_2246.field_28900.method_9564());
        fill(level, origin.method_10069(7, 1, 3), origin.method_10069(8, 7, 12), class_2246.field_10576.method_9564());
    }

    private static void buildSanctumVault(class_3218 level, class_2338 origin) {
        fill(level, origin.method_10069(4, 1, 4), origin.method_10069(11, 4, 11), class_2246.field_10297.method_9564());
        clearBox(level, origin.method_10069(5, 2, 5), origin.method_10069(10, 3, 10));
        level.method_8501(origin.method_10069(8, 2, 8), class_2246.field_10034.method_9564());
    }

    /**
     * Cuts a 4-wide (6..9), 3-deep notch into each open side from offset 0 to topY. Starting at 0
     * also removes the shell's carpet in the notch, leaving the palette floor at -1 as its base.
     * Callers pass 7, 6, 5 or 4.
     */
    private static void openStandardDoors(class_3218 level, class_2338 origin, boolean north, boolean south, boolean west, boolean east, int topY) {
        if (north) clearBox(level, origin.method_10069(6, 0, 0), origin.method_10069(9, topY, 2));
        if (south) clearBox(level, origin.method_10069(6, 0, 13), origin.method_10069(9, topY, 15));
        if (west) clearBox(level, origin.method_10069(0, 0, 6), origin.method_10069(2, topY, 9));
        if (east) clearBox(level, origin.method_10069(13, 0, 6), origin.method_10069(15, topY, 9));
    }

    /**
     * Decides whether the edge shared by two adjacent cells is open. Sorting into min and max
     * makes the result depend only on the unordered pair, so both cells agree. Adding the key's
     * toString hash gives each dimension its own pattern.
     */
    private static boolean isOpen(class_5321<class_1937> key, int ax, int az, int bx, int bz) {
        long minX = Math.min(ax, bx);
        long minZ = Math.min(az, bz);
        long maxX = Math.max(ax, bx);
        long maxZ = Math.max(az, bz);
        // Long products stay far inside the long range for any int coordinates. The largest
        // multiplier times 2^31 is about 1.6e17.
        long hash = minX * 73_428_767L + minZ * 912_931L + maxX * 145_979L + maxZ * 53_239L + key.toString().hashCode() * 31L;
        // floorMod gives 0..99 even for a negative hash, and 72 of those values count as open.
        return Math.floorMod(hash, 100L) < 72L;
    }

    /**
     * Same symmetric pair hash as isOpen, but with a fixed constant in place of the key and a
     * lower open rate.
     */
    private static boolean isTorchMazeOpen(int ax, int az, int bx, int bz) {
        long minX = Math.min(ax, bx);
        long minZ = Math.min(az, bz);
        long maxX = Math.max(ax, bx);
        long maxZ = Math.max(az, bz);
        // For cell (0,0): its north pair gives 1,592,614,637 - 3,116,957 = 1,589,497,680, mod 100
        // = 80, closed. South gives 1,592,742,336 (36, open), west 1,500,799,096 (96, closed) and
        // east 1,597,043,536 (36, open).
        long hash = minX * 91_815_541L + minZ * 3_116_957L + maxX * 4_428_899L + maxZ * 127_699L + 1_592_614_637L;
        return Math.floorMod(hash, 100L) < 58L;
    }

    /**
     * Returns a new set of five states per call, which is once per buildCell. For Stillness, Ashen
     * Farms, Signal Wastes and Sunken Sanctum the ceiling slot holds the state clearBox writes,
     * and their open layouts never read it.
     */
    private static Palette paletteFor(class_5321<class_1937> key) {
        if (key == FRACTURE_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_28892.method_9564(),
                    class_2246.field_10038.method_9564(),
                    class_2246.field_28896.method_9564(),
                    class_2246.field_10360.method_9564(),
                    class_2246.field_10524.method_9564()
            );
        }

        if (key == LIMINAL_HALLS_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10467.method_9564(),
                    class_2246.field_10143.method_9564(),
                    class_2246.field_10462.method_9564(),
                    class_2246.field_10467.method_9564(),
                    class_2246.field_10174.method_9564()
            );
        }

        if (key == NOCLIP_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10075.method_9564(),
                    class_2246.field_9975.method_9564(),
                    class_2246.field_10075.method_9564(),
                    class_2246.field_9975.method_9564(),
                    class_2246.field_22122.method_9564()
            );
        }

        if (key == TORCH_MAZE_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_9989.method_9564(),
                    class_2246.field_10445.method_9564(),
                    class_2246.field_9989.method_9564(),
                    class_2246.field_10445.method_9564(),
                    class_2246.field_10099.method_9564()
                            .method_11657(class_2555.field_11731, class_2350.field_11035)
            );
        }

        if (key == STILLNESS_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10219.method_9564(),
                    class_2246.field_10458.method_9564(),
                    class_2246.field_10219.method_9564(),
                    class_2246.field_10124.method_9564(),
                    class_2246.field_10523.method_9564()
            );
        }

        if (key == ASHEN_FARMS_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10253.method_9564(),
                    class_2246.field_10566.method_9564(),
                    class_2246.field_10253.method_9564(),
                    class_2246.field_10124.method_9564(),
                    class_2246.field_22110.method_9564()
            );
        }

        if (key == SIGNAL_WASTES_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10353.method_9564(),
                    class_2246.field_10458.method_9564(),
                    class_2246.field_10038.method_9564(),
                    class_2246.field_10124.method_9564(),
                    class_2246.field_10524.method_9564()
            );
        }

        if (key == SUNKEN_SANCTUM_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10382.method_9564(),
                    class_2246.field_28888.method_9564(),
                    class_2246.field_28888.method_9564(),
                    class_2246.field_10124.method_9564(),
                    class_2246.field_10174.method_9564()
            );
        }

        if (key == PALE_WALKS_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_54731.method_9564(),
                    class_2246.field_10065.method_9564(),
                    class_2246.field_54732.method_9564(),
                    class_2246.field_27114.method_9564(),
                    class_2246.field_37574.method_9564()
            );
        }

        if (key == MORTUARY_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_9979.method_9564(),
                    class_2246.field_10467.method_9564(),
                    class_2246.field_10102.method_9564(),
                    class_2246.field_10007.method_9564(),
                    class_2246.field_10171.method_9564()
            );
        }

        if (key == ARCHIVE_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10075.method_9564(),
                    class_2246.field_10504.method_9564(),
                    class_2246.field_10500.method_9564(),
                    class_2246.field_40276.method_9564(),
                    class_2246.field_22122.method_9564()
            );
        }

        if (key == DRAIN_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_28888.method_9564(),
                    class_2246.field_29031.method_9564(),
                    class_2246.field_10382.method_9564(),
                    class_2246.field_28900.method_9564(),
                    class_2246.field_10174.method_9564()
            );
        }

        if (key == THE_RED_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10515.method_9564(),
                    class_2246.field_10266.method_9564(),
                    class_2246.field_10534.method_9564(),
                    class_2246.field_10092.method_9564(),
                    class_2246.field_22122.method_9564()
            );
        }

        if (key == CAVE_SYSTEM_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_28900.method_9564(),
                    class_2246.field_29031.method_9564(),
                    class_2246.field_10255.method_9564(),
                    class_2246.field_28896.method_9564(),
                    class_2246.field_22110.method_9564()
            );
        }

        if (key == LEVEL_FUN_LEVEL_KEY) {
            return new Palette(
                    class_2246.field_10542.method_9564(),
                    class_2246.field_10490.method_9564(),
                    class_2246.field_10512.method_9564(),
                    class_2246.field_10171.method_9564(),
                    class_2246.field_10171.method_9564()
            );
        }

        // Default palette, used by PALE_DEPTHS_LEVEL_KEY and any key without its own branch.
        return new Palette(
                class_2246.field_9978.method_9564(),
                class_2246.field_10153.method_9564(),
                class_2246.field_10006.method_9564(),
                class_2246.field_23868.method_9564(),
                class_2246.field_10174.method_9564()
        );
    }

    /**
     * Every clear in the builders is a fill with this single state, the same one sendPlayerTo and
     * the torch-maze helpers write when they remove a block.
     */
    private static void clearBox(class_3218 level, class_2338 min, class_2338 max) {
        fill(level, min, max, class_2246.field_10124.method_9564());
    }

    /**
     * Calls method_8501 once for each position method_10097 yields between min and max, so a 16 by
     * 16 layer costs 256 writes. Builders carve by order: later fills and clears overwrite earlier
     * ones.
     */
    private static void fill(class_3218 level, class_2338 min, class_2338 max, class_2680 state) {
        class_2338.method_10097(min, max).forEach(pos -> level.method_8501(pos, state));
    }

    /**
     * Pale Walks cell: field_27114 at offset 0, the palette floor at 1, and 2..8 cleared. That
     * clear also removes the shell's perimeter walls, its ceiling at 7 and field_9987 at 8, so
     * adjacent cells join into one open surface. Six of the eight variants place a VEIL_ANCHOR.
     */
    private static void buildPaleWalksCell(class_3218 level, class_2338 origin, Palette palette, int cellX, int cellZ) {
        int variant = Math.floorMod(cellX * 23 + cellZ * 37, 8);
        fill(level, origin.method_10069(0, 0, 0), origin.method_10069(15, 0, 15), class_2246.field_27114.method_9564());
        fill(level, origin.method_10069(0, 1, 0), origin.method_10069(15, 1, 15), palette.floor());
        clearBox(level, origin.method_10069(0, 2, 0), origin.method_10069(15, 8, 15));

        switch (variant) {
            case 0 -> {
                placePaleTree(level, origin.method_10069(3, 2, 4));
                placePaleTree(level, origin.method_10069(11, 2, 11));
            }
            case 1 -> {
                fill(level, origin.method_10069(5, 2, 5), origin.method_10069(10, 4, 5), palette.wall());
                fill(level, origin.method_10069(5, 2, 10), origin.method_10069(10, 4, 10), palette.wall());
                fill(level, origin.method_10069(5, 2, 5), origin.method_10069(5, 4, 10), palette.wall());
                fill(level, origin.method_10069(10, 2, 5), origin.method_10069(10, 4, 10), palette.wall());
                clearBox(level, origin.method_10069(5, 3, 7), origin.method_10069(5, 4, 8));
                clearBox(level, origin.method_10069(9, 2, 10), origin.method_10069(10, 4, 10));
                level.method_8501(origin.method_10069(7, 2, 7), ModBlocks.VEIL_ANCHOR.method_9564());
            }
            case 2 -> {
                // Ten positions around (7,7) each get a column of field_47035 from offset 2 to 4,
                // with the anchor at (7,2,7) inside the ring.
                int[][] ring = {{5,5},{7,4},{9,5},{10,7},{10,9},{9,10},{7,11},{5,10},{4,9},{4,7}};
                for (int[] p : ring) {
                    fill(level, origin.method_10069(p[0], 2, p[1]), origin.method_10069(p[0], 4, p[1]),
                            class_2246.field_47035.method_9564());
                }
                level.method_8501(origin.method_10069(7, 2, 7), ModBlocks.VEIL_ANCHOR.method_9564());
            }
            case 3 -> {
                placePaleTree(level, origin.method_10069(4, 2, 7));
                placePaleTree(level, origin.method_10069(11, 2, 8));
                level.method_8501(origin.method_10069(8, 2, 7), ModBlocks.VEIL_ANCHOR.method_9564());
            }
            case 4 -> {
                fill(level, origin.method_10069(6, 2, 7), origin.method_10069(6, 5, 7), class_2246.field_10056.method_9564());
                fill(level, origin.method_10069(9, 2, 7), origin.method_10069(9, 5, 7), class_2246.field_10056.method_9564());
                level.method_8501(origin.method_10069(7, 5, 7), class_2246.field_10056.method_9564());
                level.method_8501(origin.method_10069(8, 5, 7), class_2246.field_10056.method_9564());
                level.method_8501(origin.method_10069(7, 6, 7), class_2246.field_10416.method_9564());
                level.method_8501(origin.method_10069(8, 2, 7), ModBlocks.VEIL_ANCHOR.method_9564());
            }
            case 5 -> {
                fill(level, origin.method_10069(7, 2, 7), origin.method_10069(8, 7, 8), class_2246.field_27114.method_9564());
                level.method_8501(origin.method_10069(6, 2, 7), ModBlocks.VEIL_ANCHOR.method_9564());
                placePaleTree(level, origin.method_10069(3, 2, 12));
            }
            case 6 -> {
                fill(level, origin.method_10069(3, 2, 3), origin.method_10069(8, 3, 3), palette.wall());
                fill(level, origin.method_10069(3, 2, 3), origin.method_10069(3, 3, 9), palette.wall());
                clearBox(level, origin.method_10069(3, 3, 5), origin.method_10069(3, 3, 6));
                placePaleTree(level, origin.method_10069(6, 2, 7));
                level.method_8501(origin.method_10069(5, 2, 5), ModBlocks.VEIL_ANCHOR.method_9564());
            }
            default -> {
                placePaleTree(level, origin.method_10069(4, 2, 4));
                placePaleTree(level, origin.method_10069(12, 2, 5));
                placePaleTree(level, origin.method_10069(7, 2, 12));
            }
        }

        // The light sits on the walking surface at offset 2, with x and z each in 1..12. It is
        // written after the variant, and cell (0,0) puts it at (1,2,1).
        int lx = 1 + Math.floorMod(cellX * 5 + cellZ * 9, 12);
        int lz = 1 + Math.floorMod(cellX * 11 + cellZ * 7, 12);
        level.method_8501(origin.method_10069(lx, 2, lz), palette.light());
    }

    /**
     * A trunk of five log states from base (method_10086 with 0..4), leaf layers at dy 3 and 4
     * over a 5 by 5 square without its corners, a 3 by 3 layer at dy 5 and one tip at dy 6. Leaves
     * carry class_2397.field_11200 set to true. They go only where method_26215 passes, so they
     * never replace the trunk or earlier variant blocks.
     */
    private static void placePaleTree(class_3218 level, class_2338 base) {
        class_2680 log = class_2246.field_54715.method_9564();
        class_2680 leaves = class_2246.field_54714.method_9564()
                .method_11657(class_2397.field_11200, true);
        for (int i = 0; i < 5; i++) {
            level.method_8501(base.method_10086(i), log);
        }
        // 21 positions per layer, 25 less the 4 corners. The trunk column is among them at dy 3
        // and 4 and is skipped by the emptiness test.
        for (int dy = 3; dy <= 4; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    if (Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
                    class_2338 lp = base.method_10069(dx, dy, dz);
                    if (level.method_8320(lp).method_26215()) level.method_8501(lp, leaves);
                }
            }
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                class_2338 lp = base.method_10069(dx, 5, dz);
                if (level.method_8320(lp).method_26215()) level.method_8501(lp, leaves);
            }
        }
        class_2338 tip = base.method_10086(6);
        if (level.method_8320(tip).method_26215()) level.method_8501(tip, leaves);
    }

    /**
     * Mortuary cell: notches, then a solid wall block 2..13 up to 5 with the floor at 1, then two
     * 4-wide corridors carved through the middle from edge to edge at offsets 1..4, three lights
     * at 5 and one of eight variants.
     */
    private static void buildMortuaryCell(class_3218 level, class_2338 origin, Palette p,
                                           int cx, int cz,
                                           boolean n, boolean s, boolean w, boolean e) {
        // For example, cell (1,0) gives 19 mod 8 = 3, which lines both corridors with field_10007
        // at offset 1.
        int v = Math.floorMod(cx * 19 + cz * 31, 8);
        openStandardDoors(level, origin, n, s, w, e, 5);
        fill(level, origin.method_10069(2,1,2), origin.method_10069(13,5,13), p.wall());
        fill(level, origin.method_10069(2,1,2), origin.method_10069(13,1,13), p.floor());
        // These corridors reach all four edges whatever n, s, w and e say. The flags only change
        // the layers at offsets 0 and 5 inside the notches.
        clearBox(level, origin.method_10069(6,1,0), origin.method_10069(9,4,15));
        clearBox(level, origin.method_10069(0,1,6), origin.method_10069(15,4,9));
        level.method_8501(origin.method_10069(7,5,7), p.light());
        level.method_8501(origin.method_10069(3,5,3), p.light());
        level.method_8501(origin.method_10069(12,5,12), p.light());
        switch (v) {
            case 0 -> { clearBox(level, origin.method_10069(10,1,4), origin.method_10069(13,4,11));
                fill(level, origin.method_10069(10,1,4), origin.method_10069(13,1,11), p.floor()); }
            case 1 -> { clearBox(level, origin.method_10069(4,1,2), origin.method_10069(11,4,5));
                fill(level, origin.method_10069(4,1,2), origin.method_10069(11,1,5), p.floor()); }
            case 2 -> { fill(level, origin.method_10069(6,4,0), origin.method_10069(9,4,15), p.ceiling());
                fill(level, origin.method_10069(0,4,6), origin.method_10069(15,4,9), p.ceiling()); }
            case 3 -> { fill(level, origin.method_10069(6,1,0), origin.method_10069(9,1,15), class_2246.field_10007.method_9564());
                fill(level, origin.method_10069(0,1,6), origin.method_10069(15,1,9), class_2246.field_10007.method_9564()); }
            case 4 -> { fill(level, origin.method_10069(3,1,3), origin.method_10069(3,4,3), p.wall());
                fill(level, origin.method_10069(12,1,3), origin.method_10069(12,4,3), p.wall());
                fill(level, origin.method_10069(3,1,12), origin.method_10069(3,4,12), p.wall());
                fill(level, origin.method_10069(12,1,12), origin.method_10069(12,4,12), p.wall()); }
            case 5 -> { clearBox(level, origin.method_10069(4,1,4), origin.method_10069(11,4,11));
                level.method_8501(origin.method_10069(7,5,7), class_2246.field_10523.method_9564()); }
            // Four field_10142 states rising diagonally: (5,1,7), (6,2,7), (7,3,7), (8,4,7).
            case 6 -> { for(int i=0;i<4;i++) level.method_8501(origin.method_10069(5+i,1+i,7), class_2246.field_10142.method_9564()); }
            default -> { clearBox(level, origin.method_10069(4,1,4), origin.method_10069(11,4,11));
                level.method_8501(origin.method_10069(5,1,5), class_2246.field_16328.method_9564());
                level.method_8501(origin.method_10069(10,1,10), class_2246.field_16328.method_9564()); }
        }
    }

    /**
     * Archive cell: a hollow square 2..13 up to 5 whose floor layer at 1 is cleared again inside
     * 3..12, leaving the shell's carpet at 0. Notches, two full rows of field_10504 at x 3 and x
     * 12, a light at (7,5,7) and one of seven variants follow.
     */
    private static void buildArchiveCell(class_3218 level, class_2338 origin, Palette p,
                                          int cx, int cz,
                                          boolean n, boolean s, boolean w, boolean e) {
        // For example, cell (0,1) gives 13 mod 7 = 6, the default: two cross rows at z 5 and 10
        // with a gap at x 6..9.
        int v = Math.floorMod(cx * 37 + cz * 13, 7);
        fill(level, origin.method_10069(2,1,2), origin.method_10069(13,5,13), p.wall());
        fill(level, origin.method_10069(2,1,2), origin.method_10069(13,1,13), p.floor());
        clearBox(level, origin.method_10069(3,1,3), origin.method_10069(12,5,12));
        openStandardDoors(level, origin, n, s, w, e, 5);
        fill(level, origin.method_10069(3,1,3), origin.method_10069(3,4,12), class_2246.field_10504.method_9564());
        fill(level, origin.method_10069(12,1,3), origin.method_10069(12,4,12), class_2246.field_10504.method_9564());
        level.method_8501(origin.method_10069(7,5,7), p.light());
        switch (v) {
            case 0 -> { level.method_8501(origin.method_10069(7,1,7), class_2246.field_10119.method_9564());
                level.method_8501(origin.method_10069(8,1,7), class_2246.field_10119.method_9564());
                level.method_8501(origin.method_10069(7,1,8), class_2246.field_27099.method_9564()); }
            case 1 -> { fill(level, origin.method_10069(7,1,3), origin.method_10069(8,4,12), class_2246.field_10504.method_9564());
                clearBox(level, origin.method_10069(7,1,6), origin.method_10069(8,3,9)); }
            case 2 -> { clearBox(level, origin.method_10069(3,1,7), origin.method_10069(3,4,10));
                fill(level, origin.method_10069(4,1,7), origin.method_10069(4,1,9), class_2246.field_10504.method_9564()); }
            case 3 -> { fill(level, origin.method_10069(3,1,3), origin.method_10069(3,4,12), class_2246.field_40276.method_9564()); }
            case 4 -> { fill(level, origin.method_10069(6,1,3), origin.method_10069(6,4,12), class_2246.field_10504.method_9564());
                fill(level, origin.method_10069(9,1,3), origin.method_10069(9,4,12), class_2246.field_10504.method_9564());
                clearBox(level, origin.method_10069(6,1,6), origin.method_10069(9,3,9)); }
            case 5 -> { clearBox(level, origin.method_10069(4,1,4), origin.method_10069(11,5,11));
                level.method_8501(origin.method_10069(7,1,10), class_2246.field_10034.method_9564());
                level.method_8501(origin.method_10069(8,1,10), class_2246.field_10504.method_9564()); }
            default -> { fill(level, origin.method_10069(3,1,5), origin.method_10069(12,4,5), class_2246.field_10504.method_9564());
                fill(level, origin.method_10069(3,1,10), origin.method_10069(12,4,10), class_2246.field_10504.method_9564());
                clearBox(level, origin.method_10069(6,1,5), origin.method_10069(9,3,10)); }
        }
        // Runs after the variants, so an open west or east side always gets a 3-high gap at z 6..9
        // through the row at x 3 or x 12, even right after variant 3 refilled x 3.
        if (w) clearBox(level, origin.method_10069(3,1,6), origin.method_10069(3,3,9));
        if (e) clearBox(level, origin.method_10069(12,1,6), origin.method_10069(12,3,9));
    }

    /**
     * Drain cell: walls 2..13 up to 3, inside 3..12 cleared, notches up to 4, the inside offset 1
     * filled with field_10382 over the palette floor at 0, and a light at (7,4,7). Variant 5 adds
     * nothing.
     */
    private static void buildDrainCell(class_3218 level, class_2338 origin, Palette p,
                                        int cx, int cz,
                                        boolean n, boolean s, boolean w, boolean e) {
        int v = Math.floorMod(cx * 11 + cz * 43, 6);
        fill(level, origin.method_10069(2,1,2), origin.method_10069(13,3,13), p.wall());
        fill(level, origin.method_10069(2,1,2), origin.method_10069(13,1,13), p.floor());
        clearBox(level, origin.method_10069(3,1,3), origin.method_10069(12,3,12));
        openStandardDoors(level, origin, n, s, w, e, 4);
        // The clear must come first, or it would remove this layer. Offset 0 beneath is then
        // rewritten with the palette floor, replacing the shell's carpet.
        fill(level, origin.method_10069(3,1,3), origin.method_10069(12,1,12), class_2246.field_10382.method_9564());
        fill(level, origin.method_10069(3,0,3), origin.method_10069(12,0,12), p.floor());
        level.method_8501(origin.method_10069(7,4,7), p.light());
        switch (v) {
            case 0 -> { fill(level, origin.method_10069(6,1,6), origin.method_10069(9,2,9), p.floor());
                clearBox(level, origin.method_10069(6,2,6), origin.method_10069(9,3,9)); }
            case 1 -> { fill(level, origin.method_10069(5,1,5), origin.method_10069(5,3,10), class_2246.field_10576.method_9564());
                fill(level, origin.method_10069(10,1,5), origin.method_10069(10,3,10), class_2246.field_10576.method_9564());
                fill(level, origin.method_10069(5,1,5), origin.method_10069(10,3,5), class_2246.field_10576.method_9564());
                fill(level, origin.method_10069(5,1,10), origin.method_10069(10,3,10), class_2246.field_10576.method_9564());
                clearBox(level, origin.method_10069(6,1,6), origin.method_10069(9,3,9)); }
            // Writes field_10382 at 7..8 for offsets -1 and 0, under the offset 1 layer.
            case 2 -> { fill(level, origin.method_10069(7,0,7), origin.method_10069(8,-1,8), class_2246.field_10382.method_9564()); }
            case 3 -> { level.method_8501(origin.method_10069(5,4,5), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(5,3,5), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(10,4,10), class_2246.field_23985.method_9564());
                level.method_8501(origin.method_10069(10,3,10), class_2246.field_23985.method_9564()); }
            case 4 -> { fill(level, origin.method_10069(3,1,7), origin.method_10069(12,1,8), p.floor());
                clearBox(level, origin.method_10069(3,2,7), origin.method_10069(12,3,8)); }
            default -> {}
        }
    }

    /**
     * Carves into the solid block buildCell left from 0 to 4: 2-wide tunnels (7..8), 4 high
     * (0..3), from each open edge to the middle, a 4 by 4 chamber at 6..9 that is always cleared,
     * and one of eight hashed side cavities. Tunnels start at offset 0, so their base is the
     * palette floor at -1.
     */
    private static void buildCaveSystemCell(class_3218 level, class_2338 origin, Palette p,
                                             int cx, int cz,
                                             boolean n, boolean s, boolean w, boolean e) {
        if (n) clearBox(level, origin.method_10069(7,0,0), origin.method_10069(8,3,7));
        if (s) clearBox(level, origin.method_10069(7,0,8), origin.method_10069(8,3,15));
        if (w) clearBox(level, origin.method_10069(0,0,7), origin.method_10069(7,3,8));
        if (e) clearBox(level, origin.method_10069(8,0,7), origin.method_10069(15,3,8));
        clearBox(level, origin.method_10069(6,0,6), origin.method_10069(9,3,9));
        int v = Math.floorMod(cx * 13 + cz * 7, 8);
        switch (v) {
            case 0 -> { clearBox(level, origin.method_10069(3,0,2), origin.method_10069(5,3,5)); }
            case 1 -> { clearBox(level, origin.method_10069(10,0,4), origin.method_10069(12,3,7)); }
            case 2 -> { clearBox(level, origin.method_10069(5,0,5), origin.method_10069(10,3,10));
                level.method_8501(origin.method_10069(6,2,6), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(9,1,9), class_2246.field_10343.method_9564());
                level.method_8501(origin.method_10069(7,2,8), class_2246.field_10343.method_9564()); }
            case 3 -> { clearBox(level, origin.method_10069(3,0,10), origin.method_10069(13,1,13)); }
            case 4 -> { clearBox(level, origin.method_10069(4,0,4), origin.method_10069(11,3,11)); }
            case 5 -> { clearBox(level, origin.method_10069(4,0,4), origin.method_10069(11,3,11));
                fill(level, origin.method_10069(4,0,4), origin.method_10069(11,0,11), class_2246.field_10114.method_9564()); }
            case 6 -> { clearBox(level, origin.method_10069(0,0,3), origin.method_10069(15,3,4)); }
            default -> { clearBox(level, origin.method_10069(5,0,2), origin.method_10069(10,3,13)); }
        }
        // About one cell in three gets two carpet-slot states at (7,0,7) and (8,0,8), and one in
        // four gets a light set into the wall layer at (7,4,7) over the chamber. Cell (0,0) gets
        // both.
        if (Math.floorMod(cx * 11 + cz * 17, 3) == 0) {
            level.method_8501(origin.method_10069(7,0,7), p.carpet());
            level.method_8501(origin.method_10069(8,0,8), p.carpet());
        }
        if (Math.floorMod(cx * 17 + cz * 31, 4) == 0) {
            level.method_8501(origin.method_10069(7,4,7), p.light());
        }
    }

    /**
     * Level Fun cell: notches up to 6, one of eight room variants and a grid of ceiling lights at
     * offset 6.
     */
    private static void buildLevelFunCell(class_3218 level, class_2338 origin, Palette p,
                                           int cx, int cz,
                                           boolean n, boolean s, boolean w, boolean e) {
        openStandardDoors(level, origin, n, s, w, e, 6);
        // For example, cell (1,0) gives 29 mod 8 = 5, a cleared room with a carpet-slot square and
        // a low wall line at z 7 that is cleared again at x 5..10.
        int v = Math.floorMod(cx * 29 + cz * 13, 8);
        switch (v) {
            case 0 -> { clearBox(level, origin.method_10069(2,1,2), origin.method_10069(13,5,13));
                fill(level, origin.method_10069(2,1,2), origin.method_10069(3,5,3), p.wall());
                fill(level, origin.method_10069(12,1,2), origin.method_10069(13,5,3), p.wall());
                fill(level, origin.method_10069(2,1,12), origin.method_10069(3,5,13), p.wall());
                fill(level, origin.method_10069(12,1,12), origin.method_10069(13,5,13), p.wall()); }
            case 1 -> { clearBox(level, origin.method_10069(4,1,0), origin.method_10069(11,5,15));
                fill(level, origin.method_10069(4,1,0), origin.method_10069(11,1,15), p.carpet()); }
            case 2 -> { clearBox(level, origin.method_10069(4,1,0), origin.method_10069(11,5,15));
                clearBox(level, origin.method_10069(0,1,4), origin.method_10069(15,5,11)); }
            case 3 -> { clearBox(level, origin.method_10069(3,1,3), origin.method_10069(12,5,12));
                fill(level, origin.method_10069(3,1,3), origin.method_10069(12,1,12), p.carpet()); }
            case 4 -> { clearBox(level, origin.method_10069(2,1,2), origin.method_10069(13,5,13));
                fill(level, origin.method_10069(7,1,2), origin.method_10069(8,5,13), p.wall());
                clearBox(level, origin.method_10069(7,1,7), origin.method_10069(8,3,8)); }
            case 5 -> { clearBox(level, origin.method_10069(2,1,2), origin.method_10069(13,5,13));
                fill(level, origin.method_10069(5,1,5), origin.method_10069(10,1,10), p.carpet());
                fill(level, origin.method_10069(4,2,7), origin.method_10069(11,2,7), p.wall());
                clearBox(level, origin.method_10069(5,2,7), origin.method_10069(10,2,7)); }
            case 6 -> { clearBox(level, origin.method_10069(1,1,1), origin.method_10069(14,5,14));
                fill(level, origin.method_10069(1,1,1), origin.method_10069(14,1,14), p.carpet()); }
            default -> { clearBox(level, origin.method_10069(3,1,3), origin.method_10069(12,5,12)); }
        }
        // Light spots sit at gx and gz in 2, 6 and 10, nine in all. A spot is lit when (gx*cx +
        // gz*cz) mod 3 is not 0. Cell (0,0) therefore has no lights, and cell (1,0) lights the six
        // spots with gx 2 or 10.
        for (int gx = 2; gx <= 13; gx += 4) {
            for (int gz = 2; gz <= 13; gz += 4) {
                if (Math.floorMod(gx * cx + gz * cz, 3) != 0) {
                    level.method_8501(origin.method_10069(gx, 6, gz), p.light());
                }
            }
        }
    }

    /**
     * At most three features on flat ground: field_10092 at (7,1,7) for 1 in 8 cells, another at
     * (4,1,11) for 1 in 12, and a column of field_10266 at x 8, z 8 from 1 to 3 for 1 in 10. Cell
     * (0,0) matches all three.
     */
    private static void buildTheRedCell(class_3218 level, class_2338 origin, Palette p, int cx, int cz) {
        if (Math.floorMod(cx * 7 + cz * 13, 8) == 0) {
            level.method_8501(origin.method_10069(7, 1, 7), class_2246.field_10092.method_9564());
        }
        if (Math.floorMod(cx * 11 + cz * 5, 12) == 0) {
            level.method_8501(origin.method_10069(4, 1, 11), class_2246.field_10092.method_9564());
        }
        if (Math.floorMod(cx * 17 + cz * 7, 10) == 0) {
            fill(level, origin.method_10069(8, 1, 8), origin.method_10069(8, 3, 8), class_2246.field_10266.method_9564());
        }
    }

    /**
     * Five states a layout draws from. The slot names follow buildCell's common shell (floor at
     * -1, carpet at 0, ceiling at 7), but builders use slots freely: Drain's palette puts
     * field_10382 in the carpet slot.
     */
    private record Palette(class_2680 floor, class_2680 wall, class_2680 carpet, class_2680 ceiling, class_2680 light) {
    }
}
