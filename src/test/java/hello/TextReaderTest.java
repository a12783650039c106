package hello;

import static org.junit.Assert.*;

import org.junit.Test;

/** TextReader's "#key:value" format. */
public class TextReaderTest {

    @Test
    public void readsKeysAndValues() {
        TextReader txt = new TextReader("/textreader.txt");
        // Text before the first '#' is no entry; a key ends at ':' and newlines leave the value.
        assertNull(txt.get("Preamble"));
        assertEquals("first line second line", txt.get("Two Lines"));
        assertEquals("a:b", txt.get("Colon"));
        // Lookup ignores case; an unknown key gives null.
        assertEquals("a:b", txt.get("COLON"));
        assertNull(txt.get("Missing"));
    }
}
