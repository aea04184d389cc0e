/*
 * Lists languages as rows, each with a radio button, and keeps exactly one of them selected. The
 * selection lives in each Language's own selected flag inside the shared list, not in the views. A
 * row tap rewrites those flags and asks for every row to be rebound, so the radio buttons always
 * follow the model.
 */
package it.elnetro.maisonacademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.models.Language;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private Context context;

    private List<Language> languageList;

    public LanguageAdapter(Context context, List<Language> languageList) {
        this.context = context;
        this.languageList = languageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Language language = languageList.get(position);
        // getDisplayName without arguments names the locale in the device's default locale.
        holder.languageTitle.setText(language.getLocale().getDisplayName());
        // The radio button only mirrors the model flag; it is changed through row taps, not
        // through its own listener.
        holder.languageCheck.setChecked(language.isSelected());
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.language_title) public TextView languageTitle;
        @BindView(R.id.language_check) public RadioButton languageCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Visits every item, marks only the tapped position as selected, and notifies each
                // row. For example, a tap on position 2 of 4 leaves items 0, 1 and 3 false and
                // item 2 true, and produces four change notifications.
                for (int i = 0; i < getItemCount(); i++) {
                    if (i == getAdapterPosition()) {
                        languageList.get(i).setSelected(true);
                    } else {
                        languageList.get(i).setSelected(false);
                    }
                    notifyItemChanged(i);
                }
            }
        }
    }
}
