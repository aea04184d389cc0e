/*
 * Feeds a ViewPager one fragment per page from a list and builds custom tab views with an icon and
 * a title. Titles and icons come from two parallel arrays of resource ids indexed by page
 * position, so each array must be at least as long as the fragment list. The selected tab is
 * tinted with the accent color and the others gray.
 */
package it.elnetro.maisonacademy.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.util.FontHelper;

import java.util.List;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private List<Fragment> fragmentList;

    private int[] tabTitles;
    private int[] tabIcons;

    private FontHelper fontHelper;

    public SectionPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragmentList, int[] tabTitles, int[] tabIcons) {
        // With this behavior only the current page's fragment reaches the resumed state; the other
        // pages stop at started.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragmentList = fragmentList;
        this.tabTitles = tabTitles;
        this.tabIcons = tabIcons;
        this.fontHelper = new FontHelper(context);
    }

    @Override
    public Fragment getItem(int position) {
        return(fragmentList.get(position));
    }

    @Override
    public int getCount() {
        return(fragmentList.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The intro page's title is replaced by the app name here, but getTabView still shows the
        // raw intro string.
        if(tabTitles[position] == R.string.intro) {
            return context.getString(R.string.app_name);
        } else {
            return context.getString(tabTitles[position]);
        }
    }

    public View getTabView(int position, boolean isSelected) {
        // The view is inflated without a parent, so layout params from the XML root are not
        // applied until a caller attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        ImageView mIcon = view.findViewById(R.id.tab_icon);
        mIcon.setImageDrawable((isSelected) ? getColoredDraw(tabIcons[position], R.color.colorAccent, context) : getColoredDraw(tabIcons[position], R.color.gray_2, context));
        TextView mTitle = view.findViewById(R.id.tab_title);
        mTitle.setText(tabTitles[position]);
        mTitle.setTextColor((isSelected) ? ContextCompat.getColor(context, R.color.colorAccent) : ContextCompat.getColor(context, R.color.gray_2));

        return view;
    }

    private Drawable getColoredDraw(@DrawableRes int resId, @ColorRes int color, Context context) {
        Drawable draw = ContextCompat.getDrawable(context, resId);

        if (draw != null) {
            // mutate keeps the color filter off other users of the same drawable resource, which
            // otherwise share its state.
            draw = draw.mutate();
            draw.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        }

        return draw;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of keeping
        // existing ones.
        return POSITION_NONE;
    }
}
