/*
 * Hosts the discover list screen as a Fragment. The first onCreateView inflates the layout, looks
 * up its views and binds the refresh button, then builds a DiscoverFunction and a DiscoverAdapter
 * and starts the first fetch. DiscoverFunction works directly on this fragment's public fields: it
 * toggles the loading and problem layouts, fills myAdapter and shows recyclerView, so those fields
 * must be set before any request finishes. The permission result handler carries on with the video
 * download that the storage permission request was made for.
 */
package Hit88.videostreaming.Activity.Discover_Page.Controller;

import Hit88.videostreaming.Activity.Discover_Page.Adapter.DiscoverAdapter;
import Hit88.videostreaming.Activity.Discover_Page.Function.DiscoverFunction;
import Hit88.videostreaming.Activity.Video_Page.Adapter.VideoPageAdapter;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;

public class DiscoverActivity extends Fragment {

    /**
     * Serves as the log tag and as the tag under which DiscoverFunction adds its Volley requests.
     */
    public String TAG = DiscoverActivity.class.getSimpleName();

    public View rootView;
    public RecyclerView recyclerView;

    public AppCompatTextView tv_title,tv_problem;
    public LinearLayout ll_loading_layout,ll_problem_layout;
    public SpinKitView spinKitView;

    public DiscoverAdapter myAdapter;
    public DiscoverFunction myFunction;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a recreated view gets the same tree back, and configure,
        // with its fetch, runs only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_discover, container, false);
            configure();
        }
        return rootView;
    }

    private void configure() {
        recyclerView     = rootView.findViewById(R.id.recyclerView);
        ll_loading_layout = rootView.findViewById(R.id.ll_loading_layout);
        spinKitView      = rootView.findViewById(R.id.spinKitView);
        tv_title         = rootView.findViewById(R.id.tv_title);
        tv_problem       = rootView.findViewById(R.id.tv_problem);
        ll_problem_layout  = rootView.findViewById(R.id.ll_problem_layout);
        ButterKnife.bind(this, rootView);

        tv_title.setText(getResources().getString(R.string.Discover));
        // DiscoverFunction reads the host activity in its constructor, which works here because
        // onCreateView runs while the fragment is attached.
        myFunction = new DiscoverFunction(this);

        myAdapter = new DiscoverAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(myAdapter);
        // The fetch goes last because its response handler writes into myAdapter and recyclerView.
        myFunction.retrieveInfo();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code with a granted first result starts the URL lookup. Any
        // other code, an empty result or a denial dismisses myFunction.hud, so hud must be set
        // before permission is asked.
        if (requestCode == VideoPageAdapter.STORAGE_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            myFunction.retrieveVideoUrl();
        } else {
            myFunction.hud.dismiss();
            General.toast(getActivity(), "Please enable the Write External Storage Permission");
        }
    }

    /**
     * Clears the problem layout before asking again; retrieveInfo then shows the loading layout
     * itself.
     */
    @OnClick(R.id.btn_refresh)
    public void refresh(){
        myFunction.hideProblem();
        myFunction.retrieveInfo();
    }
}
