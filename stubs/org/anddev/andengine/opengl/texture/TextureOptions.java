/*
 * Stand-in for AndEngine GLES1's TextureOptions, which no registry serves. The filtering it names
 * matters to a renderer, and none is rebuilt.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions() {
    }
}
