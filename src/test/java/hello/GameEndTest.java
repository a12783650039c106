/*
 * Ends a game in three ways (lives run out, End after a pause and Resume, and a won last stage),
 * then checks that the store and the menu no longer offer Resume and that New Game starts over.
 * The static helpers chain Host's key presses and waits, so each step starts only once the screen
 * and APPSTATE of the step before are reached.
 */
package hello;

import static hello.Host.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.game.LayerManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** How a game ends: game over, the End key and the won game; and New Game after each. */
public class GameEndTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        start();
    }

    /** Pauses and resumes, so that the store holds a resumable game before it ends. */
    static NewGameCanvas pausedAndResumedGame() throws Exception {
        NewGameCanvas game = newGame();
        // In the game the right soft key pauses and goes back to the main menu, where Resume is
        // offered.
        press(RIGHT_SOFT);
        awaitMainMenu();
        choose("Resume");
        // A resumed game runs with APPSTATE 10, while a new game runs with 11.
        await(() -> current() == game && midlet.APPSTATE == 10);
        assertTrue(stored().isResumable);
        return game;
    }

    static void assertNoResume() {
        assertFalse(Arrays.asList(menu()).contains("Resume"));
        assertFalse(stored().isResumable);
    }

    /** New Game plays stage 0 afresh and stays in play. */
    static void assertNewGamePlaysFromTheFirstStage() throws Exception {
        NewGameCanvas game = newGame();
        // The sleep gives a game that ends at once time to leave the canvas before the checks.
        Thread.sleep(2500);
        assertSame(game, current());
        assertEquals(11, midlet.APPSTATE);
        assertEquals(0, game.stage);
        assertEquals(0, game.SCORE);
        // Stage 0 has six layers, as GameDesign appends them: spray, balloon and Tinu, the two
        // people, and the background (3 + 2 + 1).
        assertEquals(6, ((LayerManager) get(game, "lm")).getSize());
    }

    @Test
    public void gameOverStoresTheScoreAndLeavesNoResume() throws Exception {
        NewGameCanvas game = pausedAndResumedGame();
        game.SCORE = 30;
        // With no lives left, the game thread ends the game by itself and stores the score of 30
        // that was set just before.
        game.life_left = 0;
        awaitMainMenu();
        assertNoResume();
        assertEquals(30, stored().maxscore);

        choose("Info");
        choose("High Score");
        await(() -> current() == midlet.form);
        // The High Score form's first line holds the stored score, padded, so it is trimmed before
        // comparing.
        assertEquals("30", midlet.form.lineStr[0].trim());
        press(LEFT_SOFT);
        await(() -> current() == midlet.mainmenu && midlet.APPSTATE == 12);
        press(RIGHT_SOFT);
        awaitMainMenu();
        assertNewGamePlaysFromTheFirstStage();
    }

    @Test
    public void endAfterPauseAndResumeLeavesNoResume() throws Exception {
        pausedAndResumedGame();
        // In the game the left soft key is End.
        press(LEFT_SOFT);
        awaitMainMenu();
        assertNoResume();
    }

    @Test
    public void newGameAfterAWonGamePlaysFromTheFirstStage() throws Exception {
        NewGameCanvas game = newGame();
        game.SCORE = 50;
        // What the last stage's clear sets.
        game.congratulation = true;
        game.stage_clear = true;
        awaitMainMenu();
        assertNoResume();
        // The game thread clears stage_clear once it has handled the won game.
        assertFalse(game.stage_clear);
        assertEquals(50, stored().maxscore);
        assertNewGamePlaysFromTheFirstStage();
    }
}
