/*
 * Holds a single private static boolean, finalLanguage, and nothing else.
 */
package com.cynorel.cynorel.trydane.database.respository;

public class UtilRepository {

    private static boolean finalLanguage;
}
