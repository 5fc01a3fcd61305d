// Stand-in de Minecraft (ActionResult) : issue d'une interaction (réussie, sans effet, refusée).
package net.minecraft;

public enum class_1269 { field_5812, field_5811, field_5814 }
