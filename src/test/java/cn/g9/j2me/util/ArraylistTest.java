/*
 * Exercises Arraylist, a growable object list. One test covers growth from a small capacity,
 * insertion, removal, copying and resizing; the other reads elements back as int, String and
 * boolean.
 */
package cn.g9.j2me.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArraylistTest {

    @Test
    public void itGrowsInsertsRemovesAndCopies() {
        Arraylist list = new Arraylist(2);
        // Twenty-five adds from a capacity of 2 force the backing array to grow several times.
        for (int i = 0; i < 25; i++) {
            list.addElement(Integer.valueOf(i));
        }
        list.addElement(null);
        // The null add is expected to leave the size at 25.
        assertEquals(25, list.size());
        list.insertElementAt("x", 25);
        list.insertElementAt("y", 0);
        assertEquals("y", list.elementAt(0));
        assertEquals("x", list.getLast());
        list.removeElementAt(0);
        list.removeElement(Integer.valueOf(3));
        // After y is dropped from the front and the value 3 is removed, the list starts 0, 1, 2,
        // 4, so index 3 holds 4.
        assertEquals(Integer.valueOf(4), list.elementAt(3));
        assertEquals(24, list.indexOf("x"));
        // Reads outside 0 to size - 1 return null rather than throwing, unlike setElementAt at the
        // end.
        assertNull(list.elementAt(25));
        assertNull(list.elementAt(-1));

        Arraylist copy = list.clone();
        list.setElementAt("z", 0);
        // The copy keeps its own element 0 after the original is changed, so the two do not share
        // storage.
        assertEquals(Integer.valueOf(0), copy.elementAt(0));
        assertEquals(25, copy.size());
        copy.addElement("w");
        assertEquals("w", copy.getLast());
        assertEquals(26, copy.toArray().length);

        list.setSize(2);
        assertEquals(2, list.size());
        list.setSize(4);
        // Growing the size again fills the new slots with null.
        assertNull(list.elementAt(3));
        list.removeAllElements();
        assertTrue(list.isEmpty());
        try {
            list.setElementAt("a", 0);
            fail();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Test
    public void elementsReadAsNumbersTextAndFlags() {
        Arraylist list = new Arraylist();
        list.addElement("42");
        list.addElement(Integer.valueOf(7));
        list.addElement("TRUE");
        // toInt parses the string "42" and unwraps the Integer 7; "TRUE" cannot be parsed, so
        // toInt(2) throws.
        assertEquals(42, list.toInt(0));
        assertEquals(7, list.toInt(1));
        assertEquals("7", list.toString(1));
        // An index past the end reads as the empty string, and as false for toBoolean.
        assertEquals("", list.toString(9));
        assertTrue(list.toBoolean(2));
        assertFalse(list.toBoolean(0));
        assertFalse(list.toBoolean(9));
        try {
            list.toInt(2);
            fail();
        } catch (NumberFormatException e) {
        }
    }
}
