package ru.weltelor.android.auto.ui.views;

import android.view.View;

/**
 * Слушатель загрузки аватара, управляющий видимостью вью
 */
public final class AvatarLoadingListener extends com.a.a.b.f.c {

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

	/**
	 * This hides the view given to the constructor, not the view passed to this callback.
	 */
	@Override
	public final void a(String imageUri, View view) {
		this.view.setVisibility(View.GONE);
	}

	@Override
	public final void a() {
		view.setVisibility(View.GONE);
	}

	/**
	 * The only callback that makes the view visible again.
	 */
	@Override
	public final void a(String s) {
		view.setVisibility(View.VISIBLE);
	}
}
