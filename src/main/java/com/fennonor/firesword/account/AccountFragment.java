/*
 * Builds the account screen inside SigninActivity: the saved email, the current plan, and links to
 * change the password, sign out, go back or upgrade. onCreateView looks up the views and applies
 * the stored title, typeface and logo. It then wires each link to a listener that calls back into
 * the activity, and fills in the plan from a PlanInfo refreshed through FiresswordUtils. setTitle,
 * setLogo and setTypeface only store values, so they show only if called before the view is
 * created. A BackgroundInitTask is started last.
 */
package com.fennonor.firesword.account;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.SigninActivity;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.model.PlanInfo;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Account screen. onCreateView casts the result of getActivity() to SigninActivity, so any other host
 * throws ClassCastException.
 */
public class AccountFragment extends Fragment {

  private String title;
  private Drawable logo;
  private Bitmap logoBitmap;
  private Typeface typeface;
  private TextView titleView;
  private ImageView logoView;
  private EditText emailView;
  private DateFormat dateFormat;
  private TextView changePwdView;
  private TextView signOutView;
  private TextView infoTitleView;
  private TextView planTitleView;
  private EditText planTypeView;
  private TextView planLimitView;
    private View backButton;
  private Button upgradeButton;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    // Retrieve this fragment's layout reference
    View selfView = inflater.inflate(R.layout.fragment_account, container, false);

    // The cast fails for any other host. The listeners created below keep this reference.
    final SigninActivity activity = (SigninActivity) getActivity();

      // Initialize view references
      titleView = (TextView) selfView.findViewById(R.id.account_title);
    logoView = (ImageView) selfView.findViewById(R.id.account_logo);
    changePwdView = (TextView) selfView.findViewById(R.id.change_pwd);
    signOutView = (TextView) selfView.findViewById(R.id.account_signout);
    backButton=selfView.findViewById(R.id.backBtn);
    infoTitleView = (TextView) selfView.findViewById(R.id.info_title);
    emailView = (EditText) selfView.findViewById(R.id.account_email);
    planTitleView = (TextView)selfView.findViewById(R.id.plan_title);
    planTypeView = (EditText) selfView.findViewById(R.id.plan_type_title);
    planLimitView = (TextView) selfView.findViewById(R.id.plan_limit);
    upgradeButton = (Button) selfView.findViewById(R.id.account_upgrade);

    // This pattern formats the premium expiry date below, in the default locale and time zone.
    dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // The saved email goes in as a hint rather than as text. Because focus is turned off next, the
    // field acts as a read-only label.
    emailView.setHint(FiresswordUtils.getSavedEmail(getActivity()));

    emailView.setFocusable(false);

        planTypeView.setFocusable(false);


    applyAllStyles();

    // Set up button/link listeners
      backButton.setOnClickListener(new AccountBackListener(this, activity));

      changePwdView.setOnClickListener(new ChangePasswordListener(this, activity));


      signOutView.setOnClickListener(new SignOutListener(this, activity));


      PlanInfo planInfo = new PlanInfo();
      FiresswordUtils.refreshPlanStatus(activity,planInfo);
      // Only the plan code "1" selects the premium branch, and every other value falls to the free
      // plan. getPlan() must not return null, or equals throws.
      if(planInfo.getPlan().equals("1")){
          planTypeView.setText(R.string.premium_premium_plan);
          // getRemainTime() must be a decimal string of epoch milliseconds. parseLong turns it
          // into a java.sql.Date, which dateFormat renders as yyyy-MM-dd. A non-numeric value
          // throws NumberFormatException and aborts onCreateView.
          planLimitView.setText(activity.getResources().getString(R.string.premium_expire_date) +"  "+dateFormat.format(new Date(Long.parseLong(planInfo.getRemainTime()))));
          upgradeButton.setText(activity.getResources().getString(R.string.account_upgrade_change));
          upgradeButton.setOnClickListener(new UpgradeListener(this, activity));
      }else{
          planTypeView.setText(R.string.premium_free_plan);
          upgradeButton.setText(activity.getResources().getString(R.string.account_upgrade));
          planLimitView.setText(activity.getResources().getString(R.string.premium_remain_data)+" "+planInfo.getData());
          upgradeButton.setOnClickListener(new OpenPremiumListener(this, activity));
      }

    // The task gets a reference to this fragment and an empty Void array as its arguments.
    final Void[] noParams = {};
    final BackgroundInitTask initTask = new BackgroundInitTask(this);
    initTask.execute(noParams);
    return selfView;
  }

  public void setTitle(final String aTitle) {
    title = aTitle;
  }
  private void applyTitle() {
    titleView.setText(title);
  }

  public void setLogo(final Drawable aDraw) {
    logo = aDraw;
  }
  /**
   * A drawable from setLogo takes priority over logoBitmap. If neither is set, the image from the
   * layout stays.
   */
  private void applyLogo() {
    if (logo != null) {
      logoView.setImageDrawable(logo);
    } else if (logoBitmap != null) {
      logoView.setImageBitmap(logoBitmap);
    }
  }

  public void setTypeface(final Typeface aTypeface) {
    typeface = aTypeface;
  }
  private void applyTypeface() {
    titleView.setTypeface(typeface);
    changePwdView.setTypeface(typeface);
    signOutView.setTypeface(typeface);
    infoTitleView.setTypeface(typeface);
    planTypeView.setTypeface(typeface);
    planLimitView.setTypeface(typeface);
    planTitleView.setTypeface(typeface);
  }
  /**
   * Runs title, then typeface, then logo. All three need the view references found in
   * onCreateView, so this must run after them.
   */
  private void applyAllStyles() {
    applyTitle();
    applyTypeface();
    applyLogo();
  }


}
