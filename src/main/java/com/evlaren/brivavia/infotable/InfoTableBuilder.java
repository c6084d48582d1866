package com.evlaren.brivavia.infotable;

import com.google.a.a.b.c.a.b_2;
import com.google.a.a.b.c.e;
import com.google.a.a.c.t;
import com.google.a.a.c.z;
import com.google.a.a.d.d;

public final class InfoTableBuilder extends b_2 {

/**
 * The root and service paths are fixed here, so every client from this builder targets the v1
 * infotableendpoint path.
 */
public InfoTableBuilder(z transport, d jsonFactory,
    t httpRequestInitializer) {
  super(
      transport,
      jsonFactory,
      "https://endpoints.example/_ah/api/",
      "infotableendpoint/v1/",
      httpRequestInitializer,
      false);
  }

public InfoTableClient buildClient() {
      return new InfoTableClient(this);
  }

/**
 * These overrides only narrow the return type, so a chain of setters can end in buildClient(). The
 * cast fails if the superclass returns another type.
 */
@Override
public InfoTableBuilder b(e c) {
  return (InfoTableBuilder) super.b(c);
}

@Override
public InfoTableBuilder c(String applicationName) {
  return (InfoTableBuilder) super.c(applicationName);
}

@Override
public InfoTableBuilder d(String suffix) {
  return (InfoTableBuilder) super.d(suffix);
  }



}
