/*
 * A first-in, first-out queue on a Vector: enter appends at the end, while leave and peek work on
 * index 0, the head.
 */
package symantec.dti;

import java.util.EmptyStackException;
import java.util.Vector;

public class Queue extends Vector {

	public Queue()
	{
	}

	public boolean empty()
	{
		if (this.size() == 0)
			return true;
		else
			return false;
	}

	public Object enter(Object item)
	{
		addElement( item ) ;
		return item;
	}

	public synchronized Object leave()
    {
		Object obj;

		// Peek throws on an empty queue before anything is removed.
		obj = peek();
		removeElementAt(0);
		return obj;
	}

	public synchronized Object peek()
    {
		int len = size();
		if (len == 0)
			throw new EmptyStackException();
		return elementAt(0);
	}

	public synchronized int search(Object o)
	{
		int i = indexOf(o);

        if (i >= 0) {
            // Positions are 1-based, so the head gives 1.
            return i + 1;
        }
        return -1;
	}
}
