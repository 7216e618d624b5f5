/*
 * Greedy heuristics for cluster vertex deletion: they choose vertices to remove so that no induced
 * path on three vertices (a P3) remains among the others, which leaves a disjoint union of
 * cliques. CVD copies a GraphLibrary graph into an index-based adjacency matrix with a deleted
 * flag per vertex. packing or revpacking then lists every P3, sets a greedy vertex-disjoint subset
 * aside in p3s, and keeps the others in restP3s along with per-vertex P3 counts. cvd_branch or
 * cvd_branch2 takes the disjoint P3s one at a time, ranks the three vertices of each with Node or
 * Node2, and deletes the best one, refilling from the surviving rest through latePacking. The
 * convertToClusterGraph methods run several such passes with different scan orders and measures,
 * clearing deleted between passes. They also rerun with vertices that several passes agreed on
 * already deleted, and return the smallest candidate whose deletions leave no P3 by findP3.
 */
package operations.graphoperations.algorithms;

import calrivex.graphs.GraphLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.PriorityQueue;

/**
 * Implements heuristic algorithms for Cluster Vertex Deletion.
 * The quickest, quicker, and slow differ in the time to run,
 * but also in the quality of the results they return.
 * Those heuristics perform greedy choices based on measures related to P3s (Path of length 2) deletion:
 * a vertex is safe to delete if it will always disappear when deleting a P3.
 * A P3 is safe to delete if it disappears when one of its vertices is deleted, for each vertex of the P3.
 * The heuristics progressively approximate the solution by choosing the vertex that appears in the most
 * "safe" P3s. What differs the algorithms is the variations of depth in which they search for the "safe" P3s
 * and the timing. The longer they search for the P3s, the more precise is the measure, but the more they take time.
 */
public class AlgoCVDHeuristic {
    /**
     * Vertex of a P3 together with its measure (first measure)
     */
    public class Node implements Comparable<Node> {
        /**
         * Matrix index of the vertex, as CVD assigned it from the graph's vertex iteration order.
         */
        public int node;
        /**
         * Number of still-valid P3s in restP3s that share exactly this one vertex with the P3
         * being scored; Node ranks on it first.
         */
        int distnbr;
        /**
         * Number of P3s containing this vertex, copied from CVD.p3count as the last packing pass
         * left it.
         */
        int p3count;
        /**
         * Matrix neighbour count minus one; the matrix keeps the edges of deleted vertices, so
         * they are counted too. compareTo never reads this field.
         */
        int ncount;
        /**
         * Sum of p3count over the vertex's matrix neighbours, minus one; it is the last
         * tie-breaker, where the lower value wins.
         */
        int np3count;

        public Node(int node, int distnbr, int p3count, int ncount, int np3count) {
            this.node = node;
            this.distnbr = distnbr;
            this.p3count = p3count;
            this.ncount = ncount;
            this.np3count = np3count;
        }

        /**
         * Ordered for a min-heap PriorityQueue, so poll returns the preferred vertex: larger
         * distnbr first, then larger p3count, then smaller np3count. Example: a (distnbr 3,
         * p3count 2) compared with b (distnbr 3, p3count 5) returns 1, so b is polled before a.
         */
        @Override
        public int compareTo(Node other) {
            // With equal distnbr, p3count decides, and only when that is also equal does np3count
            // decide; full equality returns 0.
            if (this.distnbr == other.distnbr) {
                if (this.p3count < other.p3count) {
                    return 1;
                } else {
                    if (this.p3count > other.p3count) {
                        return -1;
                    } else {
                        if (this.np3count < other.np3count) {
                            return -1;
                        } else {
                            if (this.np3count > other.np3count) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                }
            } else {
                // Different distnbr decides alone, and the larger value sorts earlier in the
                // queue.
                if (this.distnbr < other.distnbr) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Vertex of a P3 together with its measure (second measure)
     */
    public class Node2 implements Comparable<Node2> {
        /**
         * Same fields with the same meaning as in Node; only the ordering in compareTo differs.
         */
        public int node;
        int distnbr;
        int p3count;
        int ncount;
        int np3count;

        public Node2(int node, int distnbr, int p3count, int ncount, int np3count) {
            this.node = node;
            this.distnbr = distnbr;
            this.p3count = p3count;
            this.ncount = ncount;
            this.np3count = np3count;
        }

        /**
         * Ranks on p3count first, larger first, then on larger distnbr, then on smaller np3count.
         * Example: a (p3count 4, distnbr 0) compared with b (p3count 3, distnbr 6) returns -1, so
         * a is polled first even though b shares more distinct P3s.
         */
        @Override
        public int compareTo(Node2 other) {
            if (this.p3count == other.p3count) {
                if (this.distnbr < other.distnbr) {
                    return 1;
                } else {
                    if (this.distnbr > other.distnbr) {
                        return -1;
                    } else {
                        if (this.np3count < other.np3count) {
                            return -1;
                        } else {
                            if (this.np3count > other.np3count) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                }
            } else {
                if (this.p3count < other.p3count) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * A P3 u - v - w
     */
    public class P3 {
        /**
         * Endpoints u and w with centre v. The packing methods build P3(j, i, k) with the centre i
         * in the middle, so u-v and v-w are edges and u-w is not.
         */
        int u;
        int v;
        int w;

        public P3(int u, int v, int w) {
            this.u = u;
            this.v = v;
            this.w = w;
        }

        /**
         * Compares the fields position by position, so P3(0,1,2) and P3(2,1,0), the same path
         * listed from opposite ends, are not equal.
         */
        public boolean equals(P3 p3) {
            if (this.u == p3.u && this.v == p3.v && this.w == p3.w) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Does the P3 have the vertex?
         * @param node the vertex
         * @return if the P3 has it
         */
        public boolean match(int node) {
            // True when the vertex sits in any of the three positions, endpoint or centre.
            if (this.u == node || this.v == node || this.w == node) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * What vertex do this P3 and the other P3 have in common?
         * @param p3 the other P3
         * @return the vertex they have in common. -1 if they have nothing in common or more then one vertex.
         */
        public int distinctMatch(P3 p3) {
            // Tests which of the other P3's vertices occur in this one, and returns that vertex
            // only when exactly one does. Example: this (1,2,3) with other (3,4,5) gives 3; other
            // (2,3,6) shares two vertices and gives -1, and so does (7,8,9), which shares none.
            if (this.match(p3.u) == true && this.match(p3.v) == false && this.match(p3.w) == false) {
                return p3.u;
            } else if (this.match(p3.u) == false && this.match(p3.v) == true && this.match(p3.w) == false) {
                return p3.v;
            } else if (this.match(p3.u) == false && this.match(p3.v) == false && this.match(p3.w) == true) {
                return p3.w;
            } else {
                return -1;
            }
        }

    }

    /**
     * Small class implementing an Adjacency Matrix, which allows adding and deleting edges quick and easily
     */
    public class CVD<VertexType, EdgeType> {
        /**
         * Source graph. Only the quickest and quicker converters write deletion marks back into
         * it.
         */
        GraphLibrary<VertexType, EdgeType> graph;

        //Adjacency Matrix
        boolean[][] adjMatrix;
        boolean[][] forbidden;
        /**
         * Maps a vertex to its matrix index, 0 to nodeCount - 1, in the order getVertices returned
         * the vertices.
         */
        public HashMap<VertexType, Integer> fromVT;
        /**
         * Inverse of fromVT, used to turn index results back into vertices.
         */
        public HashMap<Integer, VertexType> toVT;
        /**
         * Overwritten by every cvd_branch or cvd_branch2 call at each recursion level; the
         * converters rely on the returned lists instead.
         */
        public ArrayList<Integer> res;

        /**
         * Vertex count fixed at construction; every per-vertex array and both matrix dimensions
         * use it.
         */
        int nodeCount;
        /**
         * P3 count per vertex index. packing, revpacking and latePacking replace it wholesale, and
         * the measures read it.
         */
        int[] p3count;
        /**
         * Deletion flags. Vertices are removed only logically, so the matrix never changes and a
         * pass is undone by clearing the flags.
         */
        public boolean[] deleted;

        /**
         * P3s from the last packing that were not chosen as disjoint, pruned down to the
         * still-valid ones as deletions happen.
         */
        ArrayList<P3> restP3s;
        /**
         * Queue of vertex-disjoint P3s, consumed from the front by cvd_branch; a packing call must
         * fill it before branching starts.
         */
        public ArrayList<P3> p3s;

        /**
         * Result: the list of removed nodes, and the correctness of the algorithm
         */
        public class Result implements Comparable<Result> {
            /**
             * ok records whether findP3 found no P3 after this candidate's deletions; res holds
             * the deleted vertex indices.
             */
            public boolean ok;
            public ArrayList<Integer> res;

            public Result(ArrayList<Integer> res, boolean ok) {
                this.res = res;
                this.ok = ok;
            }

            /**
             * Orders by the number of deleted vertices only, so a PriorityQueue of results yields
             * the smallest set first. Equal sizes compare as 0, and their relative order is left
             * to the queue.
             */
            @Override
            public int compareTo(Result other) {
                if (this.res.size() < other.res.size()) {
                    return -1;
                } else if (this.res.size() == other.res.size()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }

        /**
         * Constructor
         * @param graph
         */
        public CVD(GraphLibrary<VertexType, EdgeType> graph) {
            // The matrix costs nodeCount squared booleans, allocated once here.
            this.graph = graph;
            // Initial capacity above the vertex count with a load factor just under one, so the
            // table is allocated large enough for all vertices up front.
            fromVT = new HashMap<VertexType, Integer>(graph.getVertexCount() + 2, (float)0.99999);
            toVT = new HashMap<Integer, VertexType>(graph.getVertexCount() + 2, (float)0.99999);
            res = new ArrayList<Integer>();

            nodeCount = graph.getVertexCount();

            adjMatrix = new boolean[nodeCount][nodeCount];

            // Indices are handed out consecutively from 0 in iteration order, so they fit the
            // arrays exactly.
            int c = 0;
            for (VertexType vt : graph.getVertices()) {
                fromVT.put(vt, c);
                toVT.put(c, vt);
                ++c;
            }

            // Both directions are set, so the edge direction the library reports is ignored and
            // the graph is treated as undirected.
            for (EdgeType et : graph.getEdges()) {
                int i = fromVT.get(graph.getStartVertex(et));
                int j = fromVT.get(graph.getEndVertex(et));
                adjMatrix[i][j] = true;
                adjMatrix[j][i] = true;
            }
            // All flags start false and all counts zero until a packing pass fills p3count.
            deleted = new boolean[nodeCount];
            p3count = new int[nodeCount];
        }

        /**
         * Adds an edge
         * @param node1 one end of the edge
         * @param node2 other end of the edge
         */
        public void addEdge(int node1, int node2) {
            // Keeps the matrix symmetric; deletion flags are left untouched.
            adjMatrix[node1][node2] = true;
            adjMatrix[node2][node1] = true;
        }

        /**
         * Deletes an edge
         * @param node1 one end of the edge
         * @param node2 other end of the edge
         */
        public void deleteEdge(int node1, int node2) {
            // Clears both directions, so hasEdge agrees whichever end is passed first.
            adjMatrix[node1][node2] = false;
            adjMatrix[node2][node1] = false;
        }

        /**
         * Marks a node as deleted
         * @param node
         */
        public void deleteNode(int node) {
            // Only flips the flag. The vertex's matrix row stays, so hasEdge and the scans skip
            // the vertex while the degree sums in the measures still include it.
            deleted[node] = true;
        }

        /**
         * Marks a node as undeleted
         * @param node
         */
        public void undoDeleteNode(int node) {
            // Restores the vertex and, through hasEdge, all of its matrix edges at once.
            deleted[node] = false;
        }

        /**
         * Is there an edge between those nodes?
         * @param node1 one end of the edge
         * @param node2 other end of the edge
         * @return if the edge exists
         */
        public boolean hasEdge(int node1, int node2) {
            // An edge counts only when it is in the matrix and neither end is deleted, so deleting
            // a vertex hides all of its edges together.
            if (adjMatrix[node1][node2] == true && deleted[node1] == false &&
                deleted[node2] == false) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Is this P3 still a P3?
         * @param p3
         * @return if the P3 is still a P3
         */
        public boolean stillP3(P3 p3) {
            // Rechecks the induced path under the current deletions: both edges to the centre v
            // are present and u-w is absent. Deleting any of the three vertices makes an edge test
            // false, so the P3 no longer holds.
            if (this.hasEdge(p3.u, p3.v) == true && this.hasEdge(p3.v, p3.w) == true &&
                this.hasEdge(p3.u, p3.w) == false) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Method implementing the measure. It gives the measure for each vertex of a P3
         * @param p3
         * @return the vertices of the P3 ordered by the measure
         */
        public PriorityQueue<Node> noOfDistinctP3s(P3 p3) {
            // u, v and w count the P3s that share exactly that single vertex with the given P3.
            int u = 0;
            int v = 0;
            int w = 0;

            ArrayList<P3> restP3 = new ArrayList<P3>();
            PriorityQueue<Node> cnt = new PriorityQueue<Node>();

            // One walk over restP3s both counts and drops the P3s that earlier deletions already
            // broke.
            for (P3 hp3 : restP3s) {
                if (this.stillP3(hp3) == true) {
                    // -1 never equals a vertex index, so P3s sharing zero or two vertices with p3
                    // add to no count.
                    int h = hp3.distinctMatch(p3);
                    restP3.add(hp3);
                    if (h == p3.u) {
                        ++u;
                    } else if (h == p3.v) {
                        ++v;
                    } else if (h == p3.w){
                        ++w;
                    }
                }
            }

            // Replaces restP3s with the filtered list; this side effect keeps latePacking and
            // later measures working on valid P3s only.
            restP3s = restP3;

            // Starting at -1 makes nu the degree minus one. The loops read adjMatrix directly, so
            // neighbours that are already deleted are included.
            int nu = -1;
            int nv = -1;
            int nw = -1;

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.u][i] == true) {
                    ++nu;
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.v][i] == true) {
                    ++nv;
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.w][i] == true) {
                    ++nw;

                }
            }

            // Each sum starts at -1, so it equals the total P3 count over all matrix neighbours
            // minus one.
            int ncu = -1;
            int ncv = -1;
            int ncw = -1;

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.u][i] == true) {
                    ncu += p3count[i];
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.v][i] == true) {
                    ncv += p3count[i];
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.w][i] == true) {
                    ncw += p3count[i];
                }
            }

            // All three vertices always go in, so the queue is never empty, and poll returns the
            // best of them by Node order.
            cnt.add(new Node(p3.u, u, p3count[p3.u], nu, ncu));
            cnt.add(new Node(p3.v, v, p3count[p3.v], nv, ncv));
            cnt.add(new Node(p3.w, w, p3count[p3.w], nw, ncw));

            return cnt;
        }

        /**
         * Method implementing the measure 2. It gives the measure for each vertex of a P3
         * @param p3
         * @return the vertices of the P3 ordered by the measure
         */
        public PriorityQueue<Node2> noOfDistinctP3s2(P3 p3) {
            // Same computation as noOfDistinctP3s, including the pruning of restP3s, but the
            // results are wrapped as Node2 so they are ranked by p3count first.
            int u = 0;
            int v = 0;
            int w = 0;

            ArrayList<P3> restP3 = new ArrayList<P3>();
            PriorityQueue<Node2> cnt = new PriorityQueue<Node2>();

            for (P3 hp3 : restP3s) {
                if (this.stillP3(hp3) == true) {
                    int h = hp3.distinctMatch(p3);
                    restP3.add(hp3);
                    if (h == p3.u) {
                        ++u;
                    } else if (h == p3.v) {
                        ++v;
                    } else if (h == p3.w){
                        ++w;
                    }
                }
            }

            restP3s = restP3;

            int nu = -1;
            int nv = -1;
            int nw = -1;

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.u][i] == true) {
                    ++nu;
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.v][i] == true) {
                    ++nv;
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.w][i] == true) {
                    ++nw;

                }
            }

            int ncu = -1;
            int ncv = -1;
            int ncw = -1;

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.u][i] == true) {
                    ncu += p3count[i];
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.v][i] == true) {
                    ncv += p3count[i];
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                if (adjMatrix[p3.w][i] == true) {
                    ncw += p3count[i];
                }
            }

            // Under Node2 ordering, the vertex lying in the most P3s is polled first.
            cnt.add(new Node2(p3.u, u, p3count[p3.u], nu, ncu));
            cnt.add(new Node2(p3.v, v, p3count[p3.v], nv, ncv));
            cnt.add(new Node2(p3.w, w, p3count[p3.w], nw, ncw));

            return cnt;
        }


        /**
         * Packing method: Greedy search for vertex-disjoint P3s over all edges
         * @return Interesting P3s
         */
        public ArrayList<P3> packing() {
            // Lists every induced P3 among non-deleted vertices, with i as centre and j, k as its
            // two non-adjacent neighbours. A P3 goes into the returned list when none of its
            // vertices is used yet, and otherwise into restP3s; both kinds count toward p3count.
            boolean[] markedNodes = new boolean[nodeCount];
            ArrayList<P3> disjointP3s = new ArrayList<P3>();
            ArrayList<P3> rP3 = new ArrayList<P3>();
            int[] p3c = new int[nodeCount];

            for (int i = 0; i < nodeCount; ++i) {
                if (deleted[i] == false) {
                    for (int j = 0; j < nodeCount; ++j) {
                        if (deleted[j] == false) {
                            // i != j skips a self-loop that the matrix may hold for a vertex.
                            if (this.hasEdge(i, j) && i != j) {
                                // Starting k after j lists each unordered pair of endpoints once,
                                // so every P3 is found exactly once. Example: path 0-1-2 gives
                                // only P3(0,1,2), at i = 1, j = 0, k = 2.
                                for (int k = j + 1; k < nodeCount; ++k) {
                                    if (deleted[k] == false) {
                                        if (this.hasEdge(i, k) && i != k && !this.hasEdge(j, k) && j != k) {

                                            // First fit: which P3s become disjoint depends on the
                                            // scan order, so revpacking can produce a different
                                            // packing.
                                            if (markedNodes[i] == false && markedNodes[j] == false &&
                                                markedNodes[k] == false) {
                                                disjointP3s.add(new P3(j, i, k));
                                                markedNodes[k] = true;
                                                markedNodes[j] = true;
                                                markedNodes[i] = true;
                                            } else {
                                                // Non-disjoint P3s are kept so that the measures and
                                                // latePacking can use them later.
                                                rP3.add(new P3(j, i, k));
                                            }

                                            // Pre-increment followed by assignment to the same
                                            // slot adds exactly one.
                                            p3c[i] = ++p3c[i];
                                            p3c[j] = ++p3c[j];
                                            p3c[k] = ++p3c[k];

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Counts and the rest list are replaced, not merged, so a new packing reflects the
            // current deletions only.
            p3count = p3c;
            restP3s = rP3;
            return disjointP3s;
        }

        /**
         * Reverse packing: Greedy search for P3s for all edges in the inverse order
         * @return Interesting P3s
         */
        public ArrayList<P3> revpacking() {
            // Same as packing with indices scanned from high to low. k now runs below j, so path
            // 0-1-2 is listed as P3(2,1,0).
            boolean[] markedNodes = new boolean[nodeCount];
            ArrayList<P3> disjointP3s = new ArrayList<P3>();
            ArrayList<P3> rP3 = new ArrayList<P3>();
            int[] p3c = new int[nodeCount];

            for (int i = nodeCount - 1; i >= 0; --i) {
                if (deleted[i] == false) {
                    for (int j = nodeCount - 1; j >= 0; --j) {
                        if (deleted[j] == false) {
                            if (this.hasEdge(i, j) && i != j) {
                                for (int k = j - 1; k >= 0; --k) {
                                    if (deleted[k] == false) {
                                        if (this.hasEdge(i, k) && i != k && !this.hasEdge(j, k) && j != k) {
                                            if (markedNodes[i] == false && markedNodes[j] == false &&
                                                markedNodes[k] == false) {
                                                disjointP3s.add(new P3(j, i, k));
                                                markedNodes[k] = true;
                                                markedNodes[j] = true;
                                                markedNodes[i] = true;
                                            } else {
                                                rP3.add(new P3(j, i, k));
                                            }

                                            p3c[i] = ++p3c[i];
                                            p3c[j] = ++p3c[j];
                                            p3c[k] = ++p3c[k];
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            p3count = p3c;
            restP3s = rP3;
            return disjointP3s;
        }

        /**
         * Greedy search for more disjoint P3s among the remaining ones that are still valid
         * @return Interesting P3s
         */
        public ArrayList<P3> latePacking() {
            // Builds a new greedy disjoint set from restP3s only, without rescanning the graph.
            // During a pass vertices are only deleted, so no new induced P3 can appear, and every
            // remaining P3 was already listed by the last packing.
            boolean[] marked = new boolean[nodeCount];

            ArrayList<P3> p3s = new ArrayList<P3>();
            ArrayList<P3> rp3s = new ArrayList<P3>();
            int p3c[] = new int[nodeCount];

            for (P3 p : restP3s) {
                if (this.stillP3(p) == true) {
                    // Skips a P3 when any of its vertices belongs to a P3 already picked in this
                    // call.
                    if (!((marked[p.u] == true) || (marked[p.v] == true) || (marked[p.w] == true))) {
                        p3s.add(p);
                        marked[p.w] = true;
                        marked[p.v] = true;
                        marked[p.u] = true;
                    } else {
                        rp3s.add(p);
                    }

                    // Counts are rebuilt from valid P3s only, so p3count shrinks as deletions
                    // break paths.
                    p3c[p.u] = ++p3c[p.u];
                    p3c[p.v] = ++p3c[p.v];
                    p3c[p.w] = ++p3c[p.w];
                }
            }

            // Chosen P3s leave restP3s, so each one is handed out only once.
            restP3s = rp3s;
            p3count = p3c;
            return p3s;
        }

        /**
         * Find one P3
         * @return P3, or null if there is none
         */
        public P3 findP3() {
            // Same scan as packing, but it stops at the first induced P3. null means the
            // non-deleted vertices contain no induced P3, that is, they form disjoint cliques; the
            // converters use this as their correctness check.
            for (int i = 0; i < nodeCount; ++i) {
                if (deleted[i] == false) {
                    for (int j = 0; j < nodeCount; ++j) {
                        if (deleted[j] == false) {
                            if (this.hasEdge(i, j) && i != j) {
                                for (int k = j + 1; k < nodeCount; ++k) {
                                    if (deleted[k] == false) {
                                        // Same test as in packing: both endpoints are adjacent to
                                        // the centre i and not to each other.
                                        if (this.hasEdge(i, k) && i != k && !this.hasEdge(j, k) && j != k) {
                                            return new P3(j, i, k);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Branch and bound excluding a P3 approximation of Cluster Vertex Deletion
         * @param k Limit weight of vertex deletion set
         * @return Solution, or null if impossible
         */
        public ArrayList<Integer> cvd_branch(int k) {
            // Greedy recursion: each level handles one disjoint P3, deletes one of its vertices
            // and recurses with one less budget. With budget k, at most k deletions can succeed.
            // cvd_branch(0) returns an empty list only if no P3 is left, and a deletion at k = 0
            // leads to the k < 0 case and null.
            if (k < 0) {
                return null;
            }

            P3 p3 = null;

            // A disjoint P3 stays valid until it is popped, because deleting a vertex of one P3
            // cannot affect another that shares no vertex with it.
            if (p3s.size() > 0) {
                p3 = p3s.remove(0);
            } else {
                // Once the packing is used up, a new disjoint set is drawn from the surviving
                // rest.
                p3s = latePacking();
                if (p3s.size() > 0) {
                    p3 = p3s.remove(0);
                }
            }

            // No P3 is left in either list. The base case returns the empty list that the levels
            // above append to.
            if (p3 == null) {
                return new ArrayList<Integer>();
            }

            // Runs before the chosen vertex is deleted, so its counts and pruning reflect the
            // state before this step.
            PriorityQueue<Node> n = noOfDistinctP3s(p3);

            Node node = null;

            if (n.size() > 0) {
                node = n.poll();
                // The deletion happens before the recursion and is not undone on failure; callers
                // clear deleted between passes.
                deleteNode(node.node);
            } else {
                return null;
            }

            // The list grows on the way back up, so the deepest deletion comes first and this
            // level's vertex last.
            if ((res = cvd_branch(k - 1)) != null) {
                res.add(node.node);
                return res;
            } else {
                return null;
            }
        }

        /**
         * Branch and bound excluding a P3 approximation of Cluster Vertex Deletion (2nd version of the measure)
         * @param k Limit weight of vertex deletion set
         * @return Solution, or null if impossible
         */
        public ArrayList<Integer> cvd_branch2(int k) {
            // Same recursion and budget rule as cvd_branch, but it picks the vertex with
            // noOfDistinctP3s2 and the Node2 ordering.
            if (k < 0) {
                return null;
            }

            P3 p3 = null;

            if (p3s.size() > 0) {
                p3 = p3s.remove(0);
            } else {
                p3s = latePacking();
                if (p3s.size() > 0) {
                    p3 = p3s.remove(0);
                }
            }

            if (p3 == null) {
                return new ArrayList<Integer>();
            }

            PriorityQueue<Node2> n = noOfDistinctP3s2(p3);

            Node2 node = null;

            if (n.size() > 0) {
                node = n.poll();
                deleteNode(node.node);
            } else {
                return null;
            }

            if ((res = cvd_branch2(k - 1)) != null) {
                res.add(node.node);
                return res;
            } else {
                return null;
            }
        }

        /**
         * Quickest algorithm
         * @return the deleted vertices
         */
        public ArrayList<VertexType> convertToClusterGraphQuickest() {
            // One packing followed by one greedy pass. With this budget, cvd_branch returns a list
            // unless more deletions than the budget are needed.
            p3s = packing();
            int k = 1000000;
            ArrayList<Integer> result = cvd_branch(k);
            ArrayList<VertexType> endres = new ArrayList<VertexType>();

            // Each chosen index is mapped back to its vertex, which is marked deleted in the
            // library graph and also returned.
            for (Integer in : result) {
                endres.add(toVT.get(in));
                graph.markVertexAsDeleted(toVT.get(in), true);
            }

            return endres;
        }

        /**
         * Quicker algorithm
         * @return the deleted vertices, or null if no valid solution was found
         */
        public ArrayList<VertexType> convertToClusterGraphQuicker() {
            // Builds five candidates and keeps the smallest one whose deletions leave no P3.
            PriorityQueue<Result> resultlist = new PriorityQueue<Result>();
            p3s = packing();
            int k = 100000;
            ArrayList<Integer> result = null;
            // Raises the budget by one after each null result, starting from the deletions that
            // the failed attempt left in place. The budget reached here is reused for every later
            // pass.
            while (true) {
                result = cvd_branch(k);
                if (result != null) {
                    break;
                } else {
                    ++k;
                }
            }

            // findP3 has to run before the flags are cleared, because it checks the deletions this
            // pass made.
            resultlist.add(new Result(result, this.findP3() == null));

            // Clearing every flag restores the full graph for the next pass, since the matrix was
            // never changed.
            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // The reverse scan order gives a different greedy packing, and so possibly a different
            // deletion set.
            p3s = revpacking();
            ArrayList<Integer> result2 = cvd_branch(k);

            resultlist.add(new Result(result2, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // A second reverse-order pass from the same cleared state; its result also enters the
            // intersection below.
            p3s = revpacking();
            ArrayList<Integer> result3 = cvd_branch(k);

            resultlist.add(new Result(result3, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Collects the vertices chosen by all three passes, in the order they appear in
            // result.
            ArrayList<Integer> result4 = new ArrayList<Integer>();
            for (Integer in : result) {
                if (result2.contains(in) && result3.contains(in)) {
                    result4.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Pre-deletes the agreed vertices before packing, so the next packing and pass work
            // only on the rest of the graph.
            for (Integer in : result4) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result5 = cvd_branch(k);
            // The agreed vertices are added back so that result5 is a complete deletion set,
            // comparable with the others.
            result5.addAll(result4);

            resultlist.add(new Result(result5, this.findP3() == null));

            ArrayList<VertexType> endres = new ArrayList<VertexType>();

            Result resultx = null;

            // Polls in size order and stops at the first ok result, or at the last result if none
            // is ok; the size test keeps poll from running on an empty queue.
            if (resultlist.size() > 0) {
                do {
                    resultx = resultlist.poll();
                } while (resultx.ok != true && resultlist.size() > 0);
                // Only an ok candidate is applied to the library graph; otherwise null is returned
                // and the graph stays unmarked.
                if (resultx.ok == true) {
                    for (Integer in : resultx.res) {
                        endres.add(toVT.get(in));
                        graph.markVertexAsDeleted(toVT.get(in), true);
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

            return endres;
        }

        /**
         * Slow algorithm
         * @return the vertices to delete, or null if no valid solution was found
         */
        public ArrayList<VertexType> convertToClusterGraph() {
            // Builds eight groups of four candidates that differ in scan order and measure, plus
            // one more candidate from the three smallest, and returns the smallest ok one. Unlike
            // the quicker path, it never marks vertices in the library graph.
            PriorityQueue<Result> resultlist = new PriorityQueue<Result>();
            p3s = packing();
            int k = 100000;
            ArrayList<Integer> result = null;
            ArrayList<Integer> result2 = null;
            ArrayList<Integer> result3 = null;

            // Budget search as in the quicker path; all later passes reuse the k found here.
            while (true) {
                result = cvd_branch(k);
                if (result != null) {
                    break;
                } else {
                    ++k;
                }
            }

            // Group one: packing, then two reverse packings, all with the first measure, then a
            // rerun on their common vertices.
            resultlist.add(new Result(result, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            result2 = cvd_branch(k);

            resultlist.add(new Result(result2, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            result3 = cvd_branch(k);

            resultlist.add(new Result(result3, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result4 = new ArrayList<Integer>();
            for (Integer in : result) {
                if (result2.contains(in) && result3.contains(in)) {
                    result4.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result4) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result5 = cvd_branch(k);
            result5.addAll(result4);

            resultlist.add(new Result(result5, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Group two: the same pattern, with cvd_branch2 and the second measure throughout.
            p3s = packing();
            ArrayList<Integer> result6 = cvd_branch2(k);

            resultlist.add(new Result(result6, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result7 = cvd_branch2(k);

            resultlist.add(new Result(result7, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result8 = cvd_branch2(k);

            resultlist.add(new Result(result8, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result9 = new ArrayList<Integer>();
            for (Integer in : result6) {
                if (result7.contains(in) && result8.contains(in)) {
                    result9.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result9) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result10 = cvd_branch2(k);
            result10.addAll(result9);

            resultlist.add(new Result(result10, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Group three: the second measure for packing and the first reverse pass, the first
            // measure for the second reverse pass, then a rerun with the second measure.
            p3s = packing();
            ArrayList<Integer> result11 = cvd_branch2(k);

            resultlist.add(new Result(result11, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result12 = cvd_branch2(k);

            resultlist.add(new Result(result12, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result13 = cvd_branch(k);

            resultlist.add(new Result(result13, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result14 = new ArrayList<Integer>();
            for (Integer in : result11) {
                if (result12.contains(in) && result13.contains(in)) {
                    result14.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result14) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result15 = cvd_branch2(k);
            result15.addAll(result14);

            resultlist.add(new Result(result15, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Group four uses the same mix of measures and scan orders as group three.
            p3s = packing();
            ArrayList<Integer> result16 = cvd_branch2(k);

            resultlist.add(new Result(result16, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result17 = cvd_branch2(k);

            resultlist.add(new Result(result17, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result18 = cvd_branch(k);

            resultlist.add(new Result(result18, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result19 = new ArrayList<Integer>();
            for (Integer in : result16) {
                if (result17.contains(in) && result18.contains(in)) {
                    result19.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result19) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result20 = cvd_branch2(k);
            result20.addAll(result19);

            resultlist.add(new Result(result20, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Group five: the first measure for packing and the first reverse pass, the second
            // measure for the last reverse pass, then a rerun with the second measure.
            p3s = packing();
            ArrayList<Integer> result21 = cvd_branch(k);

            resultlist.add(new Result(result21, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result22 = cvd_branch(k);

            resultlist.add(new Result(result22, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result23 = cvd_branch2(k);

            resultlist.add(new Result(result23, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result24 = new ArrayList<Integer>();
            for (Integer in : result21) {
                if (result22.contains(in) && result23.contains(in)) {
                    result24.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result24) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result25 = cvd_branch2(k);
            result25.addAll(result24);

            resultlist.add(new Result(result25, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Group six: the first measure for all three passes and for the rerun.
            p3s = packing();
            ArrayList<Integer> result26 = cvd_branch(k);

            resultlist.add(new Result(result26, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result27 = cvd_branch(k);

            resultlist.add(new Result(result27, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result28 = cvd_branch(k);

            resultlist.add(new Result(result28, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result29 = new ArrayList<Integer>();
            for (Integer in : result26) {
                if (result27.contains(in) && result28.contains(in)) {
                    result29.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result29) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result30 = cvd_branch(k);
            result30.addAll(result29);

            resultlist.add(new Result(result30, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Group seven uses the same mix as group five.
            p3s = packing();
            ArrayList<Integer> result31 = cvd_branch(k);

            resultlist.add(new Result(result31, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result32 = cvd_branch(k);

            resultlist.add(new Result(result32, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result33 = cvd_branch2(k);

            resultlist.add(new Result(result33, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result34 = new ArrayList<Integer>();
            for (Integer in : result31) {
                if (result32.contains(in) && result33.contains(in)) {
                    result34.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result34) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result35 = cvd_branch2(k);
            result35.addAll(result34);

            resultlist.add(new Result(result35, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // Group eight: the first measure throughout, as in group six.
            p3s = packing();
            ArrayList<Integer> result36 = cvd_branch(k);

            resultlist.add(new Result(result36, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result37 = cvd_branch(k);

            resultlist.add(new Result(result37, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            p3s = revpacking();
            ArrayList<Integer> result38 = cvd_branch(k);

            resultlist.add(new Result(result38, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            ArrayList<Integer> result39 = new ArrayList<Integer>();
            for (Integer in : result36) {
                if (result37.contains(in) && result38.contains(in)) {
                    result39.add(in);
                }
            }

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            for (Integer in : result39) {
                deleted[in] = true;
            }

            p3s = packing();
            ArrayList<Integer> result40 = cvd_branch(k);
            result40.addAll(result39);

            resultlist.add(new Result(result40, this.findP3() == null));

            for (int i = 0; i < nodeCount; ++i) {
                deleted[i] = false;
            }

            // After the 32 unconditional additions above this test holds. The three smallest
            // candidates by size are combined into one more candidate.
            if (resultlist.size() > 2) {
                Result resultx1 = resultlist.poll();
                Result resultx2 = resultlist.poll();
                // peek leaves the third candidate in the queue, and the first two are added back,
                // so no candidate is lost.
                Result resultx3 = resultlist.peek();

                resultlist.add(resultx1);
                resultlist.add(resultx2);

                ArrayList<Integer> result41 = new ArrayList<Integer>();
                for (Integer in : resultx1.res) {
                    if (resultx2.res.contains(in) && resultx3.res.contains(in)) {
                        result41.add(in);
                    }
                }

                // Flags were cleared just before, so only the vertices common to the three
                // smallest sets start out deleted.
                for (Integer in : result41) {
                    deleted[in] = true;
                }

                // Packing follows the pre-deletion so that its P3s and counts exclude those
                // vertices.
                p3s = packing();
                ArrayList<Integer> result42 = cvd_branch(k);
                // The common vertices are added back to make result42 a full deletion set.
                result42.addAll(result41);

                resultlist.add(new Result(result42, this.findP3() == null));
            }

            ArrayList<VertexType> endres = new ArrayList<VertexType>();

            Result resultx = null;

            // Same selection as the quicker path, but the chosen vertices are only mapped to
            // vertex objects and returned.
            if (resultlist.size() > 0) {
                do {
                    resultx = resultlist.poll();
                } while (resultx.ok != true && resultlist.size() > 0);
                if (resultx.ok == true) {
                    for (Integer in : resultx.res) {
                        endres.add(toVT.get(in));
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

            return endres;
        }

    }

    /**
     * P3 checker
     * @param graph
     * @param <VertexType>
     * @param <EdgeType>
     * @return if the graph still contains a P3
     */
    public <VertexType, EdgeType> Boolean hasP3(GraphLibrary<VertexType, EdgeType> graph) {
        // Checks the library graph directly and honours its vertex and edge deletion marks; a path
        // u-v-w whose ends u and w have no edge between them makes it return true at once.
        for (VertexType u : graph.getVertices()) {
            if (graph.isVertexMarkedAsDeleted(u) == true) {
                continue;
            }
            for (VertexType v : graph.getNeighbors(u)) {
                if (graph.isVertexMarkedAsDeleted(v) == true || graph.isEdgeMarkedAsDeleted(graph.getEdge(u, v)) == true) {
                    continue;
                }
                // Vertices are compared by reference here, so this skips only a loop from u back
                // to itself.
                if (u != v) {
                    for (VertexType w : graph.getNeighbors(v)) {
                        if (graph.isVertexMarkedAsDeleted(w) == true || graph.isEdgeMarkedAsDeleted(graph.getEdge(v, w)) == true) {
                            continue;
                        }
                        // w must differ from both v and u, so walking back along the edge to u is
                        // not taken for a path.
                        if (v != w && w != u) {
                            if (!graph.edgeExists(u, w)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no vertex pair at distance two without a joining edge was found.
        return false;
    }

    /**
     * Quicker algorithm
     * @param graph
     * @param <VertexType>
     * @param <EdgeType>
     * @return the deleted vertices
     */
    public <VertexType, EdgeType> ArrayList<VertexType> quicker(GraphLibrary<VertexType, EdgeType> graph) {
        // Each call builds a fresh CVD, so no deletion state carries over between calls; this path
        // also marks the chosen vertices deleted in graph.
        CVD<VertexType, EdgeType> cvd = new CVD<VertexType, EdgeType>(graph);
        return cvd.convertToClusterGraphQuicker();
    }

    /**
     * Quickest algorithm
     * @param graph
     * @param <VertexType>
     * @param <EdgeType>
     * @return the deleted vertices
     */
    public <VertexType, EdgeType> ArrayList<VertexType> quickest(GraphLibrary<VertexType, EdgeType> graph) {
        // A single greedy pass on a fresh CVD; its chosen vertices are marked deleted in graph.
        CVD<VertexType, EdgeType> cvd = new CVD<VertexType, EdgeType>(graph);
        return cvd.convertToClusterGraphQuickest();
    }

    /**
     * Slow algorithm
     * @param graph
     * @param <VertexType>
     * @param <EdgeType>
     * @return the vertices to delete
     */
    public <VertexType, EdgeType> ArrayList<VertexType> slow(GraphLibrary<VertexType, EdgeType> graph) {
        // The slow path returns its chosen vertices without marking them in graph.
        CVD<VertexType, EdgeType> cvd = new CVD<VertexType, EdgeType>(graph);
        return cvd.convertToClusterGraph();
    }

}
