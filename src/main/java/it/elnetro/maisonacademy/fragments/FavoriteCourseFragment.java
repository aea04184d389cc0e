/*
 * Shows a list of courses fetched with VolleyRequest.getPreferredCourses in a RecyclerView, with a
 * progress panel for the first load and a swipe-refresh spinner for later loads. onCreateView
 * binds the views, wires the adapter to the shared courseList and starts the first request, while
 * onRefresh and updateData start the same request again. The callbacks refill courseList in place
 * and notify the adapter, so the adapter and fragment must keep sharing that one list object. Each
 * callback checks isAdded before touching views, because a response can arrive after the fragment
 * is detached.
 */
package it.elnetro.maisonacademy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.adapters.CourseAdapter;
import it.elnetro.maisonacademy.models.Course;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the user's favourite courses and reloads them on pull-to-refresh or when updateData is
 * called once its view exists.
 */
public class FavoriteCourseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = FavoriteCourseFragment.class.getSimpleName();

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView_course)
    protected RecyclerView recyclerViewCourse;
    private RecyclerView.LayoutManager layoutManager;
    private CourseAdapter courseAdapter;
    /**
     * Handed to CourseAdapter in initList and then cleared and refilled, never replaced, so the
     * adapter always reads the current data.
     */
    private List<Course> courseList = new ArrayList<>();

    /**
     * Set in onAttach and used for the adapter, the layout manager and the request; it stays null
     * until the fragment is attached.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_course, container, false);
        // Binding has to come before any use of the annotated view fields below, which are null
        // until then.
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        // initList must run before setFavoriteCourseList, because the success callback calls
        // notifyDataSetChanged on courseAdapter.
        initList();

        // Hiding the page first makes showProgress(true) reveal the progress panel for this first
        // load.
        containerPage.setVisibility(View.GONE);
        setFavoriteCourseList();

        return view;
    }


    @Override
    public void onRefresh() {
        setFavoriteCourseList();
    }

    public void updateData() {
        // A page whose view is not created yet loads its list itself in onCreateView.
        if (getView() == null) return;
        // Posted to the view's queue so the spinner change runs on the UI thread after the current
        // work. A pull-to-refresh shows the spinner on its own, so only this path turns it on.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));

        setFavoriteCourseList();
    }

    private void setFavoriteCourseList() {
        // Once a load has succeeded the page is visible, so showProgress(true) does nothing and
        // later loads keep the list on screen with only the spinner.
        showProgress(true);
        VolleyRequest.getPreferredCourses(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (isAdded()) {
                    try {
                        if (response instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) response;
                            // A blank Course is created only to call setData, and the collection
                            // it returns fills courseList.
                            Course course = new Course();
                            // Clearing before adding keeps a refresh from duplicating entries.
                            courseList.clear();
                            courseList.addAll(course.setData(jsonArray));

                            courseAdapter.notifyDataSetChanged();
                            // The panels are swapped only if the progress panel was visible, so on
                            // a refresh this changes nothing.
                            showProgress(false);
                            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        // The page is not revealed here. After a failed first load both panels
                        // stay gone until a later load succeeds.
                        containerProgress.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private void initList() {
        // The adapter keeps courseList itself, which is why the callbacks change that list rather
        // than assigning a new one.
        courseAdapter = new CourseAdapter(context, courseList, true);
        layoutManager = new LinearLayoutManager(context);

        recyclerViewCourse.setLayoutManager(layoutManager);
        recyclerViewCourse.setAdapter(courseAdapter);

        // Turns off nested scrolling so the RecyclerView does not send nested scroll events to a
        // scrolling parent.
        recyclerViewCourse.setNestedScrollingEnabled(false);
    }

    /**
     * Show reveals progress only while the page is still gone, that is, before the first success.
     * Hide swaps the panels only when progress is showing. Example: the first load shows progress,
     * and its success hides progress and shows the page. After that, both calls leave the panels
     * alone.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (containerPage.getVisibility() == View.GONE) {
                containerProgress.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }
}
