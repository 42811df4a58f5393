/*
 * Binds the views of the principal layout: a LinearLayout root holding five material buttons, two
 * text labels and a printer spinner, exposed as final fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each child by id and builds the instance only
 * when all eight are found; otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package br.com.norbeno.uprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norbeno.uprint.R;

import com.google.android.material.button.MaterialButton;

public final class PrincipalBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot needs no cast; bind casts whatever view it is given, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCompartilharPedidoCompleto;

  @NonNull
  public final MaterialButton btnImprimirBoleto;

  @NonNull
  public final MaterialButton btnImprimirDados;

  @NonNull
  public final MaterialButton btnImprimirMDFe;

  @NonNull
  public final MaterialButton btnImprimirNFe;

  @NonNull
  public final TextView lblCliente;

  @NonNull
  public final TextView lblCodigoPedido;

  @NonNull
  public final Spinner spinnerImpressora;

  private PrincipalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCompartilharPedidoCompleto,
      @NonNull MaterialButton btnImprimirBoleto, @NonNull MaterialButton btnImprimirDados,
      @NonNull MaterialButton btnImprimirMDFe, @NonNull MaterialButton btnImprimirNFe,
      @NonNull TextView lblCliente, @NonNull TextView lblCodigoPedido,
      @NonNull Spinner spinnerImpressora) {
    this.rootView = rootView;
    this.btnCompartilharPedidoCompleto = btnCompartilharPedidoCompleto;
    this.btnImprimirBoleto = btnImprimirBoleto;
    this.btnImprimirDados = btnImprimirDados;
    this.btnImprimirMDFe = btnImprimirMDFe;
    this.btnImprimirNFe = btnImprimirNFe;
    this.lblCliente = lblCliente;
    this.lblCodigoPedido = lblCodigoPedido;
    this.spinnerImpressora = spinnerImpressora;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against, and
    // the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrincipalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attachToRoot false so that inflate returns the layout's own root rather
    // than the parent; the parent still shapes the layout parameters, and the view is added by
    // hand below when requested.
    View root = inflater.inflate(R.layout.principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrincipalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching, so a break out of this labelled block
    // leaves id holding the view that was not found; the code after the block runs only after a
    // break, because the success path returns.
    missingId: {
      id = R.id.btnCompartilharPedidoCompleto;
      MaterialButton btnCompartilharPedidoCompleto = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartilharPedidoCompleto == null) {
        break missingId;
      }

      id = R.id.btnImprimirBoleto;
      MaterialButton btnImprimirBoleto = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirBoleto == null) {
        break missingId;
      }

      id = R.id.btnImprimirDados;
      MaterialButton btnImprimirDados = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirDados == null) {
        break missingId;
      }

      id = R.id.btnImprimirMDFe;
      MaterialButton btnImprimirMDFe = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirMDFe == null) {
        break missingId;
      }

      id = R.id.btnImprimirNFe;
      MaterialButton btnImprimirNFe = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirNFe == null) {
        break missingId;
      }

      id = R.id.lblCliente;
      TextView lblCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblCliente == null) {
        break missingId;
      }

      id = R.id.lblCodigoPedido;
      TextView lblCodigoPedido = ViewBindings.findChildViewById(rootView, id);
      if (lblCodigoPedido == null) {
        break missingId;
      }

      id = R.id.spinnerImpressora;
      Spinner spinnerImpressora = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImpressora == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; they run in field order, so when several
      // views are missing the one reported is the first in that order.
      return new PrincipalBinding((LinearLayout) rootView, btnCompartilharPedidoCompleto,
          btnImprimirBoleto, btnImprimirDados, btnImprimirMDFe, btnImprimirNFe, lblCliente,
          lblCodigoPedido, spinnerImpressora);
    }
    // getResourceName gives the package:type/entry form, so a missing label yields a message
    // ending in id/lblCliente.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
