/*
 * A fragment that inflates the profile layout once, hooks a vertical RecyclerView to a
 * ProfileAdapter, and hands itself to a ProfileFunction that fills the row list and then fetches
 * profile data from the server. The function reaches back through the public myAdapter field, so
 * configure must create the adapter before it calls setLayout and retrieveInfo. When the fragment
 * becomes visible again, the adapter is asked to redraw.
 */
package Hit88.videostreaming.Activity.Profile_Page.Controller;

import Hit88.videostreaming.Activity.Profile_Page.Adapter.ProfileAdapter;
import Hit88.videostreaming.Activity.Profile_Page.Function.ProfileFunction;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProfileActivity extends Fragment {

    public RecyclerView recyclerView;
    public ProfileFunction myFunction;
    public ProfileAdapter myAdapter;
    public String TAG = ProfileActivity.class.getSimpleName();

    public View rootView;
    /**
     * Set true when a visibility hint arrives after the view exists, and false when it arrives
     * before.
     */
    public Boolean isViewShown = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is cached across onCreateView calls, so configure and its network request run
        // only the first time the view is built.
        if(rootView==null)
        {
            rootView = inflater.inflate(R.layout.activity_profile, container, false);
            configure();
        }

        return rootView;
    }

    private void configure()
    {
        recyclerView = rootView.findViewById(R.id.recyclerView);

        myFunction = new ProfileFunction(this);
        myAdapter = new ProfileAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myAdapter);

        myFunction.setLayout();
        myFunction.retrieveInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null) {
            isViewShown = true;
            if (isVisibleToUser) {

                myAdapter.notifyDataSetChanged();

            }
        } else {
            isViewShown = false;
        }
    }
}
