/*
 * A singleton empty sequence whose iterator never yields anything and whose drop returns the same
 * instance for any count.
 */
package app.sequence;

import java.util.Iterator;

import java.util.Collections;

final class EmptySequence implements Sequence, IndexedSequence {

    public static final EmptySequence EMPTY = new EmptySequence();

    private EmptySequence() {
    }

    @Override
    public EmptySequence drop(int count) {
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
