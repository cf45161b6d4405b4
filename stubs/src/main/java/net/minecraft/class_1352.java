// Stand-in for Minecraft's Goal (class_1352); vanilla AI is the engine's and is not run.
package net.minecraft;

public abstract class class_1352 {
}
