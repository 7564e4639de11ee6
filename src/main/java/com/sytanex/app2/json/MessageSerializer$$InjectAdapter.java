package com.sytanex.app2.json;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies. Implementations should override {@link
 * #attach} to acquire a binding for each field, and {@link #getDependencies} to provide them.
 * Injectable classes needn't implement {@link #injectMembers}, though they may introduce custom
 * "accumulate and batch" implementations.
 */
public final class MessageSerializer$$InjectAdapter extends Binding<MessageSerializer> implements Provider<MessageSerializer> {
  private Binding<Gson> gson;

  public MessageSerializer$$InjectAdapter() {
    // The key strings must match the class's fully qualified name. false marks the binding as not
    // a singleton, so each get() builds a new instance.
    super("com.sytanex.app2.json.MessageSerializer", "members/com.sytanex.app2.json.MessageSerializer", false, MessageSerializer.class);
  }

  /**
   * Used to link your dependencies to this binding.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get(); until then gson is null.
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", MessageSerializer.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's dependencies to {@code getBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a constructor dependency is listed, because MessageSerializer has no injected fields.
    getBindings.add(gson);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public MessageSerializer get() {
    MessageSerializer result = new MessageSerializer(gson.get());
    return result;
  }

}
