// Stand-in for OkGo's StringCallback: onStart before the call, then onSuccess with the body of a
// 2xx reply, or onError when the call fails or the reply is not 2xx.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
