/*
 * Checks the client renderers through the renderers the host builds for each registered entity
 * type. One test matches every texture image's size to its model layer, and one checks which
 * renderers carry glowing-eye features. The others fill a render state by hand or from a live
 * entity, run a model's setup, and read part rotations and offsets from its root. The expected
 * numbers fix each model's pose constants, such as amplitude caps and fractions of head pitch.
 */
package com.norvilor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.norvilor.NorviLorMod;
import com.norvilor.TestGame;
import com.norvilor.entity.HallWardenEntity;
import com.norvilor.registry.ModEntities;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_10042;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_4606;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_927;
import org.junit.jupiter.api.Test;
import standin.Host;

@SuppressWarnings({"unchecked", "rawtypes"})
class ClientTest {
    // Multiplying by this converts degrees to radians.
    private static final float DEGREES = (float) Math.PI / 180;

    // Looks up the renderer by its entity type's registry id and casts it to the renderer type
    // every test here uses.
    private static class_927 renderer(String name) {
        return (class_927) Host.renderers().get(class_7923.field_41177.method_10223(NorviLorMod.id(name)));
    }

    // Only pitch, limb amplitude and age are set; the rest of the state keeps its defaults. The
    // model belongs to the renderer, so a later call poses the same parts again, and results must
    // be read before the next call.
    private static class_630 pose(String name, float pitch, float limbAmplitude, float age) {
        class_10042 state = new class_10042();
        state.field_53448 = pitch;
        state.field_53451 = limbAmplitude;
        state.field_53328 = age;
        class_583 model = renderer(name).method_4038();
        model.method_2819(state);
        return model.method_63512();
    }

    @Test
    void everyRendererBuildsWithItsTexturesSizedToItsLayer() throws Exception {
        Map<class_1299<?>, class_897<?, ?>> renderers = Host.renderers();
        // Twelve renderers are expected, one for each creature in NorviLorModTest's health table.
        assertEquals(12, renderers.size());
        Map<class_5601, class_5607> layers = EntityModelLayerRegistry.createModelData();
        for (class_897<?, ?> built : renderers.values()) {
            class_927 renderer = (class_927) built;
            // Each renderer class must have a public static LAYER field naming its layer; getField
            // throws if it is absent.
            class_5607 layer = layers.get((class_5601) renderer.getClass().getField("LAYER").get(null));
            // The main texture comes from a fresh render state, and each feature adds its own
            // texture.
            List<class_2960> textures = new ArrayList<>(List.of(renderer.method_3885((class_10042) renderer.method_55269())));
            for (Object feature : renderer.features()) {
                textures.add(((class_4606) feature).method_23193().texture());
            }
            for (class_2960 texture : textures) {
                try (InputStream png = getClass().getClassLoader().getResourceAsStream("assets/" + texture.method_12836() + "/" + texture.method_12832())) {
                    assertNotNull(png, texture + " is missing");
                    BufferedImage image = ImageIO.read(png);
                    // Each image must match its layer's texture size, for example 64 by 64 for the
                    // mimic's layer.
                    assertEquals(List.of(layer.textureWidth(), layer.textureHeight()), List.of(image.getWidth(), image.getHeight()), texture.toString());
                }
            }
        }
    }

    @Test
    void theGrinAndTheHollowCarryGlowingEyes() {
        Map<String, List<String>> eyes = new HashMap<>();
        // Maps each renderer's entity id path to the descriptions of its features.
        Host.renderers().forEach((type, renderer) -> eyes.put(class_7923.field_41177.method_10221(type).method_12832(),
                ((List<class_4606>) ((class_927) renderer).features()).stream().map(feature -> feature.method_23193().toString()).toList()));
        assertEquals(List.of("eyes(static_veil:textures/entity/grin_glow.png)"), eyes.remove("grin"));
        assertEquals(List.of("eyes(static_veil:textures/entity/hollow_glow.png)"), eyes.remove("hollow"));
        // Every renderer except those two must have no features.
        eyes.values().forEach(features -> assertEquals(List.of(), features));
    }

    @Test
    void modelsPoseFromTheRenderStateTheGameFillsFromTheEntity() {
        TestGame game = new TestGame();
        HallWardenEntity warden = ModEntities.HALL_WARDEN.method_47821(game.server.method_30002(), new class_2338(100, 64, 0), class_3730.field_16467);
        // A head yaw of 40 and a body yaw of 10 leave a relative head yaw of 30 degrees, which the
        // check below expects.
        warden.field_6241 = 40.0F;
        warden.field_6283 = 10.0F;
        warden.method_36457(20.0F);
        // Half a block of motion along z, then one tick, gives the render state a limb swing to
        // pose from.
        warden.method_18800(0.0, 0.0, 0.5);
        game.tick(1);

        class_927 renderer = renderer("hall_warden");
        class_583 model = renderer.method_4038();
        // Tick delta 0 takes the state from the entity's current values.
        model.method_2819(renderer.method_62425(warden, 0.0F));
        class_630 head = model.method_63512().method_32086("head");
        assertEquals(30.0F * DEGREES, head.field_3675, 1.0E-6);
        assertEquals(20.0F * DEGREES, head.field_3654, 1.0E-6);
        // One tick's half-block step sets the limbs swinging: position 0.4, amplitude 0.4.
        assertEquals(Math.cos(0.4F * 0.6F) * 0.8F * 0.4F, model.method_63512().method_32086("left_leg").field_3654, 1.0E-6);
    }

    @Test
    void theWalkCycleStopsGrowingPastItsAmplitudeCap() {
        // The value is stored before the second call reposes the same model. Since amplitudes 0.9
        // and 5.0 give exactly equal angles, the cap is at or below 0.9.
        float capped = pose("hall_warden", 0.0F, 0.9F, 0.0F).method_32086("right_leg").field_3654;
        assertEquals(capped, pose("hall_warden", 0.0F, 5.0F, 0.0F).method_32086("right_leg").field_3654);
    }

    @Test
    void theGrinsHoodTakesOnlyPartOfTheHeadPitch() {
        // A 30-degree head pitch gives the hood 40 percent of 0.5236 rad, about 0.2094.
        assertEquals(30.0F * DEGREES * 0.40F, pose("grin", 30.0F, 0.0F, 0.0F).method_32086("hood").field_3654, 1.0E-6);
    }

    @Test
    void theCatacombStalkerHangsItsHeadAndItsTorsoBreathesWithAge() {
        // Age is PI / 0.4, so age times 0.4 is exactly PI. At that age the head pitch is 0.18 plus
        // half of 30 degrees, about 0.4418, and the torso's y offset is 6.8.
        class_630 root = pose("catacomb_stalker", 30.0F, 0.0F, (float) Math.PI / 0.4F);
        assertEquals(0.18F + 30.0F * DEGREES * 0.5F, root.method_32086("head").field_3654, 1.0E-6);
        assertEquals(6.8F, root.method_32086("torso").field_3656, 1.0E-5);
    }

    @Test
    void theHollowLeansIntoTheChaseAsItsStrideQuickens() {
        assertEquals(0.04F, pose("hollow", 0.0F, 0.0F, 0.0F).method_32086("body").field_3654, 1.0E-6);
        // The hollow's body pitch is 0.04 at rest and 0.26 at limb amplitude 0.5.
        assertEquals(0.04F + 0.22F, pose("hollow", 0.0F, 0.5F, 0.0F).method_32086("body").field_3654, 1.0E-6);
    }

    @Test
    void theVeilStalkerKeepsItsBakedHeadTiltAndTheNullMassOpensItsJaw() {
        class_630 stalker = pose("veil_stalker", 45.0F, 0.0F, 0.0F);
        // Despite a 45-degree pitch the stalker's head stays at 0.35, and the null mass jaw opens
        // to 0.25 with every input at zero.
        assertEquals(0.35F, stalker.method_32086("head").field_3654, 1.0E-6);
        assertEquals(0.25F, pose("null_mass", 0.0F, 0.0F, 0.0F).method_32086("jaw").field_3654, 1.0E-6);
    }
}
