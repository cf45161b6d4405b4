/*
 * Registers client-side drawing for twelve mod entities in two passes: first a model layer
 * definition for each renderer's LAYER key, then a renderer factory for each entity type from
 * ModEntities. Both registries receive method references, so this method builds no model or
 * renderer itself; the registries invoke those factories later, when they need them.
 */
package com.norvilor;

import com.norvilor.client.model.CatacombStalkerModel;
import com.norvilor.client.model.CrawlerModel;
import com.norvilor.client.model.EchoShadeModel;
import com.norvilor.client.model.GrinModel;
import com.norvilor.client.model.HallWardenModel;
import com.norvilor.client.model.HollowModel;
import com.norvilor.client.model.MimicModel;
import com.norvilor.client.model.NullMassModel;
import com.norvilor.client.model.PaleLurkerModel;
import com.norvilor.client.model.VeilStalkerModel;
import com.norvilor.client.renderer.CatacombStalkerRenderer;
import com.norvilor.client.renderer.CrawlerRenderer;
import com.norvilor.client.renderer.EchoShadeRenderer;
import com.norvilor.client.renderer.GrinRenderer;
import com.norvilor.client.renderer.HallWardenRenderer;
import com.norvilor.client.renderer.HollowRenderer;
import com.norvilor.client.renderer.MimicRenderer;
import com.norvilor.client.renderer.NullMassRenderer;
import com.norvilor.client.renderer.PaleLurkerRenderer;
import com.norvilor.client.renderer.VeilStalkerRenderer;
import com.norvilor.client.renderer.WardenEchoRenderer;
import com.norvilor.client.renderer.WatcherRenderer;
import com.norvilor.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Restricts the class to the client environment, and onInitializeClient is the
 * ClientModInitializer entry point Fabric calls at client startup, so none of this runs on a
 * dedicated server.
 */
@Environment(EnvType.CLIENT)
public class NorviLorClient implements ClientModInitializer {

    /**
     * Each LAYER key is registered exactly once, and every one of the twelve renderer classes used
     * in the second block has its key in the first block.
     */
    @Override
    public void onInitializeClient() {
        // ---- Model layers ----
        EntityModelLayerRegistry.registerModelLayer(HallWardenRenderer.LAYER, HallWardenModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(NullMassRenderer.LAYER, NullMassModel::createBodyLayer);
        // WatcherRenderer's layer is built from HallWardenModel.createBodyLayer, and so is
        // WardenEchoRenderer's further down, so editing that one method reshapes all three layers
        // at once.
        EntityModelLayerRegistry.registerModelLayer(WatcherRenderer.LAYER, HallWardenModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(CatacombStalkerRenderer.LAYER, CatacombStalkerModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(EchoShadeRenderer.LAYER, EchoShadeModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(VeilStalkerRenderer.LAYER, VeilStalkerModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(PaleLurkerRenderer.LAYER, PaleLurkerModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(CrawlerRenderer.LAYER, CrawlerModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(MimicRenderer.LAYER, MimicModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(WardenEchoRenderer.LAYER, HallWardenModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(GrinRenderer.LAYER, GrinModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(HollowRenderer.LAYER, HollowModel::createBodyLayer);

        // ---- Entity renderers ----
        EntityRendererRegistry.register(ModEntities.HALL_WARDEN, HallWardenRenderer::new);
        // One renderer per entity type, with the renderer's constructor as the factory; an entity
        // type left out of this list gets no renderer from this class.
        EntityRendererRegistry.register(ModEntities.NULL_MASS, NullMassRenderer::new);
        EntityRendererRegistry.register(ModEntities.WATCHER, WatcherRenderer::new);
        EntityRendererRegistry.register(ModEntities.CATACOMB_STALKER, CatacombStalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.ECHO_SHADE, EchoShadeRenderer::new);
        EntityRendererRegistry.register(ModEntities.VEIL_STALKER, VeilStalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.PALE_LURKER, PaleLurkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.CRAWLER, CrawlerRenderer::new);
        EntityRendererRegistry.register(ModEntities.MIMIC, MimicRenderer::new);
        EntityRendererRegistry.register(ModEntities.WARDEN_ECHO, WardenEchoRenderer::new);
        EntityRendererRegistry.register(ModEntities.GRIN, GrinRenderer::new);
        EntityRendererRegistry.register(ModEntities.HOLLOW, HollowRenderer::new);
    }
}
