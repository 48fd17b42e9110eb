package com.valvilio.shopping.common.async;

import androidx.annotation.Nullable;

public interface AsyncRequest<DATA> {
  AsyncRequest<DATA> setResponseListener(@Nullable ResponseListener<DATA> responseListener);
  AsyncRequest<DATA> setErrorListener(@Nullable ErrorListener errorListener);
  AsyncToken execute();
}
