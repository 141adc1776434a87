/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package temporary;

public class NSError {
}
