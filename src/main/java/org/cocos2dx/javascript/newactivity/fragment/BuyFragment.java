/*
 * Builds a four-page screen in which a TabLayout of custom tab views and a ViewPager of the four
 * time-page fragments stay in step. onCreateView finds the views, adds the tabs, and then wires
 * the pager. Swipes reach the tab strip through TabLayoutOnPageChangeListener, and tab selections
 * come back to onTabSelected, which recolours every tab and moves the pager. Each tab's label
 * comes from TabBuy.getTabsTxt() by index, so that array must hold at least four entries. The
 * selected tab gets white text and the others get _fafafa.
 */
package org.cocos2dx.javascript.newactivity.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videowallpaper.live.R;

import java.lang.reflect.Field;

import org.cocos2dx.javascript.bean.TabBuy;
import org.cocos2dx.javascript.newactivity.buyfragment.FourFragment;
import org.cocos2dx.javascript.newactivity.buyfragment.OneFragment;
import org.cocos2dx.javascript.newactivity.buyfragment.ThreeFragment;
import org.cocos2dx.javascript.newactivity.buyfragment.TwoFragment;

public class BuyFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private TabLayout mTab;
    private ViewPager mViewPager;

    /**
     * These hold the live page instances that BuyPagerAdapter.instantiateItem assigns; each stays
     * null until the pager creates or restores that page.
     */
    private OneFragment mFragment1;
    private TwoFragment mFragment2;
    private ThreeFragment mFragment3;
    private FourFragment mFragment4;

    private ImageView chosePageOne, chosePageTwo, chosePageThree, chosePageFour;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);

        mTab = (TabLayout) view.findViewById(R.id.sliding_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        chosePageOne = (ImageView) view.findViewById(R.id.page_one_iv);
        chosePageTwo = (ImageView) view.findViewById(R.id.page_two_iv);
        chosePageThree = (ImageView) view.findViewById(R.id.page_three_iv);
        chosePageFour = (ImageView) view.findViewById(R.id.page_four_iv);

        // Tabs are added before any listener is attached, so adding them fires no onTabSelected.
        // TabLayout selects the first added tab itself, which matches the white colour getTabView
        // gives index 0.
        initTab();


        // The child fragment manager is used, so the page fragments' views go and come back with
        // this fragment's view.
        mViewPager.setAdapter(new BuyPagerAdapter(getChildFragmentManager()));
        // A page swipe selects the matching tab, and that selection reaches onTabSelected, which
        // keeps the colours in step with the page.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        // This is registered last, so the fragment only hears selections made after setup.
        mTab.addOnTabSelectedListener(this);


        return view;
    }


    /**
     * Creates exactly four tabs to match getCount(); tab position i is the page index that
     * onTabSelected later hands to the pager.
     */
    private void initTab() {
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = mTab.newTab();
            tab.setCustomView(getTabView(i));
            mTab.addTab(tab);
        }
    }

    /**
     * Inflates one tab view with no parent and sets its time text from TabBuy.getTabsTxt()[index].
     * Index 0 gets white text and every other index gets _fafafa. An index at or past the array's
     * length throws ArrayIndexOutOfBoundsException.
     */
    private View getTabView(int index) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_buy_view, null);

        LinearLayout linTab = (LinearLayout) view.findViewById(R.id.buy_tab_lay);
        TextView time = (TextView) view.findViewById(R.id.foot_time_tv);
        TextView state = (TextView) view.findViewById(R.id.foot_state_tv);


        time.setText(TabBuy.getTabsTxt()[index]);

        if (index == 0) {
            time.setTextColor(getResources().getColor(R.color.white));
            state.setTextColor(getResources().getColor(R.color.white));
        } else {
            time.setTextColor(getResources().getColor(R.color._fafafa));
            state.setTextColor(getResources().getColor(R.color._fafafa));
        }

        return view;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        updateTabView(position);

        // When a swipe caused this selection, the pager already sits at this position, so the call
        // does not move it.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Recolours all four tabs for the new position. Each Tab's field named view is read by
     * reflection, and the text views are then looked up inside the custom layout that getTabView
     * placed there. The time text is also reset from TabBuy. For example, selecting position 2
     * makes tab 2 white and tabs 0, 1 and 3 _fafafa.
     */
    private void updateTabView(int position) {

        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            Field mView = null;
            try {
                mView = TabLayout.Tab.class.getDeclaredField("view");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            mView.setAccessible(true);
            try {
                // The view held in this field contains the custom view set in initTab, and
                // findViewById searches its descendants, so the tab_buy_view ids are found.
                View view = (View) mView.get(tab);

                LinearLayout linTab = (LinearLayout) view.findViewById(R.id.buy_tab_lay);
                TextView time = (TextView) view.findViewById(R.id.foot_time_tv);
                TextView state = (TextView) view.findViewById(R.id.foot_state_tv);

                time.setText(TabBuy.getTabsTxt()[i]);

                if (position == i) {
                    time.setTextColor(getResources().getColor(R.color.white));
                    state.setTextColor(getResources().getColor(R.color.white));
                } else {
                    time.setTextColor(getResources().getColor(R.color._fafafa));
                    state.setTextColor(getResources().getColor(R.color._fafafa));
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * FragmentPagerAdapter keeps the pages it creates in the child fragment manager. It calls
     * getItem only when no fragment exists yet for a position, so getItem must return a new
     * instance.
     */
    private class BuyPagerAdapter extends FragmentPagerAdapter {

        public BuyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to One through Four, and any other position returns null; a
            // getCount() of 4 limits the positions the pager requests.
            switch (position) {
                case 0:
                    return new OneFragment();
                case 1:
                    return new TwoFragment();
                case 2:
                    return new ThreeFragment();
                case 3:
                    return new FourFragment();
            }
            return null;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super either finds an existing fragment by its tag, such as one restored after
            // recreation, or calls getItem. The fields therefore track whichever instance is
            // actually shown, which getItem alone would miss.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mFragment1 = (OneFragment) fragment;
                    break;
                case 1:
                    mFragment2 = (TwoFragment) fragment;
                    break;
                case 2:
                    mFragment3 = (ThreeFragment) fragment;
                    break;
                case 3:
                    mFragment4 = (FourFragment)fragment;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // This count must match the four tabs made in initTab and the four cases in getItem.
            return 4;
        }

    }

}
