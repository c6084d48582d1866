/*
 * Keeps the browser's state in currentDir and items. loadDirectory fills items from a folder,
 * createDialog shows them as a list, and a click either loads a folder and reopens the dialog or
 * notifies the file-select listeners. With directoriesOnly set, a Select directory button sends
 * currentDir to the file-action listeners. The constructor already loads the first folder, so
 * directoriesOnly and extensionFilter set afterwards only take effect on the next loadDirectory.
 */
package com.brivavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * List dialog for browsing folders; each directory change rebuilds items and opens a new dialog
 * through show.
 */
public class FileBrowserDialog {
    private final Activity activity;
    private ListenerList<FileSelectedListener> fileSelectListeners = new ListenerList<FileSelectedListener>();
    private ListenerList<FileActionListener> fileActionListeners = new ListenerList<FileActionListener>();
    String[] items;
    File currentDir;
    boolean directoriesOnly;
    String extensionFilter;
    private final String logTag = this.getClass().getName();

    public FileBrowserDialog(final Activity activity, final File directory) {

        this.activity = activity;
        // A start folder that does not exist falls back to the external storage root.
        File initialDir = directory.exists() ? directory : Environment.getExternalStorageDirectory();
        this.loadDirectory(initialDir);

    }

    void notifyFileSelected(final File file) {
        this.fileSelectListeners.forEach(new FileSelectNotifier(this, file));
    }

    File resolveChild(final String name) {
        // The "<-" entry maps to the parent folder; any other item name is taken as a child of
        // currentDir.
        return name.equals("<-") ? this.currentDir.getParentFile() : new File(this.currentDir, name);
    }

    void notifyFileAction(final File file) {
        this.fileActionListeners.forEach(new FileActionNotifier(this, file));
    }

    final void loadDirectory(final File file) {
        this.currentDir = file;

        List<String> list = new ArrayList<String>();
        if (file.exists()) {
            if (file.getParentFile() != null) {
                // The filesystem root has no parent, so it gets no "<-" entry.
                list.add("<-");
            }

            // A directory that cannot be read lists as null and shows only the "<-" entry.
            String[] fileList = file.list(new DirectoryFileFilter(this));
            if (fileList != null) {
                for (String listItem : fileList) {
                    list.add(listItem);
                }
            }
        }

        // items is replaced on each load; FileItemClickListener looks up the clicked name by its
        // position in this array.
        this.items = list.toArray(new String[0]);
    }

    public Dialog createDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
        alertBuilder.setTitle(this.currentDir.getPath());

        if (this.directoriesOnly) {
            alertBuilder.setPositiveButton("Select directory", new SelectDirectoryClickListener(this));
        }

        alertBuilder.setItems(this.items, new FileItemClickListener(this));
        return alertBuilder.show();
    }

    public void addFileSelectedListener(final FileSelectedListener listener) {
        this.fileSelectListeners.add(listener);
    }

    public void setExtensionFilter(final String filter) {
        // Lower-cased so that DirectoryFileFilter can compare it with lower-cased names; null
        // turns extension filtering off.
        this.extensionFilter = filter != null ? filter.toLowerCase() : filter;
    }

    public void show() {
        this.createDialog().show();
    }
}
