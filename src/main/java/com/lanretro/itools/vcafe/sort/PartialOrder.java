package com.lanretro.itools.vcafe.sort;

/**
 * Sorts an array of objects by a partial ordering relation (topological sort).
 * Elements that take part in a cycle are left out of the result.
 * The elements of a pair are represented by array indices.
 */
public class PartialOrder
{
	public PartialOrder()
	{
	}

	/**
	* Processes a queue stored in a linked list. The queue is indexable 
	* in order to find an element by array index.
	* @param objects an Object array
	* @param queue is an array of CountQueue objects
	*/
	private static Object[] emit(Object[] objects, CountQueue queue[])
	{
		// Start from the top of the linked list of ready CountQueue's.
		int top = -1;
		// Links the elements with no predecessors into a ready list through countNext, so the
		// highest such index ends up on top.
		for (int i=0; i < objects.length; ++i)
		{
			CountQueue cq = queue[i];
			if (cq.countNext == 0)	// No predecessors, link into the list of ready nodes
			{
				cq.countNext = top;
				top = i;
			}
		}
		// Create the result array which stores the array of objects in sorted order.
		int sorted = 0;
		Object result[] = new Object[objects.length];
		// Each emitted element decrements the count of its successors;
		// those that reach zero are put at the head of the ready list.
		while (top >= 0)
		{
			// The ready list is last-in first-out: with no relations, [a, b, c] comes out as [c,
			// b, a].
			result[sorted++] = objects[top];	// take from top of queue
			CountQueue cq = queue[top];
			// Saved before successors are linked in, so newly ready successors are emitted before
			// the rest of the list.
			int next = cq.countNext;
			for (Succ successor = cq.successor; successor != null; successor = successor.successor)
			{
				CountQueue successorQueue = queue[successor.index];
				if (--successorQueue.countNext == 0)
				{
					successorQueue.countNext = next;
					next = successor.index;
				}
			}
			top = next;
		}
		// Elements in a cycle, and every element that must follow one, never reach zero and are
		// dropped.
		if (sorted < objects.length)
		{
			Object shorterResult[] = new Object[sorted];
			System.arraycopy(result, 0, shorterResult, 0, sorted);
			result = shorterResult;
		}
		return result;
	}
	
	private static CountQueue[] newQueue(int size)
	{
		CountQueue[] q = new CountQueue[size];
		for (int i=0; i < size; ++i)
			q[i] = new CountQueue(0, null);
		return q;
	}
	

	public static Object[] sort(Object objects[], Relation r)
	{
		CountQueue queue[] = newQueue(objects.length); 

		for (int i=0; i < objects.length; ++i)
		{
			Object obj = objects[i];
			// An object preceding itself counts as its own predecessor, so it never becomes ready.
			if (r.precedes(obj, obj))
			{
				CountQueue cq = queue[i];
				cq.countNext++;
				cq.successor = new Succ(i, cq.successor);
			}
			// Each pair is tested both ways, n*n precedes calls in all; if both hold, both objects
			// are dropped.
			for (int j = i+1; j < objects.length; ++j)
			{
				Object obj2 = objects[j];
				if (r.precedes(obj, obj2))
				{
					queue[j].countNext++;
					CountQueue cq = queue[i];
					cq.successor = new Succ(j, cq.successor);
				}
				if (r.precedes(obj2, obj))
				{
					queue[i].countNext++;
					CountQueue cq = queue[j];
					cq.successor = new Succ(i, cq.successor);
				}
			}
		}
		return emit(objects, queue);
	}

	public static Object[] sort(Object objects[], Precedes pairs[])
	{
		CountQueue queue[] = newQueue(objects.length); 

		for (int i=0; i < pairs.length; ++i)
		{
			Precedes p = pairs[i];
			// Indices are not range-checked; a duplicate pair adds both a count and a successor,
			// so the counts still balance.
			queue[p.after].countNext++;			// increment countNext in successor
			CountQueue cq = queue[p.before];
			cq.successor = new Succ(p.after, cq.successor);	// put the successor on list
		}
		return emit(objects, queue);
	}

	/**
	 * Decides whether one object must come before another.
	 * The default implementation relates nothing.
	 */
  public static class Relation {

		public boolean precedes(Object before, Object after)
		{
			return false;
		}
  }

	/**
	 * A relation where one element precedes another.
	 */
	public static class Precedes {

		/**
		 * The before and after are indices into an array of objects.
		 */
		public int before, after;

		public Precedes(int before, int after)
		{
			this.before = before;
			this.after = after;
		}
	}

	/*
	 * The CountQueue
	 * countNext counts the unprocessed predecessors of an element; once the
	 * element is ready it holds the index of the next ready element (-1 ends
	 * the list). successor lists the elements that must come after it.
	 */

	private static class CountQueue
	{
		int countNext;
		Succ successor;
		
		CountQueue(int countNext, Succ successor)
		{
			this.countNext = countNext;
			this.successor = successor;
		}

	}


	private static class Succ
	{
		Succ successor;	// linked list of successors
		int index;	// index of the successor
		
		Succ(int index, Succ next)
		{
			successor = next;
			this.index = index;
		}
	}
}
