/*
 * Opens each entry of the Info and Help submenus and checks its form's title and text against the
 * high score or the TextReader entry of the same name. AForm is then tested alone: setMessage must
 * wrap words within the usable width and break at newlines, and the DOWN and UP keys must scroll,
 * with paint recomputing lineEnd and startLine held between the first and the last line.
 */
package hello;

import static hello.Host.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Info and Help screens, and AForm's wrapping and scrolling that they rest on. */
public class InfoScreensTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        start();
    }

    /**
     * Joins the wrapped lines back into one string; since wrapping keeps every character but the
     * newline, this gives back the message without its line break.
     */
    static String shown(AForm form) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.lineCount; i++) {
            text.append(form.lineStr[i]);
        }
        return text.toString().trim();
    }

    /** Opens the entry of the current menu and checks the screen, then ok goes back to the menu. */
    static void openAndGoBack(String entry, String text, int menuState) throws Exception {
        choose(entry);
        await(() -> current() == midlet.form);
        assertEquals(entry, midlet.form.title);
        assertEquals(text, shown(midlet.form));
        press(LEFT_SOFT);
        await(() -> current() == midlet.mainmenu && midlet.APPSTATE == menuState);
    }

    @Test
    public void eachScreenShowsItsTextAndOkGoesBack() throws Exception {
        choose("Info");
        await(() -> midlet.APPSTATE == 12);
        // Expects a high score of 0, so this relies on no game having stored a score in this store
        // yet.
        openAndGoBack("High Score", "0", 12);
        for (String entry : new String[]{"About Us", "Disclaimer"}) {
            assertNotNull(midlet.txt.get(entry));
            openAndGoBack(entry, midlet.txt.get(entry), 12);
        }
        choose("Help");
        await(() -> midlet.APPSTATE == 121);
        for (String entry : new String[]{"Theme", "To Play", "Scoring", "Keys"}) {
            assertNotNull(midlet.txt.get(entry));
            openAndGoBack(entry, midlet.txt.get(entry), 121);
        }
        // Two right soft keys go from Help up to Info and then to the main menu.
        press(RIGHT_SOFT);
        await(() -> midlet.APPSTATE == 12 && "Info".equals(midlet.mainmenu.title));
        press(RIGHT_SOFT);
        awaitMainMenu();
    }

    @Test
    public void linesWrapAtWordsWithinTheWidthAndBreakAtNewlines() {
        AForm form = new AForm("t", null);
        // The width a line may use: the form's width less a 30 px margin, one M and 10 px more.
        // For example, a 240 px form with a 10 px M leaves 190 px.
        int limit = form.width - 30 - form.font.stringWidth("M") - 10;
        // Forty W's are wider than any line, which forces a break inside a word.
        String longWord = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
        String words = " Tinu throws water balloons from the roof at the people who walk in the street below";
        form.setMessage(longWord + words + "\nnext line");

        assertEquals(longWord + words + "next line", shown(form));
        for (int i = 0; i < form.lineCount; i++) {
            // Lines keep a trailing space, so it is trimmed before measuring.
            assertTrue(form.font.stringWidth(form.lineStr[i].trim()) <= limit);
        }
        // A word wider than a line is broken; other lines end at a space until the newline.
        assertTrue(longWord.startsWith(form.lineStr[0]));
        // Every line between the broken word and the one ending "below" must end at a space, and i
        // > 2 makes sure at least two such lines were checked.
        int i = 1;
        while (!form.lineStr[i].endsWith("below")) {
            assertTrue(form.lineStr[i], form.lineStr[i].endsWith(" "));
            i++;
        }
        assertTrue(i > 2);
        // The line right after "below" holds only "next line", so the newline broke the line even
        // though room was left.
        assertEquals("next line", form.lineStr[i + 1].trim());
    }

    @Test
    public void scrollingStopsAtTheFirstAndTheLastLine() {
        AForm form = new AForm("t", null);
        form.setMessage(midlet.txt.get("Keys"));
        javax.microedition.lcdui.Graphics g = Image.createImage(240, 320).getGraphics();
        // paint works out lineEnd, one past the last visible line, and the Keys text must overflow
        // the screen for the scrolling to be tested.
        form.paint(g);
        assertTrue(form.lineEnd < form.lineCount);

        form.keyPressed(UP);
        assertEquals(0, form.startLine);
        int presses = 0;
        // Each DOWN moves startLine by one, and paint then recomputes lineEnd. With 15 lines and
        // 12 shown, for example, three presses bring the last line into view and startLine to 3.
        while (form.lineEnd < form.lineCount) {
            form.keyPressed(DOWN);
            form.paint(g);
            presses++;
        }
        assertEquals(presses, form.startLine);
        // Once the last line is shown, DOWN does not move on; paint has already set lineEnd to
        // lineCount.
        form.keyPressed(DOWN);
        assertEquals(presses, form.startLine);
        for (int i = 0; i < presses + 2; i++) {
            form.keyPressed(UP);
        }
        assertEquals(0, form.startLine);
    }
}
