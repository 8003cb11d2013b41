/*
 * Binds the fragment_newmeeting_schedule layout, whose root must be a LinearLayout holding a
 * ViewPager with id pager. inflate builds the tree and defers to bind, which either returns the
 * binding or throws a NullPointerException naming the missing pager id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNewmeetingScheduleBinding {
    private final LinearLayout rootView;
    public final ViewPager pager;

    public final View getRoot() {
        return getRootLinearLayout();
    }

    public final LinearLayout getRootLinearLayout() {
        return this.rootView;
    }

    private FragmentNewmeetingScheduleBinding(LinearLayout rootView, ViewPager pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    public static FragmentNewmeetingScheduleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentNewmeetingScheduleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_newmeeting_schedule, viewGroup, false);
        // When z is true the view is added to viewGroup here rather than by the inflater, so
        // viewGroup must then be non-null.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentNewmeetingScheduleBinding bind(View view) {
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.pager);
        if (viewPager != null) {
            // The root is cast only after the pager is found, so a root that is not a LinearLayout
            // surfaces as ClassCastException rather than as the missing-view error.
            return new FragmentNewmeetingScheduleBinding((LinearLayout) view, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pager)));
    }
}
