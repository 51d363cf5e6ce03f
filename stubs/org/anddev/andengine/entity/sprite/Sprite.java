/*
 * Stand-in for AndEngine GLES1's Sprite, which no registry serves: an entity that shows a texture
 * region with a blend function. Nothing is drawn here, so the size is not kept.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {
    private final TextureRegion mTextureRegion;
    private int mSourceBlendFunction;
    private int mDestinationBlendFunction;

    /**
     * AndEngine's Sprite keeps pWidth and pHeight as its size.
     */
    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
                  final TextureRegion pTextureRegion) {
        super(pX, pY);
        this.mTextureRegion = pTextureRegion;
    }

    public TextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
        this.mSourceBlendFunction = pSourceBlendFunction;
        this.mDestinationBlendFunction = pDestinationBlendFunction;
    }
}
