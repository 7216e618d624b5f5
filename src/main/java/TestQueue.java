/*
 * Randomised test of BinaryHeap, run over many instances. Half the elements go in through the
 * constructor and half through insert. Each element is then either removed from both the Vector
 * and the heap or given a new size and reported with valueChanged. Finally the heap is polled
 * empty and each size is compared with the Vector sorted by size.
 */
import dataStructures.BinaryHeap;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestQueue extends TestCase {
	

	
	/**
	 * Ordered by size only. Equality also needs the same creation stamp in milliseconds, and the
	 * hash comes from that stamp.
	 */
	class TestElement implements Comparable<TestElement> {
		final long stamp = System.currentTimeMillis();

		@Override
		public String toString() {
			return "("+stamp+"|"+size+")";
		}
		private int size;
		public TestElement(int i) {
			size = i;
			
		}
		public void setInt(int i) {
			size = i;
		}

		@Override
		public boolean equals(Object obj) {
			if(!(obj instanceof TestElement))
				return super.equals(obj);
			TestElement t = (TestElement) obj;
			if(t.size != size || this.stamp != t.stamp)
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			return (int) stamp;
		}

		@Override
		public int compareTo(TestElement o) {
			return this.size -o.size;
		}
		
	}
	
	final int maxValue=1000;
	
	final int noInstances=10000;
	final int maxQueueSize = 1000;
	
	public void testRealWorldInstance() throws IOException, InterruptedException {
		for(int iter2=0;iter2<noInstances;iter2++) {
			
			Vector<TestElement> vec = new Vector<TestElement>();
			int queueSize = Math.max(2, (int)(Math.random()*maxQueueSize));
			for(int i=0;i<queueSize/2;i++) {
				TestElement t = new TestElement((int)Math.round(Math.random()*maxValue));				
				vec.add(t);		
				// The one millisecond pause gives each element its own stamp, so Vector.remove
				// with equals removes only this element even when sizes repeat.
				Thread.sleep(1);
			}
				
			BinaryHeap<TestElement> testHeap = new BinaryHeap<TestElement>(vec);
			
			for(int i=0;i<queueSize/2;i++) {
				TestElement t = new TestElement((int)Math.round(Math.random()*maxValue));
				
				vec.add(t);
				
				testHeap.insert(t);
				Thread.sleep(1);
			}
			// Iterating over a LinkedList copy lets elements be removed from vec inside the loop.
			for(Iterator<TestElement> iterator=new LinkedList<TestElement>(vec).iterator();iterator.hasNext();) {
				TestElement test = iterator.next();
				if(Math.random() < 0.5) {
					vec.remove(test);
					testHeap.remove(test);
				}
				else {
					// The size is changed in place, so the heap must be told through valueChanged.
					// The factor lies in [0,2); for example 400*(0.3+0.9) gives 480.
					test.size = (int)((Math.random()+Math.random())*test.size);
					testHeap.valueChanged(test);
				}				
			}
		
			// The iterator is taken after sorting, since sorting a Vector changes its modification
			// count.
			Collections.sort(vec);
			Iterator<TestElement> iter = vec.iterator();
			while(!testHeap.isEmpty()) {
			
				final TestElement next = iter.next();
				final TestElement poll = testHeap.poll();
				// Only sizes are compared, since elements of equal size may leave the heap in any
				// order.
				Assert.assertTrue(poll.size==next.size);
			}
		}


		
	}

}
