package dataStructures.graph;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.UndirectedGraph;

public class GraphColoring<V, E> {

    private static final long serialVersionUID = 1L;
    private final org.jgrapht.UndirectedGraph<V, E> g;
    /**
     * This map and colorVertexMap must always be kept consistent with each other. setColor and
     * removeColor keep them in step.
     */
    private final HashMap<V, Integer> vertexColorMap;
    /**
     * Colour classes are removed when they become empty, so the number of keys is the number of
     * colours in use.
     */
    private final HashMap<Integer, HashSet<V>> colorVertexMap;

    class ColorClassSize implements Comparator<Collection<V>> {

        @Override
        public int compare(Collection<V> o1, Collection<V> o2) {
            // This sorts larger classes first. Collections.max with this comparator therefore
            // returns the smallest class.
            return o2.size() - o1.size();
        }

    }

    public GraphColoring(UndirectedGraph<V, E> g) {
        this.g = g;
        this.vertexColorMap = new HashMap<V, Integer>(g.vertexSet().size());
        this.colorVertexMap = new HashMap<Integer, HashSet<V>>();
    }

    /**
     * the correspond color to v
     * 
     * @param v the vertex
     * @return the color which is correspond to vertex v.
     */
    public int getColor(V v) {
        // This unboxes the stored value, so it throws NullPointerException for a vertex with no
        // colour.
        return this.vertexColorMap.get(v);
    }

    /**
     * returns color class mapping
     * 
     * @return color class mapping from integer to all vertices containing this
     *         color
     */
    public HashMap<Integer, HashSet<V>> getColorVertexMapping() {
        return colorVertexMap;
    }

    public int getNumberOfColors() {
        return getColorVertexMapping().keySet().size();
    }
    

	/**
	 * @return a copy of the color class with the fewest vertices
	 */
	@SuppressWarnings("unchecked")
	public Collection<V> getSmallestColorClass() {
		HashMap<Integer, HashSet<V>> map = getColorVertexMapping();
		// clone makes a new set, so the caller can change it without changing the colouring.
		return (Collection<V>) Collections.max(map.values(), new ColorClassSize()).clone();
	}
	
	/**
	 * 
	 * @param v the vertex
	 * @return true, if the vertex has already a color
	 */
	public boolean isAlreadyColored(V v){
		return this.vertexColorMap.containsKey(v);
	}

    public boolean isCorrectColoring(boolean quiet) {
        boolean flag = true;

        for (E e : this.g.edgeSet()) {
        	V edgeSource = this.g.getEdgeSource(e);
        	V edgeTarget = this.g.getEdgeTarget(e);
        	
        	// An uncoloured endpoint counts as a conflict instead of throwing.
        	if(!this.vertexColorMap.containsKey(edgeSource) || !this.vertexColorMap.containsKey(edgeTarget) ){
        		flag = false;
        		if(!quiet)System.out.print(!this.vertexColorMap.containsKey(edgeSource) ? edgeSource : edgeTarget +"|");
        	} else {
	            int color1 = getColor(edgeSource);
	            int color2 = getColor(edgeTarget);
	            if (color1 == color2) {
	                flag = false;
	                if (!quiet)
	                    System.out.println("conflict:" + edgeSource + "("
	                            + color1 + ")_"
	                            + edgeTarget + "(" + color2 + ")");
	            }
        	}
            // In quiet mode the loop stops at the first problem. Otherwise it goes on to print
            // every problem.
            if (quiet && !flag)
                break;
        }
        return flag;
    }

    /**
     * checks, if the g is correct colored
     * 
     * @param quiet
     *            if false, conflicts are print out!
     * @return if the g is correct color
     */
    public boolean isCorrectColoring(boolean quiet, Set<V> maskedVertices) {
        boolean flag = true;

    	for (E e: g.edgeSet()) {
        	// Edges that touch a masked vertex are skipped. Every other endpoint must have a
        	// colour, or getColor throws.
        	if(maskedVertices.contains(g.getEdgeSource(e)) || maskedVertices.contains(g.getEdgeTarget(e))) continue;
        	int color1 = getColor(g.getEdgeSource(e));
        	int color2 = getColor(g.getEdgeTarget(e));
        	if(color1 == color2){
        		flag = false;
        		if(quiet) break;
        		System.out.println("conflict:" + g.getEdgeSource(e)+ "("+ color1+")_" + g.getEdgeTarget(e)+ "(" + color2 +")");
        	}
        }
        return flag;
    }

    /**
     * remove the color of this vertex.
     * 
     * @param v the vertex
     */
    public void removeColor(V v) {
        // The vertex must already have a colour, because getColor is evaluated first and throws
        // otherwise.
        if (this.colorVertexMap.containsKey(getColor(v))) {
            HashSet<V> colorclass = this.colorVertexMap.get(getColor(v));
            colorclass.remove(v);
            if (colorclass.isEmpty()) {
                this.colorVertexMap.remove(getColor(v));
            }
        }
        this.vertexColorMap.remove(v);
    }

    /**
     * set the color of v to color
     * 
     * @param v the vertex
     * @param color the corresponding color
     */
    public void setColor(V v, int color) {
    	// The vertex is taken out of its old class first, so that it is never in two classes at
    	// once.
    	if(vertexColorMap.containsKey(v)){
			int oldColor = vertexColorMap.get(v);
			// remove
			colorVertexMap.get(oldColor).remove(v);
			if(colorVertexMap.get(oldColor).isEmpty()){
				colorVertexMap.remove(oldColor);
			}
		}
		vertexColorMap.put(v, color);
		HashSet<V> colorClass = colorVertexMap.get(color);
 		if(colorClass==null) {
 			colorClass = new HashSet<V>();
 			colorVertexMap.put(color, colorClass);
 		}
 		colorClass.add(v);
    }

    @Override
    public String toString() {
        return "c:" + getNumberOfColors() + ";" + getColorVertexMapping().toString();
    }
}
