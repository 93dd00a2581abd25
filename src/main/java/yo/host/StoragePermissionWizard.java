/*
 * Walks the user through granting this app access to a storage folder, for one of three modes that
 * each get their own dialog text. start records the mode and, unless permission is already held in
 * a non-debug build, shows an explanation dialog whose Next button launches the system folder
 * picker through the shared ActivityResultController. A successful pick saves the folder in
 * LandscapeStorage and dispatches OK on resultSignal. A failed or empty pick reopens the dialog,
 * and cancelling it dispatches CANCELLED. showAgain tracks the dialog's "Remind Me Later" box
 * across these rounds.
 */
package yo.host;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.lang.ref.WeakReference;

import rs.lib.Debug;
import rs.lib.android.storage.StorageIntentFactory;
import rs.lib.event.EventListener;
import rs.lib.event.Signal;
import rs.lib.locale.Translations;
import rs.lib.util.Assert;
import yo.app.ActivityResultController;
import yo.host.model.Model;
import yo.host.ui.landscape.LandscapeStorage;

public final class StoragePermissionWizard {
	/**
	 * Set by start and read by showDialog, which throws if start has not run first, so start must
	 * precede any dialog.
	 */
	private Mode mode;
	/**
	 * Gets OK after a folder is saved, or CANCELLED when the dialog is cancelled; a failed pick
	 * dispatches nothing because it only reopens the dialog.
	 */
	public final Signal<Result> resultSignal;
	/**
	 * Held weakly so the wizard does not keep the fragment alive; once the fragment is gone or
	 * detached, showDialog finds no activity and shows nothing.
	 */
	private final WeakReference<Fragment> hostRef;
	private final ActivityResultController resultController;
	private AlertDialog myDialog;
	/**
	 * Starts true, follows the checkbox while it is tracked, and is cleared after a successful
	 * grant; callers read it through isShowAgain.
	 */
	private boolean showAgain;

	public StoragePermissionWizard(Fragment host, ActivityResultController resultController) {
		Intrinsics.checkParameterIsNotNull(host, "host");
		Intrinsics.checkParameterIsNotNull(resultController, "resultController");
		this.resultSignal = new Signal<>();
		this.showAgain = true;
		this.hostRef = new WeakReference<>(host);
		this.resultController = resultController;
	}

	public final void start(Mode mode) {
		Intrinsics.checkParameterIsNotNull(mode, "mode");
		Debug.trace("StoragePermissionWizard", "start", new Object[0]);
		this.mode = mode;
		LandscapeStorage storage = Host.geti().getModel().getLandscapeStorage();
		// Debug builds skip this check and always show the dialog; otherwise an existing grant
		// ends the wizard at once, without dispatching on resultSignal.
		if (!Debug.enabled && storage.hasStoragePermission()) {
			Debug.log("StoragePermissionWizard", "start: permissions already available");
			return;
		}
		showDialog();
	}

	private final void showDialog() {
		String title = Translations.get("Storage");
		Fragment host = this.hostRef.get();
		FragmentActivity activity = host != null ? host.getActivity() : null;
		Assert.assertNotNull(activity, "Activity null");
		if (activity != null) {
			Mode currentMode = this.mode;
			if (currentMode == null) {
				Intrinsics.throwUninitializedPropertyAccessException("myMode");
			}

			StringBuilder message = this.buildMessage(currentMode);

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message);
			builder.setTitle(title);
			builder.setIcon(yo.app.R.drawable.ic_baseline_save_alt_grey_24px);
			View view = View.inflate(activity, yo.app.R.layout.alert_check_box, null);
			builder.setView(view);
			final CheckBox checkBox = view.findViewById(yo.app.R.id.alert_checkbox);
			Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");

			// The "Remind Me Later" box only appears in MIGRATION mode.
			checkBox.setVisibility(currentMode == Mode.MIGRATION ? View.VISIBLE : View.GONE);

			// The checkbox is tracked only while showAgain is true; after a grant clears it, a
			// later dialog leaves the box unchecked and ignores changes to it.
			if (this.showAgain) {
				checkBox.setChecked(true);
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
						Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");
						StoragePermissionWizard.this.showAgain = checkBox.isChecked();
					}
				});
				checkBox.setText(Translations.get("Remind Me Later"));
			}

			builder.setCancelable(true);
			// Next hands over to the folder picker; this dialog closes with the click, and the
			// picker result decides whether it returns.
			builder.setPositiveButton(Translations.get("Next"), new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {
					StoragePermissionWizard.this.requestPermission();
				}
			});
			// Back press or a tap outside counts as cancel and ends the wizard with CANCELLED.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public final void onCancel(DialogInterface dialog) {
					StoragePermissionWizard.this.cancel();
				}
			});

			AlertDialog dialog = builder.create();
			Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");
			// Kept so that cancel can close this same dialog later.
			this.myDialog = dialog;
			dialog.show();
		}
	}

	/**
	 * Joins translated sentences with single spaces; SAVE_LANDSCAPE, for example, gives the save
	 * sentence, a space, then the shared "next step" sentence.
	 */
	private final StringBuilder buildMessage(Mode mode) {
		StringBuilder builder;
		switch (mode) {
			case MIGRATION:
				builder = new StringBuilder();
				builder.append(Translations.get("The landscapes, that you have made, could be lost."));
				builder.append(" ");
				builder.append(Translations.get("YoWindow needs an access to the Storage to preserve the landscapes."));
				builder.append(" ");
				builder.append(Translations.get("Please grant a permission to access the Storage at the next step."));
				break;
			case RESTORATION:
				builder = new StringBuilder();
				builder.append(Translations.get("YoWindow needs an access to the Storage to restore the landscapes."));
				builder.append(" ");
				builder.append(Translations.get("Please grant a permission to access the Storage at the next step."));
				break;
			case SAVE_LANDSCAPE:
				builder = new StringBuilder();
				builder.append(Translations.get("YoWindow needs an access to the Storage to save the landscape."));
				builder.append(" ");
				builder.append(Translations.get("Please grant a permission to access the Storage at the next step."));
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}

		Intrinsics.checkExpressionValueIsNotNull(builder, "when (mode) {\n//        \u2026t the next step.\"))\n    }");
		return builder;
	}

	/**
	 * The result listener is registered before the picker is launched, and only once, so each
	 * launch handles exactly one result.
	 */
	private final void requestPermission() {
		// Function reference to onActivityResult, added as a one-time result listener
		class ResultHandler extends FunctionReference implements Function1 {

			@Override
			public Object invoke(Object o) {
				this.handle((ActivityResultController.Result) o);
				return Unit.INSTANCE;
			}

			public final void handle(ActivityResultController.Result result) {
				((StoragePermissionWizard) this.receiver).onActivityResult(result);
			}

			ResultHandler(StoragePermissionWizard wizard) {
				super(1, wizard);
			}

			@Override
			public final KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(StoragePermissionWizard.class);
			}

			@Override
			public final String getName() {
				return "onActivityResult";
			}

			@Override
			public final String getSignature() {
				return "onActivityResult(Lyo/app/ActivityResultController$Result;)V";
			}
		}

		Signal<ActivityResultController.Result> signal = this.resultController.onResult;
		ResultHandler handler = new ResultHandler(this);
		// once removes the listener after its first call, so results from later launches don't
		// reach a stale handler.
		signal.once((EventListener) new FunctionEventListener(handler));
		Intent intent = StorageIntentFactory.createStoragePermissionIntent();
		Fragment host = this.hostRef.get();
		this.resultController.startActivityForResult(host, intent);
	}

	/**
	 * Success needs an OK result carrying an Intent with a data URI; anything else reopens the
	 * dialog, so the user loops until they pick a folder or cancel.
	 */
	private final void onActivityResult(ActivityResultController.Result result) {
		Intent data;
		Model model;
		if (result != null && result.ok && (data = result.data) != null && data.getData() != null) {
			Host host = Host.geti();
			Intrinsics.checkExpressionValueIsNotNull(host, "Host.geti()");

			model = host.getModel();
			model.getLandscapeStorage().saveStorageFolder(data.getData());
			// Cleared before finish so that listeners on resultSignal already read the final value
			// through isShowAgain.
			this.showAgain = false;
			this.finish(Result.OK);
		} else {
			this.showDialog();
		}
	}

	/**
	 * Also callable from outside; throws if no dialog has been shown yet, because there is then
	 * nothing to cancel.
	 */
	public final void cancel() {
		Debug.trace("StoragePermissionWizard", "cancel", new Object[0]);
		AlertDialog dialog = this.myDialog;
		if (dialog == null) {
			Intrinsics.throwUninitializedPropertyAccessException("myDialog");
		}

		// The listener is dropped first, so the dialog's cancel does not call back here and
		// dispatch CANCELLED a second time.
		dialog.setOnCancelListener(null);
		dialog.cancel();
		this.finish(Result.CANCELLED);
	}

	/**
	 * The single exit for both outcomes; the trace records showAgain next to the result.
	 */
	private final void finish(Result result) {
		Debug.trace("StoragePermissionWizard", "finish: showAgain=%b, result=%s", this.showAgain, result);
		this.resultSignal.dispatch(result);
	}

	/**
	 * Outcome delivered on resultSignal.
	 */
	public enum Result {
		OK(1),
		CANCELLED(2);

		private final int code;

		Result(int code) {
			this.code = code;
		}
	}

	/**
	 * Lets the caller decide whether to offer the wizard again.
	 */
	public final boolean isShowAgain() {
		return this.showAgain;
	}

	/**
	 * Picks the dialog text, and MIGRATION alone shows the "Remind Me Later" box.
	 */
	public enum Mode {
		SAVE_LANDSCAPE(1),
		MIGRATION(2),
		RESTORATION(3);

		private final int code;

		Mode(int code) {
			this.code = code;
		}
	}
}
