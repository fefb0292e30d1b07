package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** (Internal) ScopedComponentContainer is the container limited to Component's settings. */
final class ScopedComponentContainer extends j_2 {
  private final c_2 parentContainer;

  private final Set<Class<?>> directlyAllowed;
  private final Set<Class<?>> providerAllowed;
  private final Set<Class<?>> publishedEvents;

  ScopedComponentContainer(b_2<?> component, c_2 parentContainer) {
    Set<Class<?>> directly = new HashSet<>();
    Set<Class<?>> providers = new HashSet<>();
    // Each dependency lands in exactly one set: direct lookups when c() holds, provider lookups
    // otherwise.
    for (f_2 dependency : component.b()) {
      if (dependency.c()) {
        directly.add(dependency.a());
      } else {
        providers.add(dependency.a());
      }
    }

    // A component that declares published events may request the publisher type directly without
    // listing it as a dependency.
    if (!component.d().isEmpty()) {
      directly.add(b.c.b.c.c_2.class);
    }
    directlyAllowed = Collections.unmodifiableSet(directly);
    providerAllowed = Collections.unmodifiableSet(providers);

    this.publishedEvents = component.d();

    this.parentContainer = parentContainer;
  }

  @Override
  public <T> T a(Class<T> anInterface) {
    // Only types in the direct set are served; any other type, including provider-only ones,
    // throws.
    if (!directlyAllowed.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting %s is not allowed.", anInterface));
    }

    T instance = parentContainer.a(anInterface);

    // Every type except the publisher is returned as is. The publisher is wrapped so this
    // component can emit only the events it declared.
    if (!anInterface.equals(b.c.b.c.c_2.class)) {
      return instance;
    }
    // safe, since the publisher type has no type parameter
    @SuppressWarnings("unchecked")
    T uncheckedPublisher =
        (T) new ScopedEventPublisher(publishedEvents, (b.c.b.c.c_2) instance);
    return uncheckedPublisher;
  }

  @Override
  public <T> b.c.b.e.a_2<T> b(Class<T> anInterface) {
    // Provider lookups are limited to the provider set; a type allowed only directly still throws
    // here.
    if (!providerAllowed.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", anInterface));
    }

    return parentContainer.b(anInterface);
  }

  /**
   * (Internal) ScopedEventPublisher allows to publish the registered type of events for this parent component, and
   * rejects the publication of unregistered events.
   */
  static final class ScopedEventPublisher implements b.c.b.c.c_2 {

    private final Set<Class<?>> publishedEvents;
    private final b.c.b.c.c_2 publisher;

    public ScopedEventPublisher(Set<Class<?>> publishedEvents, b.c.b.c.c_2 publisher) {
      this.publishedEvents = publishedEvents;
      this.publisher = publisher;
    }

    @Override
    public void a(b.c.b.c.a_2<?> event) {

      // Checked against the event's b() type; an undeclared type throws before the wrapped
      // publisher sees the event.
      if (!publishedEvents.contains(event.b())) {
        throw new IllegalArgumentException(
            String.format("Attempting to publish an undeclared event %s.", event));
      }

      this.publisher.a(event);
    }
  }
}
