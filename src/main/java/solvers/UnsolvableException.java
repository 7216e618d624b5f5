/*
 * Checked exception the solvers throw when they cannot give an answer, such as ILPSolver failing
 * to reach an optimal or infeasible result.
 */
package solvers;

public class UnsolvableException extends Exception {
    public UnsolvableException() {
        super();
    }

    public UnsolvableException(String string) {
        super(string);
    }
}
