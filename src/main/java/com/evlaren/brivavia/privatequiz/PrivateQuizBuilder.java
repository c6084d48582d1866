package com.evlaren.brivavia.privatequiz;

import com.google.a.a.b.c.a.b_2;
import com.google.a.a.b.c.e;
import com.google.a.a.c.t;
import com.google.a.a.c.z;
import com.google.a.a.d.d;

public final class PrivateQuizBuilder extends b_2 {

/**
 * The root and service paths are fixed here, so every client from this builder targets the v1
 * privatequiztableendpoint path.
 */
public PrivateQuizBuilder(z transport, d jsonFactory,
    t httpRequestInitializer) {
  super(
      transport,
      jsonFactory,
      "https://endpoints.example/_ah/api/",
      "privatequiztableendpoint/v1/",
      httpRequestInitializer,
      false);
  }

public PrivateQuizClient buildClient() {
      return new PrivateQuizClient(this);
  }

/**
 * These overrides only narrow the return type, so chained setters can end in buildClient(). The
 * cast fails if the superclass returns another type.
 */
@Override
public PrivateQuizBuilder b(e c) {
  return (PrivateQuizBuilder) super.b(c);
}

@Override
public PrivateQuizBuilder c(String applicationName) {
  return (PrivateQuizBuilder) super.c(applicationName);
}

@Override
public PrivateQuizBuilder d(String suffix) {
  return (PrivateQuizBuilder) super.d(suffix);
  }


}
