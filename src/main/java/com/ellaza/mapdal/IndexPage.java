/*
 * Declares an empty public class with no fields or methods.
 */
package com.ellaza.mapdal;

public class IndexPage {
}
