package cyvovia.parse;

import global.Debug;
import global.StringOps;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import scriptinterface.Index;

/**
 * Defines a prefix tree where every key is able to hold a reference to a single value.
 *
 */
public class SearchGraph {
	/** The root node of the tree. */
	protected Node root;
	/** The name of the SearchGraph */
	protected String name;
	/** The number of keys that is present in the tree. */
	protected int keyCount = 0;
	/** If true then setting a different value for a key that already has a value will not throw an exception. */
	protected boolean doOverwrite;
	/** Current mark id for the marking system. {@see Node#getMark()} */
	protected int curMark;
	/** If true then inserted letters are related to each other. E.g. 'a' -> 'A' have the same child. */
	private boolean insertCaseSensitive;
	
	public class Node {
		/** The children of this node. */
		private Vector<Node> children;
		private NonTerminal nonTerminal;
		/** The value associated with this key. */
		private Object value;
		private ParseAction<?> parseEvent;
		private int mark;
		private int priority;
		private boolean inserted;
		private boolean rightAssociative;
		private int childCount;
		/** Children that are rejected by forward bracket parsing. */
		private Vector<Node> unacceptedChildren;
		
		/**
		 * Constructor.
		 * @param value The value to be associated to this node.
		 * @param initialChildrenCapacity The initial capacity of children that this node holds.
		 */
		public Node(Object value, int initialChildrenCapacity) {
			// init the children and set their size to the initial capacity,
			// so every slot up to the capacity can be addressed.
			this.children = new Vector<Node>(initialChildrenCapacity);
			// setSize fills the slots with nulls, so every index below the capacity can be read
			// with get and set without bounds errors; a null slot means no child.
			this.children.setSize(initialChildrenCapacity);
			// set the value
			this.value = value;
			// set the standard priority to the maximum value.
			this.setPriority(Integer.MAX_VALUE);
			this.mark = 0;
			this.inserted = false;
			this.rightAssociative = false;
			this.childCount = 0;
			// No unaccepted children until they are set explicitly.
			this.unacceptedChildren = null;
		}
		
		/**
		 * Constructor. Constructs node with the given value by using default capacity.
		 * @param value
		 */
		public Node(Object value) {
			// 125 slots cover the 7-bit character codes up front, so most single-character keys
			// need no growth in insert.
			this(value, 125);
		}
		
		/**
		 * Constructor. Constructs node with no value by using default capacity.
		 */
		public Node() {
			this(null);
		}
		
		/**
		 * Inserts an child node to the SearchGraph.
		 * @param childIndex The index which represents the child node.
		 * @param child The child node to be inserted.
		 */
		public Node insert(int childIndex, Node child) {
			// if child is null then do not insert it
			if (child == null) {
				return null;
			}
			
			// if childIndex is out of children range
			// then expand the number of childs until the
			// child index fits.
			// The size is only increased by a multiple of 32.
			while (childIndex >= children.size()) {
				// The vector grows in steps of 32 until childIndex fits, e.g. size 125 and index
				// 200 gives 157, 189, 221. Negative indices make Vector.get throw.
				children.setSize(children.size()+32);
			}
			
			// if a child is already present its value is set to the value of the new child.
			// If overwrite mode is off and the values differ an exception will be thrown!
			Node preChild = children.get(childIndex);
			// if we have already a child at this position
			if (preChild != null) {
				// An existing child keeps its own subtree; only the new child's value is merged,
				// and setValue throws if overwriting is off and the values differ. The passed node
				// is dropped, so callers must use the returned node.
				preChild.setValue(child.getValue());
				// return the existing child.
				return preChild;
			}
			
			// set the new child on the given position.
			this.childCount++;
			this.children.set(childIndex, child);
			if (SearchGraph.this.isInsertCaseSensitive()) {
				// Case folding only happens on the first insert into an empty slot; the mirrored
				// slot (index plus or minus 32, the ASCII letter distance) gets the same Node
				// object, so both cases share one subtree. An existing partner slot is never
				// replaced, and childCount counts the shared child twice.
				if (childIndex >= 65 && childIndex <= 90  && !this.hasChild(childIndex+32)) {
					this.childCount++;
					this.children.set(childIndex+32, child);
				}
				if (childIndex >= 97 && childIndex <= 122 && !this.hasChild(childIndex-32)) {
					this.childCount++;
					this.children.set(childIndex-32, child);
				}
			}
			
			// return the inserted child!
			return child;
		}
		
		/**
		 * Sets the children that are not accepted.
		 * @param children The vector of unaccepted children.
		 */
		public void setUnacceptedChildren(Vector<Node> children) {
			this.unacceptedChildren = children;
		}
		
		public boolean isUnacceptedChild(int index) {
			if (this.unacceptedChildren == null || index < 0 || index >= this.unacceptedChildren.size() || this.unacceptedChildren.get(index) == null) {
				return false;
			}
			return true;
		}
		
		public boolean hasUnacceptedChildren() {
			if (this.unacceptedChildren == null) {
				return false;
			}
			return true;
		}
		
		public int getChildCount() {
			return this.childCount;
		}
		
		/**
		 * Inserts an child node to the SearchGraph.
		 * @param childIndex The index which represents the child node.
		 * @param childValue The value of the child node to be inserted.
		 */
		public Node insert(int childIndex, Object childValue) {
			return this.insert(childIndex, new Node(childValue));
		}
		
		/**
		 * Inserts an child node to the SearchGraph.
		 * @param childIndex The index which represents the child node.
		 */
		public Node insert(int childIndex) {
			return this.insert(childIndex, new Node());
		}
		
		/**
		 * Inserts an child node to the SearchGraph.
		 * @param childIndex The index which represents the child node.
		 * @param child The child node to be inserted.
		 */
		public Node insert(Index childIndex, Node child) {
			return this.insert(childIndex.getIndex(), child);
		}
		
		/**
		 * Inserts an child node to the SearchGraph.
		 * @param childIndex The index which represents the child node.
		 * @param childValue The value of the child node to be inserted.
		 */
		public Node insert(Index childIndex, Object childValue) {
			return this.insert(childIndex, new Node(childValue));
		}
		
		/**
		 * Inserts an child node to the SearchGraph.
		 * @param childIndex The index which represents the child node.
		 */
		public Node insert(Index childIndex) {
			return this.insert(childIndex, new Node());
		}
		
		/**
		 * Inserts a key to the children of the node.
		 * @param key A key code that appears after the current node.
		 * @param value A value that will be used to reference with the given key!
		 * @return The child that is holding the given key!
		 */
		public Node insert(BufferedReader key, Object value) {
			try {
				// set a current pointer and start at the first element
				Node curElem = this;
				// get the current character.
				Integer curChar = key.read();
				// if the first character is null then
				if (curChar == null) {
					// return null!
					return null;
				}
				
				// iterate over the key!
				do {
					// if the current char is a stop char like 0 or the end of the key then
					// set the value to the leaf and return it.
					if (curChar <= 0) {
						// A read of -1 (end of stream) or 0 ends the key; the value goes on the
						// node reached so far, so an empty key sets the value on this node itself.
						curElem.setValue(value);
						return curElem;
					}
					// now insert the next element!
					curElem = curElem.insert(curChar);
					// get the next char
					curChar = key.read();
					// don't run if the curChar is invalid (null)
				} while (curChar != null);
				// Only reached if read returns null, which an int return never does, so in
				// practice every path ends through the stop-char branch or an exception.
				return null;
			} catch (IOException ex) {
				ex.printStackTrace();
				return null;
			}
		}
		
		/**
		 * Inserts a key to the children of the node.
		 * @param key A key that references the value.
		 * @param value A value that will be used to reference with the given key!
		 * @return The child that is holding the given key!
		 */
		public Node insert(String key, Object value) {
			return this.insert(StringOps.stringToBuffer(key), value);
		}
		 
		/**
		 * Inserts every character key of the array to the node and sets the child that is 
		 * referenced by each of these keys to the given node.
		 * @param keys Array of character keys.
		 * @param node The node where the character keys will reference.
		 * @return The node where the character keys reference to.
		 */
		public Node insertArray(byte[] keys, Node node) {
			// Bytes widen to int with sign, so byte values above 127 become negative indices.
			for (int key: keys) {
				// set the child at the key position to the node specified in the argument.
				Node current = this.insert(key, node);
				// A slot that already held a different node returns that node instead, so an array
				// insert over an occupied key fails here rather than silently sharing the wrong
				// node.
				if (current != node) {
					throw new RuntimeException("Invalid array node.");
				}
			}
			return node;
		}
		
		/**
		 * Inserts every character key of the array to the node and sets the child that is 
		 * referenced by each of these keys to a new node holding the given value.
		 * @param keys Array of character keys.
		 * @param value The value of the node where the character keys will reference.
		 * @return The node where the character keys reference to.
		 */
		public Node insertArray(byte[] keys, Object value) {
			return this.insertArray(keys, new Node(value));
		}
		
		/**
		 * Inserts every character key of the array to the node and lets each of these keys
		 * reference this node itself.
		 * @param keys Array of character keys.
		 * @return This node.
		 */
		public Node insertArray(byte[] keys) {
			// Points the keys back to this node, creating a loop; traversals (toString, traverseTree)
			// use marks to visit it once.
			return this.insertArray(keys, this);
		}
		
		/**
		 * Trys to remove a child from the target node!
		 * @param childIndex
		 * @return True if child was removed successfully, otherwise false.
		 */
		public boolean removeChild(int childIndex) {
			if (this.hasChild(childIndex)) {
				// clear the slot, so the indices of the other children stay the same
				this.children.set(childIndex, null);
				return true;
			}
			return false;
		}
		
		/**
		 * Copies all inner child elements from another node!
		 * @param node
		 */
		public void copyFromNode(Node node, boolean noGeneralValues) {
			int index = 0;
			// Children are shared by reference, not copied, so later changes to a copied subtree
			// show up in both nodes. Occupied slots in the target are kept.
			for (Node child : node.getChildren()) {
				if (child != null && !this.hasChild(index)) {
					this.insert(index, child);
				}
				index++;
			}
			// The value copy goes through setValue, so it throws on a conflicting value unless
			// overwriting is on, and a null source value changes nothing.
			if (!noGeneralValues) this.setValue(node.getValue());
		}
		
		/**
		 * Copies the children of this node to another node.
		 * @param node
		 */
		public void copyToNode(Node node, boolean noGeneralValues) {
			int index = 0;
			for (Node child : this.getChildren()) {
				if (child != null && !node.hasChild(index)) {
					node.insert(index, child);
				}
				index++;
			}
			if (!noGeneralValues) node.setValue(this.getValue());
		}
		
		/**
		 * Returns the size of the children vector of this node.
		 * @return
		 */
		public int childCount() {
			// This is the slot capacity of the vector, not the number of children; use
			// getChildCount for that.
			return this.children.size();
		}
	
		/**
		 * Returns an child of this node on.
		 * @param childIndex The index which represents the child node.
		 * @return The child node.
		 */
		public Node getChild(int childIndex) {
			if (childIndex < 0 || childIndex >= this.children.size()) {
				return null;
			}
			return this.children.get(childIndex);
		}
		
		/**
		 * Returns an child of this node on.
		 * @param childIndex The index which represents the child node.
		 * @return The child node.
		 */
		public Node getChild(Index childIndex) {
			if (childIndex != null) {
				return this.getChild(childIndex.getIndex());
			}
			return null;
		}
		
		/**
		 * Returns the children vector of this node.
		 * @return
		 */
		public Vector<Node> getChildren() {
			return this.children;
		}
		
		/**
		 * Tests if a specific child is present in the SearchGraph tree.
		 * @param childIndex Index which represents the child node.
		 * @return True if a successor node was found. False otherwise.
		 */
		public boolean hasChild(int childIndex) {
			if (this.getChild(childIndex) != null) {
				return true;
			}
			return false;
		}
	
		/**
		 * Returns the value associated with this node!
		 * @return The associated value.
		 */
		public Object getValue() {
			return this.value;
		}
		
		/**
		 * Sets the value of this node without checking for an existing value.
		 * @param value The new value.
		 */
		public Node overwriteValue(Object value) {
			this.value = value;
			return this;
		}
		
		public boolean isRightAssociative() {
			if (this.rightAssociative) {
				return true;
			}
			return false;
		}
		
		public Node setRightAssociative() {
			this.rightAssociative = true;
			return this;
		}
		
		public boolean isInserted() {
			if (this.inserted) {
				return true;
			}
			return false;
		}
		
		public void setInserted() {
			this.inserted = true;
		}
		
		/**
		 * Sets the value of the searching graph. A null value is ignored. If overwriting is not allowed
		 * and a different value is already present an exception is thrown.
		 * @param value Any value object to be set.
		 */
		public Node setValue(Object value) {
			// Null is ignored here; use clearValue to remove a value.
			if (value == null) {
				return this;
			}
			// Reference comparison: an equal but distinct object still counts as a different
			// value.
			if (!doOverwrite && this.value != null && this.value != value) {
				throw new RuntimeException("Node already has a value: "+this.value+", new value: "+value);
			}
			this.value = value;
			return this;
		}
		
		public Node clearValue() {
			this.value = null;
			return this;
		}
		
		/**
		 * Returns the search graph object that spawned the access.
		 * @return The search graph.
		 */
		public SearchGraph getSearchGraph() {
			return SearchGraph.this;
		}
		
		/**
		 * Tests if this node has an associated value!
		 * @return True, iff a value is associated with this value.
		 */
		public boolean hasValue() {
			if (this.value != null) {
				return true;
			}
			return false;
		}
		
		/**
		 * Iterates over the tree from the node on.
		 * The current position is where the node is located.
		 * Goes over all nodes including the current node.
		 * @param callback The callback currently implementing the behavior that is run on each node element.
		 * @return False if the callback stopped the iteration, otherwise true.
		 */
		public boolean traverseTree(SearchGraphIterationCallback callback) {
			// if this node has a value then handle the element.
			if (this.hasValue()) {
				// if the handle elem did not work out!
				if (!callback.handleElem(this)) {
					// return false!
					return false;
				}
			}
			// iterate over every children element	
			for (Node child : this.getChildren()) {
				// Marks, as in toString, visit shared or looping children once.
				if (child != null && child.getMark() < mark) {
					child.setMark(mark);
					// traverse its children!
					if (!child.traverseTree(callback)) {
						// return false if any of the children returned false! 
						return false;
					}
				}
			}
			// everything was iterated correctly
			return true;
		}
		
		public String toString() {
			// the children result
			String result = "";
			
			
			// iterate over all children!
			for (int i = 0; i < children.size(); i++) {
				Node child = children.get(i);
				// Marks stop shared or looping children from being printed twice. Each child is
				// marked before it recurses, and nodeToString raises the mark each call so old
				// marks are lower.
				if (child != null && child.getMark() < mark) {
					child.setMark(mark);
					if (!result.equals("")) {
						result += ", ";
					}
					// rekursively get the children strings
					result += i + "-(" + child.toString() +")";
				}
			}
			
			// The next node of the nonterminal is printed without a mark check, so it can repeat
			// output reached through children.
			if (nonTerminal != null && nonTerminal.getNextNode() != null) {
				nonTerminal.getNextNode().setMark(mark);
				//get the next node of the nonterminals connector.
				result += "NT-(" + nonTerminal.getNextNode().toString() + ")";
			}
			
			// if this node has a value!
			if (value != null) {
				// put it into the result
				result = '[' + value.toString() + ']' + result;
			}
			return result;
		}
		
		public int getMark() {
			return this.mark;
		}
		
		public void setMark(int mark) {
			this.mark = mark;
		}
		
		public NonTerminal getNonTerminal() {
			return this.nonTerminal;
		}
		
		/**
		 * Sets the nonterminal of a node to deliver a nextNode and a subsearch graph that should run over a parser
		 * before this node continues to parse.
		 * @param subSearchGraph The search graph that preprocesses the parsing of the current node.
		 * @param nextNode The node which continues the parsing after the subsearch graph has parsed.
		 * @param innerPriority The inner priority of the nonterminal.
		 */
		public Node setNonTerminal(NTProductions subSearchGraph, Node nextNode, int innerPriority) {
			// Setting the same sub graph again reuses the existing next node and ignores the given
			// nextNode and priority; a different sub graph throws.
			if (this.hasNonTerminal()) {
				if (this.getNonTerminal().getSubSearchGraph() != subSearchGraph) {
					throw new RuntimeException("No NonTerminal overwrite allowed.");
				}
				return this.getNonTerminal().getNextNode();
			}
			NonTerminal nonTerminal = new NonTerminal(nextNode, subSearchGraph, innerPriority);
			this.nonTerminal = nonTerminal;
			return nextNode;
		}
		
		/**
		 * Sets the nonterminal of a node to deliver a nextNode and a subsearch graph that should run over a parser
		 * before this node continues to parse.
		 * @param subSearchGraph The search graph that preprocesses the parsing of the current node.
		 * @return The newly created node which continues the parsing after the subsearch graph has parsed.
		 */
		public Node setNonTerminal(NTProductions subSearchGraph, int innerPriority) {
			// push the new node!
			return this.setNonTerminal(subSearchGraph, new Node(), innerPriority);
		}
		
		/**
		 * Sets the nonterminal of a node to deliver a nextNode and a subsearch graph that should run over a parser
		 * before this node continues to parse.
		 * @param subSearchGraph The search graph that preprocesses the parsing of the current node.
		 * @param nextNode The node which continues the parsing after the subsearch graph has parsed.
		 * @return The node where the nonterminal will continue on this level to parse.
		 */
		public Node setNonTerminal(NTProductions subSearchGraph, Node nextNode) {
			return this.setNonTerminal(subSearchGraph, nextNode, Integer.MIN_VALUE);
		}
		
		/**
		 * Sets the nonterminal of a node to deliver a nextNode and a subsearch graph that should run over a parser
		 * before this node continues to parse.
		 * @param subSearchGraph The search graph that preprocesses the parsing of the current node.
		 * @return The newly created node which continues the parsing after the subsearch graph has parsed.
		 */
		public Node setNonTerminal(NTProductions subSearchGraph) {
			// push the new node!
			return this.setNonTerminal(subSearchGraph, Integer.MIN_VALUE);
		}
		
		/**
		 * Tests wether this particular node has a nonterminal specified!
		 * @return True if a nonterminal is present.
		 */
		public boolean hasNonTerminal() {
			if (this.nonTerminal != null) {
				return true;
			}
			return false;
		}
		
		public Node setPriority(int priority) {
			this.priority = priority;
			return this;
		}
		
		public int getPriority() {
			return this.priority;
		}
		
		public boolean isMinPriority() {
			// Integer.MIN_VALUE is the default inner priority of a nonterminal, and
			// Integer.MAX_VALUE is the default priority of a node.
			if (this.priority <= Integer.MIN_VALUE) {
				return true;
			}
			return false;
		}
		
		public boolean isMaxPriority() {
			if (this.priority >= Integer.MAX_VALUE) {
				return true;
			}
			return false;
		}
		
		/**
		 * Checks a priority conditions wether a specific priority has higher, the same or lower priority compared to
		 * this node.
		 * @param priority
		 * @return
		 */
		public boolean checkPriority(int priority) {
			// A right-associative node accepts only a strictly higher priority, a left-associative
			// one also an equal one, so equal priorities group to the left by default.
			if (this.rightAssociative) {
				if (this.getPriority() < priority) {
					return true;
				}
				return false;
			}
			if (this.getPriority() <= priority) {
				return true;
			}
			return false;
		}
		
		/**
		 * Tests wether this particular node executes a parse event if its reached, due parsing.
		 * @return True if a parse action is specified.
		 */
		public boolean hasParseEvent() {
			if (this.parseEvent != null) {
				return true;
			}
			return false;
		}
		
		/**
		 * Provides access to the parse actions that are specified to this node.
		 * @return The parseAction provided to this node. Null if no parse action is provided.
		 */
		public ParseAction<?> getParseEvent() {
			return this.parseEvent;
		}
		
		/**
		 * Adds a parse action to this node. The parse action will be executed if parsing character reaches this node.
		 * @param parseEvent The parse action that should be run on this node.
		 */
		public Node setAction(ParseAction<?> parseEvent, Object value) {
			this.parseEvent = parseEvent;
			return this.setValue(value);
		}
		
		/**
		 * Adds a parse action to this node. The parse action will be executed if parsing character reaches this node.
		 * @param parseEvent The parse action that should be run on this node.
		 */
		public Node setAction(ParseAction<?> parseEvent) {
			this.parseEvent = parseEvent;
			return this;
		}

	}
	
	/**
	 * Defines a nonterminal node that should be parsed. That means a new level of parsing is created that parses the input
	 * on a sub level with its own productions before parsing continues with the next node.
	 *
	 */
	public class NonTerminal {
		/** The subsearch graph that shuld be parsed upon reaching this node.  */
		private NTProductions subSearchGraph;
		/** The node where parsing continues after the subsearch graph. */
		private Node nextNode;
		private int innerPriority;
		
		/**
		 * Constructor.
		 * @param nextNode
		 * @param subSearchGraph
		 * @param innerPriority
		 */
		public NonTerminal(Node nextNode, NTProductions subSearchGraph, int innerPriority) {
			this.nextNode = nextNode;
			this.subSearchGraph = subSearchGraph;
			this.innerPriority = innerPriority;
		}
		
		/**
		 * Constructor.
		 * @param nextNode
		 * @param subSearchGraph
		 */
		public NonTerminal(Node nextNode, NTProductions subSearchGraph) {
			this(nextNode, subSearchGraph, Integer.MIN_VALUE);
		}
	
		/**
		 * Returns the next node that should be parsed, when the searching iterator has finished the
		 * subsearching iteration.
		 * @return The next node.
		 */
		public Node getNextNode() {
			return this.nextNode;
		}
		
		/**
		 * Provides access to the subsearching graph, that is parsed currently.
		 * @return The subsearchgraph.
		 */
		public NTProductions getSubSearchGraph() {
			return this.subSearchGraph;
		}
		
		public void setPriority(int innerPriority) {
			this.innerPriority = innerPriority;
		}
		
		public int getPriority() {
			return this.innerPriority;
		}
	}
	
	public interface SearchGraphIterationCallback {
		/**
		 * Called on every iteration when an element has a value associated with it.
		 * @param node The current tree node.
		 * @return Return false to stop iteration over the tree. Return true to continue!
		 */
		public boolean handleElem(Node node);
	}
	
	/**
	 * Constructor.
	 */
	public SearchGraph() {
		// create a new root node.
		this.root = new Node();
		this.curMark = 0;
		this.insertCaseSensitive = false;
		this.name = "Search Graph";
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setInsertCaseSensitive(boolean caseSensitive) {
		this.insertCaseSensitive = caseSensitive;
	}
	
	public boolean isInsertCaseSensitive() {
		return this.insertCaseSensitive;
	}
	
	/**
	 * Returns wether overwriting key values is allowed.
	 * @return true if overwriting of key values is allowed.
	 */
	public boolean isDoOverwrite() {
		return doOverwrite;
	}
	
	/**
	 * Indicates that overwriting key values is allowed.
	 * @param doOverwrite True if overwriting of key values is allowed.
	 */
	public void setDoOverwrite(boolean doOverwrite) {
		this.doOverwrite = doOverwrite;
	}
	
	/**
	 * Returns the root element of a search tree.
	 * @return The root element of a search tree.
	 */
	public Node getRoot() {
		return root;
	}
	
	/**
	 * Returns the target node that is based to the specified key! If nextValue is set to true then the
	 * first node on the key path that contains a value, or the node where the path ends, is returned.
	 * @param key The key value.
	 * @param nextValue If set to true, then the search returns the first node with a value on the key path.
	 * @return The target node. If the node was not found null is returned!
	 */
	public Node findNode(BufferedReader key, boolean nextValue) {
		try {
			// set a current pointer and start at the first element
			Node curElem = root;
			// get the current character.
			Integer curChar = key.read();
			// if the first character is null then
			if (curChar == null) {
				// return null!
				return null;
			}
			do {
				// if the current char is a stop char like -1 then stop.
				if (curChar < 0) {
					// return the current element as last element.
					if (curElem.hasValue()) return curElem;
					// if there is no further value
					return null;
				}
				// if the next child is not available
				if (!curElem.hasChild(curChar)) {
					// then return the currently active node if requested
					if (nextValue)
						return curElem;
					else
						// if not return null
						return null;
				}
				// now move to the next element!
				curElem = curElem.getChild(curChar);
				// if this value should be found
				if (nextValue && curElem.hasValue()) {
					return curElem;
				}
				// get the next char
				curChar = key.read();
				// don't run if the curChar is invalid (null)
			} while (curChar != null);
			// else return null!
			return null;
		}
		catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the target node that is based to the specified key! If nextValue is set to true then the
	 * first node on the key path that contains a value, or the node where the path ends, is returned.
	 * @param key The key value.
	 * @param nextValue If set to true, then the search returns the first node with a value on the key path.
	 * @return The target node. If the node was not found null is returned!
	 */
	public Node findNode(String key, boolean nextValue) {
		return findNode(StringOps.stringToBuffer(key), nextValue);
	}
	
	/**
	 * Tests if a key is present and returns the specified value!
	 * @param key The key value.
	 * @param nextValue If set to true, then the search uses the first node with a value on the key path.
	 */
	public Object getValue(BufferedReader key, boolean nextValue) {
		Node node = this.findNode(key, nextValue);
		if (node != null && node.hasValue()) {
			return node.getValue();
		}
		return null;
	}
	
	/**
	 * Tests if a key is present and returns the specified value!
	 * @param key The key value.
	 * @param nextValue If set to true, then the search uses the first node with a value on the key path.
	 */
	public Object getValue(String key, boolean nextValue) {
		return getValue(StringOps.stringToBuffer(key), nextValue);
	}
	
	/**
	 * Tests whether a key is present in the search graph!
	 * @param key The key value.
	 * @return True if the key is present
	 */
	public boolean hasKey(BufferedReader key) {
		if (findNode(key, false) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Tests whether a key is present in the search graph!
	 * @param key The key value.
	 * @return True if the key is present
	 */
	public boolean hasKey(String key) {
		if (findNode(key, false) != null) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Inserts the key as a BufferedReader.
	 * @param The key that defines the position inside the prefix tree.
	 * @param The value this key is associated to.
	 * @return The inserted key value.
	 */
	public Object insertWord(BufferedReader key, int keyLength, Object value) {
		// insert key.
		Node res = root.insert(key, value);
		// set the value
		// if doOverwrite is activated
		if (doOverwrite) {
			// simply overwrite the values
			res.overwriteValue(value);
		}
		else {
			// otherwise set the value, failing on a conflicting value
			res.setValue(value);
		}
		// return the value
		return res.getValue();
	}
	
	/**
	 * Inserts the key as a String.
	 * @param The key that defines the position inside the prefix tree.
	 * @param The value this key is associated to.
	 * @return The inserted key value.
	 */
	public Object insertWord(String key, Object value) {
		return insertWord(StringOps.stringToBuffer(key), key.length(), value);
	}
	
	/**
	 * Inserts a value by index to the search graph. Returns the POST-inserted value.
	 * (This function inserts the value at the root position!)
	 * @param child The index of the element.
	 * @param value The value of the child to be inserted at the given index.
	 * @return The inserted node.
	 */
	public Node insert(int child, Object value) {
		return root.insert(child, value);
	}
	
	/**
	 * Inserts values by index to the search graph. Returns the POST-inserted value.
	 * (This function inserts the value at the root position!)
	 * @param childIndex The index of the element.
	 * @return The inserted node.
	 */
	public Node insert(int childIndex) {
		return root.insert(childIndex);
	}
	
	/**
	 * Inserts a value by index to the search graph. Returns the POST-inserted value.
	 * (This function inserts the value at the root position!)
	 * @param child The index of the element.
	 * @param value The value of the child to be inserted at the given index.
	 * @return The inserted node.
	 */
	public Node insert(Index child, Object value) {
		return root.insert(child, value);
	}
	
	/**
	 * Inserts values by index to the search graph. Returns the POST-inserted value.
	 * (This function inserts the value at the root position!)
	 * @param childIndex The index of the element.
	 * @return The inserted node.
	 */
	public Node insert(Index childIndex) {
		return root.insert(childIndex);
	}
	
	/**
	 * Iterate over every element holding a value and calls the callback for it.
	 * Iteration goes over evey level starting at the root!
	 * @param callback An callback function that determins wether to continue the iteration.
	 * @return False if the callback stopped the iteration, otherwise true.
	 */
	public boolean traverseTree(SearchGraphIterationCallback callback) {
		// start a tree iteration on the root element with a fresh mark.
		curMark++;
		root.setMark(curMark);
		return this.root.traverseTree(callback);
	}
	
	private class ValuesToArrayCallback implements SearchGraphIterationCallback {
		// the result list, grown per node
		private Vector<Object> result;
		
		public ValuesToArrayCallback() {
			result = new Vector<Object>();
		}
		
		/**
		 * The handle function for array creation.
		 */
		public boolean handleElem(Node node) {
			// Nodes are stored, not their values.
			result.add(node);
			return true;
		}
		
		/**
		 * Returns the result array.
		 * @return The created array.
		 */
		public Object[] getResult() {
			return result.toArray();
		}
	}
	
	private class ValuesToStringCallback implements SearchGraphIterationCallback {
		// the result string
		private String result;
		
		/**
		 * Constructor. Creates an empty result string.
		 */
		public ValuesToStringCallback() {
			result = "";
		}
		
		/**
		 * The handle function for string list creation.
		 */
		public boolean handleElem(Node node) {
			// if result is not empty then
			if (!result.equals("")) {
				// then append new elements ", " on the end
				result += ", ";
			}
			// append the node value to the result list
			result += node.getValue().toString();
			return true;
		}
		
		/**
		 * Returns the created string object that holds the string including every list element.
		 * @return The created string.
		 */
		public String getResult() {
			return result;
		}
	}
	
	/**
	 * Iterates over the tree and collects every node holding a value into an array.
	 * @return The created array.
	 */
	public Object[] valuesToArray() {
		// create a insertion callback object
		ValuesToArrayCallback valueToArrayCallback = new ValuesToArrayCallback();
		// traverse tree starting from the root.
		this.traverseTree(valueToArrayCallback);
		// return array created from calback.
		return valueToArrayCallback.getResult();
	}
	
	/**
	 * Iterates over every lists and defines a string list with ", " as splitter.
	 * @return The created string list.
	 */
	public String valuesToString() {
		// create a insertion callback object
		ValuesToStringCallback valueToStringCallback = new ValuesToStringCallback();
		// traverse tree starting from the root.
		this.traverseTree(valueToStringCallback);
		// return list created from calback.
		return valueToStringCallback.getResult();
	}
	
	/**
	 * Return a readable string form of this structure!
	 * @return A string form of this structure!
	 */
	public String toString() {
		return nodeToString(root);
	}
	
	public String nodeToString(Node root) {
		// A fresh mark higher than any earlier one lets Node.toString visit each node once per
		// call.
		curMark++;
		root.setMark(curMark);
		return root.toString();
	}
	
	/**
	 * Returns the number of keys that is associated with the current searchgraph.
	 * @return The number of keys.
	 */
	public int size() {
		return keyCount;
	}
	
	public void deb(String deb, Object o) {
		if (Debug.debugOn) {
			// A null filter prints for every graph; otherwise the graph name must match, ignoring
			// case.
			if (deb == null || name != null && name.toUpperCase().equals(deb.toUpperCase())) { 
				System.out.println(name + ": " + o);
			}
		}
	}
	
	public void deb() {
		System.out.println(this.name);
	}
	
	public void deb(Object o) {
		this.deb(null, o);
	}
}
