/*
 * Plays real games by key presses on the shared MIDlet, with a fresh game before each test.
 * Reflection reaches into the canvas's private sprites, hit counts and movement objects, so people
 * can be held still, throws aimed and movement threads counted. The game and the movement threads
 * run on their own, so the checks mostly poll with await and a time limit rather than read at
 * once.
 */
package hello;

import static hello.Host.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Play: throws, hits and the stages, sprays and hiding, pause and Resume. */
public class NewGameCanvasTest {

    /**
     * Key codes of the number keys 5 and 8, used as throw and hide.
     */
    static final int THROW = 53, HIDE = 56;

    NewGameCanvas game;

    @BeforeClass
    public static void startMidlet() throws Exception {
        start();
    }

    @Before
    public void startNewGame() throws Exception {
        // If a game is already shown, newGame first pauses it with the right soft key and then
        // chooses New Game, so every test starts at stage 0.
        game = newGame();
    }

    Sprite sprite(String name) throws Exception {
        return (Sprite) get(game, name);
    }

    /** Holds person n where it stands, so that a throw can be aimed. */
    void standStill(int n) throws Exception {
        ((SpriteRandomMovement) get(game, "PeopleMoves" + n)).setMoving(false);
    }

    /** Walks Tinu with the arrow keys over the person and throws; returns once the balloon hit. */
    void hit(Sprite person) throws Exception {
        Sprite tinu = sprite("Tinu");
        // Aims 10 px into the person's 32 px frame; Tinu walks while the arrow key is held, and
        // releasing it stops him over the target.
        int target = person.getX() + 10;
        boolean right = tinu.getX() < target;
        press(right ? RIGHT : LEFT);
        // The direction is fixed beforehand, so the wait ends on reaching the target from either
        // side.
        await(() -> right ? tinu.getX() >= target : tinu.getX() <= target);
        game.keyReleased(right ? RIGHT : LEFT);
        press(THROW);
        // throwbaloon clears when the balloon's flight is over, by a hit or by landing.
        await(() -> !game.throwbaloon, 5000);
    }

    int hits(int person) throws Exception {
        return ((int[]) get(game, "CollideCount"))[person];
    }

    /** How many threads are moving people now. */
    static int movingPeople() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Each thread is counted once, on its first SpriteRandomMovement frame, because of
                // the break.
                if (frame.getClassName().equals(SpriteRandomMovement.class.getName())) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void aThrowThatHitsAPersonScores10() throws Exception {
        assertEquals(0, game.SCORE);
        // PeopleMoves1 moves the sprite named People, which is the one hit here.
        standStill(1);
        hit(sprite("People"));
        assertEquals(10, game.SCORE);
        // Hit counts are indexed from 0, so People is index 0.
        assertEquals(1, hits(0));
    }

    @Test
    public void aThrowThatLandsWithoutAHitEnds() throws Exception {
        standStill(1);
        standStill(2);
        // The balloon starts at x 114 and is 12 px wide, so it falls at 114 to 126, between People
        // at 0 to 32 and People2 at 200 to 232.
        sprite("People").setPosition(0, 240);
        sprite("People2").setPosition(200, 240);
        press(THROW);
        // y 280 is where a falling balloon ends, and the throw then has to finish within a second
        // without scoring.
        await(() -> sprite("Baloon").getY() >= 280, 5000);
        await(() -> !game.throwbaloon, 1000);
        assertEquals(0, game.SCORE);
    }

    @Test
    public void aPersonScoresAtMostFourHitsAndClearingEveryoneSetsUpTheNextStage() throws Exception {
        standStill(1);
        standStill(2);
        for (int i = 0; i < 5; i++) {
            hit(sprite("People"));
        }
        // The fifth hit on the same person neither scores nor counts, so the total stays at 4 ×
        // 10.
        assertEquals(40, game.SCORE);
        assertEquals(4, hits(0));
        assertEquals(0, game.stage);

        for (int i = 0; i < 4; i++) {
            hit(sprite("People2"));
        }
        // Stage 1 has seven layers: spray, balloon and Tinu, three people, and the background.
        await(() -> game.stage == 1 && ((LayerManager) get(game, "lm")).getSize() == 7);
        assertNotNull(sprite("People3"));
        assertEquals(80, game.SCORE);
        // The hit counts start again from zero for the new stage, and no life was lost.
        assertEquals(0, hits(0) + hits(1) + hits(2));
        assertEquals(3, game.life_left);
        assertSame(game, current());
        // Only the new stage's three people are moved; the last set-ups' movement threads end.
        await(() -> movingPeople() == 3, 2000);
    }

    @Test
    public void aSprayCostsEnergyAndAnEmptyBarALife() throws Exception {
        // Waits for a spray to reach Tinu; each spray takes one unit from the full bar of 10.
        await(() -> game.energy_left < 10, 30000);
        assertEquals(9, game.energy_left);
        assertEquals(3, game.life_left);
        // Emptying the bar costs one life, after which the bar reads 9 again.
        game.energy_left = 0;
        await(() -> game.life_left < 3, 30000);
        assertEquals(2, game.life_left);
        assertEquals(9, game.energy_left);
    }

    @Test
    public void hidingKeepsTheSprayOff() throws Exception {
        press(DOWN);
        await(() -> game.isspray, 30000);
        // Holding DOWN keeps Tinu hidden, so a spray in this time leaves the energy at 10.
        Thread.sleep(2500);
        assertEquals(10, game.energy_left);
        game.keyReleased(DOWN);
        press(HIDE);
        game.keyReleased(HIDE);
        // Releasing the hide key clears hide_press.
        assertFalse(game.hide_press);
    }

    @Test
    public void pauseStoresTheGameAndResumeGoesOnWithIt() throws Exception {
        // A score set before the pause has to survive the store and Resume.
        game.SCORE = 30;
        // The paused game's thread is kept so the test can see that it ends.
        Thread paused = game.t;
        press(RIGHT_SOFT);
        awaitMainMenu();
        // After a pause, Resume is the first menu entry.
        assertEquals("Resume", menu()[0]);
        assertTrue(stored().isResumable);

        choose("Resume");
        await(() -> current() == game && midlet.APPSTATE == 10);
        assertEquals(30, game.SCORE);
        assertEquals(0, game.stage);
        // The paused game's thread ends once Resume has started the new one.
        await(() -> !paused.isAlive(), 2000);
        // Tinu moving right shows that the resumed game takes key input again.
        Sprite tinu = sprite("Tinu");
        int x = tinu.getX();
        press(RIGHT);
        await(() -> tinu.getX() > x);
        game.keyReleased(RIGHT);
    }
}
