// Plain stand-in for the game (Minecraft): names a resource as namespace:path; its file is
// assets/NAMESPACE/PATH on the classpath.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
