/*
 * Shows a list of categories, one row each, with only the name bound. Each holder listens on its
 * row container. A tap looks up the category at the holder's current adapter position and starts
 * DetailActivity in category mode, passing the category's id and name.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.models.Category;

import java.util.List;

/**
 * Category rows. A tap opens DetailActivity with the category's course list.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start DetailActivity when a row is tapped.
     */
    private Context context;

    /**
     * Read directly by position; changes to this list appear only after the adapter is notified.
     */
    private List<Category> categoryList;

    public CategoryAdapter(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is bound; the id is looked up again from the list at tap time.
        holder.categoryName.setText(categoryList.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.category_name) public TextView categoryName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // One listener per holder, set once here rather than on every bind.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while the row is being removed or the data has changed
            // and not yet been laid out. A tap at that moment is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Category category = categoryList.get(getAdapterPosition());

                Intent intent = new Intent(context, DetailActivity.class);
                // Tells DetailActivity to treat ID_EXTRA as a category id and list its courses.
                intent.putExtra(DetailActivity.SECTION_EXTRA, DetailActivity.DETAIL_CATEGORY);
                intent.putExtra(DetailActivity.ID_EXTRA, category.getCategoryId());
                intent.putExtra(DetailActivity.NAME_EXTRA, category.getCategoryName());
                context.startActivity(intent);
            }
        }
    }
}
