/*
 * Declares callbacks for receiving one model through showModel or a list of models through
 * showModels.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.List;

import ru.weltelor.android.auto.model.objects.Model;

public interface ModelListener
{
    public void showModel(final Model model);
    
    public void showModels(final List models);
}
