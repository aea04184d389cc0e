/*
 * Shows courses, each row with a photo, name, duration and a nested horizontal list of the
 * course's tutors. Binding loads the photo with Picasso, falling back to a placeholder, and gives
 * each row a new TutorAdapter. A tap turns the course into JSON. It then either starts a fresh
 * DetailActivity in course mode or, when openInNewActivity is false, has the hosting
 * DetailActivity show a DetailCourseFragment added to its back stack.
 */
package it.elnetro.maisonacademy.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.fragments.DetailCourseFragment;
import it.elnetro.maisonacademy.graphics.OverlapItemDecorator;
import it.elnetro.maisonacademy.models.Course;
import it.elnetro.maisonacademy.util.Util;

import java.util.List;

/**
 * Course rows: photo, name, duration and the tutors' overlapping photos. A tap opens the course's
 * detail, in a new DetailActivity when openInNewActivity is set, else in the hosting
 * DetailActivity, on its back stack.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    /**
     * When openInNewActivity is false this must be a DetailActivity, because the tap handler casts
     * it.
     */
    private Context context;

    private List<Course> courseList;

    /**
     * True opens each course in its own DetailActivity; false swaps fragments inside the current
     * one.
     */
    private boolean openInNewActivity;

    public CourseAdapter(Context context, List<Course> courseList, boolean openInNewActivity) {
        this.context = context;
        this.courseList = courseList;
        this.openInNewActivity = openInNewActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course course = courseList.get(position);

        // An empty or missing photo link skips the network and shows the placeholder directly.
        if (!Util.isEmpty(course.getCoursePhoto())) {
            // The same image serves as the placeholder while loading and as the fallback on
            // failure. fit followed by centerCrop scales it to fill the view's measured size,
            // cropping what overflows.
            Picasso.get().load(course.getCoursePhoto()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).fit().centerCrop().into(holder.coursePhoto);
        } else {
            Picasso.get().load(R.drawable.image_placeholder).placeholder(R.drawable.image_placeholder).into(holder.coursePhoto);
        }

        // Null or empty values become "" so a recycled row never keeps the text of the course it
        // showed before.
        holder.courseName.setText(Util.isEmpty(course.getCourseName()) ? "" : course.getCourseName());
        holder.courseDuration.setText(Util.isEmpty(course.getCourseDuration()) ? "" : course.getCourseDuration());
        // A new TutorAdapter on every bind replaces whatever tutors a recycled row was showing.
        holder.recyclerViewTutor.setAdapter(new TutorAdapter(context, course.getTutorList(), false));
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.course_photo) public ImageView coursePhoto;
        @BindView(R.id.course_name) public TextView courseName;
        @BindView(R.id.course_duration) public TextView courseDuration;
        @BindView(R.id.recyclerView_tutor) public RecyclerView recyclerViewTutor;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Done once per holder. The layout manager and decoration are set here, not on bind,
            // so the decoration is not added again each time the row is reused.
            recyclerViewTutor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The decorator receives minus 12 dp, converted to pixels, as the offset that makes
            // neighbouring tutor photos overlap.
            recyclerViewTutor.addItemDecoration(new OverlapItemDecorator(-Util.dpToPx(12)));
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The course travels as JSON in both modes, so the detail screen works on its own
                // copy rather than this list's object.
                String courseAsJson = new Gson().toJson(courseList.get(getAdapterPosition()));

                if (openInNewActivity) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra(DetailActivity.SECTION_EXTRA, DetailActivity.DETAIL_COURSE);
                    intent.putExtra(DetailActivity.COURSE_EXTRA, courseAsJson);
                    context.startActivity(intent);
                } else {
                    ((DetailActivity) context).replaceFragment(DetailCourseFragment.newInstance(courseAsJson), true);
                }
            }
        }
    }
}
