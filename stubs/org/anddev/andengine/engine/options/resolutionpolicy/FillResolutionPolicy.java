/*
 * Stand-in for AndEngine GLES1's FillResolutionPolicy, which no registry serves. It would stretch
 * the camera over the whole surface; there is no surface here.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
