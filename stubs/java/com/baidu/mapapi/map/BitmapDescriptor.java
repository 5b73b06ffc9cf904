// Stand-in for Baidu Map SDK's BitmapDescriptor (a marker image).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
