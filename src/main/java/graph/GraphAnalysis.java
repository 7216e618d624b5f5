/*
 * Static helpers for jgrapht graphs: degree and neighbourhood queries, h-index, set intersection
 * and 2-club tests, readers that turn several text formats into a SimpleGraph of StdVertex, a
 * random graph generator, an edge-list writer, and treewidth bounds computed by converting to the
 * treewidth library's NGraph. Most queries are built on neigbors and degreeOf, which hand off to
 * VertexMaskedSubgraph or ExtendedGraph when the graph is one and otherwise collect edge
 * endpoints. analyseGraph combines several of these, writing tab-separated statistics to a
 * LogFileWriter and adding treewidth bounds only when asked. The class keeps no static state, so
 * calls can come in any order.
 */
package graph;

import benchmark.helpClasses.LogFileWriter;

import dataStructures.Store;

import calrivex.graphs.defaulttypes.StdVertex;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import libraries.jgrapht.JGraphTWeightedStatusEdge;

import nl.uu.cs.treewidth.algorithm.AllStartLexBFS;
import nl.uu.cs.treewidth.algorithm.AllStartMaximumCardinalitySearch;
import nl.uu.cs.treewidth.algorithm.AllStartMaximumMinimumDegree;
import nl.uu.cs.treewidth.algorithm.AllStartMaximumMinimumDegreePlusLeastC;
import nl.uu.cs.treewidth.algorithm.AllStartMinorMinWidth;
import nl.uu.cs.treewidth.algorithm.GreedyDegree;
import nl.uu.cs.treewidth.algorithm.GreedyFillIn;
import nl.uu.cs.treewidth.algorithm.LowerBound;
import nl.uu.cs.treewidth.algorithm.MaximumCardinalitySearch;
import nl.uu.cs.treewidth.algorithm.MaximumMinimumDegree;
import nl.uu.cs.treewidth.algorithm.MaximumMinimumDegreePlusLeastC;
import nl.uu.cs.treewidth.algorithm.MaximumMinimumDegreePlusMaxD;
import nl.uu.cs.treewidth.algorithm.MaximumMinimumDegreePlusMinD;
import nl.uu.cs.treewidth.algorithm.MinDegree;
import nl.uu.cs.treewidth.algorithm.MinorMinWidth;
import nl.uu.cs.treewidth.algorithm.Ramachandramurthi;
import nl.uu.cs.treewidth.algorithm.TreewidthDP;
import nl.uu.cs.treewidth.input.GraphInput;
import nl.uu.cs.treewidth.ngraph.ListGraph;
import nl.uu.cs.treewidth.ngraph.ListVertex;
import nl.uu.cs.treewidth.ngraph.NGraph;
import nl.uu.cs.treewidth.ngraph.NVertex;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

/**
 * Helper class to compute some graph properties of jgrapht graphs
 */
public class GraphAnalysis {
    /**
     * Orders vertices by descending neighbour count, so sorting with it puts the highest-degree
     * vertex first; getHIndex relies on this order. Each comparison recomputes both neighbourhoods
     * through neigbors.
     */
    static class DegreeComparator<V,E> implements Comparator<V> {

        /**
         * Graph whose neighbourhoods are compared; fixed at construction.
         */
        private final Graph<V, E> g;

        public DegreeComparator(Graph<V,E> g){
            this.g = g;
        }

        @Override
        public int compare(V o1, V o2) {
            // Both sizes are non-negative, so the subtraction cannot overflow; e.g. o1 with 5
            // neighbours and o2 with 3 gives 3 - 5 = -2, placing o1 first.
            return neigbors(g,o2).size() - neigbors(g,o1).size();
        }
    }
    /**
     * Groups vertices by degree and returns those whose degree bucket holds fewer than k vertices.
     * Example with k = 2 and degrees a:1, b:1, c:3: bucket 1 is {a, b} and is dropped, bucket 3 is
     * {c} and c is returned. For k of zero or less nothing is ever added to a bucket and the
     * result is empty.
     */
    public static <V,E> Set<V> getAllNonKAnonymousVertices(VertexMaskedSubgraph<V, E> vertexMaskedSubgraph, int k) {
        TreeMap<Integer, Set<V>> degreeS = new TreeMap<>();
        for(V v : vertexMaskedSubgraph.vertexSet()){
            int deg = vertexMaskedSubgraph.getDegreeOf(v);
            if(!degreeS.containsKey(deg))
                degreeS.put(deg, new HashSet<>());
            // Buckets stop growing at k, since a bucket that has reached k will be dropped anyway
            // and more members cannot change that.
            if(degreeS.get(deg).size() < k)
                degreeS.get(deg).add(v);
        }
        Set<V> nonKAnynomousVertices = new HashSet<>();
        for(Integer i : degreeS.keySet()){
            Set<V> set = degreeS.get(i);
            if(set.size()< k)
                nonKAnynomousVertices.addAll(set);
        }
        return nonKAnynomousVertices;
    }

    /**
     * Writes n, m, m-(n-1) labelled #FES, max and average degree and h-index on one tab-separated
     * run, flushing between groups; for n = 5 and m = 7 the #FES field is 3. On an empty graph max
     * and average degree both print -1.
     */
    public static void analyseGraph(LogFileWriter out, Graph graph, boolean treewidth) throws IOException {
        int n = graph.vertexSet().size();
        int m = graph.edgeSet().size();
        out.write("n:\t"+n);
        out.write("\tm:\t"+m);
        out.write("\t#FES:\t"+(m-(n-1)));
        out.flush();

        int maxDegree = maxDegree(graph);
        out.write("\tmax deg:\t"+maxDegree);
        out.flush();

        float avgDegree = getAverageDegree(graph);
        out.write("\tavg deg:\t"+ avgDegree);

        out.write("\t h-index:\t" +getHIndex(graph));

        out.flush();

        // Treewidth bounds convert the whole graph and run many heuristics, so they are computed
        // only when the flag is set; the upper bound is written before the lower bound.
        if(treewidth){
            int tw = getTreewidthUpperBound(graph);

            System.gc();
            out.write("\ttw UB:\t"+tw);
            int twLB = getTreewidthLowerBound(graph);
            out.write("\ttw LB:\t"+twLB);


        }


    }

    /**
     * Copies the graph into a ListGraph, numbering vertices 0..n-1 in vertexSet iteration order;
     * the map from original vertex to new vertex lets each edge be translated by its source and
     * target. Only these numbers carry over, not the original vertex objects.
     */
    public static NGraph<GraphInput.InputData> convertJGraphtToNGraph(Graph internal) {
        NGraph<GraphInput.InputData> graph = new ListGraph<>();
        NVertex<GraphInput.InputData> vertexPrototype = new ListVertex<>();

        int i = 0;
        HashMap<Object, NVertex<GraphInput.InputData>> map = new HashMap<>();
        for (Object vertex : internal.vertexSet()) {
            // Arguments are evaluated left to right, so the id and the name get the same value
            // before i is incremented: the first vertex becomes (0, "0").
            NVertex<GraphInput.InputData> v = vertexPrototype.newOfSameType(new GraphInput.InputData(i, Integer.toString(i++)));

            graph.addVertex(v);
            map.put(vertex, v);

        }

        for (Object edge : internal.edgeSet()) {
            graph.addEdge(
                    map.get(internal.getEdgeSource(edge)),
                    map.get(internal.getEdgeTarget(edge)));


        }
        return graph;
    }

    /**
     * creates a uniform random P(geneated graph) with a p(v) for each vertex randomly and uniform distributed between
     * minProbability and maxProbability
     *
     * @param vertexCount
     * @param minProbability
     * @param maxProbability
     * @return
     */
    public static SimpleGraph<StdVertex, DefaultEdge> createPGeneratedGraph(int vertexCount, float minProbability, float maxProbability) {
        SimpleGraph<StdVertex, DefaultEdge> graph = new SimpleGraph<>(DefaultEdge.class);
        float p[] = new float[vertexCount];
        ArrayList<StdVertex> vertices = new ArrayList<>();
        for (int i = 0; i < vertexCount; i++) {
            StdVertex stdVertex = new StdVertex("v" + i);
            graph.addVertex(stdVertex);
            vertices.add(stdVertex);
            // Each vertex draws its own probability uniformly from [minProbability,
            // maxProbability).
            p[i] = (float) (Math.random() * (maxProbability - minProbability) + minProbability);
        }

        // j starts at i + 1, so each unordered pair is tried exactly once and no loops are
        // created.
        for (int i = 0; i < vertices.size(); i++) {
            for (int j = i + 1; j < vertices.size(); j++) {
                // A pair is joined with the mean of its two probabilities; p values 0.2 and 0.6
                // give an edge with probability 0.4.
                if (Math.random() < (p[i] + p[j]) / 2) {
                    graph.addEdge(vertices.get(i), vertices.get(j));
                }
            }
        }
        return graph;
    }

    /**
     * return the degree of vertex v.
     *
     * @param v
     * @return
     */
    public static <V, E> int degreeOf(Graph<V, E> internal, V v) {
        // ExtendedGraph supplies its own degree; every other graph counts distinct neighbours, so
        // parallel edges to one neighbour count once.
        if (internal instanceof ExtendedGraph) {
            return ((ExtendedGraph<V, E>) internal).getDegreeOf(v);
        }
        return neigbors(internal, v).size();
    }

    /**
     * calc the average degree of an input graph
     *
     * @param internal
     * @return
     */
    public static <V, E> float getAverageDegree(Graph<V, E> internal) {
        // An empty graph returns -1 rather than dividing by zero.
        if (internal.vertexSet().size() > 0) {
            int degree = 0;

            for (V v : internal.vertexSet()) {
                degree += degreeOf(internal, v);

            }

            // Sum of degrees over vertex count; degrees 1, 2 and 3 give 6 / 3 = 2.0.
            return (float) ((double) degree / (double) (internal.vertexSet().size()));


        }
        return -1;
    }

    /**
     * returns the neighbors which are in common for v1 and v2 in the graph
     *
     * @param v1
     * @param v2
     * @return
     */
    public static <V, E> Set<V> getCommonNeighbors(Graph<V, E> graph, V v1, V v2) {
        // Neither v1 nor v2 is added to its own neighbour set, so the result holds only vertices
        // adjacent to both.
        Set<V> n1 = neigbors(graph, v1);
        Set<V> n2 = neigbors(graph, v2);

        return getIntersection(n1, n2);

    }
    /**
     * Reads one edge per line as two tab-separated tokens, the format writeGraphToDimacs produces.
     * Lines starting with # after trimming are skipped, as are lines that do not split into
     * exactly two tokens; each token string becomes one StdVertex named by it, reused via the map.
     * A directory path yields an empty graph.
     */
    public static SimpleGraph<StdVertex, DefaultEdge> getDimacsGraphFromFile(String filePath) throws IOException {


        SimpleGraph<StdVertex, DefaultEdge> graph = new SimpleGraph<StdVertex, DefaultEdge>(DefaultEdge.class);
        Map<String, StdVertex> intToVertexMap = new TreeMap<>();


        File file = new File(filePath);
        if (!file.isDirectory()) {

            LineNumberReader reader = new LineNumberReader(new FileReader(file));
            try {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.startsWith("#")) {
                        String[] vertices = line.split("\t");

                        if (vertices != null && vertices.length == 2) {
                            String vert1 = vertices[0];
                            StdVertex stdVertex = null;
                            if (!intToVertexMap.containsKey(vert1)) {
                                stdVertex = new StdVertex(vertices[0]);
                                intToVertexMap.put(vert1, stdVertex);
                                graph.addVertex(stdVertex);
                            }

                            String vert2 = vertices[1];

                            if (!intToVertexMap.containsKey(vert2)) {
                                stdVertex = new StdVertex((vertices[1]));
                                intToVertexMap.put(vert2, stdVertex);

                                graph.addVertex(stdVertex);
                            }

                            // A repeated edge is not added twice by SimpleGraph; a line naming the
                            // same token twice asks for a loop, which SimpleGraph rejects with an
                            // exception.
                            graph.addEdge(intToVertexMap.get(vert1), intToVertexMap.get(vert2));
                        }

                    }

                }
            } finally {
                // In the finally block so the reader is closed even when parsing throws.
                reader.close();
            }

        }

        return graph;
    }

    /**
     * reads the graph from file and returns the read graph automatically as an unweighted graph (but without isolated vertices, they are stripped away)
     *
     * @param filePath
     * @return
     * @throws IOException
     */

    public static SimpleGraph<StdVertex, DefaultEdge> getEmailGraphKarlsruhe(String filePath) throws IOException {
        // Expects semicolon-separated lines with exactly six fields: field 1 is the sender, 3 the
        // receiver, and fields 2 and 4 are folded into their vertex names. Each kept line adds an
        // edge, so vertices only appear with an edge. A vertex's name uses the field from the
        // first line that mentions it.
        SimpleGraph<StdVertex, DefaultEdge> graph = new SimpleGraph<StdVertex, DefaultEdge>(DefaultEdge.class);
        Map<String, StdVertex> intToVertexMap = new TreeMap<>();


        File file = new File(filePath);
        if (!file.isDirectory()) {

            LineNumberReader reader = new LineNumberReader(new FileReader(file));

            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                String[] split = line.split(";");
                if (split.length == 6) {
                    String sender = split[1].trim();
                    String receiver = split[3].trim();
                    // Self-mail is skipped with a case-insensitive test, while the map keys are
                    // case-sensitive, so the same address in different case becomes separate
                    // vertices.
                    if (!sender.equalsIgnoreCase(receiver)) {
                        if (!intToVertexMap.containsKey(sender)) {
                            StdVertex stdVertex = new StdVertex("v:" + sender + ";chair:" + split[2].trim());
                            intToVertexMap.put(sender, stdVertex);

                            graph.addVertex(stdVertex);
                        }

                        if (!intToVertexMap.containsKey(receiver)) {
                            StdVertex stdVertex = new StdVertex("v:" + receiver + ";chair:" + split[4].trim());
                            intToVertexMap.put(receiver, stdVertex);

                            graph.addVertex(stdVertex);
                        }
                        graph.addEdge(intToVertexMap.get(sender), intToVertexMap.get(receiver));
                    }
                }

            }
            reader.close();

        }

        return graph;
    }

    /**
     * Converts the graph and runs the exact dynamic program, handing upperBound to its
     * constructor; the result is whatever treewidth the algorithm reports.
     */
    public static int getExactTreewidth(SimpleGraph<StdVertex, JGraphTWeightedStatusEdge> internal, int upperBound) {
        TreewidthDP<GraphInput.InputData> twdp = new TreewidthDP<>(upperBound);

        twdp.setInput(convertJGraphtToNGraph(internal));
        twdp.run();
        return twdp.getTreewidth();
    }

    /**
     * returns the h index of the graph
     *
     * @return
     */
    public static <V, E> int getHIndex(Graph<V, E> internal) {
        // Sorts vertices by descending degree and counts the largest h for which the first h
        // vertices each have degree at least their 1-based rank. Degrees 4, 3, 3, 1 give checks
        // 4>=1, 3>=2, 3>=3, then 1>=4 fails, so h = 3. The loop stops at the first failure because
        // later vertices have no higher degree.
        ArrayList<V> vertices = new ArrayList<V>(internal.vertexSet());

        Collections.sort(vertices, new DegreeComparator<>(internal));
        int h = 0;
        for (int i = 0; i < vertices.size(); i++) {
            if (degreeOf(internal, vertices.get(i)) >= i + 1) {
                h++;
            } else {
                break;
            }

        }

        return h;
    }

    /**
     *  Sets n1 and n2 are sets of the same type of Object. The provided sets will not be
     *  modified!
     *
     * @param n1
     * @param n2
     * @param <V>
     * @return
     */
    public static <V,E> Set<V> getIntersection(Set<V> n1, Set<V> n2) {
        // Only the local references are swapped, so the caller's sets are untouched; looping over
        // the smaller set keeps the number of contains calls to its size. The result is always a
        // new HashSet.
        HashSet<V> commonN = new HashSet<>();
        // iterate over the smaller set
        if (n1.size() > n2.size()) {
            Set<V> tmp = n1;
            n1 = n2;
            n2 = tmp;
        }
        for (V vT1 : n1) {
            if (n2.contains(vT1)) {
                commonN.add(vT1);
            }
        }
        return commonN;
    }

    /**
     * retrieves a SimpleGraph Instance for a metis graph file
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static SimpleGraph<StdVertex, DefaultEdge> getJGraphTGraphFromMetisFile(String filePath) throws IOException {
        // Reads a Metis adjacency file: the first token of the first line is the vertex count n,
        // creating v1..vn, and each later line lists the 1-based neighbours of the next vertex. A
        // directory path throws IllegalArgumentException.
        SimpleGraph<StdVertex, DefaultEdge> graph = new SimpleGraph<StdVertex, DefaultEdge>(DefaultEdge.class);

        File file = new File(filePath);
        if (!file.isDirectory()) {
            LineNumberReader reader = new LineNumberReader(new FileReader(file));
            String line = null;
            int i = 0;
            StdVertex vertices[] = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // i is incremented in the test, so while reading the second line i is already 2
                // and i - 2 = 0 selects v1; a token "3" on that line joins vertices[0] and
                // vertices[2].
                if (i++ > 0) {
                    String[] v = line.split(" ");
                    for (String token : v) {
                        try {
                            int neigh = Integer.valueOf(token);

                            // A vertex listing itself is skipped. Each edge appears from both
                            // ends, and SimpleGraph ignores the second addEdge.
                            if (i - 2 != neigh - 1) {
                                graph.addEdge(vertices[i - 2], vertices[neigh - 1]);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }

                } else {
                    String[] numbers = line.split(" ");

                    Integer numberOfVertices = Integer.valueOf(numbers[0]);
                    vertices = new StdVertex[numberOfVertices];
                    for (int counter = 1; counter <= numberOfVertices; counter++) {
                        StdVertex v = new StdVertex("v" + counter);
                        graph.addVertex(v);
                        vertices[counter - 1] = v;
                    }

                }

            }
            reader.close();
        } else {
            throw new IllegalArgumentException("file name is a directory");
        }
        return graph;

    }

    /**
     * returns a vertex of maximum degree together with its closed neighborhood.
     *
     * @param internal
     * @param <V>
     * @param <E>
     * @return
     */
    public static <V, E> Store<V,Set<V>> getMaxDegreeTwoClub(Graph<V, E> internal) {
        // Returns in the Store a vertex of maximum degree (S1) and its closed neighbourhood (S2),
        // which is a 2-club because every member lies within distance two through that vertex.
        Store<V,Set<V>> twoClub = new Store<>();
        for(V vertex : internal.vertexSet()){
            // The stored set has size maxDegree + 1, so degree < size skips any vertex whose
            // degree is not strictly larger; the first vertex of maximum degree in iteration order
            // is kept.
            if(twoClub.getS2()!=null && degreeOf(internal,vertex) < twoClub.getS2().size())
                continue;

            // The neighbour set is copied before the vertex is added, so the set returned by
            // neigbors is not changed.
            twoClub.setS2(new HashSet<>(neigbors(internal, vertex)));
            twoClub.getS2().add(vertex);
            twoClub.setS1(vertex);
        }

        return twoClub;
    }

    /**
     * Returns the first vertex of highest degree in iteration order (strict >), or null for an
     * empty graph.
     */
    public static <V, E> V getMaxDegreeVertex(Graph<V, E> internal) {
        int maxDegree = -1;
        V maxDegreeVertex = null;

        for (V vertex : internal.vertexSet()) {
            int degreeOf = degreeOf(internal, vertex);
            if (degreeOf > maxDegree) {
                maxDegree = degreeOf;
                maxDegreeVertex = vertex;
            }
        }
        return maxDegreeVertex;
    }

    /**
     * returns the vertex with minimal degree
     *
     * @param internal
     * @return
     */
    public static <V, E> V getMinDegreeVertex(Graph<V, E> internal) {
        // Returns the first vertex of lowest neighbour count in iteration order, or null for an
        // empty graph; the current minimum's neighbourhood is recomputed for every comparison.
        V minVertex = null;
        for (V v : internal.vertexSet()) {

            if (minVertex == null || (neigbors(internal, v).size() < neigbors(internal, minVertex).size())) {
                minVertex = v;

            }
        }
        return minVertex;
    }
    /**
     * Returns every vertex within distance s of starVertex, including starVertex, by expanding a
     * frontier s times. The frontier is not pruned of vertices already seen, so it can re-enter
     * earlier layers, but vSet is a set and stays correct. On path a-b-c-d from a with s = 2 the
     * result is {a, b, c}. For s of zero or less only the start vertex is returned.
     */
    public static <V,E> HashSet<V> getNeighborsWithinDistanceS(V starVertex, Graph<V,E> internal, int s) {
        HashSet<V> vSet = new HashSet<V>();
        vSet.add(starVertex);
        HashSet<V> dist_i_minus1_vertices = new HashSet<>();
        dist_i_minus1_vertices.add(starVertex);

        for (int i = 1; i <= s; i++) {
            HashSet<V> newVertices = new HashSet<>();
            for (V v : dist_i_minus1_vertices) {
                newVertices.addAll(neigbors(internal,v));
            }
            vSet.addAll(newVertices);
            dist_i_minus1_vertices = newVertices;
        }

        return vSet;
    }

    /**
     * Runs twelve lower-bound heuristics on the same converted graph and keeps the largest bound;
     * since each is a valid lower bound, the maximum is the tightest of them. Starts at -1 so any
     * reported bound replaces it.
     */
    public static int getTreewidthLowerBound(Graph<StdVertex, JGraphTWeightedStatusEdge> internal) {
        int twLB = -1;
        NGraph<GraphInput.InputData> convertJGraphtToNGraph = convertJGraphtToNGraph(internal);
        for(int heur = 1;heur <= 12;heur++){
            LowerBound<GraphInput.InputData> twAlgo;
            if(heur ==1) {
                twAlgo = new MaximumCardinalitySearch<GraphInput.InputData>();
            } else if(heur ==2) {
                twAlgo = new Ramachandramurthi<GraphInput.InputData>();
            } else if(heur ==3) {
                twAlgo = new AllStartMaximumCardinalitySearch<GraphInput.InputData>();
            } else if(heur ==4) {
                twAlgo = new MaximumMinimumDegree<GraphInput.InputData>();
            } else if(heur ==5) {
                twAlgo = new MaximumMinimumDegreePlusLeastC<GraphInput.InputData>();
            } else if(heur ==6) {
                twAlgo = new MaximumMinimumDegreePlusMaxD<GraphInput.InputData>();
            } else if(heur ==7) {
                twAlgo = new MaximumMinimumDegreePlusMinD<GraphInput.InputData>();
            } else if(heur ==8) {
                twAlgo = new AllStartMaximumMinimumDegree<GraphInput.InputData>();
            } else if(heur ==9) {
                twAlgo = new AllStartMaximumMinimumDegreePlusLeastC<GraphInput.InputData>();
            } else if(heur ==10) {
                twAlgo = new AllStartMinorMinWidth<GraphInput.InputData>();
            } else if(heur ==11) {
                twAlgo = new MinorMinWidth<GraphInput.InputData>();
            } else if(heur ==12) {
                twAlgo = new MinDegree<GraphInput.InputData>();
            } else {
                throw new RuntimeException("Unknown algorithm.");
            }

            twAlgo.setInput(convertJGraphtToNGraph);
            twAlgo.run();
            twLB = Math.max(twLB, twAlgo.getLowerBound());
        }

        return twLB;
    }

    /**
     * Takes the smallest of three upper-bound heuristics (all-start LexBFS, greedy fill-in, greedy
     * degree) on one shared converted graph; each is a valid upper bound, so the minimum is the
     * tightest of the three.
     */
    public static int getTreewidthUpperBound(Graph<StdVertex, JGraphTWeightedStatusEdge> internal) {
        AllStartLexBFS<GraphInput.InputData> allStartLexBFS = new AllStartLexBFS<GraphInput.InputData>();
        NGraph<GraphInput.InputData> nGraph = convertJGraphtToNGraph(internal);
        allStartLexBFS.setInput(nGraph);
        allStartLexBFS.run();
        int tw = allStartLexBFS.getUpperBound();

        GreedyFillIn<GraphInput.InputData> greedy = new GreedyFillIn<>();
        greedy.setInput(nGraph);
        greedy.run();
        tw = Math.min(tw, greedy.getUpperBound());

        GreedyDegree<GraphInput.InputData> greedy2 = new GreedyDegree<>();
        greedy2.setInput(nGraph);
        greedy2.run();
        tw = Math.min(tw, greedy2.getUpperBound());

        return tw;
    }

    /**
     * Finds the first vertex v1 in iteration order that has some vertex at distance greater than
     * two, i.e. with a disjoint closed neighbourhood, and returns a ConflictSet built from v1 plus
     * every such partner. Returns null when no pair is that far apart, the same condition under
     * which is2Club returns true.
     */
    public static <V, E> ConflictSet<V> getVertexPairToFarApart(Graph<V, E> internal) {
        for (V v1 : internal.vertexSet()) {
            ConflictSet<V> conflictSetV1 = null;
            for (V v2 : internal.vertexSet()) {
                if (v1 == v2) {
                    continue;
                }

                Set<V> n1 = neigbors(internal, v1);
                n1.add(v1);
                Set<V> n2 = neigbors(internal, v2);
                n2.add(v2);
                if (!haveNonEmptyIntersection(n1, n2)) {
                    if (conflictSetV1 == null) {
                        conflictSetV1 = new ConflictSet<>(v1, null);
                    }
                    conflictSetV1.add(v2);

                }

            }

            // Returns as soon as one v1 has partners, so later vertices are not examined.
            if (conflictSetV1 != null) {
                return conflictSetV1;
            }

        }

        return null;
    }

    /**
     * returns true iff neighbors1 and neighbors2 have some element in common (always check against the smaller neigborhood for set intersection)
     *
     * @param neighbors1
     * @param neighbors2
     * @param <V>
     * @return
     */
    public static <V> boolean haveNonEmptyIntersection(Collection<V> neighbors1, Collection<V> neighbors2) {
        // Swaps so the loop runs over the smaller collection, and returns at the first shared
        // element.
        if (neighbors2.size() < neighbors1.size()) {
            Collection<V> t = neighbors1;
            neighbors1 = neighbors2;
            neighbors2 = t;

        }
        for (V v : neighbors1) {
            if (neighbors2.contains(v)) {
                return true;
            }

        }
        return false;

    }

    /**
     * True when every pair of distinct vertices has intersecting closed neighbourhoods, which
     * means distance at most two. Each unordered pair is checked twice, and graphs with zero or
     * one vertex are trivially true.
     */
    public static <V, E> boolean is2Club(Graph<V, E> internal) {

        for (V v1 : internal.vertexSet()) {

            for (V v2 : internal.vertexSet()) {
                if (v1 == v2) {
                    continue;
                }

                // Neighbour sets are copied before adding the vertex itself, so neigbors' results
                // are not modified.
                Set<V> n1 = new HashSet<>(neigbors(internal, v1));
                n1.add(v1);
                Set<V> n2 = new HashSet<>(neigbors(internal, v2));
                n2.add(v2);
                if (!haveNonEmptyIntersection(n1, n2)) {
                    return false;
                }

            }

        }

        return true;

    }

    /**
     * returns the highest degree of an vertex of this graph
     *
     * @param internal
     * @return
     */
    public static <V, E> int maxDegree(Graph<V, E> internal) {
        // Returns -1 for an empty graph, since no vertex raises the starting value.
        int maxDegree = -1;
        for (V vertex : internal.vertexSet()) {
            maxDegree = Math.max(degreeOf(internal, vertex), maxDegree);
        }

        return maxDegree;
    }

    /**
     * return the neigbors of this vertex, e.g. vertices in adjacency to v
     *
     * @param v2
     * @return
     */

    public static <V, E> Set<V> neigbors(Graph<V, E> graph, V v2) {
        // VertexMaskedSubgraph answers directly; otherwise each incident edge contributes the
        // endpoint that is not v2, compared by reference. A loop contributes v2 itself.
        if (graph instanceof VertexMaskedSubgraph) {
            return ((VertexMaskedSubgraph<V, E>) graph).getNeighborsOf(v2);
        }
        Set<V> neighbors = new HashSet<V>();
        for (E edge : graph.edgesOf(v2)) {
            V v = graph.getEdgeSource(edge);
            if (v != v2) {
                neighbors.add(v);
            } else {
                neighbors.add(graph.getEdgeTarget(edge));
            }
        }

        return neighbors;
    }

    /**
     * Reads lines of space-separated tokens, using the first two as an edge's endpoints and
     * ignoring the rest; lines with fewer than two tokens, including blank ones, are skipped.
     * Vertices are named "v" plus the token and reused via the map.
     */
    public static SimpleGraph<StdVertex, DefaultEdge> readEdgeGraph(String filePath) throws IOException {

        SimpleGraph<StdVertex, DefaultEdge> graph = new SimpleGraph<StdVertex, DefaultEdge>(DefaultEdge.class);


        File file = new File(filePath);
        if (!file.isDirectory()) {
            LineNumberReader reader = new LineNumberReader(new FileReader(file));

            String line = null;
            TreeMap<String, StdVertex> v = new TreeMap<>();
            while ((line = reader.readLine()) != null) {

                line = line.trim();
                String[] n = line.split(" ");
                if (n == null || n.length < 2) {
                    continue;

                }
                n[0] = n[0].trim();
                n[1] = n[1].trim();
                if (!v.containsKey(n[0])) {
                    StdVertex stdVertex = new StdVertex("v" + n[0]);
                    v.put(n[0], stdVertex);
                    graph.addVertex(stdVertex);
                }

                if (!v.containsKey(n[1])) {
                    StdVertex stdVertex = new StdVertex("v" + n[1]);
                    v.put(n[1], stdVertex);
                    graph.addVertex(stdVertex);
                }

                graph.addEdge(v.get(n[0]), v.get(n[1]));

            }
            reader.close();
        }

        return graph;
    }

    /**
     * Writes one line per edge, source and target toString values separated by a tab, overwriting
     * the file; getDimacsGraphFromFile reads this format back, naming vertices by those strings.
     */
    public static <V, E> void writeGraphToDimacs(Graph<V, E> graph, String filePath) throws IOException {
        File file = new File(filePath);
        FileWriter writer = new FileWriter(file);

        for (E edge : graph.edgeSet()) {
            writer.write(graph.getEdgeSource(edge) + "\t" + graph.getEdgeTarget(edge) + "\n");
        }
        writer.close();
    }
}
