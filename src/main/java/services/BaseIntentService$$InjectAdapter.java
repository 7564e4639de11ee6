/*
 * Fills the injected RequestQueue and Bus fields of an existing BaseIntentService from the graph.
 * attach requests both bindings by key, getDependencies lists them as member dependencies, and
 * injectMembers assigns each field, so attach must run first. The null provide key means this
 * binding can inject a service but not construct one.
 */
package services;

import com.android.volley.RequestQueue;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code BaseIntentService}'s static and injected members.
 */
public final class BaseIntentService$$InjectAdapter extends Binding<BaseIntentService> implements MembersInjector<BaseIntentService> {
  private Binding<RequestQueue> requestQueue;
  private Binding<Bus> bus;

  public BaseIntentService$$InjectAdapter() {
    super(null, "members/services.BaseIntentService", false, BaseIntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", BaseIntentService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseIntentService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in injectMembersBindings because they are set on fields after construction, not
    // passed to a constructor.
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(BaseIntentService object) {
    object.requestQueue = requestQueue.get();
    object.bus = bus.get();
  }

}
