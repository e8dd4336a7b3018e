/*
 * Shows a feedback form with a list of preset problem choices, a free-text field, an email field,
 * a submit button and a loading view. onCreate inflates the layout, caches the views, sets an
 * empty toolbar title with an up arrow and fills the list. It then attaches refresh and submit
 * listeners that each receive this activity. The choices live in feedbackItems, which the adapter
 * is built on. Selection and check events from the adapter come back to this activity through
 * listeners that also hold it.
 */
package com.fennonor.firesword.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.FeedbackAdapter;
import com.fennonor.firesword.model.FeedbackItem;
import com.fennonor.firesword.view.LoadingView;

import java.util.ArrayList;

public class FeedbackActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    Button submitButton;
    EditText feedbackText, feedbackEmail;
    FeedbackSubmitTask loader;
    LoadingView loadingView;
    /**
     * Holds the preset problem choices for the list. It starts empty and is filled once in
     * initFeedbackList.
     */
    ArrayList<FeedbackItem> feedbackItems = new ArrayList<FeedbackItem>();
    private Toolbar toolbar;
    private FeedbackAdapter feedbackAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Must run first, because setToolbarTitle and initFeedbackList use toolbar and
        // recyclerView, and the listeners below need swipeRefresh and submitButton.
        initViews();
        setToolbarTitle("");
        initFeedbackList();

        swipeRefresh.setOnRefreshListener(new FeedbackRefreshListener(this));
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_recycler_list);
        submitButton = (Button) findViewById(R.id.feedback_submit);
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        feedbackEmail = (EditText) findViewById(R.id.feedback_email_text);
        loadingView = (LoadingView) findViewById(R.id.feedback_loadingView);
        // The loading view's text is set once here, and showing or hiding the view is done
        // elsewhere.
        loadingView.setText(R.string.loding);
    }

    /**
     * Sets the title and display the home button as up button
     */
    public void setToolbarTitle(String title){
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // used. Otherwise the calls below would not act on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, and returning true still lets the empty options menu be
        // displayed.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    private void initFeedbackList(){
        Resources resources = getResources();

        // The adapter is built on feedbackItems before the five choices are added. The choices are
        // then added before the adapter is attached below.
        feedbackAdapter = new FeedbackAdapter(FeedbackActivity.this, feedbackItems);

        feedbackItems.add(new FeedbackItem(resources.getString(R.string.feedback_slow)));
        feedbackItems.add(new FeedbackItem(resources.getString(R.string.feedback_connect)));
        feedbackItems.add(new FeedbackItem(resources.getString(R.string.feedback_disconnect)));
        feedbackItems.add(new FeedbackItem(resources.getString(R.string.feedback_crash)));
        feedbackItems.add(new FeedbackItem(resources.getString(R.string.feedback_more_country)));

        // The adapter's contents do not change the RecyclerView's own size, which lets it skip
        // re-measuring itself on item changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Dividers follow the layout manager's orientation, which is vertical by default for a
        // LinearLayoutManager, and are drawn with a custom drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(FeedbackActivity.this, R.drawable.divider_recyclerview));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(feedbackAdapter);

        // Both adapter listeners are set after the adapter is attached, and each holds this
        // activity.
        feedbackAdapter.setSelectionListener(new KeyboardHideListener(this));
        feedbackAdapter.setCheckListener(new FeedbackItemCheckListener(this));
    }
}
