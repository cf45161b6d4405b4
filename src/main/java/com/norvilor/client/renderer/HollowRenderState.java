/*
 * Extends class_10042 with three public float fields, each starting at 0, that callers set
 * directly.
 */
package com.norvilor.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public class HollowRenderState extends class_10042 {
   public float jawOpenAmount = 0.0F;
   public float chaseIntensity = 0.0F;
   public float breathCycle = 0.0F;
}
