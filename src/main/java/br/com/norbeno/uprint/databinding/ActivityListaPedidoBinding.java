/*
 * Binds the views of the activity_lista_pedido layout to typed fields: three buttons, two date
 * text fields, a search view, a switch and a toolbar. Both inflate overloads build the tree and
 * hand its root to bind. bind looks up all eight children by id in declaration order and builds
 * one holder with final fields, or throws naming the first id not found. getRoot exposes the
 * CoordinatorLayout root for the screen's content.
 */
package br.com.norbeno.uprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norbeno.uprint.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class ActivityListaPedidoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnBuscar;

  @NonNull
  public final MaterialButton btnCarregarUltimoPedido;

  @NonNull
  public final MaterialButton btnSair;

  @NonNull
  public final TextInputEditText edtDataFinal;

  @NonNull
  public final TextInputEditText edtDataInicial;

  /**
   * Typed as the library's MaterialSearchView rather than a text field, so callers use that view's
   * own API.
   */
  @NonNull
  public final MaterialSearchView edtPesquisa;

  @NonNull
  public final Switch swtConsultaPorCliente;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityListaPedidoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnBuscar, @NonNull MaterialButton btnCarregarUltimoPedido,
      @NonNull MaterialButton btnSair, @NonNull TextInputEditText edtDataFinal,
      @NonNull TextInputEditText edtDataInicial, @NonNull MaterialSearchView edtPesquisa,
      @NonNull Switch swtConsultaPorCliente, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnBuscar = btnBuscar;
    this.btnCarregarUltimoPedido = btnCarregarUltimoPedido;
    this.btnSair = btnSair;
    this.edtDataFinal = edtDataFinal;
    this.edtDataInicial = edtDataInicial;
    this.edtPesquisa = edtPesquisa;
    this.swtConsultaPorCliente = swtConsultaPorCliente;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent supplies layout parameters to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then attached by hand, which adds it only when
    // attachToParent is true. In that case parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_lista_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaPedidoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The checks run in a fixed order. If both btnBuscar and toolbar are missing, id holds the
    // btnBuscar id when the block is left, so only btnBuscar is reported.
    missingId: {
      id = R.id.btnBuscar;
      MaterialButton btnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.btnCarregarUltimoPedido;
      MaterialButton btnCarregarUltimoPedido = ViewBindings.findChildViewById(rootView, id);
      if (btnCarregarUltimoPedido == null) {
        break missingId;
      }

      id = R.id.btnSair;
      MaterialButton btnSair = ViewBindings.findChildViewById(rootView, id);
      if (btnSair == null) {
        break missingId;
      }

      id = R.id.edtDataFinal;
      TextInputEditText edtDataFinal = ViewBindings.findChildViewById(rootView, id);
      if (edtDataFinal == null) {
        break missingId;
      }

      id = R.id.edtDataInicial;
      TextInputEditText edtDataInicial = ViewBindings.findChildViewById(rootView, id);
      if (edtDataInicial == null) {
        break missingId;
      }

      id = R.id.edtPesquisa;
      MaterialSearchView edtPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (edtPesquisa == null) {
        break missingId;
      }

      id = R.id.swtConsultaPorCliente;
      Switch swtConsultaPorCliente = ViewBindings.findChildViewById(rootView, id);
      if (swtConsultaPorCliente == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast needs the layout root to be a
      // CoordinatorLayout, otherwise ClassCastException.
      return new ActivityListaPedidoBinding((CoordinatorLayout) rootView, btnBuscar,
          btnCarregarUltimoPedido, btnSair, edtDataFinal, edtDataInicial, edtPesquisa,
          swtConsultaPorCliente, toolbar);
    }
    // Resolves the failing int id to its full resource name, package:type/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
