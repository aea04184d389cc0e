/*
 * Shows tutors in one of two layouts that the constructor chooses once for the whole list. The
 * compact layout shows only a round photo; the detail layout adds a name line in bold and a
 * description in italic. The same flag decides which holder is created and which cast is made when
 * a row is bound, so every row in one adapter has the same holder type.
 */
package it.elnetro.maisonacademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.models.Tutor;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Util;

import java.util.List;

public class TutorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<Tutor> tutorList;

    private FontHelper fontHelper;

    /**
     * Fixed at construction. getItemViewType is not overridden, so this flag alone keeps the two
     * holder types apart, and changing it later would make the casts in onBindViewHolder fail.
     */
    private boolean isDetailLayout;

    public TutorAdapter(Context context, List<Tutor> tutorList, boolean isDetailLayout) {
        this.context = context;
        this.tutorList = tutorList;
        this.isDetailLayout = isDetailLayout;
        this.fontHelper = new FontHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(isDetailLayout) {
            View view = LayoutInflater.from(context).inflate(R.layout.detail_tutor_item, parent, false);
            return new DetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.tutor_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Tutor tutor = tutorList.get(position);

        if(isDetailLayout) {
            DetailViewHolder detailViewHolder = (DetailViewHolder)holder;
            // Typefaces are set on every bind, not once per holder.
            detailViewHolder.tutorNameSurname.setTypeface(fontHelper.getBoldFont());
            detailViewHolder.tutorDescription.setTypeface(fontHelper.getItalicFont());

            // A photo URL loads with a placeholder shown while loading and on error, and
            // fit().centerCrop() fills the circle. With no URL, loading the placeholder through
            // Picasso still replaces any earlier request this recycled view had.
            if (!Util.isEmpty(tutor.getTutorPhoto())) {
                Picasso.get().load(tutor.getTutorPhoto()).placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder).fit().centerCrop().into(detailViewHolder.tutorPhoto);
            } else {
                Picasso.get().load(R.drawable.profile_placeholder).placeholder(R.drawable.profile_placeholder).into(detailViewHolder.tutorPhoto);
            }

            // The name line is shown only when both parts exist. A tutor with a name but an empty
            // surname gets a blank line, not a half-filled string.
            if (!Util.isEmpty(tutor.getTutorName()) && !Util.isEmpty(tutor.getTutorSurname())) {
                detailViewHolder.tutorNameSurname.setText(context.getString(R.string.name_surname_placeholder, tutor.getTutorName(), tutor.getTutorSurname()));
            } else {
                detailViewHolder.tutorNameSurname.setText("");
            }

            // The description is reset to empty so that a recycled holder does not keep the
            // previous tutor's text.
            if (!Util.isEmpty(tutor.getTutorDescription())) {
                detailViewHolder.tutorDescription.setText(tutor.getTutorDescription());
            } else {
                detailViewHolder.tutorDescription.setText("");
            }
        } else {
            // Compact layout: only the photo is bound, with the same URL-or-placeholder rule as
            // above.
            ViewHolder viewHolder = (ViewHolder)holder;

            if (!Util.isEmpty(tutor.getTutorPhoto())) {
                Picasso.get().load(tutor.getTutorPhoto()).placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder).fit().centerCrop().into(viewHolder.tutorPhoto);
            } else {
                Picasso.get().load(R.drawable.profile_placeholder).placeholder(R.drawable.profile_placeholder).into(viewHolder.tutorPhoto);
            }
        }
    }

    @Override
    public int getItemCount() {
        return tutorList.size();
    }

    /**
     * Detail row holder. It has no click listener, so detail rows react to no taps.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_container) public RelativeLayout container;
        @BindView(R.id.tutor_photo) public CircleImageView tutorPhoto;
        @BindView(R.id.tutor_name_surname) public TextView tutorNameSurname;
        @BindView(R.id.tutor_description) public TextView tutorDescription;

        DetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Compact row holder with only a container and a photo; it has no click handling either.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.tutor_photo) public CircleImageView tutorPhoto;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
