package com.cynorel.cynorel.trydane.database.entities;

/**
 * This class describes a class for custom data types.
 *
 * @param <X> is the generic type of a tuple.
 * @param <Y> is the generic type of a tuple.
 * @param <Z> is the generic type of a tuple.
 */
public class RepositoryTupleT <X,Y,Z> {

    // Class attributes
    public X x;
    public Y y;
    public Z z;

    /**
     * Constructor for a tuple with three elements.
     *
     * @param xNew is the first element.
     * @param yNew is the second element.
     * @param zNew is the third element.
     */
    public RepositoryTupleT(X xNew, Y yNew, Z zNew) {
        x = xNew;
        y = yNew;
        z = zNew;
    }
}
