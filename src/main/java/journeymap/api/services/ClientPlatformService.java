/*
 * Declares the client-side operations taken from a platform implementation: a texture sprite and
 * fluid tint for a BlockMD, a model's quads for a side and render layer, a key check on screens
 * that takes modifiers into account, and the client plugin classes the loader found. Services
 * loads one implementation of it, and JourneymapClient.postInit constructs each class in the scan
 * result as an IClientPlugin.
 */
package journeymap.api.services;

import java.util.List;

import journeymap.client.model.block.BlockMD;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * What the client needs from the mod loader.
 */
public interface ClientPlatformService {
    TextureAtlasSprite getTextureAtlasSprite(BlockMD blockMD);

    /**
     * blockState, facing and blockPos may be null, so an implementation has to accept quads
     * requested without a state, side or position.
     */
    List<BakedQuad> getQuads(BlockStateModel model, @Nullable BlockState blockState, @Nullable Direction facing, @Nullable BlockPos blockPos, ChunkSectionLayer type);

    int getFluidTint(BlockMD blockMD);

    boolean screenKeyPressedModifier(KeyMapping keyBinding, KeyEvent keyEvent);

    /**
     * Each class returned here is cast to IClientPlugin and built through its no-argument
     * constructor in JourneymapClient.postInit.
     */
    List<Class<?>> getClientPluginScanResult();
}
