/*
 * A deferred EventView call, queued while detached and replayed when a view attaches.
 */
package ru.weltelor.android.auto.ui.presenters;

interface EventAction
{
	void apply(EventView view);
}
