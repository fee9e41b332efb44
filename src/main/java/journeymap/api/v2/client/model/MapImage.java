/*
 * Describes an image drawn for an overlay, either from an in-memory image registered as a texture
 * under a generated id, or from a rectangle of an existing texture with a tint and opacity. The
 * anchor is the offset within the drawn size that sits on the overlay's point. It starts at 0,0,
 * the top-left corner, until centerAnchors moves it to the middle.
 */
package journeymap.api.v2.client.model;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/**
 * An overlay's image: an image in memory, or a region of a texture, drawn in a colour and opacity
 * with its anchor on the overlay's point.
 */
public class MapImage {
    /**
     * Counter shared by all in-memory images, so each gets its own texture id: image_0, image_1,
     * and so on.
     */
    private static int nextImageId;

    private final Identifier location;
    private final NativeImage image;
    private final int textureX;
    private final int textureY;
    private final int displayWidth;
    private final int displayHeight;
    private final int color;
    private final float opacity;
    private double anchorX;
    private double anchorY;

    public MapImage(NativeImage image) {
        // The whole image is used at its own size, with white tint 0xFFFFFF and full opacity;
        // nextImageId is read and then incremented.
        this(Identifier.fromNamespaceAndPath("journeymap", "dynamic/image_" + nextImageId++), image, 0, 0, image.getWidth(), image.getHeight(), 0xFFFFFF, 1f);
        // The texture is registered under the id the delegated constructor just stored in
        // location, so it can be drawn by that id.
        Minecraft.getInstance().getTextureManager().register(location, new DynamicTexture(image));
    }

    public MapImage(Identifier location, int textureX, int textureY, int width, int height, int color, float opacity) {
        // Texture-region form: no in-memory image is kept and nothing is registered, so location
        // must already name a loaded texture.
        this(location, null, textureX, textureY, width, height, color, opacity);
    }

    private MapImage(Identifier location, NativeImage image, int textureX, int textureY, int width, int height, int color, float opacity) {
        this.location = location;
        this.image = image;
        this.textureX = textureX;
        this.textureY = textureY;
        this.displayWidth = width;
        this.displayHeight = height;
        this.color = color;
        this.opacity = opacity;
    }

    /**
     * Halves the display size, so a 16x16 image anchors at 8.0,8.0 and a 15x15 one at 7.5,7.5; it
     * returns this for chaining after construction.
     */
    public MapImage centerAnchors() {
        anchorX = displayWidth / 2.0;
        anchorY = displayHeight / 2.0;
        return this;
    }

    public Identifier getLocation() {
        return location;
    }

    public NativeImage getImage() {
        return image;
    }

    public int getTextureX() {
        return textureX;
    }

    public int getTextureY() {
        return textureY;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getColor() {
        return color;
    }

    public float getOpacity() {
        return opacity;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }
}
