/*
 * Shows a list of categories fetched over the network, with a progress panel on the first load and
 * pull-to-refresh after that. onCreateView binds the views, connects the adapter to the shared
 * categoryList and starts the first request, and onRefresh repeats the same request. A successful
 * response replaces the list contents in place and notifies the adapter, so the fragment and the
 * adapter keep working on one list object. Both callbacks check isAdded before touching views,
 * because a response can arrive after the fragment has left its activity.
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
import it.elnetro.maisonacademy.adapters.CategoryAdapter;
import it.elnetro.maisonacademy.models.Category;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AcademyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = AcademyFragment.class.getSimpleName();

    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the adapter, layout
     * manager and request are built.
     */
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    private CategoryAdapter categoryAdapter;
    /**
     * The adapter receives this same instance in initList, and setCategoryList only clears and
     * refills it; reassigning the field would leave the adapter showing the old list.
     */
    private List<Category> categoryList = new ArrayList<>();

    @BindView(R.id.container_parent) protected LinearLayout containerParent;
    @BindView(R.id.container_progress) protected RelativeLayout containerProgress;
    @BindView(R.id.container_page) protected RelativeLayout containerPage;
    @BindView(R.id.refresh) protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView_category) protected RecyclerView recyclerViewCategory;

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
        View view = inflater.inflate(R.layout.fragment_academy, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        // initList must run before setCategoryList, because the success callback calls
        // notifyDataSetChanged on categoryAdapter.
        initList();

        // With the page hidden, showProgress(true) shows the progress panel on the first load;
        // later refreshes find the page visible and rely on the swipe indicator alone.
        containerPage.setVisibility(View.GONE);

        setCategoryList();

        return view;
    }

    /**
     * Swipe to refresh listener.
     * */
    @Override
    public void onRefresh() {
        setCategoryList();
    }

    /**
     * Make a network request to get the categories.
     * */
    private void setCategoryList() {
        showProgress(true);
        VolleyRequest.getCategories(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A late response after the fragment is detached is dropped, since the bound views
                // may already be gone.
                if(isAdded()) {
                    try {
                        // Any other response type leaves the list, the progress panel and the
                        // refresh indicator unchanged.
                        if (response instanceof JSONArray) {
                            JSONArray jsonResponse = (JSONArray) response;
                            Category category = new Category();
                            categoryList.clear();
                            // The Category instance is used only to call setData, whose returned
                            // list becomes the new contents.
                            categoryList.addAll(category.setData(jsonResponse));
                            categoryAdapter.notifyDataSetChanged();
                            showProgress(false);

                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        // The page is not made visible here, so a failed first load shows only the
                        // message over an empty area.
                        containerProgress.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });

    }

    /**
     * Initialize the list of categories.
     * */
    private void initList() {
        categoryAdapter = new CategoryAdapter(context, categoryList);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewCategory.setLayoutManager(layoutManager);
        recyclerViewCategory.setAdapter(categoryAdapter);
        recyclerViewCategory.setHasFixedSize(true);
    }

    /**
     * Show and hide the progress bar if the page is loading or loaded respectively.
     * */
    private void showProgress(boolean show) {
        // On the first load the page is GONE, so the progress panel appears; on a refresh the page
        // is already visible and the panel stays hidden.
        if (show) {
            if(containerPage.getVisibility() == View.GONE) {
                containerProgress.setVisibility(View.VISIBLE);
            }
        }
        else {
            // The page is shown only if the progress panel is up. On the first load this swaps the
            // two; on a refresh the panel is already GONE, so nothing changes.
            if(containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }

}
