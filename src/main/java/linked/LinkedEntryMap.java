package linked;

/** A map kept as a linked list of entries, in insertion order. */
public final class LinkedEntryMap {
    public MapEntry head;
    public MapEntry tail;
    public int size;

    public MapEntry getEntry(Object key) {
        for (MapEntry entry = head; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
