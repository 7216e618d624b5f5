/*
 * Holds integer distances between n elements in the same triangular layout, where row i stores
 * pair (i,j) with j>i at column j-(i+1), and checks triples for the ultrametric property. Every
 * single-pair write goes through set(int,int,int), which records the old and new value and
 * notifies Observable listeners with a DistanceFunctionChange. Because of that, increase, the bulk
 * set and the sub-matrix constructor all fire notifications. createInstanceFromFile and
 * writeToFile share a one-row-per-line comma format with one header line. visualizeUltrametric
 * turns the matrix into a Graphviz graph by merging clusters at rising thresholds.
 */
package distanceFunction;

import distanceFunction.random.RandomDistanceFunctions;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

public class SymmetricDiscreteDistanceFunction extends Observable{

	/**
	 * Describes one pair update sent to observers: i and j name the pair, b is the value before
	 * and a the value after. A rise from 2 to 3 counts as positive, and rewriting the same value
	 * counts as neutral.
	 */
	public class DistanceFunctionChange{
		public DistanceFunctionChange(int i, int j, int b, int a) {
			super();
			this.i = i;
			this.j = j;
			this.b = b;
			this.a = a;
		}
		public int i,j;
		public int b,a;
		public boolean isNegative(){
			if(a < b){
				return true;
			}
			return false;
		}
		public boolean isNeutral(){
			if(a==b){
				return true;
			}
			return false;
		}
		public boolean isPositive(){
			if(a > b){
				return true;
			}
			return false;
		}

		public String toString() {
			return "DistanceFunctionChange{" +
					"i=" + i +
					", j=" + j +
					", b=" + b +
					", a=" + a +
					'}';
		}
	}

	public static final String sep= ",";
	
	/**
	 * Adds two functions cell by cell into a new one and changes neither input; the shape follows
	 * s1, so s2 needs at least as many elements.
	 */
	public static SymmetricDiscreteDistanceFunction add(
			SymmetricDiscreteDistanceFunction s1, SymmetricDiscreteDistanceFunction s2) {

		
		final int[][] d1 = s1.distance;
		final int[][] d2 = s2.distance;
		
		{
			int count = -1;
			int[][] d3 = new int[d1.length][];
			for(int[] a1 : d1){
				count++;
				int count2 = 0;
				d3[count] = new int[d1[count].length];
				for(int v : a1){
				
					d3[count][count2] =  d1[count][count2] + d2[count][count2];
					count2++;
				}
			}
			return new SymmetricDiscreteDistanceFunction(d3);
		}
	}

	public static int[][] copyArray(int[][] arr){
		int[][] distance = new int[arr.length][];
		for(int i = 0 ; i < arr.length;i++){
				distance[i] = arr[i].clone();
		}
		return distance;
	}	
	/**
	 * Creates a SymmetricDiscreteDistanceFunction by reading in a csv file it
	 * must look like the following.
	 * 
	 * first line is ignored /header..
	 * 
	 * 0,1,2,3 0,1,1,3 0,1,2,3
	 */
	public static SymmetricDiscreteDistanceFunction createInstanceFromFile(String filePath) throws IOException {
		// getLineNumber counts the lines already read, so the check below skips exactly the first
		// line as a header. Blank lines are skipped, and every other line becomes one row, which
		// gives one more element than there are rows.
		LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
		Vector<int[]> results = new Vector<int[]>();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				if (reader.getLineNumber() > 1 && line.length() != 0) {
					String[] arrS = line.split(",");
					int[] arr = new int[arrS.length];
					for (int i = 0; i < arrS.length; i++) {
						arr[i] = Integer.parseInt(arrS[i]);
					}
					results.add(arr);
				}
			}
		} finally {
			reader.close();
		}
		return new SymmetricDiscreteDistanceFunction(results.toArray(new int[0][0]));
	}
	public static int hashSumDist(SymmetricDiscreteDistanceFunction dist) {
		return Arrays.deepHashCode(dist.distance);
	}
	/**
	 * Sums d-1 over all unordered pairs, so a function whose distances are all 1 sums to 0.
	 */
	public static int sumDist(SymmetricDiscreteDistanceFunction dist) {
		int sum =0;
		for (int i = 0; i < dist.getNoOfElements(); ++i) {
			for (int j = i + 1; j < dist.getNoOfElements(); ++j) {
				sum += (dist.get(i, j) - 1);
			}
		}
		return sum;
	}

	/**
	 * Writes an undirected DOT graph in which leaves are named by element index. Each pass gives
	 * every cluster a new node n0, n1, ... with an edge to each member it absorbed.
	 */
	public static void visualizeUltrametric(String filePath, SymmetricDiscreteDistanceFunction distanceFunction1) throws IOException {
		//first create clusters using the single linkage approach
		class Cluster{
			public Cluster(String clusterName,int index){
				this.name = clusterName;
				this.index = index;
			}
			int index;
			protected String name;
		}
		Vector<Cluster> clusters = new Vector<Cluster>();
		for (int i = 0; i < distanceFunction1.getNoOfElements(); ++i) {
			Cluster clu =new Cluster(String.valueOf(i),i);
			clusters.add(clu);
		}
		
		FileWriter writer = new FileWriter(new File(filePath));
		writer.write("graph G {\n");
		writer.write("ranksep = 2\n");
		// Each pass merges clusters whose representatives are at most the current distance apart,
		// starting at 1 and rising by one per pass. The loop only ends once all clusters merge, so
		// a matrix with, for example, no pair at distance 1 still progresses as single-member
		// super clusters.
		int distance = 1;
		int count = 0;
		while (clusters.size() > 1) {		
			Vector<Cluster>newClusters = new Vector<Cluster>();
			while (!clusters.isEmpty()) {
				class SuperCluster extends Cluster{
					public SuperCluster(String name,Cluster clu){
						super(name,clu.index);
						this.clusters.add(clu);
					}
					private final Vector<Cluster> clusters = new Vector<Cluster>();
					public void add(Cluster nextCluster) {
						clusters.add(nextCluster);
						
					}
					
					public void writeToFile(FileWriter writer, int distance)
							throws IOException {
						for (Cluster i : clusters) {
							writer.write(name
									+ " -- "
									+ i.name
									+ "\n");
						}
					}
				}			
				// The new super cluster takes the index of its first member and compares every
				// other cluster through that single representative index, not through all of its
				// members.
				SuperCluster cluster = new SuperCluster("n"+(count++),clusters.remove(0));
				Iterator<Cluster> iter = clusters.iterator();
				while (iter.hasNext()) {
					Cluster nextCluster = iter.next();
					if( distanceFunction1.get(cluster.index, nextCluster.index) <= distance){
						cluster.add(nextCluster);
						iter.remove();
					}
				}
				cluster.writeToFile(writer, distance);
				writer.flush();
				newClusters.add(cluster);			
			}
			clusters = newClusters;
			distance++;
		}
		writer.write("}");
		writer.close();
	}

	private final int[][] distance;

	/**
	 * Largest stored distance, computed once in the array constructor starting from 0; later calls
	 * to set do not update it.
	 */
	private final int maxVal;

	private final int noElements;

	/**
	 * One deletion flag per element, written through deleteData and setDeleteStatus; get, set and
	 * the ultrametric checks do not read it.
	 */
	private final boolean[] isDeletedData;

	public SymmetricDiscreteDistanceFunction(int n) {
		this(n, 0, -1);
	}

	public SymmetricDiscreteDistanceFunction(int n, int maxDistValue,int variation) {
		this(RandomDistanceFunctions.getRandomDistanceFunction(n, maxDistValue, variation,5));
	}




	/**
	 * Builds the sub-matrix for the listed nodes, renumbered by their position in nodes, so pair
	 * (i,j) takes dist's value for (nodes[i],nodes[j]). Every generated starting value is
	 * overwritten, and each write notifies observers.
	 */
	public SymmetricDiscreteDistanceFunction(int[] nodes,	
			SymmetricDiscreteDistanceFunction dist) {
		this(nodes.length, 0, -1);
		for (int i = 0; i < nodes.length; i++) {
			for (int j = i + 1; j < nodes.length; j++) {
				set(i, j, dist.get(nodes[i], nodes[j]));
			}
		}
	}

	/**
	 * creates directly from an array of integers
	 */
	public SymmetricDiscreteDistanceFunction(final int[][] arr) {
		// Keeps arr itself rather than a copy, so later writes through set are visible to whoever
		// holds arr; the copying constructor passes copyArray's result here.
		distance = arr;
		isDeletedData = new boolean[distance.length + 1];
		Arrays.fill(isDeletedData, false);
		noElements = distance.length + 1;

		int mv = 0;
		for (int i = 0; i < getNoOfElements(); ++i) {
			for (int j = i + 1; j < getNoOfElements(); ++j) {
				if (get(i, j) > mv) {
					mv = get(i, j);
				}
			}
		}
		this.maxVal = mv;
	}

	public SymmetricDiscreteDistanceFunction(SymmetricDiscreteDistanceFunction function) {
		this(copyArray(function.distance));
	}

	protected void changeOccured(int i, int j, int b, int a) {
		setChanged();
		notifyObservers(new DistanceFunctionChange(i, j, b, a));
	}

	public void deleteData(int index) {
		setDeleteStatus(index, true);
	}

	@Override
	public boolean equals(Object obj) {
		// Equality looks only at the stored distances; deletion flags play no part.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SymmetricDiscreteDistanceFunction other = (SymmetricDiscreteDistanceFunction) obj;
		if (!Arrays.deepEquals(distance, other.distance))
			return false;
		return true;
	}

	public int get(int i, int j) {
		if (j < i) {
			return distance[j][i - (j + 1)];
		}
		return distance[i][j - (i + 1)];
	}

	/**
	 * Sums absolute differences over all pairs i<j, which is an L1 distance; dis must have at
	 * least this many elements.
	 */
	public int getDistance(SymmetricDiscreteDistanceFunction dis){
		int dist = 0;
		for (int i = 0; i < getNoOfElements(); ++i) {
			for (int j = i + 1; j < getNoOfElements(); ++j) {
				dist +=Math.abs(get(i, j) - dis.get(i, j));
			}
		}
		return dist;		
	}
	public int getMaxValue() {
		return maxVal;
	}

	public int getNoOfElements() {
		return noElements;
	}

	@Override
	public int hashCode() {
		// Weights each pair's distance by its position, so equal matrices give equal hashes. For
		// example, distance 2 on pair (0,1) adds 31*2*31*32 = 61504.
		final int PRIME = 31;
		int hash = 0;
		for (int i = 0; i < getNoOfElements(); ++i) {
			for (int j = i + 1; j < getNoOfElements(); ++j) {
				hash += PRIME * get(i, j) * (i + PRIME) * (j + PRIME);
			}
		}
		return hash;
	}

	/**
	 * Adds k to the pair through set, so the change is reported to observers.
	 */
	public void increase(int i, int j, int k) {
		set(i, j, get(i, j) + k);
	}
	
	// returns the ordered pair with the strictly largest distance followed by the remaining index, or null
	public int[] isConflict(int i, int j, int l) {
		// For d(0,1)=3, d(0,2)=1 and d(1,2)=1 the result is {0,1,2}. If the two largest of the
		// three distances tie, as in 3,3,1, there is no strict maximum, and null marks the triple
		// as ultrametric.
		int d_i_j = get(i, j);
		int d_i_l = get(i, l);
		int d_j_l = get(j, l);
		if (d_i_j > d_i_l && d_i_j > d_j_l) {
			return new int[]{Math.min(i, j),Math.max(i,j),l};
		}
		if (d_i_l > d_i_j && d_i_l > d_j_l) {
			return new int[]{Math.min(i, l),Math.max(i,l),j};
		}
		if (d_j_l > d_i_j && d_j_l > d_i_l) {
			return new int[]{Math.min(j, l),Math.max(j,l),i};
		}
		return null;
	}

	public boolean isConflict(int[] indices) {
		// On a conflict the caller's array is overwritten with the ordered pair followed by the
		// third index; otherwise it is left unchanged.
		int[] arr = isConflict(indices[0], indices[1], indices[2]);
		if (arr != null) {
			indices[0] = arr[0];
			indices[1] = arr[1];
			indices[2] = arr[2];
			return true;
		}
		return false;
	}

	public boolean isDeletedData(int i) {
		return isDeletedData[i];
	}

	public boolean isUltrametric() {
		// Checks every triple i<j<t, so the cost grows with the cube of the element count; the
		// first triple with a strict maximum ends the search.
		for (int i = 0; i < getNoOfElements(); ++i) {
			for (int j = i + 1; j < getNoOfElements(); ++j) {
				for (int t = j + 1; t < getNoOfElements(); ++t) {
					if (isConflict(i, j, t) != null) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public boolean isUltrametric(Vector<Integer> indices) {
		for (int i = 0; i < indices.size(); ++i) {
			for (int j = i + 1; j < indices.size(); ++j) {
				for (int k = j + 1; k < indices.size(); ++k) {
					if (isConflict(indices.get(i),indices.get(j),indices.get(k)) != null) {
						return false;
					}
				}
			}
		}
		return true;		
	}

	public void set(int i, int j, int k) {
		// Reads the value before and after the write so observers get both, even when the new
		// value equals the old one.
		int before = get(i, j);
		if (j < i) {
			distance[j][i - (j + 1)] = k;
		} else {
			distance[i][j - (i + 1)] = k;
		}
		int after = get(i, j); 
		changeOccured(i, j, before, after);

	}

	public void set(SymmetricDiscreteDistanceFunction lpDistFunction) {
		// Copies every pair from a function of equal size, and each pair fires its own
		// notification.
		if (lpDistFunction.getNoOfElements() != this.getNoOfElements()) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < getNoOfElements(); i++) {
			for (int j = i + 1; j < getNoOfElements(); j++) {
				set(i, j, lpDistFunction.get(i, j));
			}
		}
	}

	public void setDeleteStatus(int index, boolean del) {
		isDeletedData[index] = del;
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		// Prints a header of column numbers, then indents row i by i extra tabs so the entry for
		// pair (i,j) falls under column j.
		for (int i = 0; i <= distance.length; i++) {
			s.append(i + "\t");
		}
		s.append('\n');
		for (int i = 0; i <= distance.length; i++) {
			s.append("_______");
		}
		s.append('\n');
		for (int i = 0; i < distance.length; i++) {
			int[] arr = distance[i];
			s.append(i + "|\t");
			for (int t = 0; t < i; t++)
				s.append("\t");
			for (int j = 0; j < arr.length; j++) {
				if (j == 0) {
					s.append("{");
				}
				s.append(arr[j]);
				if (j < arr.length - 1) {
					s.append(",");
					s.append("\t");
				} else {
					s.append("},");
				}
			}
			s.append('\n');
		}
		s.append('\n');
		return s.toString();
	}

	public void writeToFile(String filePath, String additionalHeader) throws IOException {
		writeToFile(filePath,null,additionalHeader);
	}

	public void writeToFile(String filePath, String[] par, String additionalHeader) throws IOException {
		FileWriter writer = new FileWriter(new File(filePath));
		String commentPrefix = "# ";
		// The n= header, the additional header and any parameters all land on the first line,
		// which createInstanceFromFile skips when reading.
		writer.write(commentPrefix + "n=" +  getNoOfElements());
		if(additionalHeader != null) {
			writer.write(commentPrefix + additionalHeader);
		}
		if (par != null) {

			// Parameters come as name,value pairs, and a trailing name without a value is left
			// out.
			for (int i = 0; i < par.length; i += 2) {
				if (i + 1 < par.length) {
					writer.write("\t");	
					writer.write(par[i] + "=" + par[i + 1]);
				}
			}
		}
		// Each row starts with a newline, so the file ends without one and reads back through
		// createInstanceFromFile as the same rows.
		for (int[] element : distance) {
			writer.write("\n");
			for (int j = 0; j < element.length; j++) {
				if (j != 0) {
					writer.write(",");
				}
				writer.write(String.valueOf(element[j]));
			}
		}
		writer.close();
	}
}
