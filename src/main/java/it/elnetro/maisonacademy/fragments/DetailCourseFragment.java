/*
 * Shows one course: photo, description, favourite state, purchase box and the tutor, lesson and
 * document lists. newInstance carries the course as a JSON string, onCreate turns it back into a
 * Course with Gson, and onCreateView sets fonts, builds the three adapters and fills them from
 * that course in setData. A tap on the favourite icon flips it at once and calls togglePreferred,
 * whose callback sets the course's flag from the server and redraws the icon; the purchase button
 * opens the course's shop link. onActivityResult marks a returned lesson as seen.
 */
package it.elnetro.maisonacademy.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.activities.MainActivity;
import it.elnetro.maisonacademy.adapters.DocumentAdapter;
import it.elnetro.maisonacademy.adapters.LessonAdapter;
import it.elnetro.maisonacademy.adapters.TutorAdapter;
import it.elnetro.maisonacademy.models.Course;
import it.elnetro.maisonacademy.models.Document;
import it.elnetro.maisonacademy.models.Lesson;
import it.elnetro.maisonacademy.models.Tutor;
import it.elnetro.maisonacademy.net.RequestHandler;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailCourseFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;
    @BindView(R.id.course_photo)
    protected ImageView coursePhoto;
    @BindView(R.id.course_preferred)
    protected CircleImageView coursePreferred;
    @BindView(R.id.course_description)
    protected TextView courseDescription;
    @BindView(R.id.container_purchase)
    protected LinearLayout containerPurchase;
    @BindView(R.id.course_price)
    protected TextView coursePrice;
    @BindView(R.id.btn_purchase)
    protected TextView purchaseBtn;
    @BindView(R.id.textView_tutor)
    protected TextView textViewTutor;
    @BindView(R.id.recyclerView_tutor)
    protected RecyclerView recyclerViewTutor;
    @BindView(R.id.textView_lesson)
    protected TextView textViewLesson;
    @BindView(R.id.recyclerView_lesson)
    protected RecyclerView recyclerViewLesson;
    @BindView(R.id.textView_docs)
    protected TextView textViewDocs;
    @BindView(R.id.recyclerView_docs)
    protected RecyclerView recyclerViewDocs;

    /**
     * Null when the argument is missing or empty; setData then hides the scroll view and onClick
     * does nothing.
     */
    private Course course;
    private static final String TAG = DetailCourseFragment.class.getSimpleName();
    /**
     * Made in onCreate from the context stored in onAttach, which runs first; setCustomFont in
     * onCreateView relies on it.
     */
    private FontHelper fontHelper;
    private Context context;
    /**
     * Each of the three lists is the object handed to its adapter in initList, so updates clear
     * and refill it in place.
     */
    private List<Tutor> tutorList = new ArrayList<>();
    private RecyclerView.LayoutManager tutorLayoutManager;
    private TutorAdapter tutorAdapter;
    private List<Lesson> lessonList = new ArrayList<>();
    private RecyclerView.LayoutManager lessonLayoutManager;
    private LessonAdapter lessonAdapter;
    private List<Document> documentList = new ArrayList<>();
    private RecyclerView.LayoutManager documentLayoutManager;
    private DocumentAdapter documentAdapter;

    /**
     * The course travels as a JSON string under "course", the key onCreate reads back, and must be
     * readable by Gson as a Course.
     */
    public static DetailCourseFragment newInstance(String itemAsString) {
        DetailCourseFragment fragment = new DetailCourseFragment();

        Bundle bundle = new Bundle();
        bundle.putString("course", itemAsString);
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
            String courseAsJson = bundle.getString("course");
            if (!Util.isEmpty(courseAsJson)) {
                // Gson builds a new Course, so seen lessons and favourite changes made here live
                // in this fragment's copy only.
                course = new Gson().fromJson(courseAsJson, Course.class);
            }
        }
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_course, container, false);
        ButterKnife.bind(this, rootView);
        setCustomFont();
        // initList must run before setData, which sets lock flags on the adapters and notifies
        // them.
        initList();
        setData();

        // Both views share this fragment as listener; onClick tells them apart by identity.
        coursePreferred.setOnClickListener(this);
        purchaseBtn.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded()) {
            // The cast needs the host to be a DetailActivity; without a course name the app name
            // is used.
            if (course != null && !Util.isEmpty(course.getCourseName())) {
                ((DetailActivity) context).setToolbarTitle(course.getCourseName());
            } else {
                ((DetailActivity) context).setToolbarTitle(getString(R.string.app_name));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels requests in the shared queue whose tag is this fragment.
        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (course != null) {
            //Attiva il pulsante per preferiti
            if (v == coursePreferred) {
                // Disabled until togglePreferred's callback answers, so repeated taps can't send
                // overlapping toggles. The icon flips at once to the opposite of the current flag;
                // the flag itself changes only when the server replies.
                coursePreferred.setEnabled(false);

                if (course.isCoursePreferred()) {
                    coursePreferred.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_not_like));
                } else {
                    coursePreferred.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_liked));
                }

                togglePreferred();
            }
            //Attiva il pulsante di acquisto
            if (v == purchaseBtn && !Util.isEmpty(course.getCourseEcommerceLink())) {
                // Opens the shop link in whatever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(course.getCourseEcommerceLink()));

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // position comes from the returned Intent, with -1 when the extra is absent; it indexes
        // the course's lesson list, the same order lessonList was copied from.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int position = data.getIntExtra("position", -1);
            if (course != null && !course.getLessonList().isEmpty() && position != -1) {
                //Segna come letta la lezione
                Lesson lesson = course.getLessonList().get(position);
                if (lesson != null) {
                    // The flag is set on the course's own Lesson, then the whole list is recopied
                    // into lessonList so the adapter redraws with it.
                    lesson.setLessonSeen(true);

                    lessonList.clear();
                    lessonList.addAll(course.getLessonList());
                    lessonAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void setData() {
        if (course != null) {
            // An empty photo URL loads the placeholder drawable instead; a URL that fails to load
            // also ends on the placeholder.
            if (!Util.isEmpty(course.getCoursePhoto())) {
                Picasso.get()
                        .load(course.getCoursePhoto())
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .fit().centerCrop()
                        .into(coursePhoto);
            } else {
                Picasso.get()
                        .load(R.drawable.image_placeholder)
                        .placeholder(R.drawable.image_placeholder)
                        .into(coursePhoto);
            }

            // course is non-null here, which showPreferredIcon requires.
            showPreferredIcon();

            if (!Util.isEmpty(course.getCourseDescription())) {
                courseDescription.setText(course.getCourseDescription());
            }

            //Con corso acquistabile, mostra il pulsante d'acquisto e il costo del corso e blocca lezioni e documenti
            if (!course.isCourseFree() && !course.isCoursePurchased()) {
                // A paid, unpurchased course shows the purchase box and hides the favourite icon.
                // The lock flags are set before the notifyDataSetChanged calls below, so rows are
                // bound locked; free or purchased courses leave the purchase box as the layout has
                // it.
                containerPurchase.setVisibility(View.VISIBLE);
                coursePreferred.setVisibility(View.GONE);

                lessonAdapter.isLessonLocked = true;
                documentAdapter.isDocLocked = true;

                if (!Util.isEmpty(course.getCoursePrice())) {
                    // Formats the price through the price_placeholder string; with no price the
                    // field is blanked.
                    coursePrice.setText(getString(R.string.price_placeholder, course.getCoursePrice()));
                } else {
                    coursePrice.setText("");
                }
            }

            // Tutor and lesson lists are filled only when non-empty and their headers stay visible
            // either way; only an empty document list hides its header and list.
            if (!course.getTutorList().isEmpty()) {
                tutorList.clear();
                tutorList.addAll(course.getTutorList());
                tutorAdapter.notifyDataSetChanged();
            }

            if (!course.getLessonList().isEmpty()) {
                lessonList.clear();
                lessonList.addAll(course.getLessonList());
                lessonAdapter.notifyDataSetChanged();
            }

            if (!course.getDocumentList().isEmpty()) {
                documentList.clear();
                documentList.addAll(course.getDocumentList());
                documentAdapter.notifyDataSetChanged();
            } else {
                //Nasconde la lista dei docs
                textViewDocs.setVisibility(View.GONE);
                recyclerViewDocs.setVisibility(View.GONE);
            }
        } else {
            scrollView.setVisibility(View.GONE);
            // Posted so the Snackbar is made once containerParent is attached; onCreateView has
            // not yet returned the root view at this point.
            containerParent.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    private void initList() {
        //Lista dei tutor
        tutorAdapter = new TutorAdapter(context, tutorList, true);
        tutorLayoutManager = new LinearLayoutManager(context);

        recyclerViewTutor.setLayoutManager(tutorLayoutManager);
        recyclerViewTutor.setAdapter(tutorAdapter);
        // Nested scrolling is off for all three lists, so they move with the NestedScrollView
        // instead of scrolling on their own.
        recyclerViewTutor.setNestedScrollingEnabled(false);

        //Lista delle lezioni
        lessonAdapter = new LessonAdapter(context, lessonList);
        lessonLayoutManager = new LinearLayoutManager(context);

        recyclerViewLesson.setLayoutManager(lessonLayoutManager);
        recyclerViewLesson.setAdapter(lessonAdapter);
        recyclerViewLesson.setNestedScrollingEnabled(false);

        //Lista dei docs
        documentAdapter = new DocumentAdapter(context, documentList);
        documentLayoutManager = new LinearLayoutManager(context);

        recyclerViewDocs.setLayoutManager(documentLayoutManager);
        recyclerViewDocs.setAdapter(documentAdapter);
        recyclerViewDocs.setNestedScrollingEnabled(false);
    }

    private void togglePreferred() {
        // Called only from onClick after its null check, so course is set; the server's answer,
        // not the icon's look, decides the new flag.
        VolleyRequest.toggleFavouriteCourse(context, course.getCourseId(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = (JSONObject) result;

                        // Without a "preferred" key the flag stays as it was and no added or
                        // removed message shows.
                        if (jsonObject.has("preferred")) {
                            boolean isPreferred = jsonObject.getBoolean("preferred");

                            course.setCoursePreferred(isPreferred);
                            //Mostra snackbar in base se il corso e` stato aggiunto o rimosso da preferiti
                            if (course.isCoursePreferred()) {
                                Snackbar.make(containerParent, R.string.added_to_favorite, Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(containerParent, R.string.removed_from_favorite, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }

                    // This is reached after every success response, whether or not it parsed. It
                    // sets the icon back to the course's flag and sets MainActivity.updatePreferred.
                    showPreferredIcon();
                    coursePreferred.setEnabled(true);

                    //Setta parametro per aggiornare i preferti
                    MainActivity.updatePreferred = true;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    // The course's flag is unchanged, so the icon flipped on tap is set back.
                    showPreferredIcon();
                    coursePreferred.setEnabled(true);
                }
            }
        });
    }

    /**
     * Picks the icon from the course's flag alone, which undoes the flip from onClick whenever the
     * flag did not change.
     */
    private void showPreferredIcon() {
        coursePreferred.setImageDrawable(ContextCompat.getDrawable(context, course.isCoursePreferred() ? R.drawable.ic_liked : R.drawable.ic_not_like));
    }

    /**
     * Relies on fontHelper from onCreate and on the views bound just before in onCreateView.
     */
    private void setCustomFont() {
        coursePrice.setTypeface(fontHelper.getMediumFont());
        purchaseBtn.setTypeface(fontHelper.getBoldFont());
        textViewTutor.setTypeface(fontHelper.getBoldFont());
        textViewLesson.setTypeface(fontHelper.getBoldFont());
        textViewDocs.setTypeface(fontHelper.getBoldFont());
    }
}
