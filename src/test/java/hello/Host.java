package hello;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in the emulator, in-process and headless, once per JVM, and drives it as a user
 * does: keys on the current screen, with the device's key codes.
 */
final class Host {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static CrazyHoli midlet;

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the MIDlet and waits until the splash has handed over to the main menu. */
    static synchronized CrazyHoli start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[]{"--device", "org/microemu/device/large/device.xml",
                    "--appclassloader", "system", "hello.CrazyHoli"});
            midlet = (CrazyHoli) MIDletBridge.getCurrentMIDlet();
            await(() -> midlet.display.getCurrent() == midlet.mainmenu && midlet.mainmenu.size() > 0);
        }
        return midlet;
    }

    static void await(Condition condition) throws Exception {
        await(condition, 20000);
    }

    static void await(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    static void press(int key) {
        Displayable d = current();
        if (d instanceof AMenu) {
            ((AMenu) d).keyPressed(key);
        } else if (d instanceof AForm) {
            ((AForm) d).keyPressed(key);
        } else {
            ((NewGameCanvas) d).keyPressed(key);
        }
    }

    static String[] menu() {
        String[] items = new String[midlet.mainmenu.size()];
        System.arraycopy(midlet.mainmenu.items, 0, items, 0, items.length);
        return items;
    }

    /** Moves the menu selection down to the entry and selects it with FIRE. */
    static void choose(String label) throws Exception {
        await(() -> current() == midlet.mainmenu && java.util.Arrays.asList(menu()).contains(label));
        while (!label.equals(midlet.mainmenu.items[midlet.mainmenu.getSelectedIndex()])) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From the game or the main menu: New Game, and waits until the game is shown. */
    static NewGameCanvas newGame() throws Exception {
        if (current() == midlet.game) {
            press(RIGHT_SOFT);
            awaitMainMenu();
        }
        choose("New Game");
        await(() -> current() == midlet.game && midlet.APPSTATE == 11);
        return midlet.game;
    }

    /**
     * Waits until the main menu is shown again after a game, and until the game thread has saved
     * and rebuilt it as well.
     */
    static void awaitMainMenu() throws Exception {
        await(() -> current() == midlet.mainmenu && midlet.APPSTATE == 1 && !midlet.game.saving);
    }

    /** Reads a field that the class keeps private. */
    static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** What the record store holds now. */
    static GameParam stored() {
        GameParam p = new GameParam();
        p.readParamsFromDB();
        return p;
    }
}
