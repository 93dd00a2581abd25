/*
 * Drives landscape loading and importing for a screen, talking to it only through LiveData. The
 * screen must inject the launch, progress and message holders with the setters before any request
 * is made. requestImport loads one landscape URI directly when storage access is in place, or
 * parks it and asks the screen to launch a folder picker. The picker's answer comes back through
 * onActivityResult. importFromUri runs LandscapeImporter on an IO task and reports the outcome as
 * a title and a toast message.
 */
package yo.host.ui.landscape.importing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import rs.lib.Debug;
import rs.lib.RsSystemContext;
import rs.lib.collection.ListUtil;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.locale.Translations;
import rs.lib.util.Assert;

import yo.host.Host;
import yo.host.ui.landscape.LandscapeLoader;
import yo.host.ui.landscape.LandscapeStorage;
import yo.host.ui.landscape.viewmodel.state.LandscapeRequest;
import yo.host.ui.landscape.viewmodel.state.Message;
import yo.host.ui.landscape.viewmodel.state.ProgressState;
import yo.lib.model.location.database.IOExecutorTask;

public class ImportLandscapeController {
    private Context context;
    private MutableLiveData<LandscapeRequest> launchLiveData;
    private MutableLiveData<ProgressState> progressLiveData;
    private MutableLiveData<Message> messageLiveData;
    private MutableLiveData<Uri> uriLiveData = new MutableLiveData<>();
    private MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    /**
     * Static, so it is shared by every controller, and at most one import is meant to run at a
     * time.
     */
    private static boolean importing;
    /**
     * Holds the URI until the picker returns; a non-OK result leaves it parked.
     */
    private Uri pendingUri;
    private IOExecutorTask<List<LandscapeImporter.ImportItem>> importTask;

    public ImportLandscapeController() {
        this.context = RsSystemContext.geti().getContext();
    }

    /**
     * When the storage-access flag is off, or permission already exists, it loads at once;
     * otherwise the screen is asked to open a folder picker with request code 12.
     */
    public void requestImport(Uri uri) {
        Assert.assertMainThread();
        LandscapeStorage storage = Host.geti().getModel().getLandscapeStorage();
        if (!Debug.storageAccessFramework || storage.hasStoragePermission()) {
            this.progressLiveData.setValue(ProgressState.STARTED);
            this.loadLandscape(uri);
            return;
        }

        this.pendingUri = uri;
        LandscapeRequest request = new LandscapeRequest();
        Bundle bundle = new Bundle();
        // The initial-location extra is only added from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bundle.putParcelable("android.provider.extra.INITIAL_URI", Uri.parse("content://com.android.externalstorage.documents/root/primary"));
        }

        request.extras = bundle;
        request.requestCode = 12;
        this.launchLiveData.setValue(request);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Assert.assertMainThread();
        // A cancelled or failed picker changes nothing, so progress stays as it was and no load
        // happens.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 12 saves the picked folder as the storage folder, then resumes the parked load. 13
        // imports from the folder carried in data.
        if (requestCode == 12) {
            Host.geti().getModel().getLandscapeStorage().saveStorageFolder(data.getData());
            this.loadLandscape(this.pendingUri);
        } else if (requestCode == 13) {
            this.importFromUri(data.getData());
        }
    }

    public static boolean isImporting() {
        return importing;
    }

    /**
     * Main thread only, and asserts that no other import task or import flag is active; the import
     * itself runs on the IO executor.
     */
    public void importFromUri(final Uri uri) {
        Debug.log("ImportLandscapeController", "importLandscapesFromUri: %s", uri);
        Assert.assertMainThread();
        Assert.assertNull(this.importTask, "Ouch!");
        Assert.assertFalse(importing, "Ouch!");
        importing = true;
        progressLiveData.setValue(new ProgressState(true, "Подождите ..."));
        IOExecutorTask<List<LandscapeImporter.ImportItem>> task = new IOExecutorTask<List<LandscapeImporter.ImportItem>>() {
            @Override
            protected void doRun() {
                LandscapeImporter importer = new LandscapeImporter();
                List<LandscapeImporter.ImportItem> result = importer.importFromUri(uri);
                setResult(result);
            }
        };

        // once detaches the listener after the first finish event, so each task reports once.
        task.onFinishSignal.once(value -> onImportFinished(value));
        this.importTask = task;
        task.start();
    }

    /**
     * Clears the flag and the task before publishing, so a new import may start from any observer.
     */
    private void onImportFinished(Event source) {
        importing = false;
        IOExecutorTask<List<LandscapeImporter.ImportItem>> task = this.importTask;
        List<LandscapeImporter.ImportItem> result = task.getResult();
        this.importTask = null;
        progressLiveData.setValue(new ProgressState(false));
        LandscapeImporter.ImportItem authorItem = ListUtil.find(result, new ListUtil.Condition<LandscapeImporter.ImportItem>() {
            @Override
            protected boolean condition() {
                return item.targetDir.equals("my");
            }
        });
        boolean hasAuthor = authorItem != null;
        LandscapeImporter.ImportItem recentItem = ListUtil.find(result, new ListUtil.Condition<LandscapeImporter.ImportItem>() {
            @Override
            protected boolean condition() {
                return item.targetDir.equals("imported");
            }
        });

        boolean hasRecent = recentItem != null;
        // When both kinds of item are found, "recent" is set last, so the title ends up as
        // "recent".
        if (hasAuthor) {
            this.titleLiveData.setValue("author");
        }

        if (hasRecent) {
            this.titleLiveData.setValue("recent");
        }

        // The message depends only on whether anything was copied: an empty result gives "No
        // landscapes found".
        if (hasAuthor || hasRecent) {
            this.messageLiveData.setValue(new Message(Translations.get("Your landscapes restored"), Toast.LENGTH_LONG));
        } else {
            this.messageLiveData.setValue(new Message(Translations.get("No landscapes found"), Toast.LENGTH_LONG));
        }
    }

    /**
     * Progress is always marked finished; on a loader error, no title or URI is published.
     */
    private void loadLandscape(Uri uri) {
        Assert.assertMainThread();
        final LandscapeLoader loader = new LandscapeLoader(uri);
        loader.onFinishSignal.add(new EventListener() {
            @Override
            public void onEvent(Object event) {
                this.handle((Event) event);
            }

            public void handle(Event e) {
                // The listener removes itself so that it handles only the first finish event.
                loader.onFinishSignal.remove(this);
                progressLiveData.setValue(ProgressState.FINISHED);
                if (loader.getError() != null) {
                    return;
                }

                titleLiveData.setValue("recent");
                uriLiveData.setValue(loader.getResultUri());
            }
        });
        loader.start();
    }

    /**
     * The setters inject holders owned by the screen; requestImport and importFromUri use them
     * without null checks.
     */
    public void setLaunchLiveData(MutableLiveData<LandscapeRequest> launch) {
        this.launchLiveData = launch;
    }

    public void setProgressLiveData(MutableLiveData<ProgressState> progress) {
        this.progressLiveData = progress;
    }

    public void setMessageLiveData(MutableLiveData<Message> message) {
        this.messageLiveData = message;
    }

    /**
     * Read-only views of holders that this controller owns and fills.
     */
    public LiveData<Uri> getUriLiveData() {
        return this.uriLiveData;
    }

    public LiveData<String> getTitleLiveData() {
        return this.titleLiveData;
    }
}
