/*
 * Declares the listener class, which has no fields or methods.
 */
package cake;

public class listener {
}
