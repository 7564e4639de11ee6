package com.sytanex.app2.modules;

import android.content.Context;

import com.sytanex.app2.gcm.GCMIntentService;
import com.sytanex.app2.ui.ConversationThreadActivity;
import com.sytanex.app2.ui.DetailHouseActivity;
import com.sytanex.app2.ui.DetailRoomActivity;
import com.sytanex.app2.ui.ImageViewerActivity;
import com.sytanex.app2.ui.LoginActivity;
import com.sytanex.app2.ui.MainActivity;
import com.sytanex.app2.ui.NewResearchActivity;
import com.sytanex.app2.ui.RegisterActivity;
import com.sytanex.app2.ui.ResearchAppliedActivity;
import com.sytanex.app2.ui.TutorialActivity;
import com.sytanex.app2.ui.UserHouseContactActivity;
import com.sytanex.app2.ui.UserRoomContactActivity;
import com.sytanex.app2.ui.fragments.AboutFragment;
import com.sytanex.app2.ui.fragments.AreaDesignerFragment;
import com.sytanex.app2.ui.fragments.ConversationFragment;
import com.sytanex.app2.ui.fragments.EditProfileFragment;
import com.sytanex.app2.ui.fragments.FavoritesFragment;
import com.sytanex.app2.ui.fragments.LoginFragment;
import com.sytanex.app2.ui.fragments.MainFragment;
import com.sytanex.app2.ui.fragments.NewResearchFragment;
import com.sytanex.app2.ui.fragments.ProfileFragment;
import com.sytanex.app2.ui.fragments.ResearchesAlertFragment;
import com.sytanex.app2.ui.fragments.ResearchesFragment;
import com.sytanex.app2.ui.fragments.ResumeAlertFragment;
import com.sytanex.app2.ui.fragments.SliderRoomDataFragment;
import com.sytanex.app2.ui.fragments.SlidingMenuFragment;
import com.sytanex.app2.ui.fragments.SytanexContactFragment;
import com.sytanex.app2.ui.fragments.SytanexMapFragment;
import com.sytanex.app2.ui.fragments.TutorialGeneralFragment;

import dagger.Module;

/**
 * The graph of an activity or a service: the application's, plus the classes it injects.
 */
@Module(addsTo = ApplicationModule.class, library = true, injects = {
        MainActivity.class, TutorialActivity.class, LoginActivity.class, RegisterActivity.class, DetailHouseActivity.class,
        DetailRoomActivity.class, ImageViewerActivity.class, UserHouseContactActivity.class, UserRoomContactActivity.class,
        ConversationThreadActivity.class, NewResearchActivity.class, ResearchAppliedActivity.class,
        SlidingMenuFragment.class, MainFragment.class, SytanexMapFragment.class, FavoritesFragment.class,
        ConversationFragment.class, ProfileFragment.class, EditProfileFragment.class, LoginFragment.class,
        SytanexContactFragment.class, NewResearchFragment.class, ResumeAlertFragment.class, AreaDesignerFragment.class,
        ResearchesAlertFragment.class, SliderRoomDataFragment.class, TutorialGeneralFragment.class,
        ResearchesFragment.class, AboutFragment.class, GCMIntentService.class
})
public class ActivityModule {
    private final Context context;

    public ActivityModule(Context context) {
        this.context = context;
    }
}
