/*
 * Shows a search screen that lists category tags while the search box is empty and video results
 * once it holds text. onCreate binds the views and then configure builds the toolbar, the
 * SearchFunction, the adapter and the list, and starts the tag request. setEditText then wires the
 * text watcher. SearchFunction reads and writes this activity's public view fields and adapter
 * directly, so binding must happen before it is used. Every edit cancels queued requests tagged
 * with TAG, and a new search is only sent after 500 ms without typing.
 */
package Hit88.videostreaming.Activity.Search_Page.Controller;

import Hit88.videostreaming.Activity.Search_Page.Adapter.SearchAdapter;
import Hit88.videostreaming.Activity.Search_Page.Function.SearchFunction;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;

public class SearchActivity extends AppCompatActivity {

    //adapter
    public SearchAdapter myAdapter;
    //layout
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_loading_layout)
    public LinearLayout ll_loading_layout;
    @BindView(R.id.et_search)
    public AppCompatEditText et_search;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.spinKitView)
    public SpinKitView spinKitView;
    //function
    private SearchFunction myFunction;
    //Tag
    public String TAG = SearchActivity.class.getSimpleName();
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread and may touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recently posted search so it can be removed before a newer one is posted or
     * when the box is cleared.
     */
    Runnable workRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before configure, which dereferences toolbar, recyclerView and the loading
        // views.
        ButterKnife.bind(this);

        // configure creates myFunction, which the text watcher set up next relies on.
        configure();
        setEditText();
    }

    private void configure() {
        //customized tool bar
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //function
        myFunction = new SearchFunction(this);
        //adapter && list
        myAdapter = new SearchAdapter(this);
        //recycler view
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(myAdapter);
        //load info
        myFunction.retrieveTagInfo();
    }

    private void setEditText() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, so a response to older text is dropped before it can
                // replace the list. This also cancels a tag request that is still loading.
                AppController.getInstance().cancelPendingRequests(TAG);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty box: the pending search is dropped, and the list returns to the cached
                // tags, or the tags are fetched again if none are cached.
                if (et_search.getText().toString().isEmpty()) {
                    handler.removeCallbacks(workRunnable);
                    myFunction.setSearch_View(myFunction.tag_View);
                } else {
                    // Debounce example: typing "abc" quickly posts three runnables, and each one
                    // removes the one before. Only a single search for "abc" fires, 500 ms after
                    // the last key.
                    myFunction.setSearch_View(myFunction.search_View);
                    //search after 500 ms without further typing
                    handler.removeCallbacks(workRunnable);
                    workRunnable = () -> search();
                    handler.postDelayed(workRunnable, 500);
                }

            }
        });
    }

    private void search() {
        // Reads the box when the timer fires, not when the runnable was created, so the latest
        // text is the one searched.
        myFunction.retrieveSearchList(et_search.getText().toString());
    }
}
