// Stand-in de Minecraft (RegistryWrapper) : l'accès aux registres passé aux lectures et écritures NBT.
package net.minecraft;

public interface class_7225 {
    /** WrapperLookup : rien à fournir ici, les objets se retrouvent par leur identifiant. */
    interface class_7874 {}
}
