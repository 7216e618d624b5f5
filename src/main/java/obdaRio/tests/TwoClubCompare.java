package obdaRio.tests;

import graph.GraphAnalysis;

import calrivex.graphs.defaulttypes.StdVertex;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Set;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

import obdaRio.algorithms.ObdaRioAlgorithm;
import obdaRio.graph.RtcGraph;

import solvers.DualSearchTreeSolver;
import solvers.TuringKernelSolver;
import solvers.UnsolvableException;

/**
 * Class {@code TwoClubCompare} generates suitable random graphs or performs
 * tests on all graphs from a given directory using the {@code
 * ObdaRioAlgorithm} algorithm and the exact algorithm from the
 * {@code solvers} library ("Hartung implementation") for computing the
 * maximum 2-club, and reports average time and size results.
 */
public class TwoClubCompare {
    /** Format for timing functions. */
    private static final DecimalFormat tf = new DecimalFormat("0.000");

    public static void main(String[] args) throws IOException, UnsolvableException {
        // Fixed experiment: 100 Gendreau graphs of 20 vertices, both density parameters 0.15, with
        // kernelization off.
        GendreauCompare(100, 20, .15, .15,false);
    }

    /**
     * Generate and test on {@code n} Gendreau graphs with {@code size} vertices
     * and given density parameters.
     * @param n number of instances
     * @param size number of vertices per instance graph
     * @param densityA  part of the density parameter
     * @param densityB  part of the density parameter
     * @param useKernelization  whether to activate induced modular
     *                          decomposition kernelization
     * @throws IOException if I/O errors occur
     */
    public static void GendreauCompare(int n, int size, double densityA,
                                        double densityB, boolean useKernelization)
            throws IOException, UnsolvableException {
        long edgesTotal = 0, maxDegreeTotal = 0;
        for (int i = 1; i <= n; i++) {
            RtcGraph g = RtcGraph.Gendreau(size, densityA, densityB);
            edgesTotal += g.getEdgeCount();
            int maxDegree = 0;
            for ( int v : g.getVertices() )
                if (g.degree(v)>maxDegree)
                    maxDegree = g.degree(v);
            maxDegreeTotal += maxDegree;
            // The testruns/Test<i>.dimacs files are read again by both solvers in runOnTestGraphs,
            // so the name must stay in step.
            g.writeToFile("testruns","Test"+i,null);
        }
        System.out.println("Running comparison on "+n+
                " Gendreau graphs with "+size+" vertices and density"
                + " parameters "+densityA+" - "+densityB+"\n");
        runOnTestGraphs(n, edgesTotal, maxDegreeTotal, useKernelization, null);
    }

    /**
     * Generate and test on {@code n} Barabasi-Albert graphs with {@code size}
     * vertices.
     * @param n number of instances
     * @param size number of vertices per instance graph
     * @param d  degree
     * @param seeds  amount of vertices to seed the graph with
     * @param cycle  whether seeding is done with a cycle or a clique
     * @param useKernelization  whether to activate induced modular
     *                          decomposition kernelization
     * @throws IOException if I/O errors occur
     */
    public static void BarabasiAlbertCompare(int n, int size, int d, int seeds,
                                              boolean cycle, boolean useKernelization)
            throws IOException, UnsolvableException {
        long edgesTotal = 0, maxDegreeTotal = 0;
        for (int i = 1; i <= n; i++) {
            RtcGraph g = RtcGraph.BarabasiAlbert(size,d,seeds,cycle);
            edgesTotal += g.getEdgeCount();
            int maxDegree = 0;
            for ( int v : g.getVertices() )
                if (g.degree(v)>maxDegree)
                    maxDegree = g.degree(v);
            maxDegreeTotal += maxDegree;
            g.writeToFile("testruns","Test"+i,null);
        }
        System.out.println("Running comparison on "+n+
                " Barabasi-Albert graphs with "+size+" vertices seeded from a"
                + " size "+seeds+(cycle?" cycle":" clique")+
                " with degree "+d+"\n");
        runOnTestGraphs(n, edgesTotal, maxDegreeTotal, useKernelization, null);
    }

    /**
     * Generate and test on {@code n} d-regular graphs with {@code size}
     * vertices.
     * @param n number of instances
     * @param size number of vertices per instance graph
     * @param d  degree
     * @param useKernelization  whether to activate induced modular
     *                          decomposition kernelization
     * @throws IOException if I/O errors occur
     */
    public static void RandomRoughlyRegularCompare(int n, int size, int d, boolean useKernelization)
            throws IOException, UnsolvableException {
        long edgesTotal = 0, maxDegreeTotal = 0;
        for (int i = 1; i <= n; i++) {
            RtcGraph g = RtcGraph.RandomRoughlyRegular(size,d);
            edgesTotal += g.getEdgeCount();
            int maxDegree = 0;
            for ( int v : g.getVertices() )
                if (g.degree(v)>maxDegree)
                    maxDegree = g.degree(v);
            maxDegreeTotal += maxDegree;
            g.writeToFile("testruns","Test"+i,null);
        }
        System.out.println("Running comparison on "+n+
                " random (nearly) regular graphs with "+size+" vertices and"
                + " degree "+d+"\n");
        runOnTestGraphs(n, edgesTotal, maxDegreeTotal, useKernelization, null);
    }

    /**
     * Compares both solvers on every .dimacs and .graph file in the directory; other extensions
     * are ignored, unlike TestAlgorithm.run.
     */
    public static void compare(String directory)
            throws IOException, UnsolvableException {
        File dir = new File(directory);
        // listFiles returns null for a missing or unreadable directory.
        File[] listOfFiles = dir.listFiles();
        if (listOfFiles == null)
            throw new IOException("Cannot read the directory " + directory);
        File[] graphFiles = new File[listOfFiles.length];
        int cFiles = 0;
        long edgesTotal = 0, maxDegreeTotal = 0;
        int nBig = 0;
        for ( File f : listOfFiles )
            if ( f.toString().endsWith(".dimacs") ||
                    f.toString().endsWith(".graph") ) {
                int m = RtcGraph.guessInputType(f.toString());
                System.out.println("Loading "+f.toString()+".");
                RtcGraph g = new RtcGraph(f.toString(), m);
                int maxDeg = 0;
                int size = g.size();
                if ( size>nBig )
                    nBig = size;
                for (int v : g.getVertices())
                    if ( g.degree(v)>maxDeg )
                        maxDeg = g.degree(v);
                maxDegreeTotal += maxDeg;
                edgesTotal += g.getEdgeCount();
                // Only matching files are stored, so the first cFiles entries line up with the
                // statistics gathered above.
                graphFiles[cFiles++] = f;
            }
        // Kernelization is switched on automatically only when some graph has more than 1000
        // vertices; for example, a largest graph of 1000 vertices keeps it off.
        boolean useKernelization = nBig>1000;
        System.out.println("Running comparison on "+cFiles
                           +" graphs from "+dir.toString()
                           +" directory.");
        System.out.println("Kernelization is "
                           +(useKernelization ? "ACTIVATED.\n" : "NOT ACTIVATED.\n"));

        runOnTestGraphs(cFiles, edgesTotal, maxDegreeTotal, useKernelization, graphFiles);
    }

    /**
     * Solves each instance with ObdaRioAlgorithm and with the Hartung solvers, stops the
     * whole process if the sizes differ, and prints time and size statistics.
     */
    private static void runOnTestGraphs(int n, long edgesTotal, long maxDegreeTotal,
                                         boolean useKernelization, File[] graphFiles)
            throws IOException, UnsolvableException {
        long totalTimeRTC = 0,      // total time (in ms) of all RTC instances
                minTimeRTC = -1,    // minimum time (in ms) of any RTC instance
                maxTimeRTC = 0,     // maximum time (in ms) of any RTC instance
                totalTimeHar = 0,   // total time (in ms) of all Hartung instances
                minTimeHar = -1,    // minimum time (in ms) of any Hartung instance
                maxTimeHar = 0;     // maximum time (in ms) of any Hartung instance
        double minFactor = -1,      // minimum time difference factor (RTC vs. Hartung)
                maxFactor = 0;      // maximum time difference factor (RTC vs. Hartung)
        long totalBranches = 0,     // total number of recursive branches (RTC)
                totalRecursiveSteps = 0; // total number of recursive steps (Hartung)
        double minRecursionFactor = -1,        // minimum recursion difference factor (RTC vs. Hartung)
                maxRecursionFactor = 0,        // maximum recursion difference factor (RTC vs. Hartung)
                minTPRfactor = -1,    // minimum time per recursion step difference factor (RTC vs. Hartung)
                maxTPRfactor = 0;     // maximum time per recursion step difference factor (RTC vs. Hartung)
        long clubSizeTotal = 0;     // sum of found 2-club sizes
        int harFaster = 0,          // count of times the Hartung sol. was found faster
                RTCfaster = 0;              // count of times the RTC solution was found faster
        int n1, m1, n2, m2;

        for (int graphNo = 1; graphNo <= n; graphNo++) {

            /* ------ SOLVE USING THE ROBUST TWO_CLUB ALGORITHM IMPLEMENTATION ------ */

            RtcGraph g;
            if ( graphFiles == null ) {
                g = new RtcGraph("testruns/Test"+graphNo+".dimacs",RtcGraph.DIMACS);
                System.out.println("\n----- Solving instance "+graphNo+" using ObdaRio implementation -----");
            } else {
                int m = RtcGraph.guessInputType(graphFiles[graphNo-1].toString());
                g = new RtcGraph(graphFiles[graphNo-1].toString(), m);
                System.out.println("\n----- Solving instance "+
                        graphFiles[graphNo-1].getName()+" using ObdaRio implementation -----");
            }
            // The clone is taken before the run because g is passed to ObdaRioAlgorithm, and
            // g2 is used for the vertex and edge counts printed on a mismatch.
            RtcGraph g2 = g.getClone();

            // Passing 1, 1 as the passive-vertex arguments makes this a plain 2-club search
            // comparable to the Hartung maximum 2-club. Its results are read from static fields
            // right after the call.
            ObdaRioAlgorithm.run(g, "", 1, 1, 0, 1, 1, false,
                    null, !useKernelization, 0, -1, true);
            long RTCtime = ObdaRioAlgorithm.solveTime;
            int RTCsize = ObdaRioAlgorithm.solutionSize;
            totalBranches += ObdaRioAlgorithm.neededBranches;

            /* ------ SOLVE USING THE HARTUNG IMPLEMENTATION ------ */

            SimpleGraph<StdVertex, DefaultEdge> sg;
            if ( graphFiles == null ) {
                // The Hartung solvers need their own JGraphT copy read from the same file, since
                // they cannot use the RtcGraph.
                sg = GraphAnalysis.getDimacsGraphFromFile("testruns/Test" + graphNo + ".dimacs");
                System.out.println("\n----- Solving instance "+graphNo+" using Hartung implementation -----");
            } else {
                // Any non-.dimacs file here is a .graph file, because compare only keeps those two
                // extensions, so it is read as METIS.
                boolean dimacs = graphFiles[graphNo-1].getName().endsWith(".dimacs");
                if ( dimacs )
                    sg = GraphAnalysis.getDimacsGraphFromFile(graphFiles[graphNo-1].toString());
                else
                    sg = GraphAnalysis.getJGraphTGraphFromMetisFile(graphFiles[graphNo-1].toString());
                System.out.println("\n----- Solving instance "+
                        graphFiles[graphNo-1].getName()+" using Hartung implementation -----");
            }

            int harSize;
            long harTime;
            // The solver choice follows the same flag that disables RTC kernelization, so both
            // sides run either with or without kernelization.
            if ( !useKernelization ) {
                DualSearchTreeSolver<StdVertex, DefaultEdge> solDual = new DualSearchTreeSolver<>(sg, -1, null, true);
                long timeStamp = System.currentTimeMillis();
                Set<StdVertex> dualTwoClub = solDual.solve();
                // Wall-clock time is measured around solve() only, so construction and loading are
                // excluded; this may differ from how ObdaRioAlgorithm measures solveTime.
                harTime = System.currentTimeMillis() - timeStamp;
                harSize = dualTwoClub.size();
                System.out.println("Solution size: "+harSize+
                        "     Time required: "+tf.format(harTime/1000.0));
                System.out.println();
            } else {
                TuringKernelSolver<StdVertex, DefaultEdge> solTuring =
                        new TuringKernelSolver<>(sg, -1, true, null, false);
                long timeStamp = System.currentTimeMillis();
                Set<StdVertex> turingTwoClub = solTuring.solve(0);
                harTime = System.currentTimeMillis() - timeStamp;
                harSize = turingTwoClub.size();
                System.out.println("Solution size: "+harSize+
                        "     Time required: "+tf.format(harTime/1000.0)+
                        "     # of kernels: "+solTuring.numberTuringKernels);
            }

            // check if solutions match
            if(harSize != RTCsize){
                System.out.println("WARNING: Hartung algorithm and RTC algorithm report different solution sizes!");
                System.out.println("Hartung: "+harSize+"\t\tRTC: "+RTCsize);
                n1 = g2.getVertices().size(); m1 = g2.getEdgeCount();
                n2 = sg.vertexSet().size(); m2 = sg.edgeSet().size();
                System.out.println("n1: "+n1+"\t\tm1: "+m1);
                System.out.println("n2: "+n2+"\t\tm2: "+m2);
                System.exit(0);
            }

            clubSizeTotal += RTCsize;

            totalTimeRTC += RTCtime;
            totalTimeHar += harTime;
            if ( minTimeRTC == -1 ||
                    RTCtime<minTimeRTC )
                minTimeRTC = RTCtime;
            if ( RTCtime>maxTimeRTC )
                maxTimeRTC = RTCtime;
            if ( minTimeHar == -1 ||
                    harTime<minTimeHar )
                minTimeHar = harTime;
            if ( harTime>maxTimeHar )
                maxTimeHar = harTime;
            // A tie counts as RTC faster.
            if ( harTime<RTCtime )
                harFaster++;
            else
                RTCfaster++;
            // The clock counts whole milliseconds, so a Hartung time of 0 counts as 1 ms; else the
            // factor would be Infinity or NaN.
            double timeFactor = (RTCtime/1.0)/Math.max(harTime, 1);
            if ( minFactor == -1 ||
                    timeFactor<minFactor )
                minFactor = timeFactor;
            if ( timeFactor>maxFactor )
                maxFactor = timeFactor;
        }
        double RTCavgTime = totalTimeRTC/1000.0/n;
        double HarAvgTime = totalTimeHar/1000.0/n;

        System.out.println("\n----- OVERALL TEST STATISTICS -----");
        System.out.println("RTC implementation average time: " + tf.format(RTCavgTime) + " seconds");
        System.out.println("Hartung implementation average time: " + tf.format(HarAvgTime) + " seconds");
        System.out.println("RTC implementation time span: " +
                tf.format(minTimeRTC/1000.0) + " to " +
                tf.format(maxTimeRTC/1000.0) + " seconds");
        System.out.println("Hartung implementation time span: " +
                tf.format(minTimeHar/1000.0) + " to " +
                tf.format(maxTimeHar/1000.0) + " seconds");
        System.out.println("Times RTC implementation was faster: "+RTCfaster);
        System.out.println("Times Hartung implementation was faster: "+harFaster);
        System.out.println("Time factor range for RTC vs. Hartung: " +
                tf.format(minFactor) + " - " + tf.format(maxFactor));
        System.out.println("Average branches for RTC implementation: " +
                totalBranches/Math.max(n, 1));
        if ( !useKernelization ) {
            System.out.println("Average recursive steps for Hartung implementation: " +
                    totalRecursiveSteps/Math.max(n, 1));
            System.out.println("Recursion factor range for RTC vs. Hartung: " +
                    tf.format(minRecursionFactor) + " - " + tf.format(maxRecursionFactor));
            System.out.println("Time per recursive operation factor range for RTC vs. Hartung: " +
                    tf.format(minTPRfactor) + " - " + tf.format(maxTPRfactor));
        }
        System.out.println("Avg. edges: "+
                tf.format(edgesTotal/1.0/n)+
                "   Avg. max degree: "+
                tf.format(maxDegreeTotal/1.0/n)+
                "   Avg. 2-club size: "+
                tf.format(clubSizeTotal/1.0/n));
    }
}
