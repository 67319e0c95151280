/*
 * Builds a three-tab pager of completed tests, where each tab is a FragmentTests page. Every page
 * gets TEST_TYPE 1 and differs only in COMPLETED_TEST_TYPE. FragmentTests.showTests maps 0, 1 and
 * 2 to the pending, approved and rejected lists. The tab layout takes its labels from the
 * adapter's getPageTitle.
 */
package com.ixvovio.recorder.fragment.tests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.binding.CompletedTestsBinding;
import app.ui.fragment.BaseBindingFragment;

import com.ixvovio.recorder.R;

import java.util.ArrayList;

public class FragmentCompletedTests extends BaseBindingFragment<CompletedTestsBinding> {

    private TestsPagerAdapter pagerAdapter;


    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        // The order of adds must match the titles in getPageTitle(): 0 pending, 1 approved, 2 rejected.
        ArrayList<BaseBindingFragment> data_list = new ArrayList<>();

        FragmentTests fragmentPending = new FragmentTests();
        Bundle bundlePending = new Bundle();
        bundlePending.putInt("COMPLETED_TEST_TYPE", 0);
        bundlePending.putInt("TEST_TYPE", 1);
        fragmentPending.setArguments(bundlePending);

        data_list.add(fragmentPending);

        FragmentTests fragmentApproved = new FragmentTests();
        Bundle bundleApproved = new Bundle();
        bundleApproved.putInt("COMPLETED_TEST_TYPE", 1);
        bundleApproved.putInt("TEST_TYPE", 1);
        fragmentApproved.setArguments(bundleApproved);

        data_list.add(fragmentApproved);

        FragmentTests fragmentRejected = new FragmentTests();
        Bundle bundleRejected = new Bundle();
        bundleRejected.putInt("COMPLETED_TEST_TYPE", 2);
        bundleRejected.putInt("TEST_TYPE", 1);
        fragmentRejected.setArguments(bundleRejected);

        data_list.add(fragmentRejected);

        // Pages are added through the child fragment manager, so they live within this fragment's
        // lifecycle.
        pagerAdapter = new TestsPagerAdapter(getChildFragmentManager(), data_list);
        // A limit of 4 exceeds the three pages, so once built, no page is torn down while swiping.
        binding.viewpager.setOffscreenPageLimit(4);
        binding.viewpager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the tabs are built from the adapter's pages and titles.
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }

    @Override
    protected CompletedTestsBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return CompletedTestsBinding.inflate(inflater, parent, false);
    }

    /**
     * Returns the prebuilt fragment instances rather than creating them in getItem. The pager adds
     * each one the first time its position is needed.
     */
    class TestsPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<BaseBindingFragment> fragments;

        public TestsPagerAdapter(FragmentManager fm, ArrayList<BaseBindingFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.pending);
                case 1:
                    return getString(R.string.approved);
                case 2:
                    return getString(R.string.rejected);
                default:
                    // Positions past 2 get an empty title; with three pages this case is not
                    // reached.
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) { return fragments.get(position); }

    }

}
