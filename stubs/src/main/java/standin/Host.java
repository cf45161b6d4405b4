// The stand-in's loader: what Fabric Loader and the game do to start this mod, once per JVM.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static List<String> modIds;
    private static Map<class_1299<?>, class_897<?, ?>> renderers;

    private Host() {
    }

    // Reads every fabric.mod.json on the classpath and runs the main entrypoints, then the client ones.
    public static synchronized List<String> load() {
        if (modIds != null) {
            return modIds;
        }
        class_2246.field_10124.method_9564(); // the game's bootstrap: every block is registered before the mods load
        List<String> ids = new ArrayList<>();
        List<String> mains = new ArrayList<>();
        List<String> clients = new ArrayList<>();
        try {
            // No dependency, version or environment checks are made here, while Fabric Loader runs
            // them before any entrypoint.
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    ids.add(mod.get("id").getAsString());
                    JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
                    mains.addAll(entrypoints(entrypoints, "main"));
                    clients.addAll(entrypoints(entrypoints, "client"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String main : mains) {
            create(main, ModInitializer.class).onInitialize();
        }
        for (String client : clients) {
            create(client, ClientModInitializer.class).onInitializeClient();
        }
        modIds = List.copyOf(ids);
        return modIds;
    }

    private static List<String> entrypoints(JsonObject entrypoints, String kind) {
        List<String> classes = new ArrayList<>();
        if (entrypoints.has(kind)) {
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                // Only a class name is taken here, and each class is built through its no-arg
                // constructor, while Fabric also honours the adapter key and the Class::member
                // form.
                classes.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return classes;
    }

    private static <T> T create(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    // A server with the overworld and every dimension of the loaded mods and the game.
    public static MinecraftServer startServer() {
        List<String> namespaces = new ArrayList<>(load());
        namespaces.add("minecraft");
        return new MinecraftServer(namespaces);
    }

    // Every registered renderer, built from its factory as the game does when it loads resources.
    public static synchronized Map<class_1299<?>, class_897<?, ?>> renderers() {
        load();
        if (renderers == null) {
            renderers = EntityRendererRegistry.createRenderers(new class_5617.class_5618(EntityModelLayerRegistry.createModelData()));
        }
        return renderers;
    }
}
