/*
 * Binds the views of the activity_preview_nota_fiscal layout: share and print buttons, a barcode
 * image, a toolbar and a text preview. Both inflate overloads create the tree and pass its root to
 * bind. bind finds the five children by id in a fixed order and wraps them in one holder with
 * final fields, or throws on the first one missing. getRoot returns the CoordinatorLayout root.
 */
package br.com.norbeno.uprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norbeno.uprint.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityPreviewNotaFiscalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCompartilhar;

  @NonNull
  public final MaterialButton btnImprimir;

  @NonNull
  public final ImageView ivCodigoBarras;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPreviewNota;

  private ActivityPreviewNotaFiscalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCompartilhar, @NonNull MaterialButton btnImprimir,
      @NonNull ImageView ivCodigoBarras, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvPreviewNota) {
    this.rootView = rootView;
    this.btnCompartilhar = btnCompartilhar;
    this.btnImprimir = btnImprimir;
    this.ivCodigoBarras = ivCodigoBarras;
    this.toolbar = toolbar;
    this.tvPreviewNota = tvPreviewNota;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewNotaFiscalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent supplies layout parameters to the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewNotaFiscalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds the root to parent only when attachToParent is true.
    // That case requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview_nota_fiscal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewNotaFiscalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Leaving this labeled block early keeps id at the view that was not found. The statements
    // after the block run only on that path, because success returns from inside.
    missingId: {
      id = R.id.btnCompartilhar;
      MaterialButton btnCompartilhar = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartilhar == null) {
        break missingId;
      }

      id = R.id.btnImprimir;
      MaterialButton btnImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimir == null) {
        break missingId;
      }

      id = R.id.ivCodigoBarras;
      ImageView ivCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (ivCodigoBarras == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPreviewNota;
      TextView tvPreviewNota = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewNota == null) {
        break missingId;
      }

      // All five views were found. The root must be a CoordinatorLayout for this cast, or
      // ClassCastException is thrown.
      return new ActivityPreviewNotaFiscalBinding((CoordinatorLayout) rootView, btnCompartilhar,
          btnImprimir, ivCodigoBarras, toolbar, tvPreviewNota);
    }
    // Converts the int id to package:type/entry form so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
