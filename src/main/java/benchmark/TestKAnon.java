/*
 * Loads each graph file in two co-author citation folders, prints its name and statistics, then
 * deletes vertices until every degree still present is held by at least k vertices. Vertices are
 * grouped into one DegreeBlocks per degree inside a BinaryHeap ordered by block size, and every
 * size change is reported to the heap with valueChanged. Each deletion moves the deleted vertex's
 * neighbours one block down. The count and share of deleted vertices are printed, and the result
 * is checked with GraphAnalysis.
 */
package benchmark;

import benchmark.helpClasses.LogFileWriter;

import dataStructures.BinaryHeap;
import dataStructures.Store;

import graph.GraphAnalysis;
import graph.VertexMaskedSubgraph;

import imp.DIMACS_GraphImporter;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import org.jgrapht.UndirectedGraph;

public class TestKAnon {

	/**
	 * Pairs a degree (S1) with the vertices that currently have it (S2); equals and hashCode use
	 * only the degree, so a probe such as new DegreeBlocks(d, null) matches the block for degree
	 * d.
	 */
	static class DegreeBlocks extends Store<Integer,Set> implements Comparable<DegreeBlocks>
	{
		public DegreeBlocks(int degree, HashSet vertices) {
			super(degree, vertices);
		}

		@Override
		public int hashCode() {
			return getS1();
		}

		@Override
		public boolean equals(Object obj) {
			if(obj instanceof DegreeBlocks)
			{
				if(hashCode() == obj.hashCode())
					return true;
				return false;
			}
			return super.equals(obj);
		}
		
		/**
		 * Orders by vertex count, then puts the higher degree first: blocks of degree 3 and 5 with
		 * two vertices each give 0, then 5 - 3 = 2, so the degree-5 block sorts first.
		 */
		@Override
		public int compareTo(DegreeBlocks o) 
		{
			int i = getS2().size() - o.getS2().size();
			if(i == 0)
				return o.getS1() - getS1();
			return i;
		}
	}
	
	public static void main(String[] args) {
		
		String[] fileFolders = new String[]{
		"./graphs/CoAuthorCitationGraphs/",
		"./graphs/CoAuthorCitationGraphs/threshold/",
		};
		for(String fileFolder: fileFolders)
		{
			File folder = new File(fileFolder);
			String[] fileNames = folder.list();
			Arrays.sort(fileNames, String.CASE_INSENSITIVE_ORDER);
			for (String file : fileNames) {
				UndirectedGraph graph;
				if (file.endsWith(".clq") || file.endsWith(".graph")
						|| file.endsWith(".dimacs") || file.endsWith("karls")
						|| file.endsWith(".txt")|| file.endsWith(".wce")) {
					try {
						if (file.endsWith(".graph"))
							graph = GraphAnalysis
									.getJGraphTGraphFromMetisFile(fileFolder
											+ file);
						else if (file.endsWith(".karls"))
							graph = GraphAnalysis
									.getEmailGraphKarlsruhe(fileFolder + file);
						else if(file.endsWith(".txt") || file.endsWith(".wce"))	
							graph = GraphAnalysis.readEdgeGraph(fileFolder + file);
						else if (file.endsWith(".clq"))
							graph = DIMACS_GraphImporter.readDIMACS(fileFolder +file);
						else
							graph = GraphAnalysis
									.getDimacsGraphFromFile(fileFolder + file);
						
					} catch (Exception e) {
						e.printStackTrace();
						// A load failure skips the remaining files of this folder, not only this
						// file.
						break;
					}
					System.out.print(file + "\t");
					try {
						GraphAnalysis.analyseGraph(new LogFileWriter(), graph, false);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					for(int k = 5; k <=5;k+=2)
					{
						if(k > 20)
							k += 8;
						// Deletions happen on this masked view, so graph keeps its full vertex set
						// and the size difference below counts the removed vertices.
						VertexMaskedSubgraph g = new VertexMaskedSubgraph(graph, graph.vertexSet());
						int iterations = 0;
						{
							// group the vertices into blocks of equal degree
							TreeMap<Integer, DegreeBlocks> map = new TreeMap<Integer, DegreeBlocks>();
							for (Object v : g.vertexSet()) {
								if(!map.containsKey(g.getDegreeOf(v)))
									map.put(g.getDegreeOf(v), new DegreeBlocks(g.getDegreeOf(v),new HashSet()));
								map.get(g.getDegreeOf(v)).getS2().add(v);
							}
							BinaryHeap<DegreeBlocks> heap = new BinaryHeap(map.values());
							DegreeBlocks peekBlock;
							// remove vertices of the smallest block until every degree block holds at least k vertices
							while((peekBlock=heap.peek()).getS2().size() < k)
							{
								// Empty blocks are polled away; if a neighbour later drops to that
								// degree, the containElement check below adds a fresh block.
								if(peekBlock.getS2().size() == 0)
								{
									heap.poll();
									continue;
								}
								Object v = peekBlock.getS2().iterator().next();
								// Read before removal, since afterwards v is no longer in g.
								Set neig = g.getNeighborsOf(v);
								g.removeVertex(v);
								peekBlock.getS2().remove(v);
								heap.valueChanged(peekBlock);

								// each neighbour loses one degree and moves to the next lower block
								for(Object n: neig)
								{
									// With v gone the neighbour's degree is one lower, so it
									// leaves block neighDegree+1 for block neighDegree; a
									// neighbour that had degree 4 moves from block 4 to block 3.
									int neighDegree = g.getDegreeOf(n);
									DegreeBlocks neighBlocks = heap.get(new DegreeBlocks(neighDegree+1, null));
									if(!neighBlocks.getS2().remove(n))
										throw new IllegalAccessError();
									heap.valueChanged(neighBlocks);
									if(!heap.containElement(new DegreeBlocks(neighDegree, null)))
										heap.add(new DegreeBlocks(neighDegree, new HashSet()));
									DegreeBlocks newNeighBlock = heap.get(new DegreeBlocks(neighDegree, null));
									newNeighBlock.getS2().add(n);
									heap.valueChanged(newNeighBlock);
								}
								
								iterations++;
							}
						}
						// With 1000 vertices and 37 removed, this prints 37 and 3.70%.
						int removed = graph.vertexSet().size() - g.vertexSet().size();
						DecimalFormat df = new DecimalFormat(",##0.00");
						System.out.println("\t k:\t" + k + "\t removed:\t" + removed + 
								"("+ df.format((100*(double)removed/ graph.vertexSet().size())) +"%)");
						if(GraphAnalysis.getAllNonKAnonymousVertices(g, k).size() > 0)
							throw new IllegalAccessError();
					}
				}
			}
		}
	}

	private static void checkHeap(VertexMaskedSubgraph g,
			BinaryHeap<DegreeBlocks> heap) {
		System.out.println("check");
		int no = 0;
		for(DegreeBlocks d: heap)
		{
			System.out.println("degree:" + d.getS1() + " no:" +d.getS2().size());
			no+=d.getS2().size();
			for(Object v: d.getS2())
				if(g.getDegreeOf(v) != d.getS1())
					throw new IllegalAccessError();
		}
		if(no != g.vertexSet().size())
			throw new IllegalAccessError();
	}

}
