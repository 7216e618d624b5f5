package solvers.dataReduction;

import solvers.UnsolvableException;

/**
 * Interface for all rules to prevent using the solver within a rule.
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public interface RuleInterface<V, E> {

    /**
     * Applies the rule using the given rule provider.
     *
     * @return true if something was changed
     * @throws UnsolvableException if the current subgraph cannot lead to a
     * solution
     */
    public boolean reduce(SimpleRuleProvider<V, E> logger) throws UnsolvableException;
}
