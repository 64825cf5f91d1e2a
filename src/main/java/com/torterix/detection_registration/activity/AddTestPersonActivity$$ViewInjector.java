/*
 * Binds fourteen view fields of AddTestPersonActivity by id and connects the three editable rows
 * and the search button to the activity's onViewClicked, while reset sets the same fields back to
 * null. inject has to run once the activity's layout is in place, because findRequiredView looks
 * up each id in source. Each description string names the field, and the method where one is
 * bound, so that a missing id can be reported against it.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;

public class AddTestPersonActivity$$ViewInjector
{
  /**
   * One view variable is reused for each lookup, and each cast must match the widget type in the
   * layout, or a ClassCastException is thrown.
   */
  public static void inject (ButterKnife.Finder finder, final AddTestPersonActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = ((TitleBar)view);
    view = finder.findRequiredView(source, R.id.tv_test_person_name, "field 'tvTestPersonName'");
    target.tvTestPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_test_person_name, "field 'rlTestPersonName' and method 'onViewClicked'");
    target.rlTestPersonName = (RelativeLayout) view;
    // Passes the clicked view on, so onViewClicked tells the rows apart by getId.
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick (View v)
      {
        target.onViewClicked(v);
      }
    });
    // The value rows get no listener, since they only display what the editor returned.
    view = finder.findRequiredView(source, R.id.tv_test_person_name_hide, "field 'tvTestPersonNameHide'");
    target.tvTestPersonNameHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_test_person_name_hide, "field 'rlTestPersonNameHide'");
    target.rlTestPersonNameHide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_test_person_major, "field 'tvTestPersonMajor'");
    target.tvTestPersonMajor = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_test_person_major, "field 'rlTestPersonMajor' and method 'onViewClicked'");
    target.rlTestPersonMajor = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick (View v)
      {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_test_person_major_hide, "field 'tvTestPersonMajorHide'");
    target.tvTestPersonMajorHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_test_person_major_hide, "field 'rlTestPersonMajorHide'");
    target.rlTestPersonMajorHide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_test_person_code, "field 'tvTestPersonCode'");
    target.tvTestPersonCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_test_person_code, "field 'rlTestPersonCode' and method 'onViewClicked'");
    target.rlTestPersonCode = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick (View v)
      {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_test_person_code_hide, "field 'tvTestPersonCodeHide'");
    target.tvTestPersonCodeHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_test_person_code_hide, "field 'rlTestPersonCodeHide'");
    target.rlTestPersonCodeHide = (RelativeLayout) view;
    // The search button shares the same handler, where its id leads to submit.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = (Button) view;
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick (View v)
      {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears each view reference that inject set, and the listeners stay attached to the views
   * themselves.
   */
  public static void reset (AddTestPersonActivity target)
  {
    target.titleBar = null;
    target.tvTestPersonName = null;
    target.rlTestPersonName = null;
    target.tvTestPersonNameHide = null;
    target.rlTestPersonNameHide = null;
    target.tvTestPersonMajor = null;
    target.rlTestPersonMajor = null;
    target.tvTestPersonMajorHide = null;
    target.rlTestPersonMajorHide = null;
    target.tvTestPersonCode = null;
    target.rlTestPersonCode = null;
    target.tvTestPersonCodeHide = null;
    target.rlTestPersonCodeHide = null;
    target.search = null;
  }
}
