/*
 * Compound loading indicator. Every constructor leads to the three-argument one, which inflates
 * the loading_view layout into this LinearLayout and keeps references to its progress bar, label
 * and image; callers change only the label through the two setText overloads.
 */
package com.fennonor.firesword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennonor.firesword.R;

public class LoadingView extends LinearLayout
{

    private Context context;
    private TextView textView;
    private ProgressBar progressBar;
    private ImageView imageView;

    public LoadingView(Context context)
    {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);


        this.context = context;

        init();
    }

    /**
     * 初始化界面
     */
    private void init()
    {
        // Inflating with this as root and attachToRoot true adds the layout's views as children of
        // this view and returns this view itself, so the lookups below work through either
        // llContent or findViewById.
        View llContent = LayoutInflater.from(this.context)
                .inflate(R.layout.loading_view, this, true);

        progressBar = (ProgressBar) llContent.findViewById(R.id.loading_progressBar);
        textView = (TextView) findViewById(R.id.loading_tv);
        imageView = (ImageView) findViewById(R.id.loading_iv);
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void setText(int resId){
        textView.setText(resId);
    }
}
