/*
 * Pages through agenda days, with one fragment for each day the provider counts. Page n is built
 * from the provider's nth calendar index and from the offline flag fixed at construction.
 * onNavReady triggers a refresh only once the provider reports at least one day.
 */
package com.prirero.android.adapters;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.agenda.AgendaDayFragment;
import com.prirero.android.fragments.agenda.AgendaProvider;

import o.BaseFragmentPagerAdapter;

public class AgendaViewPagerAdapter extends BaseFragmentPagerAdapter {
    private final AgendaProvider agendaProvider;
    private final boolean isInOfflineMode;
    
    public AgendaViewPagerAdapter(final FragmentManager fragmentManager, final AgendaProvider agendaProvider, final boolean isInOfflineMode) {
        super(fragmentManager, 1);
        this.agendaProvider = agendaProvider;
        this.isInOfflineMode = isInOfflineMode;
    }
    
    @Override
    public AgendaDayFragment getItem(final int n) {
        // Expects getCalendarIndices to hold at least getNumberOfDays entries, since n ranges up
        // to getCount minus one.
        return AgendaDayFragment.newInstance(this.agendaProvider.getCalendarIndices().get(n), this.isInOfflineMode);
    }
    
    @Override
    public int getCount() {
        return this.agendaProvider.getNumberOfDays();
    }
    
    public void onNavReady() {
        final AgendaProvider agendaProvider = this.agendaProvider;
        if (agendaProvider != null && agendaProvider.getNumberOfDays() > 0) {
            this.notifyDataSetChanged();
        }
    }
}
