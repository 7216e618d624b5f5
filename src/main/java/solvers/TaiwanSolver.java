/*
 * Gets a 2-club from an external kclub program run from the working directory. Vertices are
 * numbered 0 to n-1 in iteration order, and the graph is written to graph.des as an "n m" line
 * followed by one "source target" line per edge. The program's output is scanned for a time line
 * and a line of club vertex numbers, which are mapped back to vertices. The file is deleted
 * afterwards and the parsed time is kept for getTime.
 */
package solvers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.Graph;

public class TaiwanSolver <V, E> extends Solver<V, E>{

    private Graph<V,E> g;
    /**
     * Value parsed from the program's "total time:" line; it stays 0 until a solve has read one.
     */
    float time;

    public TaiwanSolver(Graph<V, E> graph){
        super(graph, -1, null);
    }

    public float getTime() {
        return time;
    }

    @Override
    public Set<V> solve() throws UnsolvableException {
        String fileName = "graph.des";
        Set<V> twoClub = null;
        try {

            // The two maps are inverses, so the numbers read back from the program can be
            // translated to vertices.
            int i=0;
            HashMap<V,Integer> vertexToIntMap = new HashMap<>();
            HashMap<Integer,V> intToVertexMap = new HashMap<>();
            for (V v: getGraph().vertexSet()) {
                vertexToIntMap.put(v,i);
                intToVertexMap.put(i++,v);
            }
            writeGraph(fileName, vertexToIntMap);

            // The relative path means the program and graph.des are looked up in the current
            // working directory.
            String command = "./kclub "+fileName +" 2";
            Process process = Runtime.getRuntime().exec(command);
            Reader r = new InputStreamReader(process.getInputStream());
            BufferedReader in = new BufferedReader(r);
            String line;
            while ((line = in.readLine()) != null) {
                String timeKey = "total time:";
                String sClubKey = "2club";
                if (line.startsWith(timeKey)) {
                    // The text after the key, for example " 1.5" from "total time: 1.5", is
                    // accepted because Float.parseFloat trims surrounding whitespace.
                    String substring = line.substring(line.indexOf(timeKey) + timeKey.length());
                    time = Float.parseFloat(substring);
                }
                else if (line.startsWith(sClubKey)) {
                    twoClub = new HashSet<>();
                    // The +1 skips the one character after "2club", and trim removes the spaces
                    // around the list. The numbers must be separated by single spaces, since a
                    // double space yields an empty token that Integer.parseInt rejects. A later
                    // "2club" line replaces an earlier one.
                    String substring = line.substring(line.indexOf(sClubKey) + sClubKey.length()+1);
                    substring = substring.trim();
                    for (String s : substring.split(" ")) {
                        twoClub.add(intToVertexMap.get(Integer.parseInt(s)));
                    }
                }

            }
            in.close();
            (new File(fileName)).delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the output had no "2club" line or an IOException was caught.
        return twoClub;
    }

    private void writeGraph(String fileName, HashMap<V,Integer> vertexToIntMap) throws IOException {
        int n = getGraph().vertexSet().size();
        int m = getGraph().edgeSet().size();
        File f = new File(fileName);
        FileWriter writer = new FileWriter(f);
        writer.write(n+" "+m+"\n");
        for (E e: getGraph().edgeSet()) {
            // Each edge is written once, by its source and target numbers.
            writer.write(vertexToIntMap.get(getGraph().getEdgeSource(e))+" "+vertexToIntMap.get(getGraph().getEdgeTarget(e))+"\n");
        }
        writer.close();
    }

}
