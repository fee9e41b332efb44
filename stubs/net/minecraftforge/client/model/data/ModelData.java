// Stand-in for the host (Forge): extra data of a block model.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();
}
