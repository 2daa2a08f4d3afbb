package ru.weltelor.android.auto.ui.fragments;

public abstract class BaseAuthFragment extends ContentFragment {
}
