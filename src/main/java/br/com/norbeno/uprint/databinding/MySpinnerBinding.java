/*
 * Binds the my_spinner layout, whose root is itself a TextView, so bind does no child lookup. Both
 * inflate overloads pass the inflated root to bind, which casts it and stores it as both the root
 * and text1.
 */
package br.com.norbeno.uprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.norbeno.uprint.R;

public final class MySpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private MySpinnerBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySpinnerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of later inside a cast or
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the only view, so text1 and rootView refer to the same object. A root that
    // is not a TextView throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new MySpinnerBinding((TextView) rootView, text1);
  }
}
