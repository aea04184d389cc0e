/*
 * Shows a list of Document items as rows with a title and an optional lock icon, and opens a
 * tapped document's URL in whatever app handles it. A single public lock flag controls both sides:
 * when rows are bound it decides how they look, and when a row is tapped it decides whether the
 * tap does anything. The adapter and its holders read the list it is given, so items removed from
 * that list without a notify call can leave positions out of step.
 */
package it.elnetro.maisonacademy.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.models.Document;
import it.elnetro.maisonacademy.util.Util;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {

    private Context context;

    private List<Document> documentList;

    /**
     * Read on every bind and every tap, but setting it does not refresh rows by itself, so rows
     * already on screen keep their old look until they are rebound.
     */
    public boolean isDocLocked = false;

    public DocumentAdapter(Context context, List<Document> documentList) {
        this.context = context;
        this.documentList = documentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.document_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Document document = documentList.get(position);

        // When locked, the container is disabled and the photo view is reused as a lock icon. When
        // unlocked, the photo is set to GONE, so the title takes its space.
        if (isDocLocked) {
            holder.container.setEnabled(false);
            holder.documentPhoto.setVisibility(View.VISIBLE);
            holder.documentPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lesson_lock));
        } else {
            holder.container.setEnabled(true);
            holder.documentPhoto.setVisibility(View.GONE);
        }

        // The title is reset to empty rather than skipped, because a recycled holder would
        // otherwise still show the previous row's title.
        if (!Util.isEmpty(document.getDocumentName())) {
            holder.documentTitle.setText(document.getDocumentName());
        } else {
            holder.documentTitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.document_photo) public CircleImageView documentPhoto;
        @BindView(R.id.document_title) public TextView documentTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap can arrive while the holder's position is pending or its item is removed;
            // NO_POSITION then means the tap is dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Document document = documentList.get(getAdapterPosition());

                // A locked list, or a document with an empty URL, ignores the tap.
                if (!isDocLocked && !Util.isEmpty(document.getDocumentUrl())) {
                    Intent documentIntent =  new Intent(android.content.Intent.ACTION_VIEW);
                    documentIntent.setData(Uri.parse(document.getDocumentUrl()).normalizeScheme());

                    try {
                        context.startActivity(documentIntent);
                    } catch (ActivityNotFoundException ae) {
                        ae.printStackTrace();
                    }
                }
            }
        }
    }
}
