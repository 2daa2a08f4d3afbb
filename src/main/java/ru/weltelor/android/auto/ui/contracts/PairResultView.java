package ru.weltelor.android.auto.ui.contracts;

import android.support.v4.util.Pair;

import java.util.LinkedHashMap;

/**
 * Receives a picked brand or model as a Pair, or grouped models; the LinkedHashMap keeps groups
 * in insertion order.
 */
public interface PairResultView {
    void showBrandResult(Pair brand);

    void showGroupedResult(LinkedHashMap groups);

    void showModelResult(Pair model);
}
