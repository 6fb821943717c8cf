/*
 * Home tab fragment. The first onCreateView inflates the layout and caches it in rootView, so
 * later calls return the same view without looking views up or loading again. configure finds the
 * views, sends the history and search buttons to their activities, creates MainFunction with this
 * fragment and a MainAdapter on a vertical list, and then starts the first load. The refresh
 * button, bound through ButterKnife, hides the problem panel and loads again.
 */
package Hit88.videostreaming.Activity.Main_Page.Controller;

import Hit88.videostreaming.Activity.History_Page.Controller.HistoryActivity;
import Hit88.videostreaming.Activity.Main_Page.Adapter.MainAdapter;
import Hit88.videostreaming.Activity.Main_Page.Function.MainFunction;
import Hit88.videostreaming.Activity.Search_Page.Controller.SearchActivity;
import Hit88.videostreaming.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class MainActivity extends Fragment {
    /**
     * Tag used for logging and for queued requests that belong to this screen.
     */
    public String TAG = MainActivity.class.getSimpleName();
    public MainFunction myFunction;

    public LinearLayout ll_loading_layout;
    public RelativeLayout rl_video_layout;
    public AppCompatImageView iv_history;
    public LinearLayout ll_search_layout;
    public AppCompatTextView tv_problem;
    public LinearLayout ll_problem_layout;
    public RecyclerView recyclerView;
    public MainAdapter myAdapter;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Because the view is cached, configure and retrieveInfo run only on this first
            // inflation.
            rootView = inflater.inflate(R.layout.activity_main, container, false);
            configure();
        }
        return rootView;
    }
    private void configure() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ll_loading_layout = rootView.findViewById(R.id.ll_loading_layout);
        rl_video_layout = rootView.findViewById(R.id.rl_video_layout);
        iv_history = rootView.findViewById(R.id.iv_history);
        ll_search_layout = rootView.findViewById(R.id.ll_search_layout);
        tv_problem = rootView.findViewById(R.id.tv_problem);
        ll_problem_layout = rootView.findViewById(R.id.ll_problem_layout);
        // Binding here wires the @OnClick refresh method to btn_refresh; the other views are found
        // by hand above.
        ButterKnife.bind(this, rootView);
        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                getActivity().startActivity(intent);
            }
        });
        ll_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(myIntent);
            }
        });
        // The first load starts only after myAdapter is set on the recycler view, so both are
        // ready before retrieveInfo runs.
        myFunction = new MainFunction(this);
        myAdapter = new MainAdapter(getActivity());
        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myAdapter);
        myFunction.retrieveInfo();
    }

    @OnClick(R.id.btn_refresh)
    public void refresh() {
        // The problem panel is hidden before reloading, so a failed reload can show it again.
        myFunction.hideProblem();
        myFunction.retrieveInfo();
    }
}
