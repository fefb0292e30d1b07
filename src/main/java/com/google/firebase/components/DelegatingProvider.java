/*
 * Each get() call builds a new instance from the component's factory, which receives a
 * ScopedComponentContainer over this component and container, so the factory can only look up the
 * dependencies the component declares.
 */
package com.google.firebase.components;

/** Provider that resolves its instance on each call to get(). */
final class DelegatingProvider implements com.google.firebase.inject.Provider {
  private final ComponentRuntime container;
  private final Component component;

  private DelegatingProvider(ComponentRuntime container, Component component) {
    this.container = container;
    this.component = component;
  }

  public static com.google.firebase.inject.Provider create(ComponentRuntime container, Component component) {
    return new DelegatingProvider(container, component);
  }

  @Override
  public Object get() {
    return component.getFactory().create(new ScopedComponentContainer(component, container));
  }
}
