/*
 * A Property whose value can also be replaced through setValue.
 */
package unnamed;

public interface MutableProperty extends Property {
    void setValue(Object obj);
}
