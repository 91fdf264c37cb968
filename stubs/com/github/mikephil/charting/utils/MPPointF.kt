// Stands in for MPAndroidChart's com.github.mikephil.charting.utils.MPPointF (not served here).
package com.github.mikephil.charting.utils

class MPPointF(var x: Float, var y: Float)
