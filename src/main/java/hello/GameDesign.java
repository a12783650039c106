package hello;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * The sprites, frame sequences and animation periods of the three stages. Each getter builds its
 * sprite on the first call and returns the same one afterwards, so the canvas moves what the layer
 * manager draws.
 *
 * Every sheet is a square grid of frames (2x2, or 9x9 for the people), as the host's pixel-level
 * collision finds frames right only on square grids. No people sequence uses a frame of the first
 * or last column: the collision reads a walking person's pixels where it has stepped or turned
 * since the overlap was found, up to about 21 px beside its frame.
 */
public class GameDesign {

    private Sprite tinu, baloon, spray, back;
    private Sprite[] people = new Sprite[5];

    // Tinu: frames 32x40 in /res/tinu.png.
    public int[] tinuseq001 = {0};
    public int[] tinu_hide = {1};
    public int[] tinu_throw_b = {2};
    public int[] Tinu_wet = {3};
    // Balloon: frames 12x12 in /res/baloon.png.
    public int[] baloonseq001 = {0};
    public int[] baloon_splat = {1, 2, 3};
    // Spray: frames 8x16 in /res/spray.png.
    public int[] sprayseq002 = {0, 1};
    public int[] sprayFinal = {2, 3};
    // People: frames 32x48 in /res/people.png, one row of nine a person.
    public int[] people1Simple = {1, 2}, people_wet1 = {3}, people_wet2 = {4}, people_wet3 = {5},
            people1_Angry = {6}, People1_spray = {7};
    public int[] people2Simple = {10, 11}, people2_wet1 = {12}, people2_wet2 = {13}, people2_wet3 = {14},
            people2_Angry = {15}, People2_spray = {16};
    public int[] people3simple = {19, 20}, people3_wet1 = {21}, people3_wet2 = {22}, people3_wet3 = {23},
            people3_angry = {24}, people3_spray = {25};
    public int[] people4simple = {28, 29}, people4_wet1 = {30}, people4_wet2 = {31}, people4_wet3 = {32},
            people4_angry = {33}, people4_spray = {34};
    public int[] people5_simple = {37, 38}, people5_wet1 = {39}, people5_wet2 = {40}, people5_wet3 = {41},
            people5_angry = {42}, people5_spray = {43};
    public int people1SimpleDelay = 200, people2SimpleDelay = 220, people3simpleDelay = 240,
            people4simpleDelay = 260, people5_simpleDelay = 280;

    public Sprite getTinu() throws IOException {
        if (tinu == null) {
            // Below the 32-px score board, in the middle of the screen.
            tinu = sprite("/res/tinu.png", 32, 40, tinuseq001, 104, 36);
        }
        return tinu;
    }

    public Sprite getBaloon() throws IOException {
        if (baloon == null) {
            baloon = sprite("/res/baloon.png", 12, 12, baloonseq001, 114, 36);
        }
        return baloon;
    }

    public Sprite getSpray() throws IOException {
        if (spray == null) {
            spray = sprite("/res/spray.png", 8, 16, sprayseq002, 0, 240);
        }
        return spray;
    }

    public Sprite getPeoplesprite() throws IOException {
        return getPeople(0, people1Simple, 40);
    }

    public Sprite getPeople2() throws IOException {
        return getPeople(1, people2Simple, 180);
    }

    public Sprite getPeople3() throws IOException {
        return getPeople(2, people3simple, 110);
    }

    public Sprite getPeople4() throws IOException {
        return getPeople(3, people4simple, 10);
    }

    public Sprite getPeople5() throws IOException {
        return getPeople(4, people5_simple, 220);
    }

    /** People walk along the bottom, where a balloon falling down to y 280 meets them. */
    private Sprite getPeople(int n, int[] simple, int x) throws IOException {
        if (people[n] == null) {
            people[n] = sprite("/res/people.png", 32, 48, simple, x, 240);
        }
        return people[n];
    }

    private Sprite sprite(String path, int width, int height, int[] sequence, int x, int y) throws IOException {
        Sprite s = new Sprite(Image.createImage(path), width, height);
        s.setFrameSequence(sequence);
        s.setPosition(x, y);
        return s;
    }

    public void updateLayerManagerForBacklayer(LayerManager lm) throws IOException {
        append(lm, new Sprite[]{getPeoplesprite(), getPeople2()});
    }

    public void updateLayerManagerForBacklayer2(LayerManager lm) throws IOException {
        append(lm, new Sprite[]{getPeoplesprite(), getPeople2(), getPeople3()});
    }

    public void updateLayerManagerForBacklayer3(LayerManager lm) throws IOException {
        append(lm, new Sprite[]{getPeoplesprite(), getPeople2(), getPeople3(), getPeople4(), getPeople5()});
    }

    /** Appends front to back: spray, balloon, Tinu, the people, then the 240x320 background. */
    private void append(LayerManager lm, Sprite[] stagePeople) throws IOException {
        lm.append(getSpray());
        lm.append(getBaloon());
        lm.append(getTinu());
        for (int i = 0; i < stagePeople.length; i++) {
            lm.append(stagePeople[i]);
        }
        if (back == null) {
            back = new Sprite(Image.createImage("/back.png"));
        }
        lm.append(back);
    }
}
