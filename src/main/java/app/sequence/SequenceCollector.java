/*
 * Base for consumers that drain a Sequence's iterator under a Continuation. collect returns the
 * suspension marker unchanged when collectIterator suspends, otherwise UnitValue.VALUE; subclasses
 * supply emit and collectIterator.
 */
package app.sequence;

import java.util.Iterator;

import app.coroutines.Continuation;
import app.core.UnitValue;
import app.intrinsics.CoroutineUtils;

public abstract class SequenceCollector {
    public final Object collect(Sequence sequence, Continuation continuation) {
        Object collectIterator = collectIterator(sequence.iterator(), continuation);
        if (collectIterator == CoroutineUtils.suspendedMarker()) {
            return collectIterator;
        }
        return UnitValue.VALUE;

    }

    public abstract Object emit(Object obj, Continuation continuation);

    public abstract Object collectIterator(Iterator it, Continuation continuation);
}
