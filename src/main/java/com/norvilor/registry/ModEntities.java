/*
 * Builds twelve mob entity types in static field initializers, each through the generic helper at
 * the bottom, which keys the type by the mod's id for its path, builds it with that key and
 * registers it. Every type uses the same createMob chain and spawn group. The types differ in
 * their factory, their two dimension values, their tracking range and their update rate. The
 * public register method then pairs each type with the attribute set its entity class creates.
 * Invoking that static method initializes the class first, so all twelve registrations finish
 * before any attribute is attached.
 */
package com.norvilor.registry;

import com.norvilor.NorviLorMod;
import com.norvilor.entity.CatacombStalkerEntity;
import com.norvilor.entity.CrawlerEntity;
import com.norvilor.entity.EchoShadeEntity;
import com.norvilor.entity.GrinEntity;
import com.norvilor.entity.HallWardenEntity;
import com.norvilor.entity.HollowEntity;
import com.norvilor.entity.MimicEntity;
import com.norvilor.entity.NullMassEntity;
import com.norvilor.entity.PaleLurkerEntity;
import com.norvilor.entity.VeilStalkerEntity;
import com.norvilor.entity.WardenEchoEntity;
import com.norvilor.entity.WatcherEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModEntities {
    // Raw casts let each entity type keep its own generic parameter after the chained builder calls
    public static final class_1299<HallWardenEntity> HALL_WARDEN = register("hall_warden",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(HallWardenEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(0.7F, 2.9F)).trackRangeBlocks(10).trackedUpdateRate(1));

    /**
     * The only type whose two dimension values are equal, 2.04 and 2.04.
     */
    public static final class_1299<NullMassEntity> NULL_MASS = register("null_mass",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(NullMassEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(2.04F, 2.04F)).trackRangeBlocks(10).trackedUpdateRate(1));

    public static final class_1299<WatcherEntity> WATCHER = register("watcher",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(WatcherEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(0.9F, 3.1F)).trackRangeBlocks(12).trackedUpdateRate(1));

    /**
     * Tracking range 16, and its second dimension value of 4.8 is the largest here, shared only
     * with HOLLOW.
     */
    public static final class_1299<CatacombStalkerEntity> CATACOMB_STALKER = register("catacomb_stalker",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(CatacombStalkerEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(1.2F, 4.8F)).trackRangeBlocks(16).trackedUpdateRate(1));

    public static final class_1299<EchoShadeEntity> ECHO_SHADE = register("echo_shade",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(EchoShadeEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(0.5F, 2.4F)).trackRangeBlocks(12).trackedUpdateRate(1));

    /**
     * With CRAWLER, one of only two types whose first dimension value exceeds the second: 1.4
     * against 0.7 here, 1.2 against 0.4 there.
     */
    public static final class_1299<VeilStalkerEntity> VEIL_STALKER = register("veil_stalker",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(VeilStalkerEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(1.4F, 0.7F)).trackRangeBlocks(10).trackedUpdateRate(1));

    public static final class_1299<PaleLurkerEntity> PALE_LURKER = register("pale_lurker",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(PaleLurkerEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(0.7F, 3.5F)).trackRangeBlocks(16).trackedUpdateRate(1));

    public static final class_1299<CrawlerEntity> CRAWLER = register("crawler",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(CrawlerEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(1.2F, 0.4F)).trackRangeBlocks(10).trackedUpdateRate(1));

    public static final class_1299<MimicEntity> MIMIC = register("mimic",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(MimicEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(0.6F, 1.8F)).trackRangeBlocks(12).trackedUpdateRate(1));

    /**
     * Same dimensions as HALL_WARDEN, 0.7 and 2.9, but the only type with trackedUpdateRate 2
     * instead of 1.
     */
    public static final class_1299<WardenEchoEntity> WARDEN_ECHO = register("warden_echo",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(WardenEchoEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(0.7F, 2.9F)).trackRangeBlocks(16).trackedUpdateRate(2));

    public static final class_1299<GrinEntity> GRIN = register("grin",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(GrinEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(0.9F, 3.4F)).trackRangeBlocks(16).trackedUpdateRate(1));

    /**
     * Its tracking range of 20 blocks is the largest of the twelve; the others use 10, 12 or 16.
     */
    public static final class_1299<HollowEntity> HOLLOW = register("hollow",
            (FabricEntityTypeBuilder) FabricEntityTypeBuilder.createMob().entityFactory(HollowEntity::new).spawnGroup(class_1311.field_6302)
                    .dimensions(class_4048.method_18384(2.2F, 4.8F)).trackRangeBlocks(20).trackedUpdateRate(1));

    private ModEntities() {
    }

    /**
     * Each call pairs a type with the attribute set from its own entity class's createAttributes.
     * A type added above needs a matching call here, since nothing else in this class supplies its
     * attributes.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(HALL_WARDEN, HallWardenEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(NULL_MASS, NullMassEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WATCHER, WatcherEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CATACOMB_STALKER, CatacombStalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ECHO_SHADE, EchoShadeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(VEIL_STALKER, VeilStalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(PALE_LURKER, PaleLurkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CRAWLER, CrawlerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MIMIC, MimicEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WARDEN_ECHO, WardenEchoEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(GRIN, GrinEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(HOLLOW, HollowEntity.createAttributes());
    }

    /**
     * Accepts only builders for class_1308 subtypes, matching the createMob builders above, and
     * returns the registry call's result, which becomes the field value. For "hall_warden" the key
     * is NorviLorMod.id("hall_warden") under class_7924.field_41266. That one key both builds the
     * type and registers it, so the two cannot disagree.
     */
    private static <T extends class_1308> class_1299<T> register(
            String path,
            FabricEntityTypeBuilder<T> builder) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, NorviLorMod.id(path));
        // build is handed the key before the registry call, so the type is created with the
        // identity it is then stored under.
        return class_2378.method_39197(class_7923.field_41177, key, builder.build(key));
    }
}
