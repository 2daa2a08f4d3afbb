/*
 * Click listener that opens the owner's configured URL with an ACTION_VIEW intent; when no app can
 * handle the intent, the exception is only printed.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ExternalLinkListener implements View.OnClickListener {

  private final AboutFragment owner;

  ExternalLinkListener(AboutFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    Uri url = Uri.parse(owner.config.getUrl());
    Intent intent = new Intent(Intent.ACTION_VIEW, url);
    try {
      owner.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }
}
