/*
 * Minimal iterable contract whose iterator supplies the elements.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
