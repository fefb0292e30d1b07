package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** (Internal) ScopedComponentContainer is the container limited to Component's settings. */
final class ScopedComponentContainer extends AbstractComponentContainer {
  private final ComponentContainer parentContainer;

  private final Set<Class<?>> directlyAllowed;
  private final Set<Class<?>> providerAllowed;
  private final Set<Class<?>> publishedEvents;

  ScopedComponentContainer(Component<?> component, ComponentContainer parentContainer) {
    Set<Class<?>> directly = new HashSet<>();
    Set<Class<?>> providers = new HashSet<>();
    // Each dependency lands in exactly one set: direct lookups when isDirectInjection() holds, provider lookups
    // otherwise.
    for (Dependency dependency : component.getDependencies()) {
      if (dependency.isDirectInjection()) {
        directly.add(dependency.getInterface());
      } else {
        providers.add(dependency.getInterface());
      }
    }

    // A component that declares published events may request the publisher type directly without
    // listing it as a dependency.
    if (!component.getPublishedEvents().isEmpty()) {
      directly.add(com.google.firebase.events.Publisher.class);
    }
    directlyAllowed = Collections.unmodifiableSet(directly);
    providerAllowed = Collections.unmodifiableSet(providers);

    this.publishedEvents = component.getPublishedEvents();

    this.parentContainer = parentContainer;
  }

  @Override
  public <T> T get(Class<T> anInterface) {
    // Only types in the direct set are served; any other type, including provider-only ones,
    // throws.
    if (!directlyAllowed.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting %s is not allowed.", anInterface));
    }

    T instance = parentContainer.get(anInterface);

    // Every type except the publisher is returned as is. The publisher is wrapped so this
    // component can emit only the events it declared.
    if (!anInterface.equals(com.google.firebase.events.Publisher.class)) {
      return instance;
    }
    // safe, since the publisher type has no type parameter
    @SuppressWarnings("unchecked")
    T uncheckedPublisher =
        (T) new ScopedEventPublisher(publishedEvents, (com.google.firebase.events.Publisher) instance);
    return uncheckedPublisher;
  }

  @Override
  public <T> com.google.firebase.inject.Provider<T> getProvider(Class<T> anInterface) {
    // Provider lookups are limited to the provider set; a type allowed only directly still throws
    // here.
    if (!providerAllowed.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", anInterface));
    }

    return parentContainer.getProvider(anInterface);
  }

  @Override
  public <T> Set<T> setOf(Class<T> anInterface) {
    // A set is requested directly, so it follows the direct rule; the set itself comes from the
    // parent.
    if (!directlyAllowed.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Set<%s> is not allowed.", anInterface));
    }

    return parentContainer.setOf(anInterface);
  }

  @Override
  public <T> com.google.firebase.inject.Provider<Set<T>> setOfProvider(Class<T> anInterface) {
    // A provider of a set follows the provider rule, like getProvider.
    if (!providerAllowed.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<Set<%s>> is not allowed.", anInterface));
    }

    return parentContainer.setOfProvider(anInterface);
  }

  /**
   * (Internal) ScopedEventPublisher allows to publish the registered type of events for this parent component, and
   * rejects the publication of unregistered events.
   */
  static final class ScopedEventPublisher implements com.google.firebase.events.Publisher {

    private final Set<Class<?>> publishedEvents;
    private final com.google.firebase.events.Publisher publisher;

    public ScopedEventPublisher(Set<Class<?>> publishedEvents, com.google.firebase.events.Publisher publisher) {
      this.publishedEvents = publishedEvents;
      this.publisher = publisher;
    }

    @Override
    public void publish(com.google.firebase.events.Event<?> event) {

      // Checked against the event's getType() type; an undeclared type throws before the wrapped
      // publisher sees the event.
      if (!publishedEvents.contains(event.getType())) {
        throw new IllegalArgumentException(
            String.format("Attempting to publish an undeclared event %s.", event));
      }

      this.publisher.publish(event);
    }
  }
}
