/*
 * Connects a SearchFragment to the views of its layout and to its two tab click handlers. The
 * constructor finds each required view by id and stores it in the fragment's field. For the two
 * tab icons it also keeps the view and sets a listener that calls the matching handler. unbind
 * undoes all of this once, nulling the fields and removing both listeners.
 */
package com.prilenex.clap.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilenex.clap.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept so unbind can remove the click listeners from the same views.
   */
  private View ivSearchUserView;
  private View ivSearchHashtagView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, so if the id is missing the
    // error message names both.
    view = Utils.findRequiredView(source, R.id.ivSearchUser, "field 'ivSearchUser' and method 'onIVSearchUserClick'");
    target.ivSearchUser = Utils.castView(view, R.id.ivSearchUser, "field 'ivSearchUser'", ImageView.class);
    ivSearchUserView = view;
    // The debouncing listener ignores a further click that comes before the previous one is reset,
    // which shields the handler from rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIVSearchUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearchHashtag, "field 'ivSearchHashtag' and method 'onIVSearchHashtagClick'");
    target.ivSearchHashtag = Utils.castView(view, R.id.ivSearchHashtag, "field 'ivSearchHashtag'", ImageView.class);
    ivSearchHashtagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIVSearchHashtagClick();
      }
    });
    target.ivSearchUserDot = Utils.findRequiredViewAsType(source, R.id.ivSearchUserDot, "field 'ivSearchUserDot'", ImageView.class);
    target.ivSearchHashtagDot = Utils.findRequiredViewAsType(source, R.id.ivSearchHashtagDot, "field 'ivSearchHashtagDot'", ImageView.class);
    target.llSearchSearchbarParent = Utils.findRequiredViewAsType(source, R.id.llSearchSearchbarParent, "field 'llSearchSearchbarParent'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Throws on a second call, so each binding must be unbound exactly once, which SearchFragment
    // does in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchUser = null;
    target.ivSearchHashtag = null;
    target.ivSearchUserDot = null;
    target.ivSearchHashtagDot = null;
    target.llSearchSearchbarParent = null;
    target.etSearch = null;
    target.rvSearch = null;
    target.tvNoDataFound = null;

    // Removing the listeners means the views no longer reach the fragment's handlers after unbind.
    ivSearchUserView.setOnClickListener(null);
    ivSearchUserView = null;
    ivSearchHashtagView.setOnClickListener(null);
    ivSearchHashtagView = null;
  }
}
