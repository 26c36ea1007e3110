/*
 * Checked exception whose message names what could not be read, and where.
 */
package unnamed;

/**
 * The calculator expression cannot be evaluated.
 */
public class EvaluationException extends Exception {
    public EvaluationException(String message) {
        super(message);
    }
}
