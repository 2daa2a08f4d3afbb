package ru.weltelor.android.utils.library.forms;

import java.util.ArrayList;

/**
 * The contact fields shared between forms, saved by FormStore.saveData under "key_4_" + key.
 */
final class FormKeys extends ArrayList<String>
{
    FormKeys()
    {
        add("name");
        add("email");
        add("phone");
    }
}
