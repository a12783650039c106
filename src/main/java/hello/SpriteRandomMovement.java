package hello;

import javax.microedition.lcdui.game.Sprite;

/**
 * Moves a sprite horizontally back and forth, turning it around
 * at the screen edges.
 *
 */
public class SpriteRandomMovement implements Runnable {

    private NewGameCanvas canvas;	// Screen object
    private Sprite sprite;		// Sprite object
    private int SPEED = 5;			// Default speed
    private int dir = -1;			// Default direction
    private volatile boolean interrupted = false; // Check if thread is stopped
    public int[] people1Simple = {20, 21, 22, 21}; // animation index for sprite

    public SpriteRandomMovement(NewGameCanvas canvas, Sprite sprite) {
        this.canvas = canvas;	// initialize attributes
        this.sprite = sprite;
    }

    /**
     * Speed 0 holds the sprite in place while the thread keeps running.
     */
    public void setMoving(boolean canMove) {
        if (canMove) {
            SPEED = 5;
        } else {
            SPEED = 0;
        }
    }

    /**
     * Takes effect at the next loop check, up to 150 ms later.
     */
    public void stop() {
        interrupted = true;
    } // set stop flag

    /**
     * Steps SPEED pixels every 150 ms, about 33 pixels a second at speed 5. The sprite can pass an
     * edge by up to one step before it turns.
     */
    public void run() {
        while (interrupted == false) {

            sprite.move(SPEED * dir, 0);

            if (sprite.getX() < 0) {
                // Mirrored while moving right, untransformed while moving left.
                sprite.setTransform(Sprite.TRANS_MIRROR);
                dir = 1;
            }
            if (sprite.getX() > 240) {
                sprite.setTransform(Sprite.TRANS_NONE);
                dir = -1;
            }

            try {
                synchronized (this) {
                    Thread.sleep(150);
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

        }

    }
}
