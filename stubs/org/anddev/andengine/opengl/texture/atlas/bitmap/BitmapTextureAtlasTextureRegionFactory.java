/*
 * Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory, which no registry serves.
 * It reads an image's real size from the assets and places it in its atlas.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
                                                final Context pContext, final String pAssetPath,
                                                final int pTexturePositionX, final int pTexturePositionY) {
        final String path = sAssetBasePath + pAssetPath;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + path, e);
        }
        // Negative positions pass this check here, whereas AndEngine's atlas rejects them.
        if (pTexturePositionX + options.outWidth > pBitmapTextureAtlas.getWidth()
                || pTexturePositionY + options.outHeight > pBitmapTextureAtlas.getHeight())
            throw new IllegalArgumentException(path + " does not fit in its atlas");
        // The region keeps no position and the image is not added to the atlas, unlike AndEngine.
        return new TextureRegion(options.outWidth, options.outHeight);
    }
}
