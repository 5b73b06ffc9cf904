// Stand-in for Baidu Map SDK's MapPoi (a point of interest on the map); the plain map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
