/*
 * Stand-in for AndEngine GLES1's TextureManager, which no registry serves. It keeps the textures
 * that are loaded; there is no GL to upload them to.
 */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
    private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

    public boolean loadTexture(final BitmapTextureAtlas pTexture) {
        return this.mTexturesLoaded.add(pTexture);
    }
}
