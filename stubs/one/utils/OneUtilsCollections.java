// Stand-in: a predicate.
package one.utils;

public class OneUtilsCollections {

    public interface Predicate<T> {

        boolean testElement(final T element);

    }

}
