/*
 * Runs the feedback screen: a contact and description form with a photo gallery whose photos
 * upload in the background before the message is sent. Lifecycle callbacks add and remove state
 * flags, bind the form fields once in onResume and save them in onStop through the app's form
 * store. Three maps keyed by file path hold the photo state that the MccView callbacks update:
 * addedPhotos for shown items, removedPhotos for deletions awaiting an answer, and uploadInfo for
 * finished uploads. postFeedback checks those photos, fills the request and hands it to the
 * presenter.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.model.objects.InfoItem;
import ru.weltelor.android.auto.model.objects.TimedFile;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.contracts.ProviderView;
import ru.weltelor.android.auto.ui.contracts.RefreshableView;
import ru.weltelor.android.auto.ui.fragments.dialogs.InfoDialogFragment;
import ru.weltelor.android.auto.ui.presenters.MccPresenter;
import ru.weltelor.android.auto.ui.presenters.MccView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.views.PhoneViewHolder;
import ru.weltelor.android.auto.ui.views.PhonesView;
import ru.weltelor.android.utils.library.KeyboardUtils;
import ru.weltelor.android.utils.library.forms.EditTextField;
import ru.weltelor.android.utils.library.forms.FormBinder;
import ru.weltelor.android.utils.library.forms.FormDataObject;
import ru.weltelor.android.utils.library.forms.FormField;
import ru.weltelor.android.utils.library.forms.FormStore;
import ru.weltelor.android.utils.library.mcc.DeviceInfo;
import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;
import ru.weltelor.android.utils.library.mcc.api.requests.FeedbackRequest;
import ru.weltelor.android.utils.library.mcc.view.FeedbackView;
import ru.weltelor.android.utils.library.mcc.view.GalleryValidator;
import ru.weltelor.android.utils.library.mcc.view.PostFeedbackExecutor;
import ru.weltelor.android.utils.library.media.MediaPickListener;
import ru.weltelor.android.utils.library.media.MediaProvider;
import ru.weltelor.android.utils.library.media.MediaResultHandler;
import ru.weltelor.android.utils.library.view.gallery.ActionGalleryItem;
import ru.weltelor.android.utils.library.view.gallery.GalleryItem;
import ru.weltelor.android.utils.library.view.gallery.LinearGalleryView;
import ru.weltelor.android.utils.library.view.gallery.UploadableGalleryItem;

public class FeedbackFragment extends BaseAuthFragment implements
        ProgressView, ProviderView,
        MccView,
        MediaPickListener, MediaResultHandler,
        PostFeedbackExecutor, GalleryValidator {
    private FeedbackView feedbackView;
    /**
     * Returned by getScreenName as the tag this fragment is known by.
     */
    private String tag = "ru.weltelor.android.autoFeedbackFragment";
    /**
     * Set by attachPresenter; uploads, deletions and submissions from this fragment and its
     * listeners go through it.
     */
    MccPresenter presenter;
    /**
     * Photos currently in the gallery, keyed by file path; insertion order becomes the order of
     * request.fileKeys in postFeedback, and onItemsReordered rebuilds it.
     */
    Map addedPhotos = new LinkedHashMap<>();
    /**
     * Photos the user removed whose uploaded copy is being deleted; entries leave through
     * showNotice on success, or go back to addedPhotos through showError on failure.
     */
    Map removedPhotos = new LinkedHashMap<>();
    private FormDataObject formData;
    private FeedbackForm form;
    /**
     * Paths that GalleryChangeListener.onItemAdded checks before it starts an upload.
     */
    Map knownPhotos = new HashMap<>();
    /**
     * Upload results per path, stored as TimedFile by showResult and restored by
     * PhotoListFormValue; a path present here counts as already uploaded.
     */
    Map uploadInfo = new LinkedHashMap<>();
    private LinearLayout formLayout;
    MediaProvider mediaProvider;
    private TextView galleryMessage;
    LinearGalleryView gallery;
    ActionGalleryItem addPhotoItem;
    private TextView remarkView;
    private ProgressDialog progressDialog;
    /**
     * Starts empty, so a dialog created on the first showFeedbackForm call gets the sending text
     * right after it is shown.
     */
    private String progressMessage = "";

    @Override
    protected final void attachPresenter(Presenter presenter) {
        this.presenter = (MccPresenter) presenter;
    }

    @Override
    public final String getScreenName() {
        return this.tag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            // The host activity must implement RefreshableView; any other activity makes
            // attachment fail with a ClassCastException.
            this.authController = (RefreshableView) activity;
        } catch (ClassCastException unused) {
            throw new ClassCastException(activity.toString() + " must implement IAuthController");
        }
        // Each flag added by a setup callback is removed by the matching teardown callback; onStop
        // tests flag 16, which onResume sets.
        addState(1);
    }

    @Override
    public void onDetach() {
        // Drops the activity reference taken in onAttach.
        super.onDetach();
        this.authController = null;
        removeState(1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FormStore formsManager = App.getFormsManager();
        // Slot 4 is the same one onStop saves to, so a draft from an earlier visit is reloaded
        // here.
        FormDataObject loadForm = formsManager.loadForm(4);
        FormDataObject collectData = formsManager.collectData();
        // A non-empty saved draft wins, with every collected value copied over it: saved {name: A,
        // desc: x} and collected {name: B} give {name: B, desc: x}. Empty collected data falls
        // back to the draft even when the draft is null or empty.
        if (loadForm != null && loadForm.getValues().size() != 0) {
            for (String str : (Set<String>) collectData.getValues().keySet()) {
                loadForm.putValue(str, collectData.getValue(str));
            }
            collectData = loadForm;
        } else if (collectData.getValues().size() <= 0) {
            collectData = loadForm;
        }
        this.formData = collectData;
        this.form = new FeedbackForm(this);
        setHasOptionsMenu(true);
        this.mediaProvider = new MediaProvider(getActivity(), App.getMediaSettings());
        // Registers this fragment as the provider's listener for picked media.
        this.mediaProvider.listener = this;
        this.mediaProvider.itemLayout = R.layout.select_dialog_item_material;
        this.addPhotoItem = new ActionGalleryItem(getString(R.string.add_photo), new GalleryRefreshListener(this));
        // Restores the provider's picking state that onSaveInstanceState saved under the same key.
        if (bundle != null) {
            this.mediaProvider.restoreState(bundle.getBundle("mediaProviderState"));
        }
        addState(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field map lets onResume bind fields to the next view, since it only binds
        // them when the map is empty.
        this.form.fields.clear();
        removeState(2);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PhoneViewHolder phoneViewHolder;
        View inflate = layoutInflater.inflate(R.layout.common_feedback, viewGroup, false);
        this.formLayout = (LinearLayout) inflate.findViewById(R.id.form);
        InfoItem config = App.getConfig();
        // The support phone block is hidden when the configured phone is empty; otherwise one
        // phone item is added, with the config text as an optional description.
        if (TextUtils.isEmpty(config.getPhone())) {
            this.formLayout.findViewById(R.id.phones_section).setVisibility(View.GONE);
        } else {
            PhonesView phonesView = (PhonesView) this.formLayout.findViewById(R.id.phones);
            String string = getString(R.string.support_service);
            String phone = config.getPhone();
            String str = config.text;
            View inflate2 = LayoutInflater.from(phonesView.getContext()).inflate(R.layout.phone_item_view, phonesView, true);
            phoneViewHolder = new PhoneViewHolder(phonesView, inflate2);
            phoneViewHolder.titleView.setText(string);
            phoneViewHolder.phoneView.setText(phone);
            if (TextUtils.isEmpty(str)) {
                phoneViewHolder.descriptionView.setVisibility(View.GONE);
                phoneViewHolder.descriptionView.setText("");
            } else {
                phoneViewHolder.descriptionView.setVisibility(View.VISIBLE);
                phoneViewHolder.descriptionView.setText(str);
            }
            phoneViewHolder.contentView.setOnClickListener(phonesView);
            phoneViewHolder.contentView.setTag(phoneViewHolder);
            // Dialing from this item reports a feedback phone event through PhoneCallListener.
            phonesView.setCallListener(new PhoneCallListener(this));
        }
        this.feedbackView = (FeedbackView) this.formLayout.findViewById(R.id.feedback_view);
        this.feedbackView.setPostFeedbackExecutor(this);
        this.feedbackView.setGalleryValidator(this);
        this.feedbackView.setToastLimiter(App.getRateLimiter());
        this.gallery = this.feedbackView.getGallery();
        // Gallery add, remove and reorder events go to GalleryChangeListener, which keeps the
        // photo maps, uploads and deletions in step with the view.
        this.gallery.setOnGalleryItemsChangeListener(new GalleryChangeListener(this));
        // The add photo action lives in the gallery as an item; resetForm attaches it again after
        // clearing the gallery.
        this.gallery.attachItem(this.addPhotoItem);
        this.galleryMessage = this.feedbackView.getGalleryMessage();
        // Hidden until updateRemarkVisibility finds enough gallery items.
        this.galleryMessage.setVisibility(View.GONE);
        this.remarkView = (TextView) this.formLayout.findViewById(R.id.feedback_remark);
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.forms_remark)).append("\n").append(getString(R.string.forms_remark_agreement)).append(" ");
        // length and length2 bound only the terms of use text. With remark R and agreement A the
        // builder holds "R\nA " (length 4) and the terms T end at 5, so the colour and underline
        // spans cover [4, 5) and the final dot stays plain.
        int length = sb.length();
        sb.append(getString(R.string.forms_remark_terms_of_use));
        int length2 = sb.length();
        sb.append(".");
        SpannableString spannableString = new SpannableString(sb.toString());
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.url_color)), length, length2, 17);
        spannableString.setSpan(new UnderlineSpan(), length, length2, 17);
        this.remarkView.setText(spannableString);
        // A tap anywhere on the remark runs SendButtonClickListener, which shows or loads the
        // terms and does not send anything.
        this.remarkView.setOnClickListener(new SendButtonClickListener(this));
        addState(4);
        return inflate;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Adds a send action with id 51, which onOptionsItemSelected matches.
        MenuItemCompat.setShowAsAction(menu.add(0, 51, 0, R.string.ab_send).setIcon(R.drawable.ic_send_white_24dp), 2);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 51:
                // The keyboard is hidden before the feedback view's submit runs.
                hideKeyboard();
                if (this.feedbackView != null) {
                    this.feedbackView.submit();
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final void showProgress2() {
        // Refills blank name and email fields from the form store's collected data and keeps
        // whatever the user already typed; the other fields are written back as they were
        // collected.
        FormDataObject collectData = App.getFormsManager().collectData();
        this.formData = this.form.collect();
        if (TextUtils.isEmpty(this.formData.getValue("name"))) {
            this.formData.putValue("name", collectData.getValue("name"));
        }
        if (TextUtils.isEmpty(this.formData.getValue("email"))) {
            this.formData.putValue("email", collectData.getValue("email"));
        }
        this.form.fill(this.formData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
        removeState(4);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // If a field in the feedback view already has focus, the soft keyboard is requested for
        // it.
        View findFocus = this.feedbackView.findFocus();
        if (findFocus != null) {
            Context activity = getActivity();
            if (findFocus != null) {
                ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(findFocus, 1);
            }
        }
        setTitle(R.string.title_feedback);
        addState(8);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fields are bound only when the map is empty, so coming back from the background keeps
        // the live values and does not refill them from formData. The gallery field is a
        // PhotoListFormValue that serialises the photo maps.
        boolean z = this.form.fields.size() > 0;
        if (!z) {
            this.form.fields.put("name", new EditTextField(this.feedbackView.getName()));
            this.form.fields.put("email", new EditTextField(this.feedbackView.getEmail()));
            this.form.fields.put("phone", new EditTextField(this.feedbackView.getPhone()));
            this.form.fields.put("desc", new EditTextField(this.feedbackView.getDescription()));
            this.form.fields.put("gallery", new PhotoListFormValue(FeedbackFragment.this, FeedbackFragment.this.gallery));
            this.form.fill(this.formData);
        }
        // Flag 16 tells onStop that a resumed form exists to save.
        addState(16);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving runs once per resume: the flag is removed afterwards, so a stop without an
        // onResume before it writes nothing.
        if (hasState(16)) {
            this.formData = this.form.collect();
            FormStore formsManager = App.getFormsManager();
            FormDataObject formDataObject = this.formData;
            // The full data goes to slot 4, while saveData also receives the name, email and phone
            // list from FormFieldNames.
            List fieldList = this.form.createFieldList();
            formsManager.saveForm(4, formDataObject);
            formsManager.saveData(formDataObject, fieldList);
            removeState(16);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBundle("mediaProviderState", this.mediaProvider.saveState());
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return MccPresenter.getFactory();
    }

    private void hideKeyboard() {
        // Does nothing when no view in the activity has focus.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(getActivity(), currentFocus);
        }
    }

    @Override
    @SuppressLint({"ShowToast"})
    public final void addPhoto(String str) {
        // Checks run in order, and the first one that fails shows a rate-limited toast: five
        // photos already, file too large, already in the gallery, or still being deleted. A path
        // that passes every check but no longer exists is dropped without a message.
        if (this.addedPhotos.size() == 5) {
            App.getRateLimiter().show(Toast.makeText(getActivity(), getString(R.string.photos_max_count_reached, Integer.valueOf(5)), Toast.LENGTH_LONG), 0);
        } else if (!(new File(str).length() < 1.048576E7)) {
            // files of 10 MB or more are rejected
            App.getRateLimiter().show(Toast.makeText(getActivity(), R.string.photo_size_too_large, Toast.LENGTH_LONG), 0);
        } else if (this.addedPhotos.containsKey(str)) {
            App.getRateLimiter().show(Toast.makeText(getActivity(), R.string.photo_already_added, Toast.LENGTH_LONG), 0);
        } else if (this.removedPhotos.containsKey(str)) {
            App.getRateLimiter().show(Toast.makeText(getActivity(), R.string.photo_already_removed, Toast.LENGTH_LONG), 0);
        } else if (fileExists(str)) {
            PhotoGalleryItem photoGalleryItem = new PhotoGalleryItem(this, str);
            this.gallery.addItem(photoGalleryItem);
            this.addedPhotos.put(str, photoGalleryItem);
        }
    }

    static boolean fileExists(String str) {
        return new File(str).exists();
    }

    @Override
    public final void postFeedback(FeedbackRequest request) {
        boolean allUploaded;
        // Any added photo that showTitle marked as failed blocks sending until it is removed.
        Iterator it = this.addedPhotos.values().iterator();
        while (true) {
            if (it.hasNext()) {
                if (((PhotoGalleryItem) (GalleryItem) it.next()).failed) {
                    allUploaded = false;
                    break;
                }
            } else {
                allUploaded = true;
                break;
            }
        }
        if (!allUploaded) {
            App.getRateLimiter().show(Toast.makeText(getActivity(), R.string.photos_not_uploaded, Toast.LENGTH_LONG), 0);
        } else if (!(this.addedPhotos.size() <= 5)) {
            App.getRateLimiter().show(Toast.makeText(getActivity(), getString(R.string.feedback_many_photos, Integer.valueOf(5)), Toast.LENGTH_LONG), 0);
        } else {
            // An authorized session adds its account token to the request.
            if (App.getAuthManager().storage.isAuthorized()) {
                request.authorized = true;
                request.token = App.getAuthManager().storage.getAccount().token;
            }
            // source is 2 in the two-pane layout and 1 otherwise.
            request.source = twoPane ? 2 : 1;
            request.deviceInfo = DeviceInfo.getDisplayInfo(getActivity());
            // With photos, the request carries the library's uuid and one key per added path in
            // gallery order. A path with no finished upload gets an empty key, so three photos
            // with the second still uploading give [k1, "", k3].
            if (this.addedPhotos.size() > 0) {
                request.uuid = this.presenter.library.getUuid();
                String[] strArr = new String[this.addedPhotos.size()];
                int i = 0;
                for (String str : (Set<String>) this.addedPhotos.keySet()) {
                    FileInfo uploadedFile = (FileInfo) this.uploadInfo.get(str);
                    strArr[i++] = uploadedFile != null ? uploadedFile.key : "";
                }
                request.fileKeys = strArr;
            }
            MccPresenter mccPresenter = this.presenter;
            // While library work is still pending, the sending dialog is shown and the request is
            // stored on the presenter's callback rather than submitted now.
            if (!mccPresenter.library.hasPending()) {
                mccPresenter.submitFeedback(request);
            } else {
                if (mccPresenter.view != null) {
                    mccPresenter.view.showFeedbackForm();
                }
                mccPresenter.callback.request = request;
            }
        }
    }

    @Override
    public final void handlePickedMedia(Uri uri) {
        // Forwards picked media only while a provider exists.
        if (this.mediaProvider != null) {
            this.mediaProvider.handlePickedMedia(uri);
        }
    }

    @Override
    public final void setMediaProviderEnabled(boolean z) {
        if (this.mediaProvider != null) {
            this.mediaProvider.setEnabled(z);
        }
    }

    @Override
    public final boolean hasEnoughPhotos() {
        // Compares the gallery's photo count with the add item's minCount, so validation follows
        // that item's setting.
        return this.gallery.adapter.getPhotoCount() >= this.addPhotoItem.minCount;
    }

    @Override
    public final String getIncorrectPhotosCountMessage() {
        return getString(R.string.feedback_incorrect_photos_count);
    }

    @Override
    public final MediaProvider getProvider() {
        return this.mediaProvider;
    }

    @Override
    public final void showFeedbackForm() {
        // The dialog is built once, not cancelable, and then reused. It is shown only when not
        // already visible, and its text is then set to the sending message.
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(getActivity());
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setMessage(this.progressMessage);
                this.progressDialog.setCancelable(false);
            }
            this.progressDialog.show();
        }
        this.progressMessage = getResources().getString(R.string.feedback_sending);
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(this.progressMessage);
        }
    }

    @Override
    public final void hideProgress() {
        // Shows the terms InfoDialogFragment under the tag "terms"; SendButtonClickListener
        // reaches this method through presenter.view.
        new InfoDialogFragment().show(getFragmentManager(), "terms");
    }

    @Override
    public final void showProgress() {
        // Success path: dismisses the dialog, then carries only the name, email and phone values
        // across resetForm, so contact details survive while the description and photos are
        // cleared.
        hideProgress2();
        Toast.makeText(getActivity(), R.string.feedback_send_success, Toast.LENGTH_LONG).show();
        FormBinder formBinder = this.form;
        FormDataObject formDataObject = new FormDataObject();
        for (String str : (List<String>) formBinder.createFieldList()) {
            formDataObject.putValue(str, ((FormField) formBinder.fields.get(str)).getValue());
        }
        resetForm();
        this.form.fill(formDataObject);
    }

    @Override
    public final void showNetworkError() {
        // Failure path: dismisses the dialog and reports the failure, leaving the form and photos
        // as they are.
        hideProgress2();
        Toast.makeText(getActivity(), R.string.feedback_send_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showResult(String str, FileInfo uploadedFile) {
        // Results for paths no longer in the gallery are ignored. The stored time is what
        // PhotoListFormValue later checks when restoring a draft.
        GalleryItem item = (GalleryItem) this.addedPhotos.get(str);
        if (item != null) {
            this.uploadInfo.put(str, new TimedFile(uploadedFile, System.currentTimeMillis()));
            this.gallery.updateItem(item);
            updateRemarkVisibility();
        }
    }

    @Override
    public final void showTitle(String str) {
        // A null path is a general photo error and clears the whole form. Otherwise the matching
        // item is marked failed, which makes postFeedback refuse to send.
        if (str == null) {
            Toast.makeText(getActivity(), R.string.error_add_common_photo, Toast.LENGTH_LONG).show();
            resetForm();
            return;
        }
        UploadableGalleryItem item = (PhotoGalleryItem) this.addedPhotos.get(str);
        if (item != null) {
            Toast.makeText(getActivity(), R.string.error_add_upload_photo, Toast.LENGTH_LONG).show();
            item.failed = true;
            this.gallery.updateItem(item);
        }
    }

    @Override
    public final void showCount(String str, int i) {
        // Upload progress, applied only to a path still in the gallery.
        GalleryItem item = (GalleryItem) this.addedPhotos.get(str);
        if (item != null) {
            this.gallery.setItemProgress(item, i);
        }
    }

    @Override
    public final void showNotice(String str) {
        // Deletion finished: the path's upload info and removedPhotos entry are dropped, and any
        // item still listed in addedPhotos under that path leaves the gallery.
        this.uploadInfo.remove(str);
        this.removedPhotos.remove(str);
        GalleryItem item = (GalleryItem) this.addedPhotos.get(str);
        if (item != null) {
            this.gallery.removeItem(item);
        }
    }

    @Override
    public final void showError(String str) {
        // A null path clears the form as in showTitle. Otherwise a failed deletion puts the item
        // back into addedPhotos and the gallery.
        if (str == null) {
            Toast.makeText(getActivity(), R.string.error_add_common_photo, Toast.LENGTH_LONG).show();
            resetForm();
            return;
        }
        GalleryItem item = (GalleryItem) this.removedPhotos.remove(str);
        if (item != null) {
            Toast.makeText(getActivity(), R.string.error_add_delete_photo, Toast.LENGTH_LONG).show();
            this.addedPhotos.put(str, item);
            this.gallery.addItem(item);
        }
    }

    @Override
    public final void clearResults() {
        hideProgress2();
    }

    /**
     * Left empty, so SendButtonClickListener's call before loading terms shows nothing on this
     * screen.
     */
    @Override
    public final void showEmptyState() {
    }

    @Override
    @SuppressLint({"ShowToast"})
    public final void showNoNetwork() {
        hideProgress2();
        App.getRateLimiter().show(Toast.makeText(getActivity(), getString(R.string.offline), Toast.LENGTH_LONG), 0);
    }

    @Override
    public final void setDuration(long time) {
        // Ignores time and only reports that loading failed.
        Toast.makeText(getActivity(), R.string.feedback_load_failed, Toast.LENGTH_LONG).show();
    }

    private void hideProgress2() {
        // Cancels only a dialog that exists and is showing, so any result path can call it.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    final boolean canAddPhoto() {
        // Caps the gallery at five photos, the same limit that addPhoto and postFeedback use.
        return this.gallery.adapter.getPhotoCount() < 5;
    }

    final void updateRemarkVisibility() {
        // Does nothing before the gallery is initialized; after that, the message shows once the
        // gallery holds two or more items.
        if (this.gallery.isInitialized()) {
            this.galleryMessage.setVisibility(this.gallery.getItemCount() >= 2 ? View.VISIBLE : View.GONE);
        }
    }

    final void refreshGallery() {
        // Rebuilds the gallery from addedPhotos in its order, then updates the add action and the
        // message for the new count.
        this.gallery.setItems(new ArrayList<>(this.addedPhotos.values()));
        this.addPhotoItem.setEnabled(canAddPhoto());
        updateRemarkVisibility();
    }

    private void resetForm() {
        // Drops all photo state and the dialog: the gallery is cleared and the add action attached
        // again, the maps are emptied, and refreshGallery rebuilds from the now empty addedPhotos.
        hideProgress2();
        this.feedbackView.clear();
        this.uploadInfo.clear();
        this.gallery.clear();
        this.gallery.attachItem(this.addPhotoItem);
        this.addedPhotos.clear();
        this.removedPhotos.clear();
        refreshGallery();
    }
}
