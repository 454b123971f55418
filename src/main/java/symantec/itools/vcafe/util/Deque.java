package symantec.itools.vcafe.util;

import java.util.ArrayDeque;

/**
 * A synchronized first-in first-out queue of requests.
 */
public class Deque
{
    private ArrayDeque items = new ArrayDeque();

    /** Adds o at the end; true if the queue was empty before (the caller then starts a consumer). */
    public synchronized boolean addLast(Object o)
    {
        // True only when the queue goes from empty to one element; later adds give false.
        boolean wasEmpty = items.isEmpty();
        items.addLast(o);
        return wasEmpty;
    }

    /** Removes and returns the first element, or null when the queue is empty. */
    public synchronized Object removeFirst()
    {
        // ArrayDeque refuses null elements, so null here always means that the queue is empty.
        return items.pollFirst();
    }
}
