/*
 * Shows the videos of one category. The category name and id arrive as the "name" and "id" intent
 * extras: the name becomes the toolbar title, and the id is passed to
 * VideoListFunction.retrieveInfo. The function object and the adapter both receive this activity,
 * whose loading, problem and list views are public fields. The refresh button hides the problem
 * view and repeats the request with the same id.
 */
package Hit88.videostreaming.Activity.VideoList_Page.Controller;

import Hit88.videostreaming.Activity.VideoList_Page.Adapter.VideoListAdapter;
import Hit88.videostreaming.Activity.VideoList_Page.Function.VideoListFunction;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class VideoListActivity extends AppCompatActivity {
    //Declare
    public String TAG = VideoListActivity.class.getSimpleName ();
    /**
     * Starts as "" but is overwritten by the "id" extra, which is null when the intent lacks it.
     */
    public String category_id = "";

    //Object
    public VideoListFunction myFunction;
    public VideoListAdapter myAdapter;

    //Element
    @BindView(R.id.ll_loading_layout)
    public LinearLayout ll_loading_layout;
    @BindView(R.id.ll_problem_layout)
    public LinearLayout ll_problem_layout;
    @BindView(R.id.tv_problem)
    public AppCompatTextView tv_problem;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_videolist);

        ButterKnife.bind (this);
        configure ();
    }

    private void configure(){
        if (getIntent () != null){
            tv_title.setText (getIntent ().getStringExtra ("name"));
            category_id = getIntent ().getStringExtra ("id");
        }



        // The back arrow in the toolbar just finishes this activity.
        toolbar.setNavigationIcon (R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                finish ();
            }
        });

        // Both objects are created and the adapter is attached to the list before retrieveInfo
        // starts the first request.
        myFunction = new VideoListFunction (this);
        myAdapter = new VideoListAdapter (this);

        recyclerView.setLayoutManager (new LinearLayoutManager (this));
        recyclerView.setAdapter (myAdapter);

        myFunction.retrieveInfo (category_id);
    }

    @OnClick(R.id.btn_refresh)
    public void refresh(){
        myFunction.hideProblem ();
        myFunction.retrieveInfo (category_id);
    }

}
