/*
 * Shows the courses of one category in a pull-to-refresh list. newInstance stores the category id
 * and name as arguments, onCreate reads them back, and onCreateView binds the views, wires the
 * adapter and starts the first load. setCourseList asks VolleyRequest.getCourses for that
 * category; its callback refills the shared courseList, swaps the progress panel for the page and
 * stops the swipe spinner, or shows a Snackbar on failure. onResume puts the category name in the
 * host's toolbar and onStop cancels this fragment's requests.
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

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.adapters.CourseAdapter;
import it.elnetro.maisonacademy.models.Course;
import it.elnetro.maisonacademy.net.RequestHandler;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;
import it.elnetro.maisonacademy.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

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

    /**
     * Both stay null if the fragment was made without arguments; categoryId is then passed to the
     * request as it is.
     */
    private String categoryId, categoryName;
    private static final String TAG = CourseListFragment.class.getSimpleName();
    private Context context;
    /**
     * This same list object is handed to courseAdapter in initList, so it is only cleared and
     * refilled, never replaced.
     */
    private List<Course> courseList = new ArrayList<>();
    private CourseAdapter courseAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The keys "id" and "name" must match those read in onCreate; as arguments they survive the
     * fragment being recreated.
     */
    public static CourseListFragment newInstance(String id, String categoryName) {
        CourseListFragment fragment = new CourseListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", categoryName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("id");
            categoryName = bundle.getString("name");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_list, container, false);
        ButterKnife.bind(this, rootView);

        refreshLayout.setOnRefreshListener(this);

        // initList must come before setCourseList, since the response callback notifies
        // courseAdapter.
        initList();

        // Hiding the page first makes showProgress(true) show the progress panel for this first
        // load; the page appears only after a successful response.
        containerPage.setVisibility(View.GONE);
        //Creazione lista di corsi
        setCourseList();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast below needs the host to be a DetailActivity; a null or empty name falls back to
        // the app name.
        if (isAdded()) {
            if (!Util.isEmpty(categoryName)) {
                ((DetailActivity) context).setToolbarTitle(categoryName);
            } else {
                ((DetailActivity) context).setToolbarTitle(getString(R.string.app_name));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels requests in the shared queue whose tag is this fragment; requests tagged with
        // anything else keep running.
        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onRefresh() {
        // Re-runs the same load; as the page is visible by then, showProgress leaves the progress
        // panel hidden and only the swipe spinner shows.
        setCourseList();
    }

    private void setCourseList() {
        showProgress(true);

        VolleyRequest.getCourses(context, categoryId, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result;

                        // Only a response carrying "courses" replaces the list. Any other
                        // response is handled as a parse error, which ends the loading state.
                        if (jsonObject.has("courses")) {
                            JSONArray courseArray = jsonObject.getJSONArray("courses");

                            // A throwaway Course is made only to call setData, which turns the
                            // JSON array into the list that replaces courseList's contents.
                            Course course = new Course();

                            courseList.clear();
                            courseList.addAll(course.setData(courseArray));

                            courseAdapter.notifyDataSetChanged();

                            // On the first load this swaps the progress panel for the page; on a
                            // refresh the progress panel is already hidden, so nothing changes.
                            showProgress(false);

                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            throw new JSONException("no courses");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // The page is not made visible here, so a failed first load leaves neither
                        // page nor progress showing; on a refresh the list keeps its previous
                        // rows.
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);

                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);

                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void initList() {
        courseAdapter = new CourseAdapter(context, courseList, false);
        layoutManager = new LinearLayoutManager(context);

        recyclerViewCourse.setLayoutManager(layoutManager);
        recyclerViewCourse.setAdapter(courseAdapter);
        // Declares that adapter changes don't alter the RecyclerView's own size.
        recyclerViewCourse.setHasFixedSize(true);
    }

    /**
     * Trace: first load, page GONE, so progress becomes VISIBLE; success then shows the page and
     * hides progress; a later refresh finds the page VISIBLE and progress GONE, so both calls do
     * nothing.
     */
    private void showProgress(boolean show) {
        if (show) {
            //Mostra l'attesa del caricamento dei corsi
            if (containerPage.getVisibility() == View.GONE) {
                containerProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }
}
