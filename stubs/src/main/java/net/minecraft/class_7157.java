// Stand-in for Minecraft's CommandRegistryAccess (class_7157).
package net.minecraft;

public class class_7157 {
}
