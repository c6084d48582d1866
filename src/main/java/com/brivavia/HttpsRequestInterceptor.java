package com.brivavia;

import com.google.a.a.b.c.c;
import com.google.a.a.b.c.e;

class HttpsRequestInterceptor implements e {

  private final boolean secure;

  HttpsRequestInterceptor(boolean secure) {
    this.secure = secure;
  }

  @Override
  public void a(c<?> request)
  {
    // Runs for every request; https roots leave the request untouched.
    if (!secure) {
    	request.c(true);
    }
  }
}
