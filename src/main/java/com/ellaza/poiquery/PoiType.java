package com.ellaza.poiquery;

/**
 * Result type of the native engine (PoiTypeManager.getObjectById); the app only passes it around.
 */
public class PoiType {
}
