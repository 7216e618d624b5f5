package obdaRio.tests;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import obdaRio.algorithms.CliqueAlgorithm;
import obdaRio.algorithms.ObdaRioAlgorithm;
import obdaRio.graph.RtcGraph;

/**
 * Class {@code TestAlgorithm} generates suitable random graphs or performs
 * tests on all graphs from a given directory using the {@code
 * ObdaRioAlgorithm} algorithm and reports average time and size results.
 */
public class TestAlgorithm
{
    /** Format for timing functions. */
    private static final DecimalFormat tf = new DecimalFormat("0.000");
    
    public static void main(String[] args) throws IOException {
        // Fixed experiment: 100 roughly regular graphs of 70 vertices and degree 24, with 4
        // passive vertices allowed per vertex and kernelization off.
        runOnRandomRegular(100, 70, 24, 4, false);
    }
    
    /**
     * Generate and test on {@code n} Gendreau graphs with {@code size} vertices
     * and given density parameters.
     * @param n number of instances
     * @param size number of vertices per instance graph
     * @param densityA  part of the density parameter
     * @param densityB  part of the density parameter
     * @param t  number of allowed passive vertices per vertex
     * @param useKernelization  whether to activate induced modular
     *                          decomposition kernelization
     * @throws IOException if I/O errors occur
     */
    public static void runOnGendreau(int n, int size, double densityA, 
            double densityB, int t, boolean useKernelization) 
            throws IOException
    {
        long edgesTotal = 0, maxDegreeTotal = 0;
        for (int i = 1; i <= n; i++) {
            RtcGraph g = RtcGraph.Gendreau(size, densityA, densityB);
            edgesTotal += g.getEdgeCount();
            int maxDegree = 0;
            for ( int v : g.getVertices() )
                if (g.degree(v)>maxDegree)
                    maxDegree = g.degree(v);
            maxDegreeTotal += maxDegree;
            // Each instance is saved as testruns/Test1..Test<n> so runOnTestGraphs can reload it
            // by index; files left over from an earlier run with a larger n are overwritten only
            // up to n.
            g.writeToFile("testruns","Test"+i,null);
        }
        System.out.println("Running algorithm on "+n+
                            " Gendreau graphs with "+size+" vertices and density"
                            + " parameters "+densityA+" - "+densityB+"\n");
        // Passing null for graphFiles makes runOnTestGraphs read the generated testruns files
        // instead of a directory listing.
        runOnTestGraphs(n, edgesTotal, maxDegreeTotal, t, useKernelization, null);
    }
    
    /**
     * Generate and test on {@code n} d-regular graphs with {@code size} 
     * vertices.
     * @param n number of instances
     * @param size number of vertices per instance graph
     * @param d  degree
     * @param t  number of allowed passive vertices per vertex
     * @param useKernelization  whether to activate induced modular
     *                          decomposition kernelization
     * @throws IOException if I/O errors occur
     */
    public static void runOnRandomRegular(int n, int size, int d, int t, 
            boolean useKernelization) throws IOException
    {
        long edgesTotal = 0, maxDegreeTotal = 0;
        for (int i = 1; i <= n; i++) {
            RtcGraph g = RtcGraph.RandomRoughlyRegular(size,d);
            edgesTotal += g.getEdgeCount();
            int maxDegree = 0;
            for ( int v : g.getVertices() )
                if (g.degree(v)>maxDegree)
                    maxDegree = g.degree(v);
            maxDegreeTotal += maxDegree;
            // The file name must match the "testruns/Test"+i+".dimacs" path that runOnTestGraphs
            // loads when graphFiles is null.
            g.writeToFile("testruns","Test"+i,null);
        }
        System.out.println("Running algorithm on "+n+
                            " random regular graphs with "+size+" vertices and"
                           + " degree "+d+"\n");
        runOnTestGraphs(n, edgesTotal, maxDegreeTotal, t, useKernelization, null);
    }
    
    /**
     * Run algorithm on all graphs from a directory.
     * @param directory the directory containing the graph files to test on
     * @throws IOException if I/O errors occur
     */
    public static void run(String directory, int t, boolean useKernelization) 
            throws IOException
    {
        long edgesTotal = 0, maxDegreeTotal = 0;
            
        File dir = new File(directory);
        // listFiles returns null if the path is not a readable directory, which would fail on the
        // next line.
        File[] listOfFiles = dir.listFiles();
        // Sized for every entry; only the first cFiles slots are filled, and runOnTestGraphs reads
        // exactly cFiles of them, so the trailing nulls are never touched.
        File[] graphFiles = new File[listOfFiles.length];
        int cFiles = 0;
        for ( File f : listOfFiles ) {
            // Only these extensions are loaded; every other file in the directory is skipped and
            // not counted.
            if ( f.toString().endsWith(".dimacs") || 
                 f.toString().endsWith(".graph") || 
                 f.toString().endsWith(".edges") ||
                 f.toString().endsWith(".clq") ) {
                // The file is stored before parsing, so graphFiles[k] and the k-th graph counted
                // in the totals refer to the same file.
                graphFiles[cFiles++] = f;
                
                // compute average properties
                RtcGraph g = new RtcGraph(
                        f.toString(), 
                        RtcGraph.guessInputType(f.toString()));
                edgesTotal += g.getEdgeCount();
                int maxDeg = 0;
                for ( int v : g.getVertices() )
                    if (g.degree(v)>maxDeg)
                        maxDeg = g.degree(v);
                maxDegreeTotal += maxDeg;
            }
        }
        
        System.out.println("Running algorithm on "+cFiles+
                                " graphs from " +
                                     dir.toString()+" directory.");
        System.out.println("Kernelization is " + 
                (useKernelization ? "ACTIVATED.\n" : "NOT ACTIVATED.\n"));
        runOnTestGraphs(cFiles, edgesTotal, maxDegreeTotal, t, useKernelization, 
                graphFiles);
    }
    
    /**
     * Loads each of the n instances in turn, finds a maximum clique and a robust 2-club on
     * separate clones, and prints averages and ranges; n of zero gives NaN averages and min values
     * of -1.
     */
    private static void runOnTestGraphs(int n, long edgesTotal, long maxDegreeTotal, 
            int t, boolean useKernelization, File[] graphFiles) 
            throws IOException
    {
        long timeSum = 0;
        long branchesSum = 0;
        long opsSum = 0; // for neededOps
        long clubSizeSum = 0, properClubSizeSum = 0;
        long clubCounts = 0;
        // A minimum of -1 means "not yet set"; the first instance always replaces it, and min
        // stays -1 only when n is zero.
        long timeMin = -1, timeMax = 0;
        int opsMin = -1, opsMax = 0;
        long cliqueSizeSum = 0;        
        int branchesMin = -1, branchesMax = 0;
        int minProperClubSize = -1, maxProperClubSize = 0;
        
        for (int file = 1; file <= n; file++) {
            RtcGraph g;
            if ( graphFiles == null ) {
                // Generated instances are read back from the testruns directory in input mode 0.
                g = new RtcGraph("testruns/Test"+file+".dimacs",RtcGraph.DIMACS);
                System.out.println("\n----- Loading instance "+file+" -----");
            } else {
                int m = RtcGraph.guessInputType(graphFiles[file-1].toString());
                g = new RtcGraph(graphFiles[file-1].toString(), m);
                System.out.println("\n----- Loading instance "+
                        graphFiles[file-1].getName()+" -----");
            }
            // determine maximum clique
            RtcGraph copy = g.getClone();
            int cliqueLargest = CliqueAlgorithm.run(copy, -1, true).size();
            cliqueSizeSum += cliqueLargest;
            System.out.println("Size of largest clique: "+cliqueLargest);
            
            RtcGraph gcopy = g.getClone();
            // Both passive-vertex arguments are set to t. The final results are read from static
            // fields of ObdaRioAlgorithm, so they must be used before the next run
            // overwrites them.
            ObdaRioAlgorithm.run(gcopy, "", t, t, 0, 3, 0, false,
                    null, !useKernelization, 0, -1, true);
            branchesSum += ObdaRioAlgorithm.neededBranches;
            if ( branchesMin == -1 || 
                    ObdaRioAlgorithm.neededBranches<branchesMin )
                branchesMin = ObdaRioAlgorithm.neededBranches;
            if ( ObdaRioAlgorithm.neededBranches>branchesMax )
                branchesMax = ObdaRioAlgorithm.neededBranches;
            
            // A solution size of 0 is taken to mean no proper robust 2-club was found; only
            // nonzero sizes count toward the proper averages and ranges.
            if ( ObdaRioAlgorithm.solutionSize != 0 ) {
                // maximum robust 2-club found, compute average size
                clubSizeSum += ObdaRioAlgorithm.solutionSize;
                properClubSizeSum += ObdaRioAlgorithm.solutionSize;
                clubCounts++;
                if ( minProperClubSize == -1 || 
                        ObdaRioAlgorithm.solutionSize < minProperClubSize )
                    minProperClubSize = ObdaRioAlgorithm.solutionSize;
                if ( ObdaRioAlgorithm.solutionSize > maxProperClubSize )
                    maxProperClubSize = ObdaRioAlgorithm.solutionSize;
            } else {
                // no robust 2-club found, assume maximum clique as 2-club
                clubSizeSum += cliqueLargest;
            }
            
            timeSum += ObdaRioAlgorithm.solveTime;
            if ( timeMin == -1 || 
                    ObdaRioAlgorithm.solveTime<timeMin ) 
                timeMin = ObdaRioAlgorithm.solveTime;
            if ( ObdaRioAlgorithm.solveTime>timeMax )
                timeMax = ObdaRioAlgorithm.solveTime;
            
            opsSum += ObdaRioAlgorithm.neededOps; // for neededOps
            if ( opsMin == -1 || 
                    ObdaRioAlgorithm.neededOps<opsMin )
                opsMin = ObdaRioAlgorithm.neededOps;
            if ( ObdaRioAlgorithm.neededOps>opsMax )
                opsMax = ObdaRioAlgorithm.neededOps;
        }
        System.out.println("\n----- OVERALL TEST STATISTICS -----");
        System.out.println("Avg. running time per instance: "+
                tf.format(timeSum/1000.0/n));
        System.out.println("Range of running time: "+
                tf.format(timeMin/1000.0)+" - "+
                tf.format(timeMax/1000.0));
        System.out.println("Avg. branches per instance: "+
                tf.format(branchesSum/1.0/n));
        System.out.println("Range of # of branches: "+branchesMin+" - "+
                branchesMax);
        System.out.println("Avg. operations per instance: "+
                tf.format(opsSum/1.0/n));
        System.out.println("Range of # of operations: "+
                opsMin+" - "+opsMax);
        System.out.println("Amount of solutions which are not cliques: "+
                clubCounts);
        System.out.println("Avg. 2,"+t+"-club size: "+
                tf.format(clubSizeSum/1.0/n));
        System.out.println("Avg. proper 2,"+t+"-club size: "+
                tf.format(properClubSizeSum/1.0/clubCounts));
        System.out.println("Range of sizes of proper 2,"+t+"-clubs: "+
                minProperClubSize+" - "+maxProperClubSize);
        System.out.println("Avg. edges: "+
                tf.format(edgesTotal/1.0/n)+
                "   Avg. max degree: "+
                tf.format(maxDegreeTotal/1.0/n)+
                "    Avg. max clique size: "+
                tf.format(cliqueSizeSum/1.0/n));
    }
}
