package com.ellaza.mapdal;

/**
 * Result type of the native engine; the app only passes it around.
 */
public class DistanceStringInfo {
}
