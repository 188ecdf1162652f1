/*
 * Shows a flapping bird that flies across the background while bobbing around a base height,
 * wrapping to the far side after it leaves the screen. Each engine update picks a speed from a
 * random tier, moves the bird along x, moves it along y in a wave whose amplitude is re-picked at
 * every turn, and then places the sprite. Touching the bird switches its heading between right and
 * left and mirrors it. The first touch of each pair also nudges the bird by half its size in one
 * of six random directions on the next update. Background size, screen width and speed factor are
 * static, so the last bird constructed sets them for every bird.
 */
package com.quanotra.christmassnowfall;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BirdSprite extends AnimatedSprite {

    /**
     * Scratch coordinates, reloaded from bTransX/bTransY at the start of each move, so sharing
     * them between birds carries no state across updates.
     */
    private static float flightX;
    private static float flightY;
    private static int bgrHeight;
    private static int bgrWidth;
    private static int screenWidth;
    private static float speedfactor;
    private static Random rn = new Random();
    /**
     * Center line of the vertical wave; it is reset whenever the bird wraps.
     */
    private float baseY;
    boolean touch;
    boolean touchTrans;
    /**
     * Value 0 to 5 that picks the nudge direction, applied once when touchTrans is set.
     */
    private int randomTouchTrans;
    /**
     * Current position, used by setPosition at the end of each update.
     */
    private float bTransX;
    private float bTransY;
    /**
     * Wave amplitude in pixels, from bgrHeight/32 to 2*bgrHeight/32 - 1; for a bgrHeight of 800
     * that is 25 to 49.
     */
    private int randomPath;
    /**
     * 0 moves toward larger x and 1 toward smaller x.
     */
    private int direction;
    /**
     * Alternates between 0 and 1 with each press.
     */
    private int touchState;
    private boolean mWaveDownward;
    private float firstXRangeStart;
    private float firstYRangeStart;
    /**
     * Speed tier 0 to 4, where tier 0 is the fastest.
     */
    private int tspeed;
    private float transspeed;

    public BirdSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int bgrW, int bgrH, int resW) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        touch = false;
        touchTrans = false;
        this.transspeed = 0;
        bgrWidth = bgrW;
        screenWidth = resW;
        flightX = 0f;
        flightY = 0f;
        // Screens 750 px or wider double every speed tier.
        if (resW >= 750)

            speedfactor = 2;
        else
            speedfactor = 1;
        bgrHeight = bgrH;
        // bgrHeight must be at least 32 and bgrWidth at least 2; otherwise a nextInt bound here or
        // below is 0 and throws IllegalArgumentException.
        firstXRangeStart = rn.nextInt(bgrWidth / 2);
        firstYRangeStart = rn.nextInt(bgrHeight / 3);

        bTransX = firstXRangeStart;
        bTransY = firstYRangeStart;
        tspeed = rn.nextInt(5);
        baseY = firstYRangeStart;
        direction = 0;
        randomPath = bgrHeight / 32 + rn.nextInt(bgrHeight / 32);
        mWaveDownward = true;
    }

    @Override
    protected void onManagedUpdate(float fTimeElapsed) {
        // Movement is applied per call and ignores fTimeElapsed, so speed follows the frame rate.
        transspeed = 1;
        // A pending nudge replaces the whole flight step for this update, so the bird does not
        // advance in that frame.
        if (touchTrans) {

            switch (randomTouchTrans) {
                case 0:
                    touch = true;
                    bTransX -= getWidth() / 2;
                    bTransY -= getHeight() / 2;
                    break;
                case 1:
                    bTransX += getWidth() / 2;
                    bTransY += getHeight() / 2;
                    break;
                case 2:
                    bTransX -= getWidth() / 2;
                    break;
                case 3:
                    bTransX += getWidth() / 2;
                    break;
                case 4:
                    bTransX -= getWidth() / 2;
                    bTransY += getHeight() / 2;
                    break;
                case 5:
                    bTransX += getWidth() / 2;
                    bTransY -= getHeight() / 2;
                    break;
            }
            touchTrans = false;
        } else {
            // Tier to pixels per update; for example tier 1 with speedfactor 2 moves 8 px per
            // update.
            switch (tspeed) {
                case 0:
                    transspeed = 5 * speedfactor;
                    break;
                case 1:
                    transspeed = 4 * speedfactor;
                    break;
                case 2:
                    transspeed = 3 * speedfactor;
                    break;
                case 3:
                    transspeed = 2 * speedfactor;
                    break;
                case 4:
                    transspeed = 1 * speedfactor;
                    break;
            }

            switch (direction) {
                case 0:
                    flightX = bTransX;
                    flightY = bTransY;
                    flightX = flightX + transspeed;
                    bTransX = flightX;
                    // Once past the right edge, the bird restarts at -(screenWidth + 2 * width)
                    // with a new height in the top quarter and a new speed; screenWidth 480 and
                    // width 60 give x = -600.
                    if ((bTransX > bgrWidth)) {
                        firstXRangeStart = (screenWidth + getWidth());
                        firstYRangeStart = rn.nextInt(bgrHeight / 4);
                        bTransX = -firstXRangeStart - getWidth();
                        bTransY = firstYRangeStart;
                        baseY = firstYRangeStart;
                        flightY = firstYRangeStart;
                        tspeed = rn.nextInt(5);
                    }


                    // y moves by bgrHeight/500 per update, which is 1.6 px for 800. The wave turns
                    // once y passes baseY plus or minus randomPath, and a new amplitude is drawn
                    // for the next half-wave.
                    if (mWaveDownward) {
                        if (bTransY < baseY + randomPath) {
                            flightY = flightY + bgrHeight / 500f;
                            bTransY = flightY;
                            if (bTransY > baseY + randomPath) {
                                randomPath = bgrHeight / 32 + rn.nextInt(bgrHeight / 32);
                                mWaveDownward = false;
                            }
                        }
                    } else if (bTransY > baseY - randomPath) {
                        flightY = flightY - bgrHeight / 500f;
                        bTransY = flightY;
                        if (bTransY < baseY - randomPath) {
                            randomPath = bgrHeight / 32 + rn.nextInt(bgrHeight / 32);
                            mWaveDownward = true;
                        }
                    }

                    break;
                case 1:
                    flightX = bTransX;
                    flightY = bTransY;
                    flightX = flightX - transspeed;
                    bTransX = flightX;
                    // Once more than one width past the left edge, the bird restarts at bgrWidth +
                    // 2 * width, beyond the right side.
                    if (bTransX < (0 - getWidth())) {

                        firstXRangeStart = (bgrWidth + getWidth());
                        firstYRangeStart = rn.nextInt(bgrHeight / 4);
                        bTransX = firstXRangeStart + getWidth();
                        bTransY = firstYRangeStart;
                        baseY = firstYRangeStart;
                        flightY = firstYRangeStart;
                        tspeed = rn.nextInt(5);
                    }

                    // Same vertical wave as in direction 0.
                    if (mWaveDownward) {
                        if (bTransY < baseY + randomPath) {
                            flightY = flightY + bgrHeight / 500f;
                            bTransY = flightY;
                            if (bTransY > baseY + randomPath) {
                                randomPath = bgrHeight / 32 + rn.nextInt(bgrHeight / 32);
                                mWaveDownward = false;
                            }
                        }
                    } else if (bTransY > baseY - randomPath) {
                        flightY = flightY - bgrHeight / 500f;
                        bTransY = flightY;
                        if (bTransY < baseY - randomPath) {
                            randomPath = bgrHeight / 32 + rn.nextInt(bgrHeight / 32);
                            mWaveDownward = true;
                        }
                    }

                    break;
            }
        }
        // At the end of each update these two fields hold the drawn position.
        firstXRangeStart = bTransX;
        firstYRangeStart = bTransY;
        this.setPosition(firstXRangeStart, firstYRangeStart);
        // The call to super keeps the tiled animation advancing.
        super.onManagedUpdate(fTimeElapsed);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Presses alternate; a move or release changes nothing. The first mirrors the sprite,
        // queues a jump and flies left. The second unmirrors it and flies right with no jump.
        if (!pSceneTouchEvent.isActionDown())
            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        touch = true;
        if (touchState == 0) {
            setScale(-1.0f, 1.0f);
            touchTrans = true;
            touch = true;
            // Only this first press sets touchTrans, so the nudge happens once per pair of
            // presses.
            randomTouchTrans = rn.nextInt(6);
            direction = 1;
            touchState++;
        } else {
            setScale(1.0f, 1.0f);
            touch = false;
            randomTouchTrans = rn.nextInt(6);
            direction = 0;
            touchState = 0;

        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
