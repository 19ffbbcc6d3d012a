/*
 * Holds two serializable values in final public fields. The static of factory infers both type
 * arguments from its arguments, so callers need not repeat them.
 */
package javase.common.util;

import java.io.Serializable;

public class Pair<F extends Serializable, S extends Serializable> implements Serializable {
    public final F first;
    public final S second;
 
    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
    
    public static <X extends Serializable, Y extends Serializable> Pair<X, Y> of(X x, Y y) {
    	return new Pair<X, Y>(x, y);
    }
}
