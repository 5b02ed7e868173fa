// Stand-in for Minecraft 1.20.1: a namespaced id, equal and hashed by its text.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * No characters are checked in this stub, unlike Minecraft, whose constructor throws on an
     * invalid namespace or path.
     */
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    /** tryParse: null where the text is no valid id. */
    public static ResourceLocation m_135820_(String id) {
        ResourceLocation location = new ResourceLocation(id);
        if (!location.namespace.matches("[a-z0-9_.-]+") || !location.path.matches("[a-z0-9_./-]+")) {
            return null;
        }
        return location;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
