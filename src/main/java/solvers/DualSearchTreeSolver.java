/*
 * Searches for a 2-club of at least the size bound by splitting on conflicts in a
 * ConflictCachingGraph. solve first tries a cheap maximum-degree 2-club, then builds the branching
 * graph, reduces it with data reduction rules and starts the recursive branch. branch changes the
 * shared branchingGraph and required-vertex set; every failing path restores both, re-adding
 * removed vertices in reverse order and reversing rule changes through a ChangeLogger, while a
 * successful path leaves them as they are. The best vertex set found so far is kept in optSol.
 */
package solvers;

import benchmark.helpClasses.LogFileWriter;
import benchmark.helpClasses.StopWatch;

import graph.ConflictCachingGraph;
import graph.ConflictSet;
import graph.GraphAnalysis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.jgrapht.Graph;

import solvers.dataReduction.AdvancedRuleProvider;
import solvers.dataReduction.ChangeLogger;
import solvers.dataReduction.CommonNeighborsRequiredVertices;
import solvers.dataReduction.FastHighDegreeRule;
import solvers.dataReduction.HighDegreeRule;
import solvers.dataReduction.RemoveDegreeOneVertices;
import solvers.dataReduction.RuleInterface;
import solvers.dataReduction.SimpleRuleProvider;

public class DualSearchTreeSolver<V, E> extends Solver<V, E> {

	/**
	 * Runs the advanced rule set (required vertices from common neighbors, then the high-degree
	 * rule) until no rule changes anything.
	 */
	public static <V, E> boolean applyDataReductionRules(
			AdvancedRuleProvider<V, E> logger) throws UnsolvableException {
		Collection<RuleInterface<V, E>> rules = getAdvancedRules();
		return applyDataReductionRules(rules, logger);
	}

	/**
	 * Applies each rule in turn and repeats whole passes until a pass changes nothing, returning
	 * whether any pass changed something; an UnsolvableException from a rule leaves at once. With
	 * no rules, one empty pass runs and false is returned.
	 */
	public static <V, E> boolean applyDataReductionRules(
			Collection<RuleInterface<V, E>> rules, SimpleRuleProvider<V, E> logger)
			throws UnsolvableException {
		// Starts above zero only so the first pass runs; the count is reset at the top of each
		// pass.
		int somethingModified = 2;
		boolean totalRemovedSomething = false;

		while (somethingModified > 0) {
			somethingModified = 0;
			for (RuleInterface<V, E> rule : rules) {
				// Counts the rules that changed something in this pass; any nonzero count forces
				// another pass, since one rule's change can enable another.
				somethingModified +=
						rule.reduce(logger) ? 1 : 0;
			}
			totalRemovedSomething =
					totalRemovedSomething || (somethingModified > 0);
		}

		return totalRemovedSomething;
	}

	public static <V, E> boolean applyDataReductionRules(
			SimpleRuleProvider<V, E> logger) throws UnsolvableException {
		Collection<RuleInterface<V, E>> rules = getSimpleRules();
		return applyDataReductionRules(rules, logger);
	}

	/**
	 * Builds new rule instances on each call; the insertion order is the order in which the rules
	 * run within a pass.
	 */
	public static <V, E> Collection<RuleInterface<V, E>> getAdvancedRules() {
		Collection<RuleInterface<V, E>> rules =
				new Vector<RuleInterface<V, E>>();
		rules.add(new CommonNeighborsRequiredVertices<V, E>());
		rules.add(new HighDegreeRule<V, E>());
		return rules;
	}

	public static <V, E> Collection<RuleInterface<V, E>> getSimpleRules() {
		Collection<RuleInterface<V, E>> rules =
				new Vector<RuleInterface<V, E>>();
		rules.add(new RemoveDegreeOneVertices<V, E>());
		rules.add(new FastHighDegreeRule<V, E>());
		return rules;

	}

	/**
	 * Working graph that branch shrinks and restores; null until solve builds it.
	 */
	protected ConflictCachingGraph<V, E> branchingGraph;

	/**
	 * Number of branch calls that ended through cleanBranchBeforeReturn marked as a leaf.
	 */
	private int leaves = 0;

	/**
	 * Current recursion depth, used for verbose output; branch raises it on entry and
	 * cleanBranchBeforeReturn lowers it.
	 */
	private int level = 0;

	/**
	 * Best solution found so far; null if none reaches the bound.
	 */
	Set<V> optSol;


	/**
	 * When false, the first solution ends the search; when true, each solution raises the bound by
	 * one and the search goes on for a larger one.
	 */
	private final boolean solveToOptimal;

	public DualSearchTreeSolver(Graph<V, E> graph, int k) {
		this(graph, k, null);
	}

	public DualSearchTreeSolver(Graph<V, E> graph, int k,
			Collection<V> requiredVertex) {
		this(graph, k, requiredVertex, false);
	}

	public DualSearchTreeSolver(Graph<V, E> graph, int k,
			Collection<V> requiredVertex, boolean solveToOptimal) {
		super(graph, k, requiredVertex);
		this.solveToOptimal = solveToOptimal;
	}

	/**
	 * Branching function, performs branching, stores a found solution in
	 * optSol and returns true if the search can stop.
	 */
	private boolean branch() {
		level++;
		if (Solver.verbose && Solver.verboseLevel > 1) {
			int printEveryIthLevel = 5;
			// Prints the first five levels and every fifth level after that, indented deeper with
			// depth, e.g. level 10 gets 7 tabs.
			if (level % printEveryIthLevel == 0 || level <= printEveryIthLevel) {
				for (int i = 1; i <= (level / 5) + 5; i++)
					System.out.print("\t");
				System.out.println("lev:" + level + ", noVertices:"
						+ branchingGraph.vertexSet().size()
						+ ",noReqVertices:" + getRequiredVertices().size()
						+ ",twoClubMinSize:" + getTwoClubMinSizeParam());
				for (int i = 1; i <= (level / 5) + 6; i++)
					System.out.print("\t");
				System.out.println(branchingGraph.vertexSet());
			}
		}

		// Rule changes made at this node are later undone through reverseAllChanges in
		// cleanBranchBeforeReturn.
		ChangeLogger<V, E> logger = new ChangeLogger<V, E>(this);

		try {
			applyDataReductionRules(logger);
		} catch (UnsolvableException e) {
			cleanBranchBeforeReturn(logger, true);
			return false;
		}
		// Fewer vertices than the bound cannot hold a large enough solution, so this node is
		// pruned as a leaf.
		if (branchingGraph.vertexSet().size() < getTwoClubMinSizeParam()) {
			cleanBranchBeforeReturn(logger, true);
			return false;
		}

		// A null conflict means the remaining vertices are taken as a solution.
		ConflictSet<V> conflict = branchingGraph.getLargeConflict();

		if (conflict == null) {
			// Copied because branchingGraph keeps changing after this point in optimal mode.
			optSol = new HashSet<V>(branchingGraph.vertexSet());
			if (!solveToOptimal) {
				return true;
			} else {
				// want to have a better solution
				setTwoClubMinSizeParam(optSol.size() + 1);
				cleanBranchBeforeReturn(logger, true);
				return false;
			}
		} else if (branchingGraph.vertexSet().size() == getTwoClubMinSizeParam()) {
			cleanBranchBeforeReturn(logger, true);
			return false;
		}

		// A required vertex may not be deleted, so for it only the split that keeps v runs.
		if (!getRequiredVertices().contains(conflict.getV())) {
			// split conflict -> try with removing the conflicting vertex v

			DirtyAddVertex<V> d = branchingGraph.removeDirtyVertex(conflict
					.getV());
			// On success the removal is not undone, so the graph is left in the state that
			// produced the solution.
			if (branch()) {
				return true;
			}
			// Re-adding the record restores v before the other split is tried.
			branchingGraph.addVertex(d);
		}

		// split conflict -> keep v as required and remove all vertices in
		// conflict with it

		if (branchingGraph.vertexSet().size() - conflict.size() >= getTwoClubMinSizeParam()) {
			// Reached only if deleting all conflict vertices still leaves at least the bound, e.g.
			// 10 vertices, conflict size 3 and bound 7 passes since 10 - 3 = 7.
			getRequiredVertices().add(conflict.getV());

			ArrayList<DirtyAddVertex<V>> con =
					new ArrayList<DirtyAddVertex<V>>(conflict.size());
			// Removal records are kept in order so they can be re-added in reverse.
			for (V v : conflict) {
				con.add(branchingGraph.removeDirtyVertex(v));
			}

			// Deleting the conflict vertices may remove a required vertex; then this split fails
			// without recursing, thanks to the short-circuit.
			if (reqVerticesStillContained() && branch()) {
				return true;
			}

			// Reverse removal order restores each record onto the graph state it was taken from.
			for (int i = con.size() - 1; i >= 0; i--) {
				branchingGraph.addVertex(con.get(i));
			}

			// Undoes the earlier add to the required set, after the graph is restored.
			getRequiredVertices().remove(conflict.getV());
		}

		// Both splits failed; this node is not counted as a leaf, but its rule changes are still
		// undone.
		cleanBranchBeforeReturn(logger, false);
		return false;
	}

	/**
	 * Common exit step for failing returns: moves one level up, counts a leaf when asked, and
	 * reverses the logged rule changes; a null logger skips the undo.
	 */
	private void cleanBranchBeforeReturn(ChangeLogger<V, E> ruleRemovedVertices,
			boolean isLeave) {
		level--;
		if (isLeave) {
			leaves++;
		}
		if (ruleRemovedVertices != null) {
			ruleRemovedVertices.reverseAllChanges();
		}
	}

	public ConflictCachingGraph<V, E> getBranchingGraph() {
		return branchingGraph;
	}


	/**
	 * Returns how many leaves the computed search tree contains
	 */
	public int getNoLeaves() {
		return leaves;
	}

	/**
	 * Returns true if all vertices of the requiredVertices set are still
	 * contained in the graph
	 */
	private boolean reqVerticesStillContained() {
		// Stops at the first required vertex missing from branchingGraph; an empty required set
		// gives true.
		for (V req : getRequiredVertices()) {
			if (!branchingGraph.containsVertex(req)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Set<V> solve() {
		StopWatch watch = new StopWatch();
		watch.start();

		if (verbose) {
			try {
				System.out.print("ST:\t");
				GraphAnalysis.analyseGraph(new LogFileWriter(), getGraph(),
						false);
				System.out.print("\tk:\t" + getTwoClubMinSizeParam());
				System.out.print("\treq:"
						+ Arrays.toString(getRequiredVertices().toArray()));
				System.out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// A graph smaller than the bound cannot hold a solution, so null is returned before any
		// work.
		if (getGraph().vertexSet().size() < getTwoClubMinSizeParam()) {
			return null;
		}

		Set<V> maxDegree2Club =
				GraphAnalysis.getMaxDegreeTwoClub(getGraph()).getS2();

		// The cheap set is returned at once if large enough, or in optimal mode stored with the
		// bound raised past it.
		if (maxDegree2Club.size() >= getTwoClubMinSizeParam()) {
			if (!solveToOptimal) {
				return maxDegree2Club;
			} else {
				optSol = maxDegree2Club;
				setTwoClubMinSizeParam(optSol.size() + 1);
			}

		}

		branchingGraph = new ConflictCachingGraph<V, E>(this.getGraph(),
				getGraph().vertexSet());

		try {
			// These initial rule changes are never reversed and stay for the whole search; an
			// unsolvable result returns optSol, which is null unless the cheap set was stored.
			applyDataReductionRules(new ChangeLogger<V, E>(this));
		} catch (UnsolvableException e) {
			return optSol;
		}

		if (branchingGraph.vertexSet().size() < getTwoClubMinSizeParam()) {
			return optSol;
		}

		// branch's result is ignored; the answer is whatever it left in optSol.
		branch();
		if (verbose) {
			watch.stopp_Print("\t branching:\t", System.out);
			System.out.print("\t #leaves:\t" + leaves);
		}

		return optSol;
	}

}
