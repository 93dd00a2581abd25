/*
 * Sets up the start screen. onCreate builds Host, the storage wizard and the import controller,
 * then binds the LiveData the controller posts to for progress, toasts and picker launches. It
 * also redraws the title whenever the controller's title or Uri changes. A VIEW intent carrying
 * data starts an import of that Uri. Every activity result is passed to both the result controller
 * and the import controller.
 */
package yo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import rs.lib.android.storage.StorageIntentFactory;
import yo.host.Host;
import yo.host.StoragePermissionWizard;
import yo.host.ui.landscape.importing.ImportLandscapeController;
import yo.host.ui.landscape.viewmodel.state.LandscapeRequest;
import yo.host.ui.landscape.viewmodel.state.Message;
import yo.host.ui.landscape.viewmodel.state.ProgressState;

/** The start: the storage wizard, and the import of a landscape file or a folder of them. */
public class MainActivity extends FragmentActivity {
    private final ActivityResultController resultController = new ActivityResultController();
    /** Held here, as the activity holds its fragments: the wizard keeps it only weakly. */
    private final Fragment fragment = new Fragment(this);
    private StoragePermissionWizard wizard;
    private ImportLandscapeController importController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, since it sets the shared Context and builds the Model that restore() later
        // reads through Host.geti().
        Host.init(getApplicationContext());
        setContentView(R.layout.main);
        wizard = new StoragePermissionWizard(fragment, resultController);
        importController = new ImportLandscapeController();

        MutableLiveData<ProgressState> progress = new MutableLiveData<>();
        // Observed forever with no lifecycle owner, so every post reaches the views.
        progress.observeForever(state -> {
            findViewById(R.id.progress).setVisibility(state.inProgress ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(R.id.progress_text)).setText(state.text);
        });
        MutableLiveData<Message> message = new MutableLiveData<>();
        message.observeForever(m -> Toast.makeText(this, m.text, m.duration).show());
        MutableLiveData<LandscapeRequest> launch = new MutableLiveData<>();
        // Each launch request opens the folder picker with the request's extras and code; its
        // result returns through onActivityResult.
        launch.observeForever(request -> startActivityForResult(
                StorageIntentFactory.createStoragePermissionIntent().putExtras(request.extras), request.requestCode));
        importController.setProgressLiveData(progress);
        importController.setMessageLiveData(message);
        importController.setLaunchLiveData(launch);
        importController.getTitleLiveData().observeForever(title -> showTitle());
        importController.getUriLiveData().observeForever(uri -> showTitle());

        findViewById(R.id.restore).setOnClickListener(view -> restore());
        Intent intent = getIntent();
        // A plain launch, or a VIEW intent without data, imports nothing.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            importController.requestImport(intent.getData());
        }
    }

    private void showTitle() {
        // A null Uri shows the title alone; otherwise the Uri goes on a second line under the
        // title.
        Uri uri = importController.getUriLiveData().getValue();
        String title = importController.getTitleLiveData().getValue();
        ((TextView) findViewById(R.id.title)).setText(uri == null ? title : title + "\n" + uri);
    }

    /** Without storage access the wizard runs first; then the folder to restore from is picked. */
    private void restore() {
        // A click during an import is ignored, so no second picker opens.
        if (ImportLandscapeController.isImporting()) {
            return;
        }
        if (Host.geti().getModel().getLandscapeStorage().hasStoragePermission()) {
            pickRestoreFolder();
            return;
        }
        // once stops this listener from firing on later wizard runs; any result but OK leaves the
        // folder unpicked.
        wizard.resultSignal.once(result -> {
            if (result == StoragePermissionWizard.Result.OK) {
                pickRestoreFolder();
            }
        });
        wizard.start(StoragePermissionWizard.Mode.RESTORATION);
    }

    private void pickRestoreFolder() {
        startActivityForResult(StorageIntentFactory.createStoragePermissionIntent(), 13);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActivityResultController acts only on request code 1, so the restore pick's code 13
        // passes through it untouched.
        resultController.onActivityResult(requestCode, resultCode, data);
        importController.onActivityResult(requestCode, resultCode, data);
    }
}
