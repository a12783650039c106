/*
 * A full-screen canvas menu that keeps up to maxitem labels in items and shows only the window
 * curStart..curEnd, which holds up to MAXDISPLAYABLEITEMS rows. UP and DOWN move currentSelect
 * with wrap-around, and adjustMenu then slides the window to keep the selection visible. FIRE and
 * the key codes -6 and -7 reach the listener only through keyPressed, because addCommand and
 * setCommandListener never pass anything to Canvas. While the menu is shown, a background thread
 * repaints it every 300 ms.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class AMenu extends Canvas implements Runnable {

    public int maxx = getWidth();
    public int maxy = getHeight();
    public int maxitem = 20;
    public int starty = maxy / 2;
    public int startx = maxx / 2;
    public int displacing = maxy / 20;
    CommandListener cmdListener;
    CommandListener midlet;
    String title;
    Image back, selectIcon;
    int count = 0, currentSelect = 0;
    int anchor = Graphics.TOP | Graphics.LEFT;
    String items[] = new String[maxitem];
    int curStart = 0, curEnd = 0;
    Command leftcmd, rightcmd;
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    int hg = font.getHeight();
    /**
     * This is how many rows fit in the lower half of the screen. For example, with maxy 320
     * (starty 160, displacing 16) and a font height of 14, it gives 160 / 30 = 5.
     */
    int MAXDISPLAYABLEITEMS = (maxy - starty) / (hg + displacing);
    static Image upArrow, downArrow;
    Thread menuThread;

    static {
        try {
            upArrow = Image.createImage("/res/uparrow.png");
            downArrow = Image.createImage("/res/downarrow.png");
        } catch (Exception e) {
            System.out.println("Excepion occured");
        }
    }
    Image logo[] = new Image[2];
    Image left, right;

    /**
     * If the selection is above the window, the window starts at it. If it is below, the window
     * ends at it. If the window is shorter than full, such as after a delete, it grows one row
     * upward. The two clamps then keep the window within 0..count-1. For example, with 5 rows and
     * 8 items, wrapping from 0 up to 7 gives a window of 3..7.
     */
    private void adjustMenu() {

        if (currentSelect < curStart) {

            curStart = currentSelect;
            curEnd = curStart + MAXDISPLAYABLEITEMS - 1;

        } else if (currentSelect > curEnd) {

            curEnd = currentSelect;
            curStart = curEnd - MAXDISPLAYABLEITEMS + 1;

        } else if ((curEnd - curStart) < MAXDISPLAYABLEITEMS - 1) {
            curStart--;
        }



        if (curEnd >= count)
            curEnd = count - 1;
        if (curStart < 0)
            curStart = 0;

    }

    /**
     * Clearing menuThread makes the running loop see that it is no longer current, so it exits
     * after its next sleep.
     */
    public void hideNotify() {
        menuThread = null;
    }

    byte heading;

    /**
     * Starts a new repaint thread only if none is registered, so being shown again does not start
     * a second loop.
     */
    public void showNotify() {
        if (menuThread == null) {
            menuThread = new Thread(this);
            menuThread.start();
        }
    }

    public void keyPressed(int key) {

        switch (getGameAction(key)) {

            case Canvas.UP:
                if (count > 0) {
                    // Java's % keeps the sign of the dividend, so count is added before the final
                    // %. For example, with currentSelect 0 and count 8: (-1 % 8) is -1, adding 8
                    // gives 7, and 7 % 8 is 7.
                    currentSelect = (((currentSelect - 1) % count) + count) % count;
                    adjustMenu();
                    repaint();
                }
                break;
            case Canvas.DOWN:
                if (count > 0) {
                    currentSelect = (currentSelect + 1) % count;
                    adjustMenu();
                    repaint();
                }
                break;
            // FIRE reports List.SELECT_COMMAND. The listener then reads the chosen row through
            // getSelectedIndex.
            case Canvas.FIRE:
                if (midlet != null) {
                    midlet.commandAction(List.SELECT_COMMAND, this);
                }
                break;
        }

        // The raw key code is checked separately from the game action, so one key press can be
        // handled by both switches.
        switch (key) {
            case -7:
                if (rightcmd != null && midlet != null)
                    midlet.commandAction(rightcmd, this);
                break;
            case -6:
                if (leftcmd != null && midlet != null)
                    midlet.commandAction(leftcmd, this);
                break;
        }
    }

    public AMenu(String title, Image backImage, Image selecticon ) {
        this.title = title;
        heading = 0;
        setFullScreenMode(true);

        try {
            back = backImage;
            selectIcon = selecticon;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error Creating Images");
        }
    }

    public void paint(Graphics g) {
        g.setFont(font);
        int j = 0;
        if (back != null) {
            g.drawImage(back, 0, 0, anchor);
        } else {
            g.setColor(20, 20, 255);
            g.fillRect(0, 0, maxx, maxy);
        }
        g.setColor(155, 255, 150);
        // Items and "No Data" are drawn only when a title has been set.
        if (title != null) {

            if (count <= 0)//When there are no MenuItems to show
            {
                g.drawString("No Data", 1 + (maxx - g.getFont().stringWidth("No Data")) / 2, starty, anchor);
            } else {
                for (int i = curStart; i <= curEnd; i++) {
                    if (currentSelect == i) {
                        if (selectIcon != null) {
                            // Each row sits one hg + displacing step below the last, starting at
                            // starty. The selected row is drawn in red, with selectIcon placed at
                            // x 35, left of the text.
                            g.drawImage(selectIcon, 35, starty + (j * (hg + displacing)) + 2, Graphics.TOP | Graphics.LEFT);
                        }
                        g.setColor(255, 0, 0);
                    } else {
                        g.setColor(15, 5, 255);
                    }

                    g.drawString(items[i], 50, starty + (j * (hg + displacing)), Graphics.TOP | Graphics.LEFT);


                    j++;
                }
            }
        }
        g.setColor(255, 255, 255);
        System.out.println("in leftcommand");
        if (leftcmd != null) {
            left = null;
            try {
                left = Image.createImage("/res/buttons/" + leftcmd.getLabel() + ".png");
            } catch (Exception e) {
            }
            if (left == null) {
                g.drawString(leftcmd.getLabel(), 1, maxy + 16, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.drawImage(left, 0, getHeight() - left.getHeight(), anchor);
            }
        }
        if (rightcmd != null) {
            right = null;
            try {
                right = Image.createImage("/res/buttons/" + rightcmd.getLabel() + ".png");
            } catch (Exception e) {
            }
            if (right == null) {
                g.drawString(rightcmd.getLabel(), getWidth() - 1, maxy + 16, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(right, getWidth() - right.getWidth(), getHeight() - right.getHeight(), anchor);

            }
        }
        if (curStart > 0) {
            if (upArrow != null) {
                g.drawImage(upArrow, maxx - 5, starty, Graphics.TOP | Graphics.RIGHT);
            }
        }
        // The down arrow is placed on the last full-window row whenever items exist past curEnd.
        if (curEnd < count - 1) {
            if (downArrow != null) {
                g.drawImage(downArrow, maxx - 5, starty + (MAXDISPLAYABLEITEMS - 1) * (hg + displacing), Graphics.TOP | Graphics.RIGHT);
            }
        }

    }

    public void run() {

        Thread curThread = Thread.currentThread();
        while (curThread == menuThread) {
            try {
                repaint();
                Thread.sleep(300);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void removeCommand(Command c) {
        try {
            super.removeCommand(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c == leftcmd) {
            leftcmd = null;
        } else if (c == rightcmd) {
            rightcmd = null;
        }
    }

    @Override
    public void addCommand(Command c) {
        // The command is only stored in a slot. BACK, EXIT and CANCEL replace rightcmd, and every
        // other type replaces leftcmd.
        int ct = c.getCommandType();
        if (ct == Command.BACK || ct == Command.EXIT || ct == Command.CANCEL) {
            rightcmd = c;
        } else {
            leftcmd = c;
        }
    }

    public void setCommandListener(CommandListener c) {
        try {
            midlet = c;
        } catch (Exception e) {
        }
    }

    /**
     * Only the label is stored, so the row looks the same as one added with append(label).
     */
    public void append(String label, Image i) {
        append(label);
    }

    public void append(String label) {
        items[count] = label;
        count++;
        // The window grows by one row per item until it is full. For example, the second item
        // moves curEnd from 0 to 1.
        if ((curEnd - curStart) < (MAXDISPLAYABLEITEMS - 1) && curEnd < (count - 1)) {
            curEnd++;
        }
    }

    public void setTitle(String str) {
        title = str;
    }

    public int getSelectedIndex() {
        return currentSelect;
    }

    /**
     * The window is not moved here. It is repositioned at the next adjustMenu call, which happens
     * on a key press or a delete.
     */
    public void setSelectedIndex(int i, boolean flag) {
        currentSelect = i;
    }

    public int size() {
        return count;
    }

    public void delete(int i) {
        if (i < count && count > 0) {
            for (int j = i; j < count - 1; j++) {
                items[j] = items[j + 1];
            }
            items[count - 1] = null;
            count--;
            // The selection moves back one row only when it now points past the end and was the
            // last visible row. For example, with count 3, selection 2 and window 0..2, delete(2)
            // leaves the selection at 1 and the window at 0..1.
            if (currentSelect >= count && currentSelect != 0 && curEnd == currentSelect) {
                currentSelect--;
            }
            adjustMenu();
            repaint();
        }
    }

    public void deleteAll() {
        int size = count;
        // Deleting from the last index down means each delete removes the final item and does no
        // shifting.
        for (int i = size - 1; i >= 0; i--) {
            delete(i);
        }
    }
}
