// Stand-in for Minecraft's MinecraftServer: the overworld plus a world for every dimension file
// (data/<namespace>/dimension/<path>.json) on the classpath, the players, commands and the tick.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5217;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;
    private final Set<UUID> operators = new HashSet<>();
    private int ticks;

    public MinecraftServer(Collection<String> namespaces) {
        // All worlds here share one properties object and one spawn, while Minecraft wraps the
        // overworld's properties for the other dimensions.
        class_5217 properties = new class_5217(new class_2338(0, 64, 0));
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, properties));
        for (String namespace : namespaces) {
            for (String path : dimensionFiles(namespace)) {
                class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(namespace, path));
                worlds.put(key, new class_3218(this, key, properties));
            }
        }
        this.commandManager = new class_2170();
    }

    // A dimension exists when its file names a dimension type and a generator, as the game requires.
    private static List<String> dimensionFiles(String namespace) {
        // Dimensions come only from classpath resources, and only the two keys are checked, while
        // Minecraft loads them from data packs and decodes the whole file through its codecs.
        String folder = "data/" + namespace + "/dimension";
        List<String> paths = new ArrayList<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                        jar.stream().map(entry -> entry.getName())
                                .filter(name -> name.startsWith(folder + "/") && name.endsWith(".json"))
                                .forEach(name -> paths.add(name.substring(folder.length() + 1)));
                    }
                } else {
                    try (Stream<Path> files = Files.list(Path.of(root.toURI()))) {
                        files.map(file -> file.getFileName().toString()).filter(name -> name.endsWith(".json")).forEach(paths::add);
                    }
                }
            }
            List<String> dimensions = new ArrayList<>();
            for (String file : paths) {
                try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(folder + "/" + file)) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (!json.has("type") || !json.has("generator")) {
                        throw new IllegalStateException("Dimension " + namespace + ":" + file + " needs a type and a generator");
                    }
                }
                dimensions.add(file.substring(0, file.length() - ".json".length()));
            }
            return dimensions;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public int method_3780() {
        return ticks;
    }

    // A player joins at the overworld spawn.
    public class_3222 join(String name) {
        class_3218 overworld = method_30002();
        class_2338 spawn = overworld.method_8401().method_74893().method_74897();
        class_3222 player = new class_3222(this, overworld, name);
        player.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        overworld.method_8649(player);
        playerManager.method_14571().add(player);
        return player;
    }

    // The server's operators, as /op makes them, get the default op permission level 4; others 0.
    public void op(class_3222 player) {
        operators.add(player.method_5667());
    }

    public int permissionLevel(class_3222 player) {
        return operators.contains(player.method_5667()) ? 4 : 0;
    }

    // A dead player respawns at the overworld spawn, as after the death screen: full health, no effects.
    public void respawn(class_3222 player) {
        // Minecraft builds a new player object on respawn and can use a bed or anchor spawn point,
        // while this keeps the same player and always uses the world spawn.
        class_2338 spawn = method_30002().method_8401().method_74893().method_74897();
        player.method_48105(method_30002(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, Set.of(), 0.0F, 0.0F, true);
        player.method_6033(Float.MAX_VALUE);
        player.effects().clear();
    }

    // One server tick: each world's time and entities, then END_SERVER_TICK.
    public void tick() {
        // Only END_SERVER_TICK fires here, while Fabric also fires START_SERVER_TICK at the start
        // of each tick.
        ticks++;
        for (class_3218 world : worlds.values()) {
            world.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
