/*
 * Profile view contract: showStatus receives a MyStatus, and showProfile receives the ProfileData
 * to display.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.ProfileData;

public interface ProfileView2 extends View2 {
    void showStatus(MyStatus status);
    void showProfile(ProfileData data);
}
