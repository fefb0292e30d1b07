package com.google.firebase.components;

/** Provider that resolves its instance on each call to get(). */
final class DelegatingProvider implements b.c.b.e.a_2 {
  private final d_2 container;
  private final c_2 component;

  private DelegatingProvider(d_2 container, c_2 component) {
    this.container = container;
    this.component = component;
  }

  public static b.c.b.e.a_2 create(d_2 container, c_2 component) {
    return new DelegatingProvider(container, component);
  }

  @Override
  public Object get() {
    // Each call to get() resolves through the container again, and nothing beyond the container
    // and component is stored here.
    return s.access$2000(container, component);
  }
}
