package cn.g9.j2me.util;

/**
 * A growable list of objects backed by an array. Elements sit in slots 0 to elementCount-1, every
 * slot past them is kept null, and ensureCapacity grows the array when an add, insert or setSize
 * needs room. Reads by index return null or an empty string for bad positions rather than
 * throwing, while writes and removals by index throw ArrayIndexOutOfBoundsException.
 */
public class Arraylist {

    private Object[] elementData;
    private int elementCount;
    /**
     * Starts at -1 and is not read or written by any method here. clone does not copy it.
     */
    public int select = -1;

    public Arraylist() {
        this(10);
    }

    public Arraylist(int initialSize) {
        elementData = new Object[initialSize];
    }

    /**
     * The copy's array is sized exactly to the element count and shares the same element objects.
     */
    public Arraylist clone() {
        Arraylist al = new Arraylist();
        al.elementCount = elementCount;
        al.elementData = new Object[elementCount];
        this.copyInto(al.elementData);
        return al;
    }

    /**
     * Null is ignored here, but insertElementAt and setElementAt do store null.
     */
    public void addElement(Object o) {
        if (o == null)
            return;
        ensureCapacity(elementCount + 1);
        elementData[elementCount++] = o;
    }

    /**
     * An index equal to the size appends; larger indexes throw, and negative ones fail inside
     * arraycopy.
     */
    public void insertElementAt(Object obj, int index) {
        if (index > elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " > " +
                    elementCount);
        }
        ensureCapacity(elementCount + 1);
        System.arraycopy(elementData, index, elementData, index + 1,
                         elementCount - index);
        elementData[index] = obj;
        elementCount++;
    }

    /**
     * Doubles capacity, e.g. 10 to 20. If doubling is still short, as with setSize(50) at capacity
     * 10, it grows to minCapacity. A capacity of 0, from clone of an empty list, also takes this
     * path.
     */
    private void ensureCapacity(int minCapacity) {
        int oldCapacity = elementData.length;
        if (minCapacity > oldCapacity) {
            Object[] oldData = elementData;
            int newCapacity = (oldCapacity << 1);
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            elementData = new Object[newCapacity];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
    }

    public void setElementAt(Object obj, int index) {
        if (index >= elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                    elementCount);
        }
        elementData[index] = obj;
    }

    /**
     * Throws on an empty list, because the index becomes -1.
     */
    public Object getLast() {
        return elementData[elementCount - 1];
    }

    /**
     * Only the first element equal to obj is removed, compared with equals.
     */
    public void removeElement(Object obj) {
        if (obj == null)
            return;
        for (int i = 0; i < elementCount; i++) {
            if (obj.equals(elementData[i])) {
                removeElementAt(i);
                break;
            }
        }
    }

    public void removeElementAt(int index) {
        if (index < 0 || index >= elementCount) {
            throw new ArrayIndexOutOfBoundsException(index +
                    " index <> " + elementCount);
        }
        int i = elementCount - 1 - index;
        // Moves the i elements after index one slot left, and the freed last slot is nulled so
        // that it holds no reference.
        System.arraycopy(elementData, index + 1, elementData, index, i);
        elementData[--elementCount] = null;
    }

    public void removeAllElements() {
        for (int i = 0; i < elementData.length; i++)
            elementData[i] = null;
        // Capacity falls back to 10 however large the list had grown.
        elementData = new Object[10];
        System.gc();
        elementCount = 0;
    }

    public final Object elementAt(int index) {
        if ( (index < 0) || (index >= elementCount))
            return null;
        return elementData[index];
    }

    public final int indexOf(Object obj) {
        for (int i = 0; i < this.size(); i++) {
            // A null argument matches null slots by identity; any other argument is compared with
            // equals.
            if (obj == null ? elementData[i] == null : obj.equals(elementData[i]))
                return i;
        }
        return -1;
    }

    public void copyInto(Object[] anArray) {
        System.arraycopy(elementData, 0, anArray, 0, elementCount);
    }

    public final int size() {
        return elementCount;
    }

    /**
     * Shrinking nulls the dropped slots. Growing leaves the new slots null, which elementAt
     * returns as null.
     */
    public void setSize(int newSize) {
        if (newSize <= elementCount) {
            for (int i = newSize; i < elementCount; i++)
                elementData[i] = null;
        }
        else {
            ensureCapacity(newSize);
        }
        elementCount = newSize;
    }

    public boolean isEmpty() {
        if (elementCount == 0)
            return true;
        return false;
    }

    /**
     * Parses the element's string form, so an Integer 5 or a String "5" both give 5; a missing
     * element becomes "" and parseInt throws NumberFormatException.
     */
    public int toInt(int index) {
        try {
            return Integer.parseInt(this.toString(index));
        }
        catch (ClassCastException e) {
            try {
                return ( (Integer) this.elementAt(index)).intValue();
            }
            catch (NumberFormatException ee) {
                throw new NumberFormatException("NumberIllegalFormat");
            }
        }
    }

    /**
     * Any failure, such as a bad index or a null slot, returns an empty string.
     */
    public String toString(int index) {
        try {
            return this.elementAt(index).toString();
        }
        catch (Exception e) {
        }
        return "";
    }

    /**
     * Case-insensitive, so "TRUE" and "True" give true; anything else, or a missing element, gives
     * false.
     */
    public boolean toBoolean(int index) {
        try {
            return this.elementAt(index).toString().toLowerCase().equals("true");
        }
        catch (Exception e) {
        }
        return false;
    }

    public Object[] toArray() {
        Object[] result = new Object[elementCount];
        copyInto(result);
        return result;
    }
}
