/*
 * Checks that BinaryHeap.poll returns elements smallest first and gives null once the heap is
 * empty, which is what ends the drain loop.
 */
package dataStructures;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BinaryHeapTest {

	@Test
	public void pollDrainsInOrderAndThenGivesNull() {
		BinaryHeap<Integer> heap = new BinaryHeap<Integer>();
		heap.addAll(Arrays.asList(3, 1, 2));
		List<Integer> drained = new ArrayList<Integer>();
		Integer next;
		while ((next = heap.poll()) != null)
			drained.add(next);
		assertEquals(Arrays.asList(1, 2, 3), drained);
	}
}
