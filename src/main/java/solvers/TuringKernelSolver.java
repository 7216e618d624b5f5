/*
 * Solves the 2-club problem by Turing kernelization. It first tries the max-degree 2-club and
 * reduces the graph. It then repeatedly takes from a provider a center vertex and its kernel
 * vertex set, solves that smaller problem with the center required, removes the center and reduces
 * again. graphT is the shrinking working graph, and once set it is what getGraph returns to this
 * solver, the rule providers and the vertex priorities. In largest mode each club found raises k
 * to its size plus one; otherwise the first club is returned. If a kernel covers more than half of
 * the remaining vertices, the whole remaining graph is solved at once.
 */
package solvers;

import dataStructures.Store;

import graph.ConflictCachingGraph;
import graph.GraphAnalysis;
import graph.VertexMaskedSubgraph;

import java.util.Collection;
import java.util.Set;
import java.util.Vector;

import org.jgrapht.Graph;

import solvers.dataReduction.AdvancedRuleProvider;
import solvers.dataReduction.SimpleRuleProvider;
import solvers.turingKernels.TuringKernelProvider;
import solvers.turingKernels.TuringKernelProviderQueue;
import solvers.turingKernels.VertexPriority;

public class TuringKernelSolver<V, E> extends Solver<V, E> {
    public final static boolean turingKernelsVerbose = false;
    /**
     * Above this vertex count, reduceGraph uses a plain VertexMaskedSubgraph instead of a
     * ConflictCachingGraph.
     */
    public final static int upperBound = 1000;
    /**
     * For example, with 200 vertices left, a kernel of more than 100 vertices makes the solver
     * handle the whole remaining graph in one call.
     */
    public final static double switchToUnderlyingSolver = 0.5;

    private boolean findLargestTwoClub;
    /**
     * Best club known so far, returned whenever reduction or the kernels rule out anything larger.
     */
    private Set<V> globalMaxTwoClub = null;
    private VertexMaskedSubgraph<V, E> graphT = null;

    /**
     * The ids match the branches of solve(int); any id other than 0 or 1 means MinDegree.
     */
    public static String getTuringKernelProviderName(int id) {
        if (id == 0)
            return "MinTwoNeighSize";
        else if (id == 1)
            return "MinFESTwoNeigh";
        return "MinDegree";
    }

    /**
     * time adds up only the seconds spent solving individual kernels.
     */
    public int numberTuringKernels = 0; // increased after each solved turing kernel
    public double time = 0;
    public final boolean useILPSolver;

    public TuringKernelSolver(Graph<V, E> graph, int mintwoClubSize, boolean findLargestTwoClub,
            Collection<V> requiredVertices, boolean useILPToSolveTuringKernels) {
        super(graph, mintwoClubSize, requiredVertices);
        this.findLargestTwoClub = findLargestTwoClub;
        this.useILPSolver = useILPToSolveTuringKernels;
    }

    public TuringKernelSolver(Graph<V, E> graph, int minTwoClubSize, Collection<V> requiredVertices) {
        this(graph, minTwoClubSize, false, requiredVertices, false);
    }

    /**
     * Once graphT exists, every getGraph call made through this solver, including later
     * reduceGraph calls, sees the reduced graph.
     */
    @Override
    public Graph<V, E> getGraph() {
        if (graphT != null)
            return graphT;
        return super.getGraph();
    }

    public VertexMaskedSubgraph<V, E> getGraphT() {
        return graphT;
    }

    private void reduceGraph() throws UnsolvableException {
        // graphT's declared type makes the instanceof test true whenever it is non-null, so in
        // effect only size decides. Above upperBound a VertexMaskedSubgraph is built once and
        // reused; otherwise a new ConflictCachingGraph is built over the current vertices on every
        // call.
        if (graphT != null && !(graphT instanceof VertexMaskedSubgraph) || getGraph().vertexSet().size() > upperBound) {
            if (graphT == null)
                graphT = new VertexMaskedSubgraph<>(getGraph(), getGraph().vertexSet());
        } else {
            graphT = new ConflictCachingGraph<>(getGraph(), getGraph().vertexSet());
        }

        // ConflictCachingGraph gets the advanced rules and anything else gets the simple ones. An
        // UnsolvableException from the rules propagates to the callers, which return the best
        // known club.
        if (graphT instanceof ConflictCachingGraph)
            DualSearchTreeSolver.applyDataReductionRules(
                    new AdvancedRuleProvider<V, E>(this, (ConflictCachingGraph<V, E>) graphT));
        else {
            DualSearchTreeSolver.applyDataReductionRules(new SimpleRuleProvider<>(this, graphT));
        }
    }

    @Override
    public Set<V> solve() throws UnsolvableException {
        // Uses kernel type 0, the size-of-2-neighborhood priority.
        return solve(0);
    }

    public Set<V> solve(int turingKernelType) throws UnsolvableException {
        TuringKernelProvider<V, E> provider;
        if (turingKernelType == 0) {

            // Priority is the size of the vertex's neighborhood within distance 2. These local
            // classes read getGraphT on each call, so priorities follow the current reduced graph.
            class MinTwoNeighSize implements VertexPriority<V> {
                @Override
                public int getVertexPriority(V vertex) {
                    return GraphAnalysis
                            .getNeighborsWithinDistanceS(vertex, getGraphT(), 2)
                            .size();
                }
            }
            provider = new TuringKernelProviderQueue<>(this, new MinTwoNeighSize());
        } else if (turingKernelType == 1) {

            class MinFESTwoNeigh implements VertexPriority<V> {
                @Override
                public int getVertexPriority(V vertex) {
                    Set<V> twoNeigh = GraphAnalysis
                            .getNeighborsWithinDistanceS(vertex, getGraphT(), 2);
                    // Each edge inside the 2-neighborhood is counted once from each endpoint,
                    // hence the division by 2. For example, a triangle gives 2 per vertex, 6 in
                    // total, and 3 edges.
                    int noEdges = 0;
                    for (V v: twoNeigh){
                        for (V n: getGraphT().getNeighborsOf(v)){
                            if (twoNeigh.contains(n)){
                                noEdges++;
                            }
                        }
                    }
                    return noEdges/2;
                }
            }
            provider = new TuringKernelProviderQueue<>(this, new MinFESTwoNeigh());

        } else {

            class MinDegreeSize implements VertexPriority<V> {
                @Override
                public int getVertexPriority(V vertex) {
                    return getGraphT().getDegreeOf(vertex);
                }
            }
            provider = new TuringKernelProviderQueue<>(this, new MinDegreeSize());
        }
        return solve(provider);
    }

    public Set<V> solve(TuringKernelProvider<V, E> provider) throws UnsolvableException {

        // check if there already is a big 2-club
        if ((globalMaxTwoClub = GraphAnalysis.getMaxDegreeTwoClub(getGraph()).getS2())
                .size() >= getTwoClubMinSizeParam()) {
            if (findLargestTwoClub)
                setTwoClubMinSizeParam(globalMaxTwoClub.size() + 1);
            else
                return globalMaxTwoClub;
        }
        if (Solver.verbose)
            System.out.println("checked max degree 2-club:" + globalMaxTwoClub.size());

        // reduce the graph before extracting turing kernels
        try {
            // An UnsolvableException here means reduction found no room for a larger club, so the
            // best known club stands.
            reduceGraph();
        } catch (UnsolvableException e) {
            return globalMaxTwoClub;
        }
        if (Solver.verbose)
            System.out.println("initially reduced the graph");

        for (Store<V, Set<V>> store; (store = provider.getNextTuringKernel()) != null;) {
            if (Solver.verbose)
                System.out.println("#vertices remaining:" + graphT.vertexSet().size() + "\t#turingkernels:"
                        + (numberTuringKernels));
            // The kernel is compared with the current remaining graph, so the switch gets more
            // likely as vertices are removed.
            if (store.getS2().size() > switchToUnderlyingSolver * graphT.vertexSet().size()) {
                Solver<V, E> solv = useILPSolver
                        ? new ILPSolver<>(graphT, getTwoClubMinSizeParam(), getRequiredVertices())
                        : new DualSearchTreeSolver<>(graphT, getTwoClubMinSizeParam(), getRequiredVertices(),
                                findLargestTwoClub);
                Set<V> t = solv.solve();
                // A null from the whole-graph solver falls back to the best club found earlier.
                return t != null ? t : globalMaxTwoClub;
            }

            // The kernel's center S1 is added to a copy of the required vertices, so this solver's
            // own set is left unchanged.
            Vector<V> req = new Vector<V>(getRequiredVertices());
            req.add(store.getS1());

            long s = System.currentTimeMillis();

            // The subproblem sees only the kernel's vertex set S2 within the current reduced
            // graph.
            ConflictCachingGraph<V, E> turingGraph = new ConflictCachingGraph<>(graphT, store.getS2());
            Set<V> twoClub;
            if (useILPSolver)
                twoClub = new ILPSolver<V, E>(turingGraph, getTwoClubMinSizeParam(), req).solve();
            else
                twoClub = new DualSearchTreeSolver<>(turingGraph, getTwoClubMinSizeParam(), req, findLargestTwoClub)
                        .solve();
            time += (System.currentTimeMillis() - s) / 1000.0;

            numberTuringKernels++;
            if (twoClub != null) {
                if (findLargestTwoClub) {
                    // Raising k makes later kernels and reductions look only for strictly larger
                    // clubs.
                    setTwoClubMinSizeParam(twoClub.size() + 1);
                    globalMaxTwoClub = twoClub;
                } else
                    return twoClub;
            }

            // The center is removed once its kernel has been searched, and the graph is then
            // reduced again under the possibly raised k.
            provider.removeVertex(store.getS1());
            try {
                reduceGraph();
            } catch (UnsolvableException e) {
                return globalMaxTwoClub;
            }

        }
        return globalMaxTwoClub;
    }
}
