/*
 * Contract for turning one result object into another.
 */
package unnamed;

public interface Transformer {
    Object transform(Object result);
}
