/*
 * Stand-in for AndEngine GLES1's PhysicsHandler, which no registry serves. On each update it turns
 * its entity by its angular velocity, in degrees a second, times the elapsed seconds.
 */
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.entity.Entity;

public class PhysicsHandler {
    private final Entity mEntity;
    private float mAngularVelocity;

    public PhysicsHandler(final Entity pEntity) {
        this.mEntity = pEntity;
    }

    public void setAngularVelocity(final float pAngularVelocity) {
        this.mAngularVelocity = pAngularVelocity;
    }

    /**
     * Only turning here; AndEngine's handler also moves by velocity and acceleration.
     */
    public void onUpdate(final float pSecondsElapsed) {
        this.mEntity.setRotation(this.mEntity.getRotation() + this.mAngularVelocity * pSecondsElapsed);
    }
}
