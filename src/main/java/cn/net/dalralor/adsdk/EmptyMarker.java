/*
 * Empty class with no fields or methods.
 */
package cn.net.dalralor.adsdk;

public class EmptyMarker {
}
