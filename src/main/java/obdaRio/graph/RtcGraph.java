package obdaRio.graph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Simple undirected graph of the robust 2-club (RTC) code: int vertex ids with a name each, read
 * from the project's graph files or made by random generators, and written back as files.
 */
public class RtcGraph {

	/** Input type of ".dimacs" files: one edge "u<TAB>v" per line, "#" lines are comments. */
	public static final int DIMACS = 0;
	/** Input type of ".graph" files (METIS): header "n m", then the 1-based neighbours of each vertex. */
	public static final int METIS = 1;
	/** Input type of ".clq" files (DIMACS clique format): "c" comments, "p edge n m", "e u v". */
	public static final int CLQ = 2;
	/** Input type of ".edges" files: "u v" per line (separated by blanks or commas), "%"/"#" comments. */
	public static final int EDGES = 3;

	private static final Random RANDOM = new Random();

	/**
	 * LinkedHashMap keeps insertion order, so getVertices(), BitGraph indices and the numbering in
	 * writeToFile follow the order of addVertex.
	 */
	private final Map<Integer, Set<Integer>> neighbors = new LinkedHashMap<>();
	private final Map<Integer, String> names = new HashMap<>();
	private int edgeCount;

	private RtcGraph() {
	}

	/**
	 * Reads the graph file at path in the given input type (see guessInputType); an I/O error is
	 * rethrown unchecked.
	 */
	public RtcGraph(String path, int inputType) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			Map<String, Integer> ids = new HashMap<>();
			String line;
			int metisVertex = 0;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (inputType == METIS) {
					if (metisVertex == 0) {
						int n = Integer.parseInt(line.split("\\s+")[0]);
						for (int i = 1; i <= n; i++) {
							addVertex("v" + i);
						}
					} else if (!line.isEmpty()) {
						for (String token : line.split("\\s+")) {
							// The header made vertices 0..n-1 in order, so a 1-based token minus 1
							// is the id. Each edge is listed at both ends, and addEdge ignores the
							// repeat.
							addEdge(metisVertex - 1, Integer.parseInt(token) - 1);
						}
					}
					metisVertex++;
				} else if (inputType == CLQ) {
					String[] t = line.split("\\s+");
					if (t[0].equals("p")) {
						// t[2] is n in "p edge n m". Vertices "1".."n" are created first, so
						// isolated vertices exist and ids follow the file numbering.
						for (int i = 1; i <= Integer.parseInt(t[2]); i++) {
							vertex(ids, Integer.toString(i));
						}
					} else if (t[0].equals("e")) {
						addEdge(vertex(ids, t[1]), vertex(ids, t[2]));
					}
				} else if (!line.isEmpty() && !line.startsWith("#") && !line.startsWith("%")) {
					// EDGES splits on blanks or commas, so "3,7" gives tokens 3 and 7. Lines with
					// fewer than two tokens are skipped, and tokens after the second are ignored.
					String[] t = line.split(inputType == EDGES ? "[\\s,]+" : "\\s+");
					if (t.length >= 2) {
						addEdge(vertex(ids, t[0]), vertex(ids, t[1]));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Input type by file extension: .graph METIS, .clq CLQ, .edges EDGES, anything else DIMACS (0). */
	public static int guessInputType(String fileName) {
		if (fileName.endsWith(".graph")) {
			return METIS;
		} else if (fileName.endsWith(".clq")) {
			return CLQ;
		} else if (fileName.endsWith(".edges")) {
			return EDGES;
		}
		return DIMACS;
	}

	private int vertex(Map<String, Integer> ids, String name) {
		Integer id = ids.get(name);
		if (id == null) {
			id = addVertex(name);
			ids.put(name, id);
		}
		return id;
	}

	private int addVertex(String name) {
		// Ids stay dense 0..n-1 because addVertex is called only while building, before any
		// removal.
		int id = neighbors.size();
		neighbors.put(id, new HashSet<>());
		names.put(id, name);
		return id;
	}

	/** Adds the edge {v, w}; loops and repeated edges are ignored. */
	private void addEdge(int v, int w) {
		// Set.add is false for a repeated edge, so edgeCount counts each edge once.
		if (v != w && neighbors.get(v).add(w)) {
			neighbors.get(w).add(v);
			edgeCount++;
		}
	}

	/**
	 * Random graph of Gendreau et al.: each vertex gets p(v) uniform in [densityA, densityB), and
	 * each pair {v, w} is an edge with probability (p(v) + p(w)) / 2.
	 */
	public static RtcGraph Gendreau(int n, double densityA, double densityB) {
		RtcGraph g = generated(n);
		double[] p = new double[n];
		for (int i = 0; i < n; i++) {
			p[i] = densityA + RANDOM.nextDouble() * (densityB - densityA);
		}
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				// For example, p = 0.2 and p = 0.6 give an edge probability of 0.4.
				if (RANDOM.nextDouble() < (p[i] + p[j]) / 2) {
					g.addEdge(i, j);
				}
			}
		}
		return g;
	}

	/** Erdős–Rényi graph G(n, p): each pair is an edge with probability p, independently. */
	public static RtcGraph ErdosRenyi(int n, double p) {
		// With densityA = densityB every p(v) is p, so each pair gets (p + p) / 2 = p.
		return Gendreau(n, p, p);
	}

	/**
	 * Random (nearly) d-regular graph by the pairing model: d half-edges per vertex are paired at
	 * random, and loops and repeated pairs are dropped, so every degree is at most d and most are d.
	 */
	public static RtcGraph RandomRoughlyRegular(int n, int d) {
		RtcGraph g = generated(n);
		List<Integer> halfEdges = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < d; j++) {
				halfEdges.add(i);
			}
		}
		Collections.shuffle(halfEdges, RANDOM);
		// If n * d is odd, the last half-edge stays unpaired.
		for (int i = 0; i + 1 < halfEdges.size(); i += 2) {
			g.addEdge(halfEdges.get(i), halfEdges.get(i + 1));
		}
		return g;
	}

	/**
	 * Barabási–Albert preferential attachment: seeds vertices joined as a cycle (or a clique),
	 * then each new vertex is joined to d distinct earlier vertices (all if fewer), each picked
	 * with probability proportional to its degree (uniformly while no edge exists).
	 */
	public static RtcGraph BarabasiAlbert(int n, int d, int seeds, boolean cycle) {
		RtcGraph g = generated(n);
		for (int i = 0; i < seeds; i++) {
			if (cycle) {
				// With seeds = 1 this gives the loop 0-0, which addEdge ignores. With seeds = 2
				// the edge 0-1 is added twice and kept once.
				g.addEdge(i, (i + 1) % seeds);
			} else {
				for (int j = i + 1; j < seeds; j++) {
					g.addEdge(i, j);
				}
			}
		}
		// Every edge puts both ends in here, so a uniform pick is a pick by degree.
		List<Integer> endpoints = new ArrayList<>();
		for (int v = 0; v < seeds; v++) {
			for (int i = 0; i < g.degree(v); i++) {
				endpoints.add(v);
			}
		}
		for (int v = seeds; v < n; v++) {
			Set<Integer> targets = new HashSet<>();
			// At most v distinct earlier vertices exist, hence min(d, v): asking for more would
			// never end.
			while (targets.size() < Math.min(d, v)) {
				targets.add(endpoints.isEmpty() ? RANDOM.nextInt(v) : endpoints.get(RANDOM.nextInt(endpoints.size())));
			}
			for (int w : targets) {
				g.addEdge(v, w);
				endpoints.add(v);
				endpoints.add(w);
			}
		}
		return g;
	}

	/** n isolated vertices with ids 0..n-1 named "v0".."v(n-1)". */
	private static RtcGraph generated(int n) {
		RtcGraph g = new RtcGraph();
		for (int i = 0; i < n; i++) {
			g.addVertex("v" + i);
		}
		return g;
	}

	/** The vertex ids (a read-only view). */
	public Set<Integer> getVertices() {
		// A view, not a copy: removeVertex shows through it.
		return Collections.unmodifiableSet(neighbors.keySet());
	}

	/** The neighbours of v (a read-only view). */
	public Set<Integer> getNeighbors(int v) {
		return Collections.unmodifiableSet(neighbors.get(v));
	}

	public int degree(int v) {
		return neighbors.get(v).size();
	}

	public int getEdgeCount() {
		return edgeCount;
	}

	/** Number of vertices. */
	public int size() {
		return neighbors.size();
	}

	public boolean adjacent(int v, int w) {
		return neighbors.get(v).contains(w);
	}

	/** The common neighbours of v and w, as a new set. */
	public HashSet<Integer> getCommonNeighbors(int v, int w) {
		HashSet<Integer> common = new HashSet<>(neighbors.get(v));
		common.retainAll(neighbors.get(w));
		return common;
	}

	public String getVertexName(int v) {
		return names.get(v);
	}

	/** Removes v and its edges. */
	public void removeVertex(int v) {
		// Each removed edge lowers edgeCount once, since v's own set is dropped together with it.
		for (int w : neighbors.remove(v)) {
			neighbors.get(w).remove(v);
			edgeCount--;
		}
		names.remove(v);
	}

	/** A deep copy with the same ids and names. */
	public RtcGraph getClone() {
		RtcGraph g = new RtcGraph();
		for (Map.Entry<Integer, Set<Integer>> e : neighbors.entrySet()) {
			g.neighbors.put(e.getKey(), new HashSet<>(e.getValue()));
		}
		g.names.putAll(names);
		g.edgeCount = edgeCount;
		return g;
	}

	/**
	 * Writes dir/name.dimacs (dir is created if missing): the header lines as "#" comments, then
	 * one edge per line as "name1<TAB>name2", the format GraphAnalysis.getDimacsGraphFromFile
	 * reads. Isolated vertices are not written.
	 */
	public void writeToFile(String dir, String name, String[] headerLines) {
		writeToFile(dir, name + ".dimacs", headerLines, 0);
	}

	/**
	 * Writes dir/name (dir is created if missing). Mode 0: as writeToFile(dir, name, header)
	 * without adding the extension. Mode 1, the input layout of Chang et al.'s kclub program (see
	 * solvers.TaiwanSolver): the header lines as given, then one edge per line as "u v" with the
	 * vertices numbered 0..n-1 in the order of getVertices(). An I/O error is rethrown unchecked.
	 */
	public void writeToFile(String dir, String name, String[] headerLines, int mode) {
		new File(dir).mkdirs();
		Map<Integer, Integer> number = new HashMap<>();
		for (int v : neighbors.keySet()) {
			number.put(v, number.size());
		}
		try (Writer w = new FileWriter(new File(dir, name))) {
			if (headerLines != null) {
				for (String header : headerLines) {
					// Mode 0 marks headers with "# " so that readers skip them as comments; mode 1
					// writes them exactly as given.
					w.write((mode == 0 ? "# " : "") + header + "\n");
				}
			}
			for (int v : neighbors.keySet()) {
				for (int u : neighbors.get(v)) {
					// Each edge is written once, from the end with the lower number.
					if (number.get(v) < number.get(u)) {
						w.write(mode == 0 ? names.get(v) + "\t" + names.get(u) + "\n" : number.get(v) + " " + number.get(u) + "\n");
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
