/*
 * Hosts the two-page country picker. Page 0 lists all countries and page 1 only premium ones; both
 * share the selection callback, preselected code and flag setting. Tapping either title switches
 * the view pager's page, and every page change calls slideToPage. slideToPage moves the indicator,
 * scales the active title to 1.5x and resets the other to 1x. The pages list and pager field are
 * read by the adapter, the page listener and the title listeners, so onViewCreated fills them
 * before creating those objects.
 */
package com.fennonor.firesword.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.fennonor.firesword.R;
import com.fennonor.firesword.model.CountrySelectListener;

import java.util.ArrayList;

public class CountryWrapperFragment extends AppCompatDialogFragment {

    /**
     * Index 0 holds the free page and index 1 the premium page; the pager adapter and page
     * listener both index into this list.
     */
    ArrayList pages;
    private String selectedCountryCode;
    private boolean showFlags;
    private TextView freeTitle;
    private TextView fasterTitle;
    private View slider;

    ViewPager viewPager;

    private int currentPage;
    private Activity hostActivity;
    private int offset = 0;
    int sliderWidth;
    private int pageStep;
    private CountrySelectListener countryCallback;

    public CountryWrapperFragment(Activity activity,CountrySelectListener countryCallback){
        this(activity,countryCallback,null,false);
    }

    public CountryWrapperFragment(Activity activity,CountrySelectListener countryCallback, String selectedCountryCode,boolean showFlags){
        this.countryCallback = countryCallback;
        this.selectedCountryCode = selectedCountryCode;
        this.showFlags = showFlags;
        this.hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.country_wrapper_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        freeTitle = (TextView)view.findViewById(R.id.title_free);
        fasterTitle = (TextView)view.findViewById(R.id.title_faster);
        slider = view.findViewById(R.id.country_slider);

        // Runs before sliderWidth is read, so this first slide has a translation of 0 and mainly
        // sets the title scales for page 0.
        slideToPage(0);
        this.pages = new ArrayList();
        // The two pages differ only in the premiumOnly flag, false then true, which fixes the
        // index order used everywhere else.
        pages.add(new CountryPickerFragment(getActivity(),countryCallback, false, selectedCountryCode, showFlags));
        pages.add(new CountryPickerFragment(getActivity(),countryCallback,true, selectedCountryCode, showFlags));

        // Only a fixed layout width gives pixels here; MATCH_PARENT and WRAP_CONTENT come back as
        // the negative constants -1 and -2.
        sliderWidth = slider.getLayoutParams().width;
        // Integer math: width 200 gives offset (100 - 200) / 2 = -50 and pageStep 200 - 100 = 100.
        // Width 201 gives (100 - 201) / 2 = -50, truncated toward zero, and pageStep 101.
        offset=(sliderWidth /2 - sliderWidth)/2;
        pageStep=sliderWidth +(offset*2);
        currentPage=0;

        viewPager = (ViewPager)view.findViewById(R.id.country_viewpager);
        CountryPagerAdapter countryPagerAdapter = new CountryPagerAdapter(this,getChildFragmentManager());
        viewPager.setAdapter(countryPagerAdapter);
        viewPager.setOnPageChangeListener(new CountryPageChangeListener(this));

        // The faster title selects page 1 and the free title page 0. When the page actually
        // changes, the pager calls onPageSelected, which runs slideToPage.
        fasterTitle.setOnClickListener(new SelectSecondPageListener(this));
        freeTitle.setOnClickListener(new SelectFirstPageListener(this));
    }

    /**
     * Expects 0 or 1; any other index still moves the slider but leaves both title scales as they
     * were.
     */
    final void slideToPage(int pageIndex){
        // Start and end X are equal, so the slider is placed at sliderWidth * pageIndex, for
        // example 200 px for page 1 at width 200. setFillAfter keeps it there once the 300 ms
        // animation ends.
        TranslateAnimation slide = new TranslateAnimation(sliderWidth*pageIndex, sliderWidth*pageIndex,0,0);
        currentPage=pageIndex;
        slide.setFillAfter(true);
        slide.setDuration(300);
        slider.startAnimation(slide);

        if(pageIndex == 0){
            ViewPropertyAnimator.animate(freeTitle).scaleX(1.5f).setDuration(200);
            ViewPropertyAnimator.animate(freeTitle).scaleY(1.5f).setDuration(200);
            ViewPropertyAnimator.animate(fasterTitle).scaleX(1f).setDuration(200);
            ViewPropertyAnimator.animate(fasterTitle).scaleY(1f).setDuration(200);
        } else if(pageIndex == 1){
            ViewPropertyAnimator.animate(fasterTitle).scaleX(1.5f).setDuration(200);
            ViewPropertyAnimator.animate(fasterTitle).scaleY(1.5f).setDuration(200);
            ViewPropertyAnimator.animate(freeTitle).scaleX(1f).setDuration(200);
            ViewPropertyAnimator.animate(freeTitle).scaleY(1f).setDuration(200);
        }
    }
}
