/*
 * Image loading listener that keeps the view given at construction hidden while an image loads or
 * after loading fails, and shows it once loading completes.
 */
package ru.weltelor.android.auto.ui.views;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Слушатель загрузки аватара, управляющий видимостью вью
 */
public final class AvatarLoadingListener extends SimpleImageLoadingListener {

	/**
	 * Вью, видимостью которой управляет слушатель
	 */
	private View view;

	/**
	 * Конструктор
	 *
	 * @param view вью
	 */
	public AvatarLoadingListener(View view) {
		this.view = view;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		// Uses the field, not the parameter of the same name, so the hidden view is always the one
		// given to the constructor.
		this.view.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String s, View loadedView, Bitmap loadedImage) {
		// Visibility returns only on a completed load.
		view.setVisibility(View.VISIBLE);
	}
}
