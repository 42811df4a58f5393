/*
 * Binds the views of the activity_config layout to typed fields, so callers reach the two buttons,
 * the text field, the spinner and the version label without their own lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind resolves each child by id in a
 * fixed order and returns one holder with final fields, or throws on the first id it cannot find.
 * getRoot returns the CoordinatorLayout root for use as the screen's content.
 */
package br.com.norbeno.uprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norbeno.uprint.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSair;

  @NonNull
  public final MaterialButton btnSalvar;

  @NonNull
  public final TextInputEditText edtVendedor;

  @NonNull
  public final Spinner spinnerAmbiente;

  @NonNull
  public final TextView tvVersao;

  private ActivityConfigBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnSair,
      @NonNull MaterialButton btnSalvar, @NonNull TextInputEditText edtVendedor,
      @NonNull Spinner spinnerAmbiente, @NonNull TextView tvVersao) {
    this.rootView = rootView;
    this.btnSair = btnSair;
    this.btnSalvar = btnSalvar;
    this.edtVendedor = edtVendedor;
    this.spinnerAmbiente = spinnerAmbiente;
    this.tvVersao = tvVersao;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent supplies layout parameters to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached here. A non-null parent still lends layout parameters to the
    // root, and the root is added only when asked below. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing resource
    // id. That skips construction and falls through to the throw.
    missingId: {
      id = R.id.btnSair;
      MaterialButton btnSair = ViewBindings.findChildViewById(rootView, id);
      if (btnSair == null) {
        break missingId;
      }

      id = R.id.btnSalvar;
      MaterialButton btnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (btnSalvar == null) {
        break missingId;
      }

      id = R.id.edtVendedor;
      TextInputEditText edtVendedor = ViewBindings.findChildViewById(rootView, id);
      if (edtVendedor == null) {
        break missingId;
      }

      id = R.id.spinnerAmbiente;
      Spinner spinnerAmbiente = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAmbiente == null) {
        break missingId;
      }

      id = R.id.tvVersao;
      TextView tvVersao = ViewBindings.findChildViewById(rootView, id);
      if (tvVersao == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the layout's root to be a
      // CoordinatorLayout, or it throws ClassCastException.
      return new ActivityConfigBinding((CoordinatorLayout) rootView, btnSair, btnSalvar,
          edtVendedor, spinnerAmbiente, tvVersao);
    }
    // getResourceName turns the int id into a name of the form package:type/entry, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
