/*
 * Binds the views of the activity_preview_unificado layout: a share button, two image views and a
 * toolbar. Both inflate overloads build the tree and pass its root to bind. bind looks up the four
 * children by id and returns one holder with final fields, or throws naming the first id it could
 * not find. getRoot returns the CoordinatorLayout root.
 */
package br.com.norbeno.uprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norbeno.uprint.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityPreviewUnificadoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCompartilhar;

  @NonNull
  public final ImageView ivBoleto;

  @NonNull
  public final ImageView ivNotaFiscal;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPreviewUnificadoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCompartilhar, @NonNull ImageView ivBoleto,
      @NonNull ImageView ivNotaFiscal, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCompartilhar = btnCompartilhar;
    this.ivBoleto = ivBoleto;
    this.ivNotaFiscal = ivNotaFiscal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewUnificadoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent supplies layout parameters to the root, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewUnificadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview_unificado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewUnificadoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookups run in order btnCompartilhar, ivBoleto, ivNotaFiscal, toolbar. The first null
    // breaks out with id set to that view's id.
    missingId: {
      id = R.id.btnCompartilhar;
      MaterialButton btnCompartilhar = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartilhar == null) {
        break missingId;
      }

      id = R.id.ivBoleto;
      ImageView ivBoleto = ViewBindings.findChildViewById(rootView, id);
      if (ivBoleto == null) {
        break missingId;
      }

      id = R.id.ivNotaFiscal;
      ImageView ivNotaFiscal = ViewBindings.findChildViewById(rootView, id);
      if (ivNotaFiscal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed. The root must be a CoordinatorLayout for the
      // cast to hold.
      return new ActivityPreviewUnificadoBinding((CoordinatorLayout) rootView, btnCompartilhar,
          ivBoleto, ivNotaFiscal, toolbar);
    }
    // Turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
