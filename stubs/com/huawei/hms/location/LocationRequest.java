// Stands in for com.huawei.hms.location.LocationRequest (Huawei location kit).
package com.huawei.hms.location;

public class LocationRequest {
    /**
     * Here deliver ignores interval and priority; the location kit honours both.
     */
    long interval;
    int priority;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
