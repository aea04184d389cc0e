/*
 * Gives a DocumentAdapter.ViewHolder its three public view fields and clears them again. The
 * constructor looks up each view in the row layout by id, and each id must be present with the
 * stated type. unbind runs once per binding: it takes the target, nulls its own reference and then
 * nulls the three fields, so a second call throws.
 */
package it.elnetro.maisonacademy.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;

public class DocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a repeated unbind is caught.
   */
  private DocumentAdapter.ViewHolder target;

  @UiThread
  public DocumentAdapter$ViewHolder_ViewBinding(DocumentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.documentPhoto = Utils.findRequiredViewAsType(source, R.id.document_photo, "field 'documentPhoto'", CircleImageView.class);
    target.documentTitle = Utils.findRequiredViewAsType(source, R.id.document_title, "field 'documentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.documentPhoto = null;
    target.documentTitle = null;
  }
}
