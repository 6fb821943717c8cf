/*
 * Hosts three tabs in a TabLayout and swaps one of three fragment instances into the
 * R.id.contentFragment1 container as tabs are selected. onCreate binds the views, builds the
 * fragments and tabs, attaches the selection listener, and then shows the first fragment itself.
 * The fragments are created once and reused on every switch, so changing tabs replaces the shown
 * instance rather than building a new one. Back must be pressed twice within two seconds to finish
 * the activity, tracked by a flag that a delayed Handler task clears.
 */
package Hit88.videostreaming.Activity.Tab_Page.Controller;

import Hit88.videostreaming.Activity.Discover_Page.Controller.DiscoverActivity;
import Hit88.videostreaming.Activity.Main_Page.Controller.MainActivity;
import Hit88.videostreaming.Activity.Profile_Page.Controller.ProfileActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TabActivity extends AppCompatActivity {
    //Declare
    public String TAG = TabActivity.class.getSimpleName ();
    /**
     * Updated on every tab selection; with three tabs it holds 0, 1 or 2.
     */
    public int selectedTab = 0;
//Object
    private MainActivity mainActivity;
    private DiscoverActivity discoverActivity;
    private ProfileActivity profileActivity;

    //Element
    @BindView(R.id.tabs)
    TabLayout tabs;

    /**
     * Set by the first back press and cleared 2000 ms later; a second press only exits while it is
     * true.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so it runs before the layout is
        // inflated.
        General.loadLocale (this);
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_tab);

        ButterKnife.bind (this);
        // Must run before changeFragment(mainActivity) below, because mainActivity is null until
        // this builds it.
        configureCustomTabLayout ();
        configureCustomTabLayoutListener ();
        // The listener is attached only after the tabs exist, so the first fragment is shown here
        // directly instead of through onTabSelected.
        changeFragment (mainActivity);
    }

    /**
     * Each fragment is built once and kept in a field, so a tab that is selected again shows the
     * same instance.
     */
    public void configureCustomTabLayout() {
        //Object
        mainActivity = new MainActivity ();
        discoverActivity = new DiscoverActivity ();
        profileActivity = new ProfileActivity ();

        //Configure tab layout
        tabs.addTab (tabs.newTab ().setCustomView (R.layout.tab_home));
        tabs.addTab (tabs.newTab ().setCustomView (R.layout.tab_discover));
        tabs.addTab (tabs.newTab ().setCustomView (R.layout.tab_profile));
    }

    public void configureCustomTabLayoutListener() {
        tabs.addOnTabSelectedListener (new TabLayout.OnTabSelectedListener () {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //show the fragment for the selected tab
                selectedTab = tabs.getSelectedTabPosition ();

                // Position 0 maps to mainActivity, 1 to discoverActivity and 2 to profileActivity;
                // any other position falls back to mainActivity.
                switch (tabs.getSelectedTabPosition ()) {
                    case 0:
                        changeFragment (mainActivity);
                        break;
                    case 1:
                        changeFragment (discoverActivity);
                        break;
                    case 2:
                        changeFragment (profileActivity);
                        break;
                    default:
                        changeFragment (mainActivity);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab does nothing, so the shown fragment is not replaced again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * replace removes whatever fragment the container holds and adds otherFragment; commit
     * schedules the change rather than applying it at once.
     */
    private void changeFragment(Fragment otherFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager ();
        FragmentTransaction transaction = fragmentManager.beginTransaction ();
        transaction.replace (R.id.contentFragment1, otherFragment);
        transaction.commit ();

    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set closes the activity.
        if (doubleBackToExitPressedOnce) {
            finish ();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText (this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show ();
        // Opens a 2000 ms window: with a press at 0 s, a press at 1.5 s exits, while a press at
        // 2.5 s only shows the toast again.
        new Handler ().postDelayed (new Runnable () {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume ();
        // Runs on every resume, including the one right after onCreate.
        General.checkLanguageForRefresh (this);
    }
}
