/*
 * Stand-in for the ad SDK's VservManager, which is not served anywhere. It shows no ad: it only
 * runs the MIDlet's own start and exit flow, with the members that CrazyHoli calls.
 */
package hello;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    /** Set once the start flow is done; CrazyHoli reads it in startApp and pauseApp. */
    public static boolean startMainApp;

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    /** No ad at start: marks the start flow as done and starts the MIDlet's own start. */
    public void showAtStart() {
        startMainApp = true;
        ((CrazyHoli) midlet).constructorMainApp();
    }

    /** No ad at end: ends the MIDlet. */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
