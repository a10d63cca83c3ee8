/*
 * Binds the settings_font_bckply_dialog layout, a LinearLayout holding a title TextView and a
 * ListView. inflate creates the tree and passes its root to bind, which requires both children and
 * returns them in a holder whose fields are final. The title is checked before the list, so when
 * both are missing the exception names dialogTitle.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class SettingsFontBckplyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ListView listFonts;

  public SettingsFontBckplyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull ListView listFonts) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.listFonts = listFonts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFontBckplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFontBckplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the dialog's own root reaches bind. A parent given here only supplies
    // layout params unless attachToParent is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.settings_font_bckply_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFontBckplyDialogBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.list_fonts;
      ListView listFonts = ViewBindings.findChildViewById(rootView, id);
      if (listFonts == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // after both lookups have succeeded.
      return new SettingsFontBckplyDialogBinding((LinearLayout) rootView, dialogTitle, listFonts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
