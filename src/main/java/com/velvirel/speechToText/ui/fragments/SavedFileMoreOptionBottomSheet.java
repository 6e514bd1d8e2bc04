/*
 * Shows a bottom sheet with one file's name and three actions. The file path and list position
 * travel in the arguments bundle, so they survive when the sheet is recreated. Each action first
 * dismisses the sheet and then calls the controller of the host SavedFileActivity.
 */
package com.velvirel.speechToText.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velvirel.speechToText.R;
import com.velvirel.speechToText.controllers.fragmentController.SavedFileScreenController;
import com.velvirel.speechToText.ui.activities.SavedFileActivity;

import java.io.File;

/**
 * Edit, details and delete for one saved file, handed to the saved-file screen's controller.
 */
public class SavedFileMoreOptionBottomSheet extends BottomSheetDialogFragment {

    /**
     * Argument keys; newInstance writes them and onCreateView reads them back, so both must use
     * the same ones.
     */
    private static final String FILE_PATH = "file_path";
    private static final String POSITION = "position";

    public static SavedFileMoreOptionBottomSheet newInstance(File file, int position) {
        Bundle arguments = new Bundle();
        // Only the path is stored. The File is rebuilt from it in onCreateView.
        arguments.putString(FILE_PATH, file.getAbsolutePath());
        arguments.putInt(POSITION, position);
        SavedFileMoreOptionBottomSheet bottomSheet = new SavedFileMoreOptionBottomSheet();
        bottomSheet.setArguments(arguments);
        return bottomSheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saved_file_more_option_layout, container, false);
        // requireArguments throws if the sheet was made without newInstance.
        File file = new File(requireArguments().getString(FILE_PATH));
        int position = requireArguments().getInt(POSITION);
        // The host must be a SavedFileActivity; any other host throws ClassCastException.
        SavedFileScreenController controller = ((SavedFileActivity) requireActivity()).getController();

        ((TextView) view.findViewById(R.id.file_name)).setText(file.getName());
        view.findViewById(R.id.edit_file_button).setOnClickListener(v -> {
            // The sheet closes before the controller acts, so it does not stay over whatever the
            // controller opens.
            dismiss();
            controller.onEditFileClicked(file);
        });
        view.findViewById(R.id.file_details_button).setOnClickListener(v -> {
            dismiss();
            controller.onFileDetailsClicked(file);
        });
        view.findViewById(R.id.delete_file_button).setOnClickListener(v -> {
            dismiss();
            // Only delete receives the list position that was passed to newInstance.
            controller.onDeleteFileClicked(file, position);
        });
        return view;
    }
}
