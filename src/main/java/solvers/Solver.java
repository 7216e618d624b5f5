/*
 * Base class shared by the 2-club solvers, holding the graph, a minimum club size k and a growable
 * set of required vertices. Subclasses implement solve.
 */
package solvers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.Graph;

public abstract class Solver <V, E> {

    /**
     * Global flags read by every solver through static access, so setting them affects all
     * instances at once.
     */
    public static boolean verbose = false; //deactivated by default
    public static int verboseLevel = 1;

    private final Graph<V, E> graph;
    private final Set<V> requiredVertices;
    private int twoClubMinSizeParam;
    
    public Solver(Graph<V, E> graph, int k, Collection<V> reqVertices) {
        this.graph = graph;
        this.twoClubMinSizeParam = k;
        // The vertices are copied into a set this solver owns, so later additions do not touch the
        // caller's collection; null means no required vertices.
        this.requiredVertices = new HashSet<>();
        if (reqVertices!=null) {
            getRequiredVertices().addAll(reqVertices);
        }
    }

    public void addRequiredVertices(Collection<V> c){
        requiredVertices.addAll(c);
    }
    
    public Graph<V, E> getGraph() {
        return graph;
    }

    /**
     * Returns the live set, so any change a caller makes alters what solve works with.
     */
    public Set<V> getRequiredVertices() {
        return requiredVertices;
    }

    public int getTwoClubMinSizeParam() {
        return twoClubMinSizeParam;
    }
    
    public void setTwoClubMinSizeParam(int size) {
        twoClubMinSizeParam = size;
    }
    
    public abstract Set<V> solve() throws UnsolvableException;


}
