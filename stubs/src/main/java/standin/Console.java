// The stand-in's console: starts Static Veil as the game would and plays one player's part.
// Lines: a command (with or without /) run as the player; "tick N" lets N server ticks pass;
// "render" poses the model of each creature in the player's world; use, setblock, sneak, move,
// look, sleep, wake, die and kill play the player's own actions (see the README).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4606;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_927;
import net.minecraft.server.MinecraftServer;

public final class Console {
    private final MinecraftServer server;
    private final class_3222 player;
    private final Map<class_3218, Integer> soundsSeen = new HashMap<>();
    private final Map<class_3218, Integer> particlesSeen = new HashMap<>();
    private int chatPrinted;
    private String lastWhere;

    private Console(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = Host.startServer();
        Host.renderers().forEach((type, renderer) -> System.out.println(describe(type, renderer)));
        class_3222 player = server.join(args.length > 0 ? args[0] : "Player");
        server.op(player);
        Console console = new Console(server, player);
        console.lastWhere = console.where();
        System.out.println(player.method_5477().getString() + " joined " + console.lastWhere);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.handle(line.trim());
        }
    }

    private void handle(String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" +");
        class_3218 before = player.method_51469();
        class_1792 note = class_7923.field_41178.method_10223(class_2960.method_60655("static_veil", "frayed_note"));
        switch (words[0]) {
            case "tick" -> {
                int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < count; i++) {
                    server.tick();
                }
            }
            case "render" -> render();
            case "use" -> System.out.println(words.length > 3
                    ? note.method_7884(new class_1838(player, class_1268.field_5808, pos(words)))
                    : note.method_7836(before, player, class_1268.field_5808));
            case "setblock" -> setBlock(pos(words), words[4]);
            case "sneak", "unsneak" -> player.method_5660(words[0].equals("sneak"));
            case "move" -> player.method_5814(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "look" -> {
                player.method_36456(Float.parseFloat(words[1]));
                player.method_36457(Float.parseFloat(words[2]));
            }
            case "sleep", "wake" -> player.setSleeping(words[0].equals("sleep"));
            case "die" -> {
                player.method_5768(before);
                server.tick();
                server.respawn(player);
            }
            case "kill" -> kill();
            default -> {
                class_2168 source = new class_2168(server, player);
                server.method_3734().method_44252(source, line);
                source.feedback().forEach(text -> System.out.println(text.getString()));
                source.errors().forEach(text -> System.out.println("error: " + text.getString()));
            }
        }
        printChat();
        printEffects();
        for (class_3218 world : before == player.method_51469() ? List.of(before) : List.of(before, player.method_51469())) {
            printNew("sounds", world.sounds(), world, soundsSeen, class_1937.Sound::sound);
            printNew("particles", world.particles(), world, particlesSeen, class_3218.Particle::type);
        }
        if (!where().equals(lastWhere)) {
            lastWhere = where();
            System.out.println(player.method_5477().getString() + " is " + lastWhere);
        }
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void setBlock(class_2338 pos, String name) {
        String[] id = name.contains(":") ? name.split(":", 2) : new String[] {"minecraft", name};
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60655(id[0], id[1]));
        if (block == null) {
            System.out.println("error: Unknown block: " + name);
        } else {
            player.method_51469().method_8501(pos, block.method_9564());
        }
    }

    // The player's killing blow on the nearest creature in their world.
    private void kill() {
        class_3218 world = player.method_51469();
        world.entities().stream().filter(entity -> entity instanceof class_1309 && !(entity instanceof class_1657))
                .map(entity -> (class_1309) entity).min(Comparator.comparingDouble(player::method_5739))
                .ifPresentOrElse(creature -> {
                    creature.method_64397(world, new class_1282(player), creature.method_6032());
                    System.out.println("Killed " + creature.method_5864() + " at " + creature.method_24515());
                }, () -> System.out.println("Nothing to kill."));
    }

    private void printChat() {
        List<class_2561> chat = player.chat();
        for (; chatPrinted < chat.size(); chatPrinted++) {
            System.out.println("chat: " + chat.get(chatPrinted).getString());
        }
    }

    private void printEffects() {
        StringJoiner effects = new StringJoiner(", ", "effects: ", "");
        player.effects().forEach(effect -> effects.add(effect.method_5579() + " " + effect.method_5584()));
        if (!player.effects().isEmpty()) {
            System.out.println(effects);
        }
    }

    // Each id played in the world since the last line, once, with its count.
    private static <T> void printNew(String label, List<T> played, class_3218 world, Map<class_3218, Integer> seen, Function<T, Object> id) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        played.subList(seen.getOrDefault(world, 0), played.size()).forEach(entry -> counts.merge(String.valueOf(id.apply(entry)), 1, Integer::sum));
        seen.put(world, played.size());
        if (!counts.isEmpty()) {
            StringJoiner line = new StringJoiner(", ", label + ": ", "");
            counts.forEach((name, count) -> line.add(name + " x" + count));
            System.out.println(line);
        }
    }

    private String where() {
        return "in " + player.method_51469().method_27983().method_29177() + " at " + player.method_24515();
    }

    private static String describe(class_1299<?> type, class_897<?, ?> renderer) {
        class_927<?, ?, ?> mob = (class_927<?, ?, ?>) renderer;
        class_2960 texture = texture(mob);
        boolean present = Console.class.getClassLoader().getResource("assets/" + texture.method_12836() + "/" + texture.method_12832()) != null;
        StringBuilder eyes = new StringBuilder();
        for (class_4606<?, ?> feature : mob.features()) {
            eyes.append(' ').append(feature.method_23193());
        }
        return "renderer " + class_7923.field_41177.method_10221(type) + " texture=" + texture + (present ? " (present)" : " (MISSING)")
                + " shadow=" + shadow(mob) + " eyes=" + (eyes.length() == 0 ? "none" : eyes.toString().trim());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2960 texture(class_927 renderer) {
        return renderer.method_3885((class_10042) renderer.method_55269());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static float shadow(class_927 renderer) {
        return renderer.shadowRadius(renderer.method_55269());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render() {
        Map<class_1299<?>, class_897<?, ?>> renderers = Host.renderers();
        for (class_1297 entity : player.method_51469().entities()) {
            class_927 renderer = (class_927) renderers.get(entity.method_5864());
            if (renderer == null) {
                continue;
            }
            // A tickDelta of 0 is passed here, while the game passes each frame's partial tick.
            class_10017 state = renderer.method_62425(entity, 0.0F);
            class_583 model = renderer.method_4038();
            model.method_2819(state);
            class_630 root = model.method_63512();
            String part = root.method_41919("head") ? "head" : root.method_41919("hood") ? "hood" : root.children().keySet().iterator().next();
            class_630 head = root.method_32086(part);
            System.out.printf("%s at %s %s yaw=%.3f pitch=%.3f roll=%.3f%n", entity.method_5864(), entity.method_24515(), part,
                    head.field_3675, head.field_3654, head.field_3674);
        }
    }
}
