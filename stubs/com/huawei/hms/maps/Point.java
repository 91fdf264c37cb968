// Stands in for com.huawei.hms.maps.Point (Huawei maps SDK): the x/y position QuadTree items report.
package com.huawei.hms.maps;

public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
