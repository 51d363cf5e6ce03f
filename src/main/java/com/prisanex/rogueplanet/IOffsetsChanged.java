package com.prisanex.rogueplanet;

/**
 * Interface to the classes used to draw/paint to the surface.
 * Need to know the screen position of the wallpaper then to correctly draw
 */
public interface IOffsetsChanged
{
	/**
	 * Receives the position of the screen within the wallpaper.
	 * This is how the wallpaper is moved by dragging the screen.
	 * Range is 0 - 1 inclusive.
	 * Also need to know the screen dimensions too, inorder to correctly locate sub-sections.
	 * In some situations the current screen can be larger then a single phones screen.
	 */
	void offsetsChanged(float aXOffset, float aYOffset, float aXStep, float aYStep, int aXPixel, int aYPixel);
}
