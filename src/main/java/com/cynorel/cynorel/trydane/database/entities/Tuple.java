package com.cynorel.cynorel.trydane.database.entities;

/**
 * A three-element tuple; the same as RepositoryTupleT under the name the screens use.
 */
public class Tuple <X,Y,Z> extends RepositoryTupleT<X,Y,Z> {

    public Tuple(X xNew, Y yNew, Z zNew) {
        super(xNew, yNew, zNew);
    }
}
