/*
 * Searches a user-picked folder tree for landscapes left in old YoWindow folders and moves them
 * into the app's storage. A breadth-first walk finds every folder named YoWindow except the app's
 * own, and collectLocalLandscapes gathers the yla files in their my subfolders as ImportItems.
 * Each item is copied into the matching LandscapeStorage folder unless a file of that name is
 * already there, and a source is deleted only after all copies are made and only if it was copied.
 * The returned list holds the moved items.
 */
package yo.host.ui.landscape.importing;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rs.lib.Debug;
import rs.lib.RsSystemContext;
import rs.lib.android.storage.DocumentFileUtil;

import yo.host.Host;
import yo.host.model.Model;
import yo.host.ui.landscape.LandscapeStorage;
import yo.skyeraser.util.StreamUtil;

public final class LandscapeImporter {
	private final Context context;

	public LandscapeImporter() {
		RsSystemContext systemContext = RsSystemContext.geti();
		Intrinsics.checkExpressionValueIsNotNull(systemContext, "RsSystemContext.geti()");

        this.context = systemContext.getContext();
	}

	/**
	 * Called from an IOExecutorTask, off the main thread. Returns only the items actually copied.
	 * A root or a storage folder that cannot be opened gives an empty list.
	 */
	public final List<ImportItem> importFromUri(Uri uri) {
        Model model;
        List<ImportItem> result;
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Host host = Host.geti();
        Intrinsics.checkExpressionValueIsNotNull(host, "Host.geti()");
        model = host.getModel();

        Intrinsics.checkExpressionValueIsNotNull(model, "Host.geti().model");

        LandscapeStorage storage = model.getLandscapeStorage();
        ArrayList<ImportItem> importDataList = new ArrayList<>();
        DocumentFile rootDir = DocumentFile.fromTreeUri(this.context, uri);
        DocumentFile yoWindowDir = storage.getDir("YoWindow");
        // The storage YoWindow folder is needed too, both as the copy target and to keep the walk
        // out of it.
        if(rootDir == null || yoWindowDir == null) {
            result = CollectionsKt.emptyList();
        } else {
            // Breadth-first: pop takes from the front and subfolders join the back. For a root
            // holding folders A and B, with a YoWindow folder inside A, dirCount ends at 3,
            // because YoWindow folders are never queued.
            LinkedList<DocumentFile> dirList = new LinkedList<>();
            dirList.add(rootDir);
            int dirCount = 0;

            while(!dirList.isEmpty()) {
                ++dirCount;
                DocumentFile dir = dirList.pop();
                DocumentFile[] files = dir.listFiles();
                Intrinsics.checkExpressionValueIsNotNull(files, "curDir.listFiles()");

                for (DocumentFile file : files) {
                    Intrinsics.checkExpressionValueIsNotNull(file, "file");
                    if (!file.isFile()) {
                        Intrinsics.checkExpressionValueIsNotNull(yoWindowDir, "yoWindowDir");
                        // Matching by URI skips the app's own storage folder, so existing
                        // landscapes are not read as import sources.
                        if (!Intrinsics.areEqual(yoWindowDir.getUri(), file.getUri())) {
                            String name = file.getName();
                            if (!Intrinsics.areEqual(name, "YoWindow")) {
                                dirList.addLast(file);
                            } else {
                                // A YoWindow folder is searched only for its my folder and is not
                                // walked further.
                                this.collectLocalLandscapes(file, importDataList);
                            }
                        }
                    }
                }
            }

            Debug.trace("LandscapeDirImportHelper", "importLandscapesFromUri: examined %d dirs", new Object[]{dirCount});
            Debug.log("LandscapeDirImportHelper", "importLandscapesFromUri: found %d files", new Object[]{importDataList.size()});
            // Items go to the storage folder named by targetDir; copiedItems records only those
            // whose copy did not raise an IOException.
            ArrayList<ImportItem> copiedItems = new ArrayList<>();
            int i = 0;

            for(int n = importDataList.size(); i < n; ++i) {
                Object importData = importDataList.get(i);
                Intrinsics.checkExpressionValueIsNotNull(importData, "importDataList[i]");
                ImportItem item = (ImportItem)importData;
                DocumentFile dir = storage.getDir(item.targetDir);
                String fileName = item.file.getName();
                // A same-named file already in the target means the item is skipped: it is neither
                // copied, deleted nor returned.
                if(DocumentFileUtil.findFile(dir, fileName) == null) {
                    Debug.trace("LandscapeDirImportHelper", "importLandscapesFromUri: importing %s", new Object[]{item.file.getUri()});
                    if (fileName == null) {
                        Intrinsics.throwNpe();
                    }

                    DocumentFile file = dir.createFile("application/yowindow", fileName);
                    try {
                        OutputStream outputStream = this.context.getContentResolver().openOutputStream(file.getUri(), "w");
                        InputStream inputStream = this.context.getContentResolver().openInputStream(item.file.getUri());
                        if (inputStream == null) {
                            Intrinsics.throwNpe();
                        }

                        StreamUtil.copy(inputStream, outputStream);
                        copiedItems.add(item);
                    } catch (IOException e) {
                        Debug.error("importLandscapesFromUri", e);
                    }
                }
            }

            Debug.trace("LandscapeDirImportHelper", "importLandscapesFromUri: copied %d files", new Object[]{copiedItems.size()});
            // Deletion waits until every copy is done; a source whose copy failed or was skipped
            // is left in place.
            i = 0;

            for(int n = copiedItems.size(); i < n; ++i) {
                Object copied = copiedItems.get(i);
                Intrinsics.checkExpressionValueIsNotNull(copied, "copied[i]");
                ImportItem item = (ImportItem)copied;
                item.file.delete();
            }

            result = copiedItems;
        }

		return result;
	}

	/**
	 * Only the my folder is looked at, and its yla files are tagged for the my target; a missing
	 * my folder adds nothing.
	 */
	private final void collectLocalLandscapes(DocumentFile dir, List<ImportItem> list) {
		DocumentFile myDir = DocumentFileUtil.findDir(dir, "my");
		if (myDir != null) {
			List<DocumentFile> files = DocumentFileUtil.listFilesWithExtension(myDir, "yla");
			Intrinsics.checkExpressionValueIsNotNull(files, "DocumentFileUtil.listFil\u2026scapeInfo.FILE_EXTENTION)");
			int i = 0;

			for(int n = files.size(); i < n; ++i) {
				list.add(new ImportItem(files.get(i), "my"));
			}
		}
	}

	/**
	 * Pairs a source file with the name of the storage folder it goes to, which getDir must
	 * accept.
	 */
	public static final class ImportItem {
		public final DocumentFile file;
		public final String targetDir;

		public ImportItem(DocumentFile file, String targetDir) {
			Intrinsics.checkParameterIsNotNull(file, "file");
			Intrinsics.checkParameterIsNotNull(targetDir, "targetDir");
			this.file = file;
			this.targetDir = targetDir;
		}
	}
}
