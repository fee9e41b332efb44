/*
 * Supplies Forge-specific client behavior: fluid sprites and tints via Forge's fluid extensions,
 * block model quads, modifier-aware key matching and client plugin discovery. Discovery streams
 * every mod's annotation scan data through isValidAnnotation and tryLoad, keeping only loadable
 * IClientPlugin implementations.
 */
package journeymap.common.helpers;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import journeymap.api.services.ClientPlatformService;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.client.model.block.BlockMD;
import journeymap.common.Journeymap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Type;

/**
 * Forge hooks
 */
public class ForgeClientHooks implements ClientPlatformService {

    @Override
    public TextureAtlasSprite getTextureAtlasSprite(BlockMD blockMD) {
        // The cast is unchecked, so a non-liquid block throws ClassCastException; the fluid's
        // still texture identifier is then resolved in the blocks atlas, which getAtlasOrThrow
        // requires to exist.
        Identifier loc = IClientFluidTypeExtensions.of(((LiquidBlock) blockMD.getBlock()).getFluid().getFluidType()).getStillTexture();
        TextureAtlas blocksAtlas = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS);
        return blocksAtlas.getSprite(loc);
    }

    @Override
    public List<BakedQuad> getQuads(BlockStateModel model, @Nullable BlockState blockState, @Nullable Direction facing, @Nullable BlockPos blockPos, ChunkSectionLayer type) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        // Each call builds a fresh unseeded random source, so a model with random variants may
        // contribute different parts on different calls.
        model.collectParts(RandomSource.create(), parts);
        return parts.stream().flatMap(part -> part.getQuads(facing).stream()).collect(Collectors.toList());
    }

    @Override
    public int getFluidTint(BlockMD blockMD) {
        FlowingFluid fluid = ((LiquidBlock) blockMD.getBlock()).getFluid();
        // Both still and flowing water get a fixed color rather than the tint from Forge's fluid
        // extension, which every other fluid uses.
        if (Fluids.FLOWING_WATER.equals(fluid) || Fluids.WATER.equals(fluid)){
            return 0x3F76E4;
        }
        return IClientFluidTypeExtensions.of(fluid.getFluidType()).getTintColor();
    }

    @Override
    public boolean screenKeyPressedModifier(KeyMapping keyBinding, KeyEvent keyEvent) {
        // Requires both the key and its Forge key modifier to match, so the right key with the
        // wrong modifier returns false.
        return keyBinding.matches(keyEvent) && keyBinding.getKeyModifier().matches(InputConstants.getKey(keyEvent));
    }

    private ModelData getModelData(BlockPos blockPos) {
        ModelData data = ModelData.EMPTY;
        // Null positions and positions without stored data both yield ModelData.EMPTY, so the
        // result is never null; a non-null position needs a loaded client level.
        if (blockPos != null) {
            data = Minecraft.getInstance().level.getModelDataManager().getAt(blockPos);
            if (data == null) {
                data = ModelData.EMPTY;
            }
        }
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Class<?>> getClientPluginScanResult() {
        // Distinct collapses a class found twice, for example under both annotations, into one
        // load; failed loads become null and are dropped before the IClientPlugin check.
        return ModList.getAllScanData()
                .stream()
                .map(ModFileScanData::getAnnotations)
                .flatMap(Collection::stream)
                .filter(this::isValidAnnotation)
                .map(ModFileScanData.AnnotationData::memberName)
                .distinct()
                .map(this::tryLoad)
                .filter(Objects::nonNull)
                .filter(IClientPlugin.class::isAssignableFrom)
                .collect(Collectors.toList());
    }

    private Class<?> tryLoad(String name) {
        try {
            // Catching Throwable covers initializer and linkage errors too, so one broken
            // candidate is logged and skipped instead of aborting the whole scan.
            return Class.forName(name);
        } catch (Throwable t) {
            Journeymap.getLogger().warn("Failed to load JM plugin candidate {}: {}", name, t.getMessage());
        }
        return null;
    }

    private boolean isValidAnnotation(ModFileScanData.AnnotationData annotationData){
        Type legacyType = Type.getType(JourneyMapPlugin.class);
        Type type = Type.getType(journeymap.api.v2.client.JourneyMapPlugin.class);
        // Annotation types are compared as ASM type descriptors, accepting either the
        // common-package or the client-package JourneyMapPlugin annotation.
        return Objects.equals(annotationData.annotationType(), type) || Objects.equals(annotationData.annotationType(), legacyType);
    }

}
