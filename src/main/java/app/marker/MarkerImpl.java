/*
 * Empty class that implements Marker and adds no state or behaviour.
 */
package app.marker;

public class MarkerImpl implements Marker {
}
