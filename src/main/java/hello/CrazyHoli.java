/*
 * Runs the game application: it builds the commands, sounds, images, the shared list menu and the
 * form, then moves between screens through ShowWindow, which records a code for the screen shown
 * in APPSTATE. commandAction turns a menu choice into the next code as APPSTATE * 10 plus the
 * selected index, and goes back by dividing APPSTATE by 10, so each submenu's codes extend its
 * parent's digits. MakeMenu refills the single mainmenu list in place for the main, Info and Help
 * menus. GameParam holds the sound setting, high score and resume flag read from and saved to
 * storage. Startup and shutdown pass through VservManager, and startApp is guarded so it hands
 * over only once.
 */
package hello;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class CrazyHoli extends MIDlet implements CommandListener {

    public Display display;

    public NewGameCanvas game;
    WelcomeCanvas welcome;
    Player s, jump, stage1, stage2, stage3, wc;
    Player congs;
    Player gameover;
    public AMenu menu;
    public boolean soundFlag;
    /**
     * Code of the current screen: 0 welcome, 1 main menu, 10 or 11 the game, 12 Info, 120, 122 and
     * 123 the forms under Info, 121 Help, and 1210 to 1213 the forms under Help; commandAction
     * derives child and parent codes from it arithmetically.
     */
    int APPSTATE = 0;
    /**
     * When false the main menu has no Resume entry, so New Game sits at index 0 instead of 1 and
     * every later entry is one index lower than its code digit.
     */
    boolean keepResumeOptionInMainMenu;
    AMenu mainmenu;
    TextReader txt;
    Command ok, back, exit, select, proceed;
    Image backi, selecti;
    AForm form;
    GameParam param;
    static Hashtable configHashTable;

    /**
     * Called when the welcome screen finishes; rereads the stored parameters so the Resume entry
     * is listed only when the stored isResumable flag is set, then shows the main menu.
     */
    public void resumeMidlet() {
        param.readParamsFromDB();

        if (param.isResumable) {
            keepResumeOptionInMainMenu = true;
        } else if (!param.isResumable) {
            keepResumeOptionInMainMenu = false;
        }
        ShowWindow(1);
    }

    /**
     * Rebuilds mainmenu for menuID: 1 is the main menu, 12 Info, 15 Help, and 13 toggles sound and
     * then rebuilds the main menu. Old entries are removed by deleting index 0 as many times as
     * the list had entries, since each delete shifts the rest down. The select command is added at
     * the end whatever the ID, even one that matches no case.
     */
    void MakeMenu(int menuID) {
        int size;
        switch (menuID) {
            case 1:
                size = mainmenu.size();
                for (int i = 0; i < size; i++) {
                    mainmenu.delete(0);
                }
                mainmenu.setTitle("Crazy Holi");
                try {
                    if (keepResumeOptionInMainMenu) {
                        mainmenu.append("Resume");
                    }
                    mainmenu.append("New Game");
                    mainmenu.append("Info");
                    if (!param.soundoff) {
                        mainmenu.append("Sound-On");
                    } else {
                        mainmenu.append("Sound-Off");
                    }
                } catch (Exception e) {
                    System.out.println("Excepion occured");
                }
                // The main menu offers exit instead of back; the submenus swap these the other
                // way.
                mainmenu.removeCommand(back);
                mainmenu.addCommand(exit);
                break;
            case 12:
                size = mainmenu.size();
                for (int i = 0; i < size; i++) {
                    mainmenu.delete(0);
                }
                mainmenu.setTitle("Info");
                try {
                    mainmenu.append("High Score");
                    mainmenu.append("Help");
                    mainmenu.append("About Us");
                    mainmenu.append("Disclaimer");

                } catch (Exception e) {
                }
                mainmenu.removeCommand(exit);
                mainmenu.addCommand(back);
                break;
            // The toggle is stored with saveSettings, which writes only the two setting records
            // and leaves the score record as it is.
            case 13:
                if (!param.soundoff) {
                    param.soundoff = true;
                } else if (param.soundoff) {
                    param.soundoff = false;
                }
                param.saveSettings();
                MakeMenu(1);
                // Keeps the highlight on the sound entry after the rebuild: index 3 when Resume is
                // listed, index 2 otherwise.
                if (keepResumeOptionInMainMenu) {
                    mainmenu.setSelectedIndex(3, true);
                } else {
                    mainmenu.setSelectedIndex(2, true);
                }
                break;
            //Help menu
            case 15:
                size = mainmenu.size();
                for (int i = 0; i < size; i++) {
                    mainmenu.delete(0);
                }
                mainmenu.setTitle("Help");
                try {
                    mainmenu.append("Theme");
                    mainmenu.append("To Play");
                    mainmenu.append("Scoring");
                    mainmenu.append("Keys");
                } catch (Exception e) {
                }
                mainmenu.removeCommand(exit);
                mainmenu.addCommand(back);
                break;
        }
        mainmenu.addCommand(select);
    }

    /**
     * Shows the screen for ScreenID and records its code in APPSTATE; an ID with no case does
     * nothing and leaves APPSTATE unchanged.
     */
    public void ShowWindow(int ScreenID) {
        switch (ScreenID) {

            case 0:
                display.setCurrent(welcome);
                APPSTATE = 0;
                break;
            case 1:
            case 12:
            case 13:
                MakeMenu(ScreenID);
                System.out.println("menu start");
                if (ScreenID == 1) {

                    display.setCurrent(mainmenu);
                    mainmenu.setSelectedIndex(0, true);
                } else if (ScreenID != 13 && (ScreenID / 100 == 0)) {
                    display.setCurrent(mainmenu);
                    mainmenu.setSelectedIndex(0, true);
                } else {
                    display.setCurrent(mainmenu);
                }
                APPSTATE = ScreenID;
                // The sound toggle is not a screen of its own, so APPSTATE returns to 1 and the
                // next choice is read as a main menu choice again.
                if (APPSTATE == 13) {   // for Sound off
                    APPSTATE = 1;
                }
                break;

            case 10: //after resumed
                game.resumeGame();
                display.setCurrent(game);
                APPSTATE = 10;
                break;
            case 11: //Start Game
                game.startGame();
                display.setCurrent(game);
                APPSTATE = 11;
                break;
            // Behaves like 11 and stores 11, so dividing the code by ten still leads back to the
            // main menu (11 / 10 = 1).
            case 110:
                game.startGame();
                display.setCurrent(game);
                APPSTATE = 11;
                break;
            case 120:
                form.setTitle("High Score");
                param.readParamsFromDB();
                // A stored score at or below zero is shown as 0.
                if (param.maxscore <= 0) {
                    form.setMessage(String.valueOf(0));
                } else {
                    form.setMessage(String.valueOf(param.maxscore));
                }
                form.addCommand(ok);
                display.setCurrent(form);
                APPSTATE = 120;
                break;
            // Help is a list rather than a form, so mainmenu is refilled with the Help entries;
            // the code 121 then becomes the prefix for the Help forms 1210 to 1213.
            case 121:
                MakeMenu(15);
                display.setCurrent(mainmenu);
                mainmenu.setSelectedIndex(0, true);
                APPSTATE = 121;
                break;
            case 122:
                form.setTitle("About Us");
                form.setMessage(txt.get("About Us"));
                form.addCommand(ok);
                display.setCurrent(form);
                APPSTATE = 122;
                break;
            case 123:
                form.setTitle("Disclaimer");
                form.setMessage(txt.get("Disclaimer"));
                form.addCommand(ok);
                display.setCurrent(form);
                APPSTATE = 123;
                break;
            case 1210:
                form.setTitle("Theme");
                form.setMessage(txt.get("Theme"));
                // The Help forms end up with ok and without proceed.
                form.removeCommand(proceed);
                form.addCommand(ok);
                display.setCurrent(form);
                APPSTATE = 1210;
                break;
            case 1211:
                form.setTitle("To Play");
                form.setMessage(txt.get("To Play"));
                form.removeCommand(proceed);
                form.addCommand(ok);
                display.setCurrent(form);
                APPSTATE = 1211;
                break;
            case 1212:
                form.setTitle("Scoring");
                form.setMessage(txt.get("Scoring"));
                form.removeCommand(proceed);
                form.addCommand(ok);
                display.setCurrent(form);
                APPSTATE = 1212;
                break;
            case 1213:
                form.setTitle("Keys");
                form.setMessage(txt.get("Keys"));
                form.removeCommand(proceed);
                form.addCommand(ok);
                display.setCurrent(form);
                APPSTATE = 1213;
                break;
        }
    }

    protected void startMainApp() {
    }

    protected void pauseMainApp() {
        if (!param.ispaused) {
            game.pauseGame();
        }
    }

    /**
     * Sets param.ispaused first and sleeps 50 ms, then builds a fresh config table and calls
     * showAtEnd on a new VservManager.
     */
    protected void destroyMainApp(boolean unconditional) {
        param.ispaused = true;
        try {
            Thread.sleep(50);
        } catch (Exception e) {
        }
        configHashTable = new Hashtable();
        configHashTable.put("appId", "YOUR_APP_ID");
        configHashTable.put("vservParam", "sf=Getjar ");
        configHashTable.put("viewMandatory", "true");
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtEnd();
    }

    public static void drawString1(Graphics g, String text, int x, int y) {
        for (int i = 0; i < text.length(); i++) {
        }

    }

    /**
     * Draws frame no of a horizontal strip of equal-width frames at (x, y). The strip is shifted
     * left by no * frameWidth and clipped to one frame; for example, frameWidth 30 and no 2 draw
     * the strip at x - 60. The clip is 2 pixels taller than frameHeight and is reset to a fixed
     * 240 x 320 area afterwards.
     */
    public static void cropImage(Graphics g, Image image, int frameWidth, int frameHeight, int x, int y, int no) {
        g.setClip(x, y, frameWidth, frameHeight + 2);
        g.drawImage(image, x - (no * frameWidth), y, 0);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Handles the commands of both the menu list and the form. select, the list's implicit
     * SELECT_COMMAND or proceed moves forward to APPSTATE * 10 + op: with Resume hidden, picking
     * index 1 in the main menu gives op 2 and code 12, the Info menu. back or ok moves up to
     * APPSTATE / 10, so ok on Keys (1213) returns to Help (121), and back on Info (12) returns to
     * the main menu (1).
     */
    public void commandAction(Command c, Displayable d) {


        // select and ok can be removed here because the next screen, set up through MakeMenu or
        // ShowWindow, adds them again.
        if (c == select) {
            mainmenu.removeCommand(select);
        } else if (c == ok) {
            form.removeCommand(ok);

        }
        if (c == List.SELECT_COMMAND || c == select || c == proceed) {
            int op;
            if (APPSTATE / 10 == 0) {   // main menu: account for the missing Resume entry
                op = mainmenu.getSelectedIndex();

                if (!keepResumeOptionInMainMenu) {
                    op++;
                }
            } else if (APPSTATE / 100 == 0) {
                op = mainmenu.getSelectedIndex();
            } else {


                op = mainmenu.getSelectedIndex();
            }

            System.out.println("APPSTATE " + (APPSTATE * 10 + op));
            ShowWindow(APPSTATE * 10 + op);
        }
        else if (c == back || c == ok) {
            ShowWindow(APPSTATE / 10);
        } else if (c == exit) {
            destroyApp(true);
        }
    }

    /**
     * Reads the resource in two passes: getLength opens it once to count its bytes, then a second
     * stream fills an array of that size. A missing resource counts as length 0, so the result is
     * then an empty array.
     */
    public byte[] readFromFile(String path) {
        byte[] fileArray = new byte[getLength(path)];

        DataInputStream is = new DataInputStream(getClass().getResourceAsStream(path));

        try {
            is.readFully(fileArray, 0, fileArray.length);
            is.close();
        } catch (Exception e) {
        }

        return fileArray;
    }

    /**
     * Counts by reading one byte at a time up to the end of the stream; on a read error it returns
     * the bytes counted so far.
     */
    public int getLength(String path) {
        int length = 0;
        DataInputStream is = new DataInputStream(getClass().getResourceAsStream(path));
        try {
            while (is.read() != -1) {
                length += 1;
            }
            is.close();
        } catch (Exception e) {
        }
        return length;
    }

    public static void backLightOn() {
    }

    /**
     * w selects the clip: 0 the welcome clip, 1 to 3 the stage clips, 4 the jump clip; any other
     * value plays nothing. Nothing plays while param.soundoff is set. Any Throwable is swallowed,
     * including the one raised when a player was left null because its creation failed.
     */
    public void playSound(int w) {

        if (!param.soundoff) {
            try {
                switch (w) {
                    case 0:
                        wc.start();
                        break;
                    case 1:
                        stage1.setLoopCount(1);
                        // A playing clip is not restarted.
                        if (stage1.getState() != Player.STARTED) {
                            stage1.start();
                        }
                        break;

                    case 2:
                        stage2.setLoopCount(1);
                        if (stage2.getState() != Player.STARTED) {
                            stage2.start();
                        }
                        break;
                    case 3:
                        stage3.setLoopCount(1);
                        if (stage3.getState() != Player.STARTED) {
                            stage3.start();
                        }
                        break;
                    case 4:
                        if (jump.getState() != Player.STARTED) {
                            jump.start();
                        }
                        break;
                }
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Does nothing until VservManager.startMainApp is set; after that, pauseMainApp pauses the
     * game unless param.ispaused is already set.
     */
    protected void pauseApp() {
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    protected void destroyApp(boolean unconditional) {
        destroyMainApp(unconditional);
    }

    /**
     * Static guard so a repeated startApp call does not run the VservManager start sequence a
     * second time.
     */
    static boolean isStartInstanceRunning;

    /**
     * Builds the application objects in dependency order: param is read before NewGameCanvas
     * receives it, the images load before mainmenu and form take them as backgrounds, and
     * ShowWindow(0) comes last, once every screen the welcome screen leads to exists. Sound and
     * image failures are only logged and leave those fields null.
     */
    public void constructorMainApp() {
        keepResumeOptionInMainMenu = false;
        ok = new Command("ok", Command.OK, 2);
        back = new Command("back", Command.CANCEL, 1);
        exit = new Command("exit", Command.CANCEL, 2);
        select = new Command("select", Command.OK, 1);
        proceed = new Command("proceed", Command.OK, 1);
        form = null;
        display = Display.getDisplay(this);
        welcome = new WelcomeCanvas(this);
        param = new GameParam();
        param.readParamsFromDB();
        game = new NewGameCanvas(this, param);
        try {
            // Each clip is a MIDI resource; if one fails to load, the players after it in this
            // block are not created.
            wc = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/res/sound/start.mid")), "audio/midi");
            stage1 = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/res/sound/ingame.mid")), "audio/midi");
            stage2 = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/res/sound/ingame1.mid")), "audio/midi");
            stage3 = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/res/sound/ingame2.mid")), "audio/midi");

            jump = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/res/sound/jump.mid")), "audio/midi");

        } catch (Exception ex) {
            ex.printStackTrace();

            System.out.println("Exception in sound creation");
        }

        try {
            backi = Image.createImage("/res/menu/menuback.png");

            selecti = Image.createImage("/res/selection.png");

        } catch (Exception e) {
            System.out.println("Excepion occured");

        }

        mainmenu = new AMenu("Menu", backi, selecti);
        mainmenu.setCommandListener(this);

        txt = new TextReader("/res/tinusadventures.txt");

        form = new AForm("High score", backi);
        form.setCommandListener(this);
        ShowWindow(0);
    }

  /**
   * When VservManager.startMainApp is already set, startApp only calls the empty startMainApp.
   * Otherwise the first call builds the config table and calls showAtStart; constructorMainApp is
   * not called from here.
   */
  protected void startApp()
  {
if (VservManager.startMainApp)
{
startMainApp();
return;
}
if (isStartInstanceRunning)
{
return;
}
isStartInstanceRunning = true;
configHashTable = new Hashtable();
configHashTable.put("appId", "YOUR_APP_ID");
configHashTable.put("vservParam", "sf=Getjar ");
configHashTable.put("viewMandatory", "true");
VservManager vservManager = new VservManager(this, configHashTable);
vservManager.showAtStart();
}
}
