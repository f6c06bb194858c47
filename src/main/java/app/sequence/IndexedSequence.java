/*
 * Adds drop(count), returning a sequence that skips leading elements.
 */
package app.sequence;

public interface IndexedSequence extends Sequence {
    Sequence drop(int count);
}
