/*
 * Shows the favourite-videos list screen. After the layout is set and its views are bound,
 * configure wires the back button and title, creates the BookmarkFunction and BookmarkAdapter,
 * attaches the adapter to the RecyclerView and starts the first fetch. BookmarkFunction reads and
 * toggles the public view fields, the adapter and TAG to switch between the loading, list and
 * problem states. The refresh button hides the problem panel and fetches again.
 */
package Hit88.videostreaming.Activity.Bookmark_Page.Controller;

import Hit88.videostreaming.Activity.Bookmark_Page.Adapter.BookmarkAdapter;
import Hit88.videostreaming.Activity.Bookmark_Page.Function.BookmarkFunction;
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

public class BookmarkActivity extends AppCompatActivity {
    /**
     * BookmarkFunction uses this as the request-queue tag and as the label for its result logging.
     */
    public String TAG = BookmarkActivity.class.getSimpleName();
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_loading_layout)
    public LinearLayout ll_loading_layout;
    @BindView(R.id.tv_problem)
    public AppCompatTextView tv_problem;
    @BindView(R.id.ll_problem_layout)
    public LinearLayout ll_problem_layout;
    public BookmarkAdapter myAdapter;
    public BookmarkFunction myFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        // Must run after setContentView and before configure, which reads toolbar, tv_title and
        // recyclerView.
        ButterKnife.bind(this);
        configure();
    }

    private void configure() {
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title.setText(getResources().getString(R.string.ProfilePage_Favourite));

        myFunction = new BookmarkFunction(BookmarkActivity.this);
        myAdapter = new BookmarkAdapter(BookmarkActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(BookmarkActivity.this));
        recyclerView.setAdapter(myAdapter);
        // Runs last, because the response callback uses myAdapter and recyclerView, and both are
        // set up by this point.
        myFunction.retrieveInfo();
    }

    @OnClick(R.id.btn_refresh)
    public void refresh(){
        // Hides the problem panel left by an earlier failure before fetching again; retrieveInfo
        // then shows the loading layout.
        myFunction.hideProblem();
        myFunction.retrieveInfo();
    }
}
