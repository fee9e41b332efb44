/*
 * Calls the client service's Forge-side hooks on small hand-built objects. It checks the sprite
 * and tint of liquid blocks, the gathering of quads from a block model's parts, and whether a key
 * press satisfies a binding that needs a modifier.
 */
package journeymap.common.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import journeymap.api.services.Services;
import journeymap.client.model.block.BlockMD;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.client.settings.KeyModifier;

import org.junit.jupiter.api.Test;

class ForgeClientHooksTest {

    /**
     * Wraps the default state of the fluid's liquid block in a BlockMD.
     */
    private static BlockMD liquid(FlowingFluid fluid) {
        return new BlockMD(new BlockState(new LiquidBlock(fluid)));
    }

    @Test
    void clientServiceGivesFluidLookModelQuadsAndModifiedKeys() {
        var hooks = Services.CLIENT_SERVICE;
        assertEquals(Identifier.withDefaultNamespace("block/lava_still"), hooks.getTextureAtlasSprite(liquid(Fluids.LAVA)).name());
        // Flowing lava gets opaque white, while still and flowing water share one tint value.
        assertEquals(0xFFFFFFFF, hooks.getFluidTint(liquid(Fluids.FLOWING_LAVA)));
        assertEquals(4159204, hooks.getFluidTint(liquid(Fluids.WATER)));
        assertEquals(4159204, hooks.getFluidTint(liquid(Fluids.FLOWING_WATER)));

        // A model of two parts that give one and two quads for the requested side; getQuads
        // returns all three joined in part order.
        BlockStateModel model = (random, parts) -> parts.addAll(List.<BlockStateModelPart>of(d -> List.of(new BakedQuad(d, 1)), d -> List.of(new BakedQuad(d, 2), new BakedQuad(d, 3))));
        assertEquals(List.of(new BakedQuad(Direction.UP, 1), new BakedQuad(Direction.UP, 2), new BakedQuad(Direction.UP, 3)),
                hooks.getQuads(model, null, Direction.UP, null, null));

        // The binding needs Control held together with J.
        KeyMapping binding = new KeyMapping("key.test", KeyModifier.CONTROL, InputConstants.KEY_J, "test");
        KeyEvent press = new KeyEvent(InputConstants.KEY_J, 0, 0);
        assertEquals(false, hooks.screenKeyPressedModifier(binding, press), "bare key");
        // Holding right Control is enough for the modifier, so the same press now matches.
        Minecraft.getInstance().getWindow().heldKeys.add(InputConstants.KEY_RCONTROL);
        assertEquals(true, hooks.screenKeyPressedModifier(binding, press));
    }
}
