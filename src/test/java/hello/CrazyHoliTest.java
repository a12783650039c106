package hello;

import static hello.Host.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

/** The start, the main menu's rules, the sound setting and exit, in that order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrazyHoliTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        // Launches the emulator only if no earlier test class in this JVM has already done so;
        // otherwise the running MIDlet is reused.
        start();
    }

    @Test
    public void a_startShowsTheMainMenuAfterTheSplash() {
        assertSame(midlet.mainmenu, current());
        assertEquals("Crazy Holi", midlet.mainmenu.title);
        assertArrayEquals(new String[]{"New Game", "Info", "Sound-On"}, menu());
        assertEquals(1, midlet.APPSTATE);
    }

    @Test
    public void b_selectionWrapsAtBothEnds() {
        AMenu m = midlet.mainmenu;
        assertEquals(0, m.getSelectedIndex());
        // From index 0, UP wraps to the last entry, 2, and DOWN from 2 wraps back to 0.
        press(UP);
        assertEquals(2, m.getSelectedIndex());
        press(DOWN);
        assertEquals(0, m.getSelectedIndex());
        press(DOWN);
        assertEquals(1, m.getSelectedIndex());
    }

    @Test
    public void c_fireAndTheLeftSoftKeySelect() throws Exception {
        choose("Info");
        await(() -> midlet.APPSTATE == 12);
        assertEquals("Info", midlet.mainmenu.title);
        press(DOWN);
        // DOWN moved to the second Info entry, and the left soft key opens it as FIRE would.
        press(LEFT_SOFT);
        await(() -> midlet.APPSTATE == 121);
        assertEquals("Help", midlet.mainmenu.title);
        // Each right soft key goes up one level: 121 to 12, then 12 to 1.
        press(RIGHT_SOFT);
        press(RIGHT_SOFT);
        await(() -> midlet.APPSTATE == 1);
    }

    @Test
    public void d_theSoundSettingIsStoredWhenToggled() throws Exception {
        choose("Sound-On");
        await(() -> menu()[2].equals("Sound-Off"));
        assertTrue(stored().soundoff);
        // Reloading the MIDlet's own params shows that it reads the stored value back too.
        midlet.param.readParamsFromDB();
        assertTrue(midlet.param.soundoff);
        // Toggling back restores Sound-On, which the next test chooses by that label.
        choose("Sound-Off");
        await(() -> menu()[2].equals("Sound-On"));
        assertFalse(stored().soundoff);
    }

    @Test
    public void e_aSettingStoredOnAnEmptyStoreLeavesRecord3ToTheGame() throws Exception {
        // With the store deleted, the toggle's save is the first write to a fresh store, and the
        // full save after it must still read back both the score and the flag.
        RecordStore.deleteRecordStore("Kabaddi");
        choose("Sound-On");
        await(() -> menu()[2].equals("Sound-Off"));
        midlet.param.maxscore = 70;
        midlet.param.saveParamsToDB();
        assertEquals(70, stored().maxscore);
        assertTrue(stored().soundoff);
    }

    @Test
    public void z_exitEndsTheMidlet() throws Exception {
        press(RIGHT_SOFT);
        // The wait ends once the emulator no longer holds a context for the destroyed MIDlet.
        await(() -> MIDletBridge.getMIDletContext(midlet) == null);
    }
}
