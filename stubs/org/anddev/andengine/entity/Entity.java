/*
 * Stand-in for AndEngine GLES1's entity, which no registry serves: what a scene and a sprite share.
 * It holds position, scale, rotation, colour and alpha. Each update runs the update handlers, then
 * the children.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;

public class Entity {
    private float mX;
    private float mY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mRotation;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private final ArrayList<PhysicsHandler> mUpdateHandlers = new ArrayList<PhysicsHandler>();
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getScaleX() {
        return this.mScaleX;
    }

    public float getScaleY() {
        return this.mScaleY;
    }

    public void setScaleX(final float pScaleX) {
        this.mScaleX = pScaleX;
    }

    public void setScaleY(final float pScaleY) {
        this.mScaleY = pScaleY;
    }

    public void setScale(final float pScale) {
        this.setScale(pScale, pScale);
    }

    public void setScale(final float pScaleX, final float pScaleY) {
        this.mScaleX = pScaleX;
        this.mScaleY = pScaleY;
    }

    public float getRotation() {
        return this.mRotation;
    }

    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public float getRed() {
        return this.mRed;
    }

    public float getGreen() {
        return this.mGreen;
    }

    public float getBlue() {
        return this.mBlue;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    public float getAlpha() {
        return this.mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    /**
     * No parent is set on the child in this stub; AndEngine's Entity records this entity as the
     * child's parent.
     */
    public void attachChild(final Entity pEntity) {
        this.mChildren.add(pEntity);
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public Entity getChild(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public void detachChildren() {
        this.mChildren.clear();
    }

    public void registerUpdateHandler(final PhysicsHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    /**
     * No ignore-update flag is checked here; AndEngine's Entity skips the update when that flag is
     * set.
     */
    public void onUpdate(final float pSecondsElapsed) {
        this.onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final PhysicsHandler updateHandler : this.mUpdateHandlers)
            updateHandler.onUpdate(pSecondsElapsed);
        for (final Entity child : this.mChildren)
            child.onUpdate(pSecondsElapsed);
    }
}
