/*
 * Abstract holder of an int count and a value; increment adds one by reading the count and then
 * writing it back.
 */
package unnamed;

public abstract class IntCounter
{
    public static void increment(final IntCounter intCounter) {
        intCounter.setCount(intCounter.getCount() + 1);
    }
    
    public abstract Object getValue();
    
    public abstract void setCount(final int count);
    
    public abstract int getCount();
}
