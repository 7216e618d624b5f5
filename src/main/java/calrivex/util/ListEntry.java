/*
 * Declares an empty public class with no fields or methods.
 */
package calrivex.util;

public class ListEntry {
}
