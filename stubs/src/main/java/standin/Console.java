// The stand-in's console: starts Static Veil as the game would and plays one player's part.
// Lines: a command (with or without /) run as the player; "tick N" lets N server ticks pass;
// "render" poses the model of each creature in the player's world.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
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
    private int chatPrinted;

    private Console(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = Host.startServer();
        Host.renderers().forEach((type, renderer) -> System.out.println(describe(type, renderer)));
        class_3222 player = server.join(args.length > 0 ? args[0] : "Player");
        Console console = new Console(server, player);
        System.out.println(player.method_5477().getString() + " joined " + console.where());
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
        if (words[0].equals("tick")) {
            int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < count; i++) {
                server.tick();
            }
            printChat();
            System.out.println(player.method_5477().getString() + " is " + where());
        } else if (line.equals("render")) {
            render();
        } else {
            class_2168 source = new class_2168(server, player);
            server.method_3734().method_44252(source, line);
            source.feedback().forEach(text -> System.out.println(text.getString()));
            source.errors().forEach(text -> System.out.println("error: " + text.getString()));
            printChat();
        }
    }

    private void printChat() {
        List<class_2561> chat = player.chat();
        for (; chatPrinted < chat.size(); chatPrinted++) {
            System.out.println("chat: " + chat.get(chatPrinted).getString());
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
            class_10017 state = renderer.method_62425(entity, 0.0F);
            class_583 model = renderer.method_4038();
            model.method_2819(state);
            class_630 root = model.method_63512();
            String part = root.method_41919("head") ? "head" : "hood";
            if (!root.method_41919(part)) {
                System.out.println(entity.method_5864() + " has no head");
                continue;
            }
            class_630 head = root.method_32086(part);
            System.out.printf("%s at %s %s yaw=%.3f pitch=%.3f roll=%.3f%n", entity.method_5864(), entity.method_24515(), part,
                    head.field_3675, head.field_3654, head.field_3674);
        }
    }
}
