// Stands in for com.huawei.hmf.tasks.OnFailureListener (Huawei HMS tasks).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
