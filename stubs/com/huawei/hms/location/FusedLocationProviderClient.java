// Stands in for com.huawei.hms.location.FusedLocationProviderClient (Huawei location kit). There is no
// location service here: deliver(Location) hands in a fix, which goes to every registered callback on
// its looper, up to each request's number of updates.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final class Registration {
        final Handler handler;
        int remaining;

        Registration(Looper looper, int remaining) {
            this.handler = new Handler(looper);
            this.remaining = remaining;
        }
    }

    /** Shared by every client, as a device has one location service. */
    private static final Map<LocationCallback, Registration> registrations = new LinkedHashMap<>();

    FusedLocationProviderClient(Context context) {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        synchronized (registrations) {
            registrations.put(callback, new Registration(looper, request.numUpdates));
        }
        return new Task<>(null, null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (registrations) {
            registrations.remove(callback);
        }
        return new Task<>(null, null);
    }

    /** Hands a location to every registered callback; a request ends after its number of updates. */
    public static void deliver(Location location) {
        synchronized (registrations) {
            for (Map.Entry<LocationCallback, Registration> entry : new ArrayList<>(registrations.entrySet())) {
                LocationCallback callback = entry.getKey();
                Registration registration = entry.getValue();
                if (--registration.remaining <= 0) {
                    registrations.remove(callback);
                }
                LocationResult result = new LocationResult(Collections.singletonList(location));
                registration.handler.post(() -> callback.onLocationResult(result));
            }
        }
    }
}
