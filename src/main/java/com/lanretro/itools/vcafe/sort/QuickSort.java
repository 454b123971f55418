package com.lanretro.itools.vcafe.sort;

/**
 * Sorts an array in place. The implementation is standard Quick Sort.
 * This implementation has optimizations:
 * <ul>
 * <li> treat arrays of 4 or fewer elements specially
 * <li> use non recursive stack
 * <li> use median of 3 to choose the pivot.
 * </ul>
 * There is no sync in SortableArray since we assume that separate threads will
 * not be sorting the same array.
 */

public class QuickSort
{

	/**
	 * Sorts the array from getArray in place using lessThan; arrays of 0 or 1 elements return
	 * unchanged.
	 */
	public static void sort(SortableArray sortable)
	{
		Object values[] = sortable.getArray();
		int sz = values.length;
		if (sz < 2)
			return;
		

		int[] stack;

		// No stack needed for arrays of 4 or fewer elements
		if (sz > 4)
		{
			// Determine number of stack entries needed.
			// Each holds low and hi values
			int pow = 8;
			// One entry per doubling: for 100 elements pow goes 8 to 128 in four steps, giving 7
			// entries, 14 ints; sizes 5 to 8 get 3 entries.
			int stackSize = 3;
			while (pow < sz)
			{
				pow *= 2;
				stackSize += 1;
			}
			// log2(n) stack entries will be needed 
			stack = new int[stackSize*2];
		}
		else
			stack = null;		
			
		int lo = 0;
		int hi = sz - 1;

		// Keep a stack array of lo and hi entries for each partition to 
		// be sorted later. Each pair takes up 2 entries. 
		// stackPtr indexes the next free entry.
		int stackPtr = 0;
		// Loop through each of the partitions to be sorted.
		while (true)
		{
			int diff = hi - lo;
			int pivot;

			//
			// Small cases first
			//

			// tiny sort on 3 consecutive elements
			if (diff == 2) 
			{ 
				// sort3 fully orders 3 elements, leaving one element on each side of the pivot.
				pivot = lo + 1;
				sort3(sortable, lo, pivot, hi);
			}
			// swap on 2 consecutive elements
			else if (diff == 1) 
			{ 
				// With the pivot at hi, both parts have at most one element, so the stack is
				// popped next.
				pivot = hi;
				// One swap does it all
				if (sortable.lessThan(values[hi], values[lo]))
					swap(values, lo, hi);
			}
			else // more than 3 elements
			{
				// Save the bounds of the range; they are restored after partitioning.
				int keep_lo = lo;
				int keep_hi = hi;

				//
				// General case- more than 3 elements
				//
				int mid = (lo+hi)/2;
				// Set up the split value- a median of 3 decides
				sort3(sortable, lo, mid, hi);
	
				// Move the median to the top, where it serves as the pivot.
				swap(values, mid, hi);
				// After the swap the pivot sits at the old hi and the largest of the three samples
				// at mid; partitioning covers lo to hi-1.
				int pivotPosition = hi--;  // Pivot will reside in hi
				// Scan from both ends and swap elements that are on the
				// wrong side of the pivot.
				while(true) 
				{
					// Scans stop on elements equal to the pivot, so runs of equal keys are swapped
					// apart rather than all landing on one side.
					while(hi > lo && sortable.lessThan(values[pivotPosition], values[hi])) 
						--hi; 
	                  
					// Locates an element not less than the pivot from below
					while (lo < hi && sortable.lessThan(values[lo], values[pivotPosition])) 
						++lo;

					if (lo >= hi)
						break; // When lo == hi

					//swap lo and hi
					Object t = values[lo];
					values[lo] = values[hi];
					values[hi] = t;

					// Move lo and hi toward the middle.
					hi--;
					lo++;
				}
				// If the element at hi is less than the pivot, move hi up
				// one position so the pivot goes above the lower part.
				if(sortable.lessThan(values[hi], values[pivotPosition]))
					hi++; 	
				// Afterwards nothing below hi is greater than the pivot and nothing above it is
				// less.
				swap (values, hi, pivotPosition);	//put pivot above lower part
				pivot = hi;
				// Restore the bounds of the whole range.
				lo = keep_lo;
				hi = keep_hi;

			}

			// The pivot is in place; continue with the parts below and above it.
			int diff_lo = pivot-lo;
			int diff_hi = hi-pivot;
			// A part of 0 or 1 elements is already sorted.
			int gt1_lo = (diff_lo <= 1) ? 0 : 1;
			int gt1_hi = (diff_hi <= 1) ? 0 : 1;

			if(gt1_lo != 0 && gt1_hi != 0) 
			{
			//Both parts are more than 1 element
				// Push the bigger part and sort the smaller one next,
				// which keeps the stack small
				if(diff_lo > diff_hi) 
				{
					// Pushing the larger part keeps the stack within the size computed above.
					stack[stackPtr++] = lo;	// push low part on stack
					stack[stackPtr++] = pivot-1;
					lo = pivot + 1;		// sort smaller part on top
				} 
				else 
				{
					stack[stackPtr++] = pivot + 1; // push high part on stack
					stack[stackPtr++] = hi;
					hi = pivot - 1;		// sort smaller part on top
				}
			} 
			else 
			{// at most one part has more than 1 element
				if (gt1_lo != 0) // more than one in low part
					hi = pivot-1;			
				else if (gt1_hi != 0) // more than one in above part
					lo = pivot+1;
				else // one or zero elems in both parts so pop
				{
					// An empty stack means every range is done.
					if (stackPtr == 0)
					break;
					hi = stack[--stackPtr]; // Else pop new lo and hi off stack
					lo = stack[--stackPtr];
				}
			}
		}
	}


	////////////////////////////////////////////////////////////////////////////////	
	//
	// Helpers
	//
	// They assume a valid array

	/** 
	 * Sort3 orders the elements at lo, pivot and hi so that
	 * the median ends up at pivot.
	 */
	static final void sort3(SortableArray array, int lo, int pivot, int hi) 
	{
		// Three compares leave values[lo] <= values[pivot] <= values[hi] under lessThan.
		Object[] values = array.getArray();
		if(array.lessThan(values[pivot], values[lo])) 
			swap(values, pivot, lo);

		if(array.lessThan(values[hi], values[lo])) 
			swap (values, hi, lo);

		if(array.lessThan(values[hi], values[pivot])) 
			swap (values, hi, pivot);
	}

	/**
	 * Swaps two elements.
	 */
	static final void swap(Object[] values, int i, int j)
	{
			Object temp = values[i];
			values[i] = values[j];
			values[j] = temp;
	}

}
