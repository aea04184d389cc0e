/*
 * Shows lessons as rows with a status icon, a title and a description. Tapping a playable row
 * sends that lesson, serialized as JSON, together with its row position to VideoActivity for a
 * result. The public lock flag is read both when a row is bound and when it is tapped; free
 * lessons stay available even while the list is locked. The context passed in must be a
 * DetailActivity, because a tap casts it to one to start the video.
 */
package it.elnetro.maisonacademy.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.activities.VideoActivity;
import it.elnetro.maisonacademy.models.Lesson;
import it.elnetro.maisonacademy.util.Util;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder> {

    private Context context;

    private List<Lesson> lessonList;

    /**
     * Setting this does not rebind rows, so the caller must refresh the list for icons and enabled
     * state to change.
     */
    public boolean isLessonLocked = false;

    public LessonAdapter(Context context, List<Lesson> lessonList) {
        this.context = context;
        this.lessonList = lessonList;
    }

    @NonNull
    @Override
    public LessonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lesson_item, parent, false);
        return new LessonAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonAdapter.ViewHolder holder, int position) {
        Lesson lesson = lessonList.get(position);

        // Only a lesson that is not free is locked. Otherwise the icon shows whether the lesson
        // has been seen (seen icon) or not (play icon).
        if (isLessonLocked && !lesson.isLessonFree()) {
            holder.container.setEnabled(false);
            holder.lessonPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lesson_lock));
        } else {
            holder.container.setEnabled(true);

            if (lesson.isLessonSeen()) {
                holder.lessonPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lesson_seen));
            } else {
                holder.lessonPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lesson_play));
            }
        }

        // Empty text fields are set to "" explicitly so that a recycled holder does not keep the
        // previous lesson's text.
        if (!Util.isEmpty(lesson.getLessonTitle())) {
            holder.lessonTitle.setText(lesson.getLessonTitle());
        } else {
            holder.lessonTitle.setText("");
        }

        if (!Util.isEmpty(lesson.getLessonDescription())) {
            holder.lessonDescription.setText(lesson.getLessonDescription());
        } else {
            holder.lessonDescription.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return lessonList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.lesson_photo) public CircleImageView lessonPhoto;
        @BindView(R.id.lesson_title) public TextView lessonTitle;
        @BindView(R.id.lesson_description) public TextView lessonDescription;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Lesson lesson = lessonList.get(getAdapterPosition());

                // The adapter position is passed with the request so the row it came from can be
                // identified when a result comes back.
                int position = getAdapterPosition();
                // The lesson travels as a JSON string because it is put into the Intent as a
                // string extra.
                String lessonAsJson = new Gson().toJson(lesson);

                // Opens the video only when the list is unlocked or the lesson is free, and the
                // lesson has a link; any other tap is ignored.
                if ((!isLessonLocked || lesson.isLessonFree()) && !Util.isEmpty(lesson.getLessonLink())) {
                    Intent videoIntent = new Intent(context, VideoActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a VideoActivity already on top of the task,
                    // or clears the activities above it, instead of stacking a new copy.
                    videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    videoIntent.putExtra("lesson", lessonAsJson);
                    // The request code 999 goes with this request. The cast below throws
                    // ClassCastException if the adapter was built with any context other than a
                    // DetailActivity.
                    videoIntent.putExtra("position", position);
                    ((DetailActivity)context).startActivityForResult(videoIntent, 999);
                }
            }
        }
    }
}
