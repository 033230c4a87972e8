package com.cynorel.cynorel.trydane.database.entities;

import java.util.List;

/**
 * Generic class to deserialize json list
 *
 * @param <T> item type
 */
public class GList<T>
{
    /**
     * Web API object to list
     * Ex. {
     *     list: [
     *        {id: 1, name: 'item name'},
     *        {id: 2, name: 'item name'},
     *        ...
     *     ]
     *    }
     */
    public List<T> list;
}
