/*
 * Stand-in for AndEngine GLES1's Scene, which no registry serves: the root entity that the engine
 * updates each frame.
 */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;

public class Scene extends Entity {
    public Scene() {
        super(0, 0);
    }
}
