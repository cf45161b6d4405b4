// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod names, registered under their ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_9975 = block("spruce_planks");
    public static final class_2248 field_9978 = block("smooth_quartz");
    public static final class_2248 field_9979 = block("sandstone");
    public static final class_2248 field_9980 = block("crafting_table");
    public static final class_2248 field_9987 = block("bedrock");
    public static final class_2248 field_9989 = block("mossy_cobblestone");
    public static final class_2248 field_10002 = block("redstone_block");
    public static final class_2248 field_10004 = block("brown_glazed_terracotta");
    public static final class_2248 field_10006 = block("prismarine_bricks");
    public static final class_2248 field_10007 = block("sandstone_slab");
    public static final class_2248 field_10009 = block("jack_o_lantern");
    public static final class_2248 field_10020 = block("spruce_fence");
    public static final class_2248 field_10034 = block("chest");
    public static final class_2248 field_10038 = block("gray_concrete");
    public static final class_2248 field_10056 = block("stone_bricks");
    public static final class_2248 field_10065 = block("mossy_stone_bricks");
    public static final class_2248 field_10071 = block("spruce_slab");
    public static final class_2248 field_10075 = block("dark_oak_planks");
    public static final class_2248 field_10078 = block("cyan_glazed_terracotta");
    public static final class_2248 field_10092 = block("magma_block");
    public static final class_2248 field_10096 = block("yellow_glazed_terracotta");
    public static final class_2248 field_10099 = wallTorch("wall_torch");
    public static final class_2248 field_10102 = block("sand");
    public static final class_2248 field_10114 = block("soul_sand");
    public static final class_2248 field_10119 = block("oak_slab");
    public static final class_2248 field_10123 = block("brown_terracotta");
    public static final class_2248 field_10124 = passable("air");
    public static final class_2248 field_10135 = block("prismarine");
    public static final class_2248 field_10142 = block("sandstone_stairs");
    public static final class_2248 field_10143 = block("yellow_terracotta");
    public static final class_2248 field_10153 = block("quartz_block");
    public static final class_2248 field_10161 = block("oak_planks");
    public static final class_2248 field_10166 = block("bone_block");
    public static final class_2248 field_10171 = block("glowstone");
    public static final class_2248 field_10174 = block("sea_lantern");
    public static final class_2248 field_10181 = block("furnace");
    public static final class_2248 field_10188 = block("oak_fence_gate");
    public static final class_2248 field_10219 = block("grass_block");
    public static final class_2248 field_10225 = block("packed_ice");
    public static final class_2248 field_10235 = block("cyan_terracotta");
    public static final class_2248 field_10253 = block("coarse_dirt");
    public static final class_2248 field_10255 = block("gravel");
    public static final class_2248 field_10266 = block("nether_bricks");
    public static final class_2248 field_10280 = block("orange_glazed_terracotta");
    public static final class_2248 field_10285 = block("glass_pane");
    public static final class_2248 field_10297 = block("dark_prismarine");
    public static final class_2248 field_10328 = block("red_terracotta");
    public static final class_2248 field_10336 = passable("torch");
    public static final class_2248 field_10340 = block("stone");
    public static final class_2248 field_10343 = passable("cobweb");
    public static final class_2248 field_10345 = block("light_blue_glazed_terracotta");
    public static final class_2248 field_10349 = block("gray_terracotta");
    public static final class_2248 field_10353 = block("gray_concrete_powder");
    public static final class_2248 field_10359 = block("hay_block");
    public static final class_2248 field_10360 = block("smooth_stone");
    public static final class_2248 field_10362 = block("farmland");
    /**
     * Water is a plain block with no collision here, unlike Minecraft, where it is a fluid block
     * backed by a fluid state.
     */
    public static final class_2248 field_10382 = passable("water");
    public static final class_2248 field_10383 = block("red_glazed_terracotta");
    public static final class_2248 field_10384 = block("blue_ice");
    public static final class_2248 field_10416 = block("cracked_stone_bricks");
    public static final class_2248 field_10426 = block("purple_glazed_terracotta");
    public static final class_2248 field_10428 = passable("dead_bush");
    public static final class_2248 field_10431 = block("oak_log");
    public static final class_2248 field_10443 = block("ender_chest");
    public static final class_2248 field_10445 = block("cobblestone");
    public static final class_2248 field_10458 = block("black_concrete");
    public static final class_2248 field_10462 = block("end_stone_bricks");
    public static final class_2248 field_10467 = block("smooth_sandstone");
    public static final class_2248 field_10475 = block("green_glazed_terracotta");
    public static final class_2248 field_10476 = block("sea_pickle");
    public static final class_2248 field_10490 = block("yellow_wool");
    public static final class_2248 field_10495 = block("flower_pot");
    public static final class_2248 field_10500 = block("dark_oak_slab");
    public static final class_2248 field_10501 = block("black_glazed_terracotta");
    public static final class_2248 field_10504 = block("bookshelf");
    public static final class_2248 field_10512 = block("yellow_carpet");
    public static final class_2248 field_10515 = block("netherrack");
    public static final class_2248 field_10520 = block("podzol");
    public static final class_2248 field_10523 = passable("redstone_torch");
    public static final class_2248 field_10524 = block("redstone_lamp");
    public static final class_2248 field_10534 = block("red_sand");
    public static final class_2248 field_10540 = block("obsidian");
    public static final class_2248 field_10542 = block("yellow_concrete");
    public static final class_2248 field_10566 = block("dirt");
    public static final class_2248 field_10567 = block("pink_glazed_terracotta");
    public static final class_2248 field_10576 = block("iron_bars");
    public static final class_2248 field_10582 = passable("heavy_weighted_pressure_plate");
    public static final class_2248 field_10593 = block("cauldron");
    public static final class_2248 field_10606 = passable("wither_rose");
    public static final class_2248 field_10616 = block("dark_oak_stairs");
    public static final class_2248 field_10620 = block("oak_fence");
    public static final class_2248 field_10625 = block("cobblestone_wall");
    public static final class_2248 field_16328 = block("barrel");
    public static final class_2248 field_16541 = block("lantern");
    public static final class_2248 field_22090 = block("soul_soil");
    public static final class_2248 field_22092 = passable("soul_torch");
    public static final class_2248 field_22093 = wallTorch("soul_wall_torch");
    public static final class_2248 field_22109 = block("ancient_debris");
    public static final class_2248 field_22110 = block("soul_lantern");
    public static final class_2248 field_22122 = block("shroomlight");
    public static final class_2248 field_22423 = block("crying_obsidian");
    public static final class_2248 field_23152 = block("respawn_anchor");
    public static final class_2248 field_23261 = block("lodestone");
    public static final class_2248 field_23868 = block("quartz_bricks");
    public static final class_2248 field_23869 = block("blackstone");
    public static final class_2248 field_23985 = block("chain");
    public static final class_2248 field_27099 = block("candle");
    public static final class_2248 field_27114 = block("calcite");
    public static final class_2248 field_27115 = block("tinted_glass");
    public static final class_2248 field_27171 = block("lightning_rod");
    public static final class_2248 field_28108 = block("sculk_sensor");
    public static final class_2248 field_28681 = block("moss_block");
    public static final class_2248 field_28888 = block("deepslate");
    public static final class_2248 field_28892 = block("polished_deepslate");
    public static final class_2248 field_28896 = block("deepslate_tiles");
    public static final class_2248 field_28900 = block("deepslate_bricks");
    public static final class_2248 field_29031 = block("cobbled_deepslate");
    public static final class_2248 field_37568 = block("sculk");
    public static final class_2248 field_37574 = block("pearlescent_froglight");
    public static final class_2248 field_38420 = block("reinforced_deepslate");
    public static final class_2248 field_40276 = block("chiseled_bookshelf");
    public static final class_2248 field_47035 = block("tuff_bricks");
    public static final class_2248 field_54714 = leaves("pale_oak_leaves");
    public static final class_2248 field_54715 = block("pale_oak_log");
    public static final class_2248 field_54731 = block("pale_moss_block");
    public static final class_2248 field_54732 = block("pale_moss_carpet");

    private class_2246() {
    }

    /**
     * Each block gets only its registry key, unlike Minecraft, whose blocks carry strength, sound,
     * map colour and light level and use their own classes for slabs, stairs, fences, chests and
     * the like, so glowstone or lanterns give no light here.
     */
    private static class_2248 block(String name) {
        return register(name, new class_2248(settings(name)));
    }

    /**
     * Only no-collision is added, unlike Minecraft, which also gives such blocks other settings,
     * such as breaking instantly for torches.
     */
    private static class_2248 passable(String name) {
        return register(name, new class_2248(settings(name).method_9634()));
    }

    private static class_2248 wallTorch(String name) {
        return register(name, new class_2555(settings(name).method_9634()));
    }

    private static class_2248 leaves(String name) {
        return register(name, new class_2397(settings(name)));
    }

    private static class_4970.class_2251 settings(String name) {
        return class_4970.class_2251.method_9637().method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", name)));
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), block);
    }
}
