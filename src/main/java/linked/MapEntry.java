/*
 * A doubly linked node of LinkedEntryMap; its key is fixed, but its value and links can change.
 */
package linked;

public final class MapEntry {
    public final Object key;
    public Object value;
    public MapEntry next;
    public MapEntry previous;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
