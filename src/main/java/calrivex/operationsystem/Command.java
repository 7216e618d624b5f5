package calrivex.operationsystem;

/**
 * An operation that works on the MainControl, not on the current graph.
 */
public abstract class Command extends Operation {
}
