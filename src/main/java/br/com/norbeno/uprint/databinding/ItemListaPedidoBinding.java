/*
 * Binds the item_lista_pedido row layout, whose root is a MaterialCardView holding one image and
 * three labels. Both inflate overloads build the row and pass its root to bind. bind finds the
 * four children by id in a fixed order and returns one holder with final fields, or throws naming
 * the first id absent. getRoot returns the card itself.
 */
package br.com.norbeno.uprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norbeno.uprint.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemListaPedidoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView lblCodCliente;

  @NonNull
  public final TextView lblData;

  @NonNull
  public final TextView lblNomeCliente;

  private ItemListaPedidoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageView2, @NonNull TextView lblCodCliente, @NonNull TextView lblData,
      @NonNull TextView lblNomeCliente) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.lblCodCliente = lblCodCliente;
    this.lblData = lblData;
    this.lblNomeCliente = lblNomeCliente;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListaPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent supplies layout parameters to the card, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the card layout parameters from that parent
    // while leaving it unattached. Passing true adds it right away, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_lista_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaPedidoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run imageView2, lblCodCliente, lblData, lblNomeCliente. The first null leaves the
    // block with id set to that view's id.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lblCodCliente;
      TextView lblCodCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblCodCliente == null) {
        break missingId;
      }

      id = R.id.lblData;
      TextView lblData = ViewBindings.findChildViewById(rootView, id);
      if (lblData == null) {
        break missingId;
      }

      id = R.id.lblNomeCliente;
      TextView lblNomeCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblNomeCliente == null) {
        break missingId;
      }

      // All four views were found. The root must be a MaterialCardView for this cast, otherwise
      // ClassCastException.
      return new ItemListaPedidoBinding((MaterialCardView) rootView, imageView2, lblCodCliente,
          lblData, lblNomeCliente);
    }
    // Converts the failing id to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
