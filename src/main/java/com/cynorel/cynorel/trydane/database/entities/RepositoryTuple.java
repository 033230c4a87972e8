package com.cynorel.cynorel.trydane.database.entities;

/**
 * This class describes a class for custom data types.
 *
 * @param <X> is the generic type of a tuple.
 * @param <Y> is the generic type of a tuple.
 */
public class RepositoryTuple <X,Y> {

    // Class attributes
    public X x;
    public Y y;

    /**
     * Constructor for a tuple with two elements.
     *
     * @param xNew is the first element.
     * @param yNew is the second element.
     */
    public RepositoryTuple(X xNew, Y yNew) {
        // Both elements are stored as given, and either may be null.
        x = xNew;
        y = yNew;
    }
}
