/*
 * Creates ProfileFragment instances and fills their injected fields for Dagger. attach asks the
 * Linker for one binding per dependency plus one for BaseFragment's own field injection, and
 * getDependencies reports those same bindings back so the graph can be checked and linked. get
 * builds a fragment with its no-argument constructor and hands it to injectMembers, which copies
 * each dependency into the matching field and then lets the BaseFragment binding fill the
 * inherited fields. attach must run before get or injectMembers, since until then every binding
 * field is null.
 */
package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.ImageBlurUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.UploadUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is a part of the dependency injection infrastructure.<br/>
 * It is used to provide the dependencies' actual instances during the DI setup process.
 */
public final class ProfileFragment$$InjectAdapter 
	extends Binding<ProfileFragment>
    implements Provider<ProfileFragment>, MembersInjector<ProfileFragment> {
	
	private Binding<LoginUtil> loginUtil;
	private Binding<DbManager> dbManager;
	private Binding<UploadUtil> uploadUtil;
	private Binding<ImageBlurUtil> imageBlurUtil;

	private Binding<BaseFragment> supertype;
	
    public ProfileFragment$$InjectAdapter() {
    	// The false flag marks the binding as not a singleton, so each call to get builds a new
    	// fragment.
    	super(
    		"com.sytanex.app2.ui.fragments.ProfileFragment", 
    		"members/com.sytanex.app2.ui.fragments.ProfileFragment", 
    		false, 
    		ProfileFragment.class);
    }

    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
    	loginUtil = 
    		(Binding<LoginUtil>) linker.requestBinding(
    			"com.sytanex.app2.util.LoginUtil", 
				ProfileFragment.class, 
				getClass().getClassLoader());
      	dbManager = 
    		(Binding<DbManager>) linker.requestBinding(
    			"com.sytanex.app2.db.DbManager", 
				ProfileFragment.class, 
				getClass().getClassLoader());
    	uploadUtil = 
    		(Binding<UploadUtil>) linker.requestBinding(
    			"com.sytanex.app2.util.UploadUtil", 
				ProfileFragment.class, 
				getClass().getClassLoader());
     	imageBlurUtil = 
    		(Binding<ImageBlurUtil>) linker.requestBinding(
    			"com.sytanex.app2.util.ImageBlurUtil", 
				ProfileFragment.class, 
				getClass().getClassLoader());
 
    	// The members/ key asks for the injector of BaseFragment's fields rather than a provider
    	// of BaseFragment objects, so inherited fields are filled on the same instance.
    	supertype = 
    		(Binding<BaseFragment>) linker.requestBinding(
    			"members/com.sytanex.app2.ui.fragments.BaseFragment", 
	    		ProfileFragment.class, 
	    		getClass().getClassLoader(),
	    		false, 
	    		true);
    }
    
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    	// Every dependency is reached through field injection, not a constructor, so all five go
    	// into the members set and getBindings stays empty.
    	injectMembersBindings.add(loginUtil);
    	injectMembersBindings.add(dbManager);
    	injectMembersBindings.add(uploadUtil);
    	injectMembersBindings.add(imageBlurUtil);
	  	  
    	injectMembersBindings.add(supertype);
    }

    @Override
    public ProfileFragment get() {
    	ProfileFragment result = new ProfileFragment();
		injectMembers(result);
    	return result;
    }

    @Override
    public void injectMembers(ProfileFragment object) {
    	object.loginUtil = loginUtil.get();
    	object.dbManager = dbManager.get();
    	object.uploadUtil = uploadUtil.get();
    	object.imageBlurUtil = imageBlurUtil.get();
		// Runs after the four assignments, so BaseFragment's injected fields are set as well
		// before the instance is used.
		supertype.injectMembers(object);
    }
    
}
