// Stands in for com.huawei.hmf.tasks.OnSuccessListener (Huawei HMS tasks).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
