/*
 * Parses a text resource into key and value pairs held in two parallel vectors, then looks values
 * up by key. A '#' opens a key that runs to ':', a newline or the next '#'; its value runs to the
 * next '#' with newlines dropped, so "#Help:Press 5\nto jump#" stores key "help" with value "Press
 * 5to jump". Keys are lowercased and trimmed, so get matches them without regard to case.
 */
package hello;

import java.io.DataInputStream;
import java.util.Vector;

public class TextReader {

    Vector name = new Vector();
    Vector value = new Vector();

    public TextReader(String fname) {
        DataInputStream input = null;

        try {
            input = new DataInputStream(getClass().getResourceAsStream(fname));

            byte b = -1;
            b = (byte) input.read();
            String key = "", val;
            while (b != -1) {

                key = "";
                val = "";
                while (b != -1 && b != '#') {
                    b = (byte) input.read();
                }
                b = (byte) input.read();
                while (b != -1 && b != ':' && b != '\n' && b != '#') {
                    key += (char) b;
                    b = (byte) input.read();
                }
                // An empty key, as from "##", is skipped and gets no value.
                if (key.trim().length() > 0) {
                    // A key closed by '#' has no value, and that '#' opens the next key.
                    if (b != '#') b = (byte) input.read();
                    while (b != -1 && b != '#') {
                        if (b != '\n') {
                            val += (char) b;
                        }
                        b = (byte) input.read();
                    }
                    name.addElement(key.toLowerCase().trim());
                    value.addElement(val.trim());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error In Text Reading");
        } finally {
            try {
                input.close();
            } catch (Exception e) {
                System.out.println("Excepion occured");

            }
        }
    }

    /**
     * An unknown key gives index -1, the lookup throws and null is returned.
     */
    public String get(String str) {
        String val = null;
        try {
            val = (String) value.elementAt(name.indexOf(str.toLowerCase()));
        } catch (Exception e) {
            System.out.println("Excepion occured");

        }
        return val;
    }
}
