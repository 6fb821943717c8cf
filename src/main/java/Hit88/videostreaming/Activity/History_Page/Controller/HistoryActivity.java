/*
 * Hosts the history screen. onCreate binds the views, then configure wires the toolbar back
 * button, creates HistoryFunction and HistoryAdapter, attaches the adapter and starts the first
 * request. The views and the adapter are public fields because HistoryFunction reads and toggles
 * them directly to switch between the loading, list and problem states.
 */
package Hit88.videostreaming.Activity.History_Page.Controller;

import Hit88.videostreaming.Activity.History_Page.Adapter.HistoryAdapter;
import Hit88.videostreaming.Activity.History_Page.Function.HistoryFunction;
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

public class HistoryActivity extends AppCompatActivity {

    /**
     * HistoryFunction uses this as the Volley request tag and as the label it passes to
     * ControlCenter's result logging.
     */
    public String TAG = HistoryActivity.class.getSimpleName();
    @BindView(R.id.toolBar) Toolbar toolbar;
    @BindView(R.id.tv_title) AppCompatTextView tv_title;

    /**
     * Public so HistoryFunction can hide and show the list, the loading layout and the problem
     * layout.
     */
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.ll_loading_layout) public LinearLayout ll_loading_layout;
    @BindView(R.id.tv_problem) public AppCompatTextView tv_problem;
    @BindView(R.id.ll_problem_layout) public LinearLayout ll_problem_layout;


    public HistoryFunction myFunction;
    public HistoryAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);

        // Must follow setContentView so the bound ids exist, and must precede configure, which
        // uses the bound views.
        ButterKnife.bind(this);
        configure();
    }

    private void configure() {
        tv_title.setText("History");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both objects must exist before retrieveInfo runs, because the response callback calls
        // myAdapter.setData.
        myFunction = new HistoryFunction(this);
        myAdapter = new HistoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        myFunction.retrieveInfo();
    }

    /**
     * Hides the problem layout before retrying; retrieveInfo then hides the list and shows the
     * loading layout until the new reply arrives.
     */
    @OnClick(R.id.btn_refresh)
    public void refresh(){
        myFunction.hideProblem();
        myFunction.retrieveInfo();
    }
}
