/*
 * Shows the splash screen. It first paints a centered logo on black; its thread waits one second,
 * sets m4masti so the full-screen front_back image is painted and plays sound 0, then after
 * another second calls resumeMidlet to bring up the main menu.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class WelcomeCanvas extends Canvas implements Runnable {

    private CrazyHoli midlet;
    boolean m4masti;
    Thread wait = new Thread(this);
    boolean waitStarted = false;
    Image front_back, c, i, r, u, s, astute;

    public WelcomeCanvas(CrazyHoli parent) {
        midlet = parent;

        setFullScreenMode(true);

        try {
            front_back = Image.createImage("/res/front_back.png");
            astute = Image.createImage("/res/fundu_logo.png");
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println("Error Creating wal");
        }
    }

    /**
     * showNotify runs each time the canvas is shown, and a Thread can be started only once, so
     * waitStarted limits the sequence to the first showing.
     */
    public void showNotify() {
        if (!waitStarted) {
            waitStarted = true;
            wait.start();
        }
    }

    public void run() {
        try {
            waitStarted = true;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }

            m4masti = true;
            midlet.playSound(0);
            repaint();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
            midlet.resumeMidlet();
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println("Error run Images");
        }
    }

    public void paint(Graphics g) {
        if (m4masti) {
            g.drawImage(front_back, 0, 0, Graphics.TOP | Graphics.LEFT);


        } else {

            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(astute, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }

    }
}
